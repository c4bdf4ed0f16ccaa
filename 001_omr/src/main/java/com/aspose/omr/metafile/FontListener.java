package com.aspose.omr.metafile;

/**
 * Marks the objects that a renderer asks, in turn, for the name of its default font.
 */
public interface FontListener
{
}
