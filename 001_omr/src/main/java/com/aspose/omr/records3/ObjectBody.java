package com.aspose.omr.records3;

/**
 * Root of the data of a region node (ObjectType).
 */
public abstract class ObjectBody extends BaseRecord
{
}
