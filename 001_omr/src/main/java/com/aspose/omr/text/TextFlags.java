/*
 * Gives two FlagConstants bits the names used by the text record code, so these values always
 * equal those constants.
 */
package com.aspose.omr.text;

/**
 * Text output options of an EMF text record (the ETO_* values).
 */
public final class TextFlags {
	/** ETO_OPAQUE: the background of the text box is filled. */
	public static final int SAVE_FLAG = FlagConstants.FILL_PATH;

	/** ETO_NO_RECT: the record carries no 16-byte bounding rectangle. */
	public static final int FIXED_WIDTH_FLAG = FlagConstants.INFO_FLAG;

	private TextFlags() {
	}
}
