/*
 * Adds no members to RecordBase, so it behaves exactly like it under a separate type.
 */
package com.aspose.omr.icc;

public class IccBaseRecord extends com.aspose.omr.System.RecordBase
{
}
