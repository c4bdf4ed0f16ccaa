package com.aspose.omr.annotations;

/**
 * Marks a class that stands in for a runtime type service of .NET.
 */
public @interface ResolvedStub {}
