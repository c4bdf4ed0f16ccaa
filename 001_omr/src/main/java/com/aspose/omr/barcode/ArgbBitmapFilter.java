/*
 * Builds per-region filters from a TileRenderer's pixels and caches them. Kinds 0 and 3 extract
 * the region as an ARGB bitmap, wrap it in a SourceFilter and cache it as kind 3. Kinds 1 and 2
 * take that cached source, or build it first, and convert it to grayscale once. They then store
 * the bitmap filter as kind 1 and the array filter as kind 2, so one conversion fills both cache
 * entries. Cancellation is polled before and after each step.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.bitmap4.ArgbBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.filters2.ArrayFilter;
import com.aspose.omr.filters2.BitmapFilter;
import com.aspose.omr.filters2.FilterBase;
import com.aspose.omr.filters2.FilterKind;
import com.aspose.omr.filters2.SourceFilter;
import com.aspose.omr.tiles.TileRenderer;

class ArgbBitmapFilter extends BitmapFilterBase
{

	public ArgbBitmapFilter(TileRenderer source, RecognitionContext context, CancelCheck cancellation) 
	{
		super(source, context, cancellation);		
	}

	@Override
	protected FilterBase createFilter(int regionIndex, int filterKind)
	{
		if (source.regionCount() < regionIndex)
			throw new OmrException(StringHelper.concat("Incorrect region value:", IntHelper.format(regionIndex)));
		gate.checkCancelled(true);
		switch (filterKind)
		{			
			case 0:
			case 3:
			{
				ArgbBitmap bitmap = extractRegion(regionIndex);
				SourceFilter filter = new SourceFilter(bitmap);				
				putCached(regionIndex, 3, filter);
				gate.checkCancelled(true);
				return filter;
			}
			case 1:
			case 2:
			{
				FilterBase anySource = getCached(regionIndex, 3);
				if (null == anySource)
					anySource = createFilter(regionIndex, 3);
				PixelBuffer p = toGrayscale(((SourceFilter)anySource).source);
				BitmapFilter bf = new BitmapFilter(p.bitmap);
				ArrayFilter af = new ArrayFilter(p.pixels);
				putCached(regionIndex, 1, bf);
				putCached(regionIndex, 2, af);
				gate.checkCancelled(true);
				switch(filterKind)
				{
					case 1: return bf;
					case 2: return af;
					default:
						throw new OmrException(StringHelper.concat(EnumHelper.getName(FilterKind.class, filterKind), " entity is not supported by ARGBBitmapFilter."));
				}
			}
			// Any other kind throws OmrException naming the kind.
			default:
				throw new OmrException(StringHelper.concat(EnumHelper.getName(FilterKind.class, filterKind), " entity is not supported by ARGBBitmapFilter."));
		}
	}
}
