/*
 * Rectangle record reporting type 32; its bytes are handled entirely by RectBase.
 */
package com.aspose.omr.emfrecords;

public final class RectFillItem extends RectBase
{
    @Override
    public int getType()
    {
        return 32;
    }
}
