package com.aspose.omr.records3;

/**
 * Root of the point type entries of a path (Chunk).
 */
public abstract class ChunkItem extends BaseRecord
{
}
