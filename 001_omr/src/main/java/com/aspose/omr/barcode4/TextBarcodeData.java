/*
 * Barcode payload that keeps a text string in a public mutable field.
 */
package com.aspose.omr.barcode4;

public class TextBarcodeData extends BarcodeData
{
	public String text;
	public TextBarcodeData(String text)
	{
		this.text = text;
	}
}
