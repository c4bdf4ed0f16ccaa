/*
 * Empty abstract root type extended by BaseRecord and Shape2, giving both families a common
 * supertype.
 */
package com.aspose.omr.records3;

public abstract class RecordBase
{
}
