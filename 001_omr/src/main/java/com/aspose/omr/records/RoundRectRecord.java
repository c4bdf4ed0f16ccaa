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

        bounds		= fromBitmap.getBmpImage();
        reserved	= fromBitmap.getReserved();
        handle		= recordHandle;
    }

//
// ========== Attributes
//
    @Override
    public int getType()	{ return 94; }

}
