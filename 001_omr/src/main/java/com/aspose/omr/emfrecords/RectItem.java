/*
 * Rectangle record reporting type 31; reading and writing come from RectBase.
 */
package com.aspose.omr.emfrecords;

/** Rect record */
public final class RectItem extends RectBase
{
    @Override
    public int getType()
    {
        return 31;
    }
}
