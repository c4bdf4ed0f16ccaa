package com.aspose.omr.annotations;

/**
 * Marks an array parameter the method fills for its caller, as .NET's [Out].
 */
public @interface Out {}
