package com.aspose.omr.interop;

/**
 * Marks a parameter that must not be null.
 */
public @interface NotNull {}
