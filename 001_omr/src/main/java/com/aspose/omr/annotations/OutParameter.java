package com.aspose.omr.annotations;

/**
 * Marks a parameter the method fills for its caller, as a .NET out parameter.
 */
public @interface OutParameter {}
