package com.aspose.omr.annotations;

/**
 * Marks a parameter that takes an array.
 */
public @interface ArrayParam {}
