/*
 * Bounded record that reports CREATEDIBPATTERNBRUSHPT and can be built directly from a bitmap,
 * taking its image as the bounds along with the given handle.
 */
package com.aspose.omr.records;

import com.aspose.omr.bitmap2.Bitmap;

public final class RoundRectRecord extends BoundedRecord
{
//
// ========== Constructors
//
	public RoundRectRecord() { super(); }
	
    /** Creates the record from a bitmap. */
    public RoundRectRecord(Bitmap fromBitmap, int recordHandle)
    {
        super();

        bounds		= fromBitmap.getImage();
        // DIB_RGB_COLORS: the bitmap carries its own colour table
        reserved	= 0;
        handle		= recordHandle;
    }

//
// ========== Attributes
//
    @Override
    public int getType()	{ return CREATEDIBPATTERNBRUSHPT; }

}
