package com.aspose.omr.records3;

/**
 * Root of the data of a region node.
 */
public abstract class RegionData extends BaseRecord
{
}
