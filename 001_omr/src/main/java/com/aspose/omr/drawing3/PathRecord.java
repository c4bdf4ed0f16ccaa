/*
 * Position-and-image record from BaseRecord tagged with RECORD_TYPE_505; parsing, writing and
 * playing are all inherited.
 */
package com.aspose.omr.drawing3;

import com.aspose.omr.bitmap2.Bitmap;

public final class PathRecord extends BaseRecord
{
    public PathRecord()
    {
    }

    public PathRecord(Bitmap bitmap)
    {
        super(bitmap);
    }

    @Override
    public int getType()
    {
        return RECORD_TYPE_505;
    }
}
