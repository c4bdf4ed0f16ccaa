package com.aspose.omr.interop;

/**
 * Marks an array parameter whose contents the method reads, as .NET's [In].
 */
public @interface In {}
