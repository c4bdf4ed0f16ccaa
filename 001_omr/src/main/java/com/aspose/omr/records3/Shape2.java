/*
 * Abstract subtype of RecordBase with no members; it is the parent of value types such as Extent,
 * Offset and IntTable.
 */
package com.aspose.omr.records3;

public abstract class Shape2 extends RecordBase
{
}
