/*
 * Line finder for barcode types compatible with DATA_LOGIC_2OF5: supports accepts only those
 * types, and buildItems gives a single Pdf417TextDecoder feature for them and an empty list
 * otherwise. Layout defaults come from ExpandedDataBar.INSTANCE, and copy builds a new instance
 * through the copy constructor.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ObjectList;

import java.util.List;

/**
 * Line finder processor for barcode types compatible with DATA_LOGIC_2OF5.
 */
class SsaProcessor extends AbstractLineFinder
{
	@Override
	protected LayoutDefaults getSettings()
	{
		return ExpandedDataBar.INSTANCE;
	}

	protected ObjectList<BarcodeStep> createFeatures(BarcodeType barcodeType)
	{
		// The list stays empty for incompatible types.
		final ObjectList<BarcodeStep> files = new ObjectList<>();
		if (barcodeType.isCompatibleWith(BarcodeType2.DATA_LOGIC_2OF5))
			files.add(new Pdf417TextDecoder());
		return files;
	}

	@Override
	public boolean supports(BarcodeType type)
	{
		return type.isCompatibleWith(BarcodeType2.DATA_LOGIC_2OF5);
	}

	@Override
	public BaseDecoder copy()
	{
		return new SsaProcessor(this);
	}

	public SsaProcessor(ScanConfig cfg, ReaderSettings settings)
	{
		super(cfg, settings);
	}

	public SsaProcessor(SsaProcessor other)
	{
		super(other);
	}

	@Override
	protected List buildItems(BarcodeType barcodeText)
	{
		return createFeatures(barcodeText);
	}
}
