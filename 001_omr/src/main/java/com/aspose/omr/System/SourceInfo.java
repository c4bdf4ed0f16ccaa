package com.aspose.omr.System;

/**
 * Where a schema was read from.
 */
public class SourceInfo
{
}
