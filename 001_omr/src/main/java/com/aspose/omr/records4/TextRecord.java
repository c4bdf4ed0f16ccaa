/*
 * Holds a Guid, a length, a byte array and a Shape2. Its flags word may only be set to zero
 * through setFlags.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.records3.Shape2;
import com.aspose.omr.guid.Guid;
import com.aspose.omr.validation.GuidValidator;

public class TextRecord extends ByteFieldRecord {

	// #region Public Methods

	@Override
	public short getFlags4() {
		return super.getFlags4();
	}

	@Override
	public void setFlags(short value) {
		// Only setFlags is guarded. FlaggedRecord's copy constructor assigns the field directly,
		// so a record built from a source with nonzero flags keeps them.
		if (value != 0)
			throw new ArgumentOutOfRangeException("value");
		super.setFlags(value);
	}

	// #endregion

	// #region Fields

	private Guid text = new Guid();
	private int textLength;
	private byte[] bytes;
	private Shape2 font;

	// #endregion

	// #region Properties

	public final Guid getText() {
		return text;
	}

	public final void setText(Guid value) {
		// The Guid's string form must pass GuidValidator, or ArgumentOutOfRangeException is thrown
		// before any change. On success, the held Guid is updated through copyFrom rather than
		// replaced.
		if (!GuidValidator.isValid(value.toString())) {
			throw new ArgumentOutOfRangeException("value");
		}
		text.copyFrom(value);
	}

	public final int getTextLength() {
		return textLength;
	}

	public final void setTextLength(int value) {
		textLength = value;
	}

	public final byte[] getBytes() {
		return bytes;
	}

	public final void setBytes(byte[] value) {
		bytes = value;
	}

	public final Shape2 getFont() {
		return font;
	}

	public final void setFont(Shape2 value) {
		font = value;
	}

	// #endregion

	public TextRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
