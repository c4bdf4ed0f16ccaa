/*
 * Empty abstract base for barcode payloads; TextBarcodeData extends it.
 */
package com.aspose.omr.barcode4;

public abstract class BarcodeData
{
}
