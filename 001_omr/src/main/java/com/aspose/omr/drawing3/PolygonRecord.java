/*
 * Position-and-image record from BaseRecord tagged with RECORD_TYPE_322; parsing, writing and
 * playing are all inherited.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.bitmap2.Bitmap;

public final class PolygonRecord extends BaseRecord
{
    public PolygonRecord()
    {
    }

    public PolygonRecord(Bitmap bitmap)
    {
        super(bitmap);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_322;
    }
}
