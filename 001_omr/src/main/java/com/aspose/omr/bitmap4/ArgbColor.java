/*
 * Holds one colour as a packed 32-bit int, with alpha in the top byte, then red, green and blue,
 * and reads or rewrites single channels with shifts and masks. The static factories, the
 * fromRgb/fromArgb helpers and the constructors build the same layout from bytes or ints, keeping
 * only the low 8 bits of each argument. BrushColor conversion passes the packed value through
 * getArgb and fromArgb. Equality and hashing depend only on argb, and deepCopy, clone and Clone
 * all return a new instance holding the same int.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.System.HashHelper;
import com.aspose.omr.bitmap.BrushColor;

public class ArgbColor extends com.aspose.omr.flags.AbstractWrapper {
	/**
	 * Packed as 0xAARRGGBB; it is public, so callers may read or write it directly without the
	 * setters.
	 */
	public int argb;

	public ArgbColor() {
	}
	
	public static ArgbColor white() { return new ArgbColor(0xffffffff); }

	public static ArgbColor black() { return new ArgbColor(0xff000000); }
	
	public static ArgbColor transparentWhite() { return new ArgbColor(0x00ffffff); }

	public final com.aspose.omr.bitmap.BrushColor toColor() {
		return com.aspose.omr.bitmap.BrushColor.fromArgb(argb);
	}

	public final void setColor(com.aspose.omr.bitmap.BrushColor value) {
		argb = value.getArgb();
	}

	public final byte getAlpha() {
		// The byte cast keeps only the low 8 bits, so channel values above 127 come back negative;
		// apply & 0xFF to get 0..255.
		return (byte) (argb >> 24);
	}

	public final void setAlpha(byte value) {
		// Masking with 0x00FFFFFF clears the old alpha before the new byte is OR-ed into the top 8
		// bits.
		argb = ((argb & 0x00FFFFFF) | (((value & 0xFF) & 0xFF) << 24));
	}

	public final byte getRed() {
		return (byte) (argb >> 16);
	}

	public final void setRed(byte value) {
		// XOR with argb's own red bits clears exactly those bits and leaves alpha, green and blue;
		// the & 0xFF stops a negative byte such as (byte)0xFF from becoming 0xFFFFFFFF << 16 and
		// overwriting alpha.
		argb = ((argb & 0x00FF0000) ^ argb) | (((value & 0xFF) & 0xFF) << 16);
	}

	public final byte getGreen() {
		return (byte) (argb >> 8);
	}

	public final void setGreen(byte value) {
		argb = ((argb & 0x0000FF00) ^ argb) | (((value & 0xFF) & 0xFF) << 8);
	}

	public final byte getBlue() {
		return (byte) argb;
	}

	public final void setBlue(byte value) {
		argb = ((argb & 0x000000FF) ^ argb) | ((value & 0xFF) & 0xFF);
	}

	public final byte getGrayscale() {
		// Averages R, G and B, then blends that average over white by alpha as 255 - (255 - avg) *
		// A / 255 in integer maths. For 0x80000000 (alpha 128, black) avg is 0 and the result is
		// 255 - 255*128/255 = 127; a fully transparent pixel gives 255.
		return (byte) (255 - (255 - ((((argb >> 16) & 0xff) + ((argb >> 8) & 0xff) + (argb & 0xff)) / 3))
				* ((argb >> 24) & 0xff) / 255);
	}

	public static int fromRgb(int r, int g, int b) {
		// Alpha is fixed at 255, and only the low byte of each int is kept, so 256 becomes 0.
		return (255 << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
	}

	public static int fromArgb(int a, int r, int g, int b) {
		return ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
	}

	public static int fromRgb(byte r, byte g, byte b) {
		return (255 << 24) | (((r & 0xFF) & 0xFF) << 16) | (((g & 0xFF) & 0xFF) << 8) | ((b & 0xFF) & 0xFF);
	}

	public static int fromArgb(byte a, byte r, byte g, byte b) {
		return (((a & 0xFF) & 0xFF) << 24) | (((r & 0xFF) & 0xFF) << 16) | (((g & 0xFF) & 0xFF) << 8)
				| ((b & 0xFF) & 0xFF);
	}

	public ArgbColor(int argb) {
		this.argb = argb;
	}

	public ArgbColor(byte a, byte r, byte g, byte b) {
		this.argb = (((a & 0xFF) & 0xFF) << 24) | (((r & 0xFF) & 0xFF) << 16) | (((g & 0xFF) & 0xFF) << 8)
				| ((b & 0xFF) & 0xFF);
	}

	public ArgbColor(byte r, byte g, byte b) {
		argb = (255 << 24) | (((r & 0xFF) & 0xFF) << 16) | (((g & 0xFF) & 0xFF) << 8) | ((b & 0xFF) & 0xFF);
	}

	public ArgbColor(int a, int r, int g, int b) {
		this.argb = ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
	}

	public ArgbColor(int r, int g, int b) {
		argb = (255 << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
	}

	public ArgbColor(BrushColor source) {
		argb = source.getArgb();
	}

	@Override
	public int hashCode() {
		return HashHelper.getHashCode(this.argb);
	}

	public void copyTo(ArgbColor target) {
		target.argb = argb;
	}

	public ArgbColor deepCopy() {
		ArgbColor result = new ArgbColor();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone() {
		return deepCopy();
	}

	/**
	 * obj1 must not be null; a null obj2 gives false.
	 */
	public static boolean areEqual(ArgbColor obj1, ArgbColor obj2) {
		return obj1.equals(obj2);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ArgbColor) {
			return this.argb == ((ArgbColor) obj).argb;
		}
		return false;
	}

	@Override
	public Object Clone() {
		return this.deepCopy();
	}

	@Override
	public void CloneTo(Object target) {
		this.copyTo((ArgbColor) target);
	}
}
