/*
 * Mutable public record for a scan: a label, four points that start at the origin, a mirrored flag
 * and an image field. Label and image start null, and mirrored starts false.
 */
package com.aspose.omr.qrcode;

class ScanState
{
	public String label = null;
	public com.aspose.omr.bitmap.Point2 pointOne = new com.aspose.omr.bitmap.Point2(0, 0);
	public com.aspose.omr.bitmap.Point2 pointTwo = new com.aspose.omr.bitmap.Point2(0, 0);
	public com.aspose.omr.bitmap.Point2 pointThree = new com.aspose.omr.bitmap.Point2(0, 0);
	public com.aspose.omr.bitmap.Point2 pointFour = new com.aspose.omr.bitmap.Point2(0, 0);
	public boolean mirrored = false;
	public com.aspose.omr.barcode4.ErrorCorrectionLevel2 image;
}
