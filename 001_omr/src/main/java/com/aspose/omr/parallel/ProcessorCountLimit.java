/*
 * Reads limits from ImageLoader.getDefaults() on each call. The thread limit is the processor
 * count when isFlag is set, otherwise getMinLength, and at least 1. The remaining budget is
 * getMaxLength, at least 0.
 */
package com.aspose.omr.parallel;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.ImageLoader;
import com.aspose.omr.barcode6.LengthSettings;
import com.aspose.omr.textcodec.CpuInfo;

class ProcessorCountLimit implements ConcurrencyLimit
{
	protected LengthSettings source;

	public ProcessorCountLimit(LengthSettings source)
	{
		this.source = source;
	}

	@Override
	public int getLimit()
	{
		int count = (ImageLoader.getDefaults().isFlag() ? CpuInfo.getProcessorCount() : ImageLoader.getDefaults().getMinLength());
		return MathHelper.max(count, 1);
	}

	@Override
	public int getRemaining()
	{
		return MathHelper.max(ImageLoader.getDefaults().getMaxLength(), 0);
	}
}
