package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.model.BarcodeCollection;
import com.aspose.omr.model.StringBarcode;

/**
 * Post processor for promoting a single barcode result to a composite/extended object when required.
 */
abstract class ResultEnhancer
{
	/**
	 * Promote to a composite object.
	 */
	protected abstract void enhance(StringBarcode barcode, DatabarExpandedResult symbol);

	/**
	 * Indicate whether the barcode type is an extended format supported by the enhancer.
	 * @param {object} type - barcode type
	 */
	public static boolean isExtendedFormat(BarcodeType type)
	{
		// True when the type is compatible with any of the listed types. LinearBarcodeReader then
		// builds a BarcodeCollection for it.
		return type.isCompatibleWith(new com.aspose.omr.barcode6.BarcodeType[]{ com.aspose.omr.barcode6.BarcodeType2.CODE128, com.aspose.omr.barcode6.BarcodeType2.GS1_CODE128, com.aspose.omr.barcode6.BarcodeType2.SCC14, com.aspose.omr.barcode6.BarcodeType2.EAN14, com.aspose.omr.barcode6.BarcodeType2.SSCC18, com.aspose.omr.barcode6.BarcodeType2.AUSTRALIAN_POSTE_PARCEL, com.aspose.omr.barcode6.BarcodeType2.SWISS_POST_PARCEL});
	}

	/**
	 * Perform promotion while suppressing non-critical failures.
	 * @param {Barcode} barcode - barcode object
	 * @param {object} symbol - symbol data
	 */
	public static void tryEnhance(StringBarcode barcode, DatabarExpandedResult symbol)
	{
		// A RuntimeException during enhancement is swallowed, so the barcode is still returned
		// with the fields already set.
		try
		{
			ResultEnhancer handler = null;
			// Only a BarcodeCollection gets a handler. Any other barcode passes through unchanged.
			if (com.aspose.omr.flags.TypeUtil.isInstance(barcode,  BarcodeCollection.class))
				handler = new SegmentDecoder();
			if (null != handler)
				handler.enhance(barcode, symbol);
		}
		catch (RuntimeException e)
		{
		}
	}
}
