/*
 * Adds a bitmap field of type MicroQrVersion to the base scan state.
 */
package com.aspose.omr.qrcode;

class ImageScanState extends ScanState
{
	public com.aspose.omr.barcode4.MicroQrVersion bitmap;
}
