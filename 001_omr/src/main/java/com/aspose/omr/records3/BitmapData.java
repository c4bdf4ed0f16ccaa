package com.aspose.omr.records3;

/**
 * Root of the pixel data of a bitmap: raw (RasterBitmapData) or compressed (GuidHolder).
 */
public abstract class BitmapData extends InnerRecord
{
}
