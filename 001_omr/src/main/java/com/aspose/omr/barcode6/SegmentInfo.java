/*
 * Holds segment, parity and symbol-version details read from a barcode's DataMatrixSettings, plus
 * the empty flag inherited from BarcodeBase. The constructor that takes a barcode reads the
 * settings once. It marks the info empty when all three counts are negative and all three versions
 * are AUTO. equals, hashCode and toString check the empty flag before anything else, so two empty
 * instances compare equal and hash alike whatever their fields hold, and an empty one prints as an
 * empty string.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.HashHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.barcode4.SymbolVersion2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.DataMatrixSettings;

/**
 Represents the segment information for the recognized barcode.
*/
public final class SegmentInfo extends BarcodeBase{
	/**
	 Gets the count of segments in the image.	 
	*/ 
	private int segmentCount = -1;
	/**
	 Gets the segment id in the image.	 
	*/ 
	private int segmentId = -1;
	/**
	 Gets the parity id in the image.	 
	*/ 
	private int parityId = -1;
	/**
	 Gets of sets the QR version.	 
	*/ 
	private SymbolVersion2 qrVersion;
	/**
	 Gets or sets the micro QR version.	 
	*/ 
	private MicroQrVersion microQrVersion;
	/**
	 Gets or sets the rect micro QR version.	 
	*/ 
	private MatrixSize rectMicroQrVersion;
	/**
	 Gets or sets the error level.	 
	*/ 
	private ErrorCorrectionLevel2 errorLevel;

	public int getSegmentCount(){
		return this.segmentCount;
	}
	public int getSegmentId(){
		return this.segmentId;
	}
	public int getParityId(){
		return this.parityId;
	}
	public SymbolVersion2 getQrVersion(){
		return this.qrVersion;
	}
	public MicroQrVersion getMicroQrVersion(){
		return this.microQrVersion;
	}
	public MatrixSize getRectMicroQrVersion(){
		return this.rectMicroQrVersion;
	}
	public ErrorCorrectionLevel2 getErrorLevel(){
		return this.errorLevel;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SegmentInfo)) {
			return false;
		}

		SegmentInfo info = (SegmentInfo) other;
		// Emptiness must match first, so an empty and a non-empty info are never equal, even when
		// every field is the same.
		if (empty != info.empty) {
			return false;
		}
		if (empty) {
			return true;
		}

		// Versions and error level are compared by reference, so both sides must hold the same
		// constant.
		return segmentCount == info.segmentCount && segmentId == info.segmentId && parityId == info.parityId
				&& qrVersion == info.qrVersion && microQrVersion == info.microQrVersion
				&& rectMicroQrVersion == info.rectMicroQrVersion && errorLevel == info.errorLevel;
	}

	@Override
	public int hashCode() {
		// Empty instances all return the seed and skip their fields, matching equals, which also
		// ignores the fields when both sides are empty.
		if (empty) {
			return 13;
		}

		int result = 13;
		result = result ^ HashHelper.getHashCode(segmentCount);
		result = result ^ HashHelper.getHashCode(segmentId);
		result = result ^ HashHelper.getHashCode(parityId);
		result = result ^ HashHelper.getHashCode(qrVersion.getVersionNumber());
		result = result ^ HashHelper.getHashCode(microQrVersion.getValue());
		result = result ^ HashHelper.getHashCode(rectMicroQrVersion.getCode());
		result = result ^ HashHelper.getHashCode(errorLevel.getCode());
		return result;
	}

	@Override
	public String toString() {
		if (empty) {
			return StringHelper.EMPTY;
		}

		return StringHelper.format("ParityId ={0}, SegmentId = {1}, SegmentCount = {2}, QRVersion = {3}, MicroQRVersion = {4}, RectMicroQRVersion = {5}, ErrorLevel = {6}", parityId, segmentId, segmentCount, qrVersion, microQrVersion, rectMicroQrVersion, errorLevel);
	}

	SegmentInfo(Barcode barcode) {
		qrVersion = SymbolVersion2.AUTO;
		microQrVersion = MicroQrVersion.AUTO;
		rectMicroQrVersion = MatrixSize.AUTO;
		errorLevel = ErrorCorrectionLevel2.LEVEL_L;

		// Only a DataMatrixSettings source fills the fields. Any other barcode keeps the -1 counts
		// and the AUTO and LEVEL_L defaults set above, and the empty flag is not set here.
		if (TypeUtil.isInstance(barcode, DataMatrixSettings.class)) {
			empty = false;
			DataMatrixSettings settings = (DataMatrixSettings) barcode;
			// The settings' minimum width, minimum height and maximum dimension become the segment
			// count, segment id and parity id.
			segmentCount = settings.minWidth;
			segmentId = settings.minHeight;
			parityId = settings.maxDimension;
			qrVersion = settings.mode;
			microQrVersion = settings.encoding;
			rectMicroQrVersion = settings.format;
			errorLevel = settings.level;

			// Error level is left out of this test. Counts of -1, -1, -1 with all three versions
			// AUTO make the info empty even when the level is not LEVEL_L.
			if (segmentCount < 0 && segmentId < 0 && parityId < 0 && qrVersion == SymbolVersion2.AUTO && microQrVersion == MicroQrVersion.AUTO && rectMicroQrVersion == MatrixSize.AUTO) {
				empty = true;
			}
		}
	}
	SegmentInfo(SegmentInfo info) {

		// The base constructor gets the source first, then each field is copied one by one, so
		// both instances share the same constant references.
		super(info);

		segmentCount = info.segmentCount;
		segmentId = info.segmentId;
		parityId = info.parityId;
		qrVersion = info.qrVersion;
		microQrVersion = info.microQrVersion;
		rectMicroQrVersion = info.rectMicroQrVersion;
		errorLevel = info.errorLevel;
	}
}
