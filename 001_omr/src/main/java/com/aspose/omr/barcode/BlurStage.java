/*
 * Derives filters by blurring the parent's bitmap, caching image results and passing histogram
 * requests to getHistogram.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.filters2.BitmapFilter;
import com.aspose.omr.filters2.FilterBase;
import com.aspose.omr.filters2.FilterKind;

class BlurStage extends WrappingStage
{
	public BlurStage(CachedFilter parent, com.aspose.omr.barcode6.RecognitionContext c, com.aspose.omr.budget.CancelCheck budget)
	{
		super(parent, c, budget);
	}

	// this stage applies a blur filter to the parent's filter bitmap
	@Override
	protected FilterBase createFilter(int captureTypes, int filterKinds)
	{
		// Capture types above this stage's own type are rejected before any work.
		if (getType() < captureTypes)
		{
			throw new OmrException(StringHelper.concat(new String[]{"Incorrect region value:", IntHelper.toString(captureTypes)}));
		}

		gate.checkCancelled(true);

		// Kinds 0 and 1 both yield the blurred bitmap, cached under kind 1.
		switch (filterKinds)
		{
			case 0:
			case 1:
			{
				FilterBase parentFilter = inner.getOrCreate(captureTypes, 1);
				if (null == parentFilter)
				{
					throw new OmrException("Cannot extract bitmap from parent filter");
				}

				// The parent result must be a BitmapFilter or the cast throws.
				com.aspose.omr.bitmap4.ByteBitmap result = com.aspose.omr.binarize2.BitmapUtils.applyKernelFilter(((BitmapFilter) parentFilter).source, 3);
				BitmapFilter filter = new BitmapFilter(result);
				putCached(captureTypes, 1, filter);
				// Checked again after the blur so cancellation during it is seen.
				gate.checkCancelled(true);
				return filter;
			}
			case 2:
			{
				return getHistogram(captureTypes);
			}
			default:
			{
				throw new OmrException(StringHelper.concat(new String[]{EnumHelper.getName(FilterKind.class, filterKinds), " entity is not supported by BlurFilter."}));
			}
		}
	}
}
