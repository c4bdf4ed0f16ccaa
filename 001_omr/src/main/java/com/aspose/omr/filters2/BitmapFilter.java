/*
 * Wraps a ByteBitmap as a filter; copy() wraps a bitmap made by ByteBitmap's copy constructor,
 * while the main constructor keeps the given instance.
 */
package com.aspose.omr.filters2;

import com.aspose.omr.bitmap4.ByteBitmap;

public class BitmapFilter extends FilterBase {
	public ByteBitmap source;
	
	public BitmapFilter(ByteBitmap src)
    {
        this.source = src;
    }
	
	public BitmapFilter(BitmapFilter src)
    {
        this.source = new ByteBitmap(src.source);
    }

    @Override
	public FilterBase copy()
    {
        return (FilterBase)(new BitmapFilter(this));
    }
}
