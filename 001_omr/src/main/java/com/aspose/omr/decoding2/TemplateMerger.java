package com.aspose.omr.decoding2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.barcode6.RecognitionContext;

public class TemplateMerger
{

	/**
	 * Returns the context unchanged unless its decodeTypes is compatible with GS1 composite.
	 * Otherwise it returns a copy whose decodeTypes lists the caller's types followed by the
	 * component types. The input is not modified.
	 */
	public static RecognitionContext addStandardTypes(RecognitionContext context)
	{
		if (!context.decodeTypes.isCompatibleWith(BarcodeType2.GS1_COMPOSITE_BAR))
			return context;

		RecognitionContext newOpt = new RecognitionContext(context);

		// Composite symbols need their linear and stacked components to be searched as well
		BarcodeType3[] toAdd = new BarcodeType3[]{BarcodeType2.UPCA, BarcodeType2.EAN13, BarcodeType2.EAN8, BarcodeType2.UPCE, BarcodeType2.GS1_CODE128, BarcodeType2.DATABAR_OMNI_DIRECTIONAL, BarcodeType2.DATABAR_TRUNCATED, BarcodeType2.DATABAR_LIMITED, BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL, BarcodeType2.DATABAR_STACKED, BarcodeType2.DATABAR_EXPANDED, BarcodeType2.DATABAR_EXPANDED_STACKED, BarcodeType2.MICRO_PDF417, BarcodeType2.PDF417};
		ObjectList<BarcodeType3> types = new ObjectList<BarcodeType3>();
		// A decodeTypes value that is neither a single type nor a type list contributes nothing,
		// so only the component types remain.
		if (TypeUtil.isInstanceOf(context.decodeTypes, BarcodeType3.class))
		{
			types.addItem((BarcodeType3)context.decodeTypes);
		}
		else if (TypeUtil.isInstanceOf(context.decodeTypes, BarcodeTypes.class))
		{
			types.addRange(((BarcodeTypes)context.decodeTypes).toList());
		}
		// Duplicates are not removed, so a type already requested appears twice.
		types.addRange(ArrayBase.asList(toAdd));
		newOpt.decodeTypes = new BarcodeTypes(types.toArray(new BarcodeType3[0]));

		return newOpt;
	}
}
