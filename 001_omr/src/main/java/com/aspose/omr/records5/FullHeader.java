/*
 * Appends an IntArrayRecord to ExtendedHeader, so size adds its 8 bytes plus four per value. The
 * settings constructor leaves that array empty.
 */
package com.aspose.omr.records5;

import com.aspose.omr.geometry4.PageSettings;

public class FullHeader extends ExtendedHeader
{
    public IntArrayRecord header = new IntArrayRecord();

    public FullHeader()
    {
    }

    public FullHeader(PageSettings settings)
    {
        super(settings);
    }

    @Override
    public int size()
    {
        return super.size()
                + header.size();
    }
}
