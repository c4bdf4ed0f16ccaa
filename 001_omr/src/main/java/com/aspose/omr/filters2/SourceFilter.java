/*
 * Wraps an ArgbBitmap as a filter; copy() wraps a bitmap made by ArgbBitmap's copy constructor,
 * while the main constructor keeps the given instance.
 */
package com.aspose.omr.filters2;

import com.aspose.omr.bitmap4.ArgbBitmap;

public class SourceFilter extends FilterBase {
	public ArgbBitmap source;
	
	public SourceFilter(ArgbBitmap src)
    {
        this.source = src;
    }
	
	public SourceFilter(SourceFilter src)
    {
        this.source = new ArgbBitmap(src.source);
    }

    @Override
	public FilterBase copy()
    {
        return (FilterBase)(new SourceFilter(this));
    }
}
