package com.aspose.omr.System;

/**
 * A value whose text a string builder appends.
 */
public abstract class Value
{
}
