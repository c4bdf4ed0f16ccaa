/*
 * Base for the records in this package. It holds the pipeline state it came from, a mode that
 * getType reports, a 16-bit flags word, a length and an offset. Subclasses are built from an
 * existing FlaggedRecord through the copy constructor, which carries all five values over. They
 * then read or write single bits or bytes of the flags word through the helpers here.
 */
package com.aspose.omr.records4;

import com.aspose.omr.recordlists.EmfPlusRecord;
import com.aspose.omr.state.PipelineState;
import com.aspose.omr.util.ValueCast;

public class FlaggedRecord extends EmfPlusRecord {
	// #region Fields

	private final PipelineState source;
	private short mode;
	private short flags;
	private int length;
	private int offset;

	// #endregion

	// #region Constructors

	public FlaggedRecord(PipelineState pipelineState) {
		source = pipelineState;
	}

	public FlaggedRecord(FlaggedRecord source) {
		this(source.getSource());
		setMode(source.getMode());
		// The flags are assigned straight to the field, not through setFlags, so a subclass
		// override of setFlags never sees this value.
		flags = source.getFlags4();
		length = source.getLength();
		offset = source.getOffset();
	}

	// #endregion

	// #region Properties

	public final PipelineState getSource() {
		return source;
	}

	public final short getMode() {
		return mode;
	}

	public final void setMode(short value) {
		mode = value;
	}

	public short getFlags4() {
		return flags;
	}

	public void setFlags(short value) {
		flags = value;
	}

	@Override
	public int getLength() {
		return length;
	}

	public void setLength(int value) {
		length = value;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int value) {
		offset = value;
	}

	// #endregion

	// #region Methods

	final byte getLowByte() {
		return (byte) (flags & 0xFF);
	}

	final void setLowByte(byte value) {
		flags &= ~0x00FF;
		flags |= ValueCast.encodeBits(value, 6);
	}

	final byte getHighByte() {
		// Example: flags 0x1234 gives 0x12 here and 0x34 from getLowByte. Masking with 0xFF00
		// first drops the sign bits that a negative short gains when widened.
		return (byte) ((flags & 0xFF00) >> 8);
	}

	final void setHighByte(byte value) {
		flags &= ~0xFF00;
		flags |= (short) (ValueCast.encodeBits(value, 6) << 8);
	}

	final boolean getFlagBit(int index) {
		int mask = 1 << index;
		return ((flags & mask) == mask);
	}

	public final byte getRawByte() {
		return (byte) (flags & 0xFF);
	}

	final void setFlagBit(int index, boolean value) {
		int mask = 1 << index;
		int result = (getFlags4() | mask);
		if (!value) {
			// The set result is built first and then replaced by the cleared one when value is
			// false. Either way, only the masked bit differs from the old flags.
			result = (getFlags4() & ~mask);
		}
		flags = (short) result;
	}

	final void setRawByte(byte value) {
		flags &= ~0x00FF;
		flags |= ValueCast.encodeBits(value, 6);
	}

	// #endregion

	@Override
	public int getType() {
		return getMode();
	}
}
