/*
 * Holds encoding settings for a symbol as plain mutable fields: ECC level, encodation mode, an
 * EciEncoding value, an int ECI encoding, macro characters, structured-append numbers, a
 * reader-programming flag, aspect ratio, and deprecated column and row. Only aspectRatio is
 * validated. toString and computeHashCode read every field, including the deprecated ones.
 */
package com.aspose.omr.barcode4;

public class SymbolParameters {
	private float aspectRatio;

	private com.aspose.omr.barcode4.EciEncoding version;

	/**
	 * eccType, encodeMode and macroCharacters start non-null, while version starts null until
	 * setVersion is called.
	 */
	private com.aspose.omr.barcode4.ErrorCorrectionLevel eccType = com.aspose.omr.barcode4.ErrorCorrectionLevel.ECC_AUTO;

	private com.aspose.omr.barcode4.EncodationMode encodeMode = com.aspose.omr.barcode4.EncodationMode.AUTO;

	/**
	 * Unlike StructuredAppendMark in MessageBuilder, these fields accept any int, 0 included.
	 */
	private int structuredAppendBarcodeId;

	private int structuredAppendBarcodesCount;

	private int structuredAppendFileId;

	private boolean readerProgramming;

	private com.aspose.omr.barcode4.MacroType macroCharacters = com.aspose.omr.barcode4.MacroType.NONE;

	private int column;

	private int row;

	/**
	 * Kept apart from version; setting one does not change the other.
	 */
	private int eciEncoding;

	/**
	 * Package-private, so instances come only from this package and start with aspectRatio 0.
	 */
	SymbolParameters() {
	}

	public com.aspose.omr.barcode4.EciEncoding getVersion() {
		return version;
	}

	public void setVersion(com.aspose.omr.barcode4.EciEncoding value) {
		version = value;
	}

	public com.aspose.omr.barcode4.ErrorCorrectionLevel getEccType() {
		return eccType;
	}

	public void setEccType(com.aspose.omr.barcode4.ErrorCorrectionLevel value) {
		eccType = value;
	}

	public com.aspose.omr.barcode4.EncodationMode getEncodeMode() {
		return encodeMode;
	}

	public void setEncodeMode(com.aspose.omr.barcode4.EncodationMode value) {
		encodeMode = value;
	}

	public int getStructuredAppendBarcodeId() {
		return structuredAppendBarcodeId;
	}

	public void setStructuredAppendBarcodeId(int value) {
		structuredAppendBarcodeId = value;
	}

	public int getStructuredAppendBarcodesCount() {
		return structuredAppendBarcodesCount;
	}

	public void setStructuredAppendBarcodesCount(int value) {
		structuredAppendBarcodesCount = value;
	}

	public int getStructuredAppendFileId() {
		return structuredAppendFileId;
	}

	public void setStructuredAppendFileId(int value) {
		structuredAppendFileId = value;
	}

	public boolean isReaderProgramming() {
		return readerProgramming;
	}

	public void setReaderProgramming(boolean value) {
		readerProgramming = value;
	}

	public com.aspose.omr.barcode4.MacroType getMacroCharacters() {
		return macroCharacters;
	}

	public void setMacroCharacters(com.aspose.omr.barcode4.MacroType value) {
		macroCharacters = value;
	}

	/**
	 * Deprecated, yet still read by toString and computeHashCode, so it still affects equality
	 * checks that rely on the hash.
	 */
	@Deprecated
	public int getColumn() {
		return column;
	}

	@Deprecated
	public void setColumn(int value) {
		column = value;
	}

	@Deprecated
	public int getRow() {
		return row;
	}

	@Deprecated
	public void setRow(int value) {
		row = value;
	}

	public float getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(float value) {
		// Zero and negative values throw; NaN passes, because NaN <= 0 is false.
		if (value <= 0) {
			throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
		}

		aspectRatio = value;
	}

	public int getEciEncoding() {
		return eciEncoding;
	}

	public void setEciEncoding(int value) {
		eciEncoding = value;
	}

	@Override
	public String toString() {
		// Twelve placeholders {0} to {11} map to the array entries by position, so adding a field
		// means updating both.
		return com.aspose.omr.System.StringHelper.format("Col: {0}; Row: {1}; Aspect Ratio: {2}; ECC type: {3}; Version: {4}; Encode mode: {5}; Macro characters: {6}; StructuredAppendBarcodeId {7}; StructuredAppendBarcodesCount {8}; StructuredAppendFileId {9}; ECIEncoding: {10}; Reader programming: {11}", new Object[] { com.aspose.omr.flags.TypeUtil.box(getColumn()), com.aspose.omr.flags.TypeUtil.box(getRow()), com.aspose.omr.flags.TypeUtil.box(getAspectRatio()), com.aspose.omr.flags.TypeUtil.box(getEccType()), com.aspose.omr.flags.TypeUtil.box(getVersion()), com.aspose.omr.flags.TypeUtil.box(getEncodeMode()), com.aspose.omr.flags.TypeUtil.box(getMacroCharacters()), com.aspose.omr.flags.TypeUtil.box(getStructuredAppendBarcodeId()), com.aspose.omr.flags.TypeUtil.box(getStructuredAppendBarcodesCount()), com.aspose.omr.flags.TypeUtil.box(getStructuredAppendFileId()), com.aspose.omr.flags.TypeUtil.box(getEciEncoding()), com.aspose.omr.flags.TypeUtil.box(isReaderProgramming()) });
	}

	/**
	 * The setters accept null, but eccType, encodeMode and macroCharacters are dereferenced here,
	 * so they must stay non-null; only version is null-tolerant, since Objects.hashCode(null) is
	 * 0.
	 */
	int computeHashCode() {
		int hashCode = 858439964;
		{
			// Enum hashCode is the identity hash, so this value can differ between JVM runs and
			// should not be persisted.
			hashCode = (hashCode * -1521134295) + getEccType().hashCode();
		}
		{
			hashCode = (hashCode * -1521134295) + java.util.Objects.hashCode(getVersion());
		}
		{
			hashCode = (hashCode * -1521134295) + getEncodeMode().hashCode();
		}
		{
			hashCode = (hashCode * -1521134295) + getMacroCharacters().hashCode();
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(getColumn());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(getRow());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.SingleUtils.getHashCode(getAspectRatio());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(getStructuredAppendBarcodeId());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(getStructuredAppendBarcodesCount());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(getStructuredAppendFileId());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.Int32Utils.getHashCode(getEciEncoding());
		}
		{
			hashCode = (hashCode * -1521134295) + com.aspose.omr.System.BooleanUtils.toInt32(isReaderProgramming());
		}

		return hashCode;
	}
}
