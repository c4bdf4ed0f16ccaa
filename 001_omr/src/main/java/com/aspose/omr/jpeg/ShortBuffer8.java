/*
 * Holds eight short coefficients plus a dirty flag, which the constructor sets so every new buffer
 * starts dirty.
 */
package com.aspose.omr.jpeg;

public class ShortBuffer8 {
	private boolean dirty;

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean value) {
		dirty = value;
	}

	private short[] coefficients = new short[8];

	/**
	 * Returns the stored array itself, so writes through it change the buffer without touching the
	 * dirty flag; setCoefficient leaves the flag as it is too.
	 */
	public short[] getCoefficients() {
		return coefficients;
	}

	public void setCoefficients(short[] value) {
		coefficients = value;
	}

	public short getCoefficient(int index) {
		return coefficients[index];
	}

	public void setCoefficient(int index, short value) {
		coefficients[index] = value;
	}

	public ShortBuffer8() {
		setDirty(true);
	}
}
