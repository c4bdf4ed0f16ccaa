package com.aspose.omr;

/**
 * Marks a custom image processing method.
 */
public @interface CustomImageProcessing
{
}
