/*
 * Bounded record whose only addition is reporting the CREATEMONOBRUSH type.
 */
package com.aspose.omr.records;

public final class EllipseRecord extends BoundedRecord
{
//
// ========== Attributes
//
    @Override
    public int getType()	{ return CREATEMONOBRUSH; }

}
