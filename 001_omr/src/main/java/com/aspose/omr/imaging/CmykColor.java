/*
 * Holds a CMYK color as four 0–255 channels packed into the low 32 bits of a long, plus a flag
 * that separates the shared default instance from colors built by fromCmyk. Both fields take part
 * in equals, hashCode and copyTo, so fromCmyk(0, 0, 0, 0) has the same packed value as the default
 * yet is not equal to it.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.LongHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SerializableAnnotation;

@SerializableAnnotation

public class CmykColor extends com.aspose.omr.flags.AbstractWrapper {
	/**
	 * getDefault returns this one shared instance on every call.
	 */
	private static final CmykColor EMPTY = new CmykColor();

	private static final int CYAN_SHIFT = 24;
	private static final int MAGENTA_SHIFT = 2 * 8;
	private static final int YELLOW_SHIFT = 8;
	private static final int BLACK_SHIFT = 0;

	private boolean initialized;
	private long packedValue;

	public CmykColor() {
	}

	private CmykColor(long packedValue) {
		this.packedValue = packedValue;
		this.initialized = true;
	}

	public static CmykColor getDefault() {
		return EMPTY;
	}

	/**
	 * The cast to byte makes channel values above 127 read back negative, e.g. 200 becomes -56.
	 */
	public byte getCyan() {
		return (byte) (this.packedValue >> CYAN_SHIFT & 0xFF);
	}

	public byte getMagenta() {
		return (byte) (this.packedValue >> MAGENTA_SHIFT & 0xFF);
	}

	public byte getYellow() {
		return (byte) (this.packedValue >> YELLOW_SHIFT & 0xFF);
	}

	public byte getBlack() {
		return (byte) (this.packedValue >> BLACK_SHIFT & 0xFF);
	}

	public boolean isDefault() {
		return !this.initialized;
	}

	public static CmykColor fromCmyk(int cyan, int magenta, int yellow, int black) {
		checkRange(cyan, "cyan");
		checkRange(magenta, "magenta");
		checkRange(yellow, "yellow");
		checkRange(black, "black");

		return new CmykColor(pack(cyan, magenta, yellow, black));
	}

	public int hashCode() {
		return LongHelper.hash(this.packedValue) ^ BooleanUtils.toInt32(this.initialized);
	}

	private static void checkRange(int value, String axis) {
		if ((value < 0) || (value > 255)) {
			throw new com.aspose.omr.System.ArgumentOutOfRangeException(axis);
		}
	}

	private static long pack(int cyan, int magenta, int yellow, int black) {
		// The shifts happen in int arithmetic, so cyan 255 gives a negative int; widening to long
		// sign-extends it, and the mask drops the extra high bits to leave 4278190080L.
		long value = cyan << CYAN_SHIFT | magenta << MAGENTA_SHIFT | yellow << YELLOW_SHIFT | black << BLACK_SHIFT;

		return value & 0xFFFFFFFFL;
	}

	public long getPackedValue() {
		return packedValue;
	}

	public void copyTo(CmykColor value) {
		value.initialized = this.initialized;
		value.packedValue = this.packedValue;
	}

	public CmykColor copy() {
		CmykColor result = new CmykColor();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean equalsFields(CmykColor other) {
		return other.initialized == this.initialized
				&& other.packedValue == this.packedValue;
	}

	@Override
	public boolean equals(Object obj) {
		// With assertions enabled a null argument fails here with AssertionError; otherwise the
		// next check returns false.
		assert obj != null;

		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}

		if (!(obj instanceof CmykColor)) {
			return false;
		}

		return equalsFields((CmykColor) obj);
	}

	/**
	 * Delegates to a.equals, so a must not be null.
	 */
	public static boolean areEqual(CmykColor a, CmykColor b) {
		return a.equals(b);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object to) {
		copyTo((CmykColor) to);
	}
}
