/*
 * Gives subclasses a barcode format field that starts as BarcodeType2.NONE.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;

abstract class SettingsBase
{
	public BarcodeType3 format = BarcodeType2.NONE;
}
