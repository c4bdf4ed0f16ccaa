/*
 * Holds an index whose bit 0 doubles as an enabled switch, plus a kind, an extra int, a PackedPair
 * and a flag in bit 0 of the flags word. It can also check fixed header values.
 */
package com.aspose.omr.records4;

import com.aspose.omr.records3.PackedPair;

public class TypedRecord extends CommonBaseRecord {

	// #region Fields

	private int index;
	private int kind;
	private int extra;
	private PackedPair info;

	// #endregion

	// #region Properties

	public final boolean isFlagA() {
		return getFlagBit(0);
	}

	public final void setFlagA(boolean value) {
		setFlagBit(0, value);
	}

	public final boolean isEnabled() {
		// Example: an index of 5 reads as enabled and 4 does not.
		return (getIndex() & 1) > 0;
	}

	public final void setEnabled(boolean value) {
		// Clearing bit 0 before the OR is what makes false work; the other bits of the index are
		// kept.
		setIndex(getIndex() & ~1);
		if (value)
			setIndex(getIndex() | 1);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final int getKind() {
		return kind;
	}

	public final void setKind(int value) {
		kind = value;
	}

	public final int getExtra() {
		return extra;
	}

	public final void setExtra(int value) {
		extra = value;
	}

	public final PackedPair getInfo() {
		return info;
	}

	public final void setInfo(PackedPair value) {
		info = value;
	}

	// #endregion

	// #region Methods

	public final boolean isValid() {
		// The null test comes before getMagic, so a record with no info returns false instead of
		// throwing.
		return getMode() == 16385 && getLength() == 28 && getOffset() == 16 && getInfo() != null
				&& getInfo().getMagic() == 900097;
	}

	// #endregion

	public TypedRecord(FlaggedRecord flagged) {
		super(flagged);
	}

}
