package com.aspose.omr.interop;

/**
 * Marks a parameter whose elements are marshalled to native code.
 */
public @interface Marshalled {}
