package com.aspose.omr.records3;

/**
 * Root of the records that hold a block of binary data.
 */
public abstract class HolderBase extends BitmapData
{
}
