package com.aspose.omr.bitmap;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * ARGB color value (alpha in bits 24-31, red 16-23, green 8-15, blue 0-7) with an optional name.
 * An empty color (the default) has no value and converts to transparent black.
 */
@SerializableAnnotation
public class BrushColor extends AbstractWrapper {
	private static final int TRANSPARENT_ARGB = 0x00FFFFFF;

	/**
	 * Shared instances. Callers take copy() before changing them.
	 */
	public static final BrushColor EMPTY = new BrushColor();
	public static final BrushColor DEFAULT = new BrushColor();

	private int value;
	private boolean hasValue;
	/** Name of a known color; null for a color made from a value. */
	String name;

	public BrushColor() {
	}

	private BrushColor(int argb, String name) {
		this.value = argb;
		this.hasValue = true;
		this.name = name;
	}

	public static BrushColor fromArgb(int argb) {
		return new BrushColor(argb, null);
	}

	/**
	 * Each channel keeps its low 8 bits.
	 */
	public static BrushColor fromArgb(int alpha, int red, int green, int blue) {
		return fromArgb(((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
	}

	public static BrushColor fromArgb(int red, int green, int blue) {
		return fromArgb(255, red, green, blue);
	}

	/**
	 * The color of baseColor with its alpha replaced.
	 */
	public static BrushColor fromArgb(int alpha, BrushColor baseColor) {
		return fromArgb((baseColor.toArgb() & 0x00FFFFFF) | ((alpha & 0xFF) << 24));
	}

	public static BrushColor withAlpha(int alpha, BrushColor baseColor) {
		return fromArgb(alpha, baseColor);
	}

	public static BrushColor argb(int alpha, int red, int green, int blue) {
		return fromArgb(alpha, red, green, blue);
	}

	public static BrushColor fromChannels(int alpha, int red, int green, int blue) {
		return fromArgb(alpha, red, green, blue);
	}

	public static BrushColor fromRgb(int red, int green, int blue) {
		return fromArgb(255, red, green, blue);
	}

	public static BrushColor rgb(int red, int green, int blue) {
		return fromRgb(red, green, blue);
	}

	/**
	 * The value is taken as ARGB as it is, alpha included.
	 */
	public static BrushColor fromRgb(int argb) {
		return fromArgb(argb);
	}

	public static BrushColor fromInt(int argb) {
		return fromArgb(argb);
	}

	public static BrushColor fromValue(int argb) {
		return fromArgb(argb);
	}

	public static BrushColor fromColor(int argb) {
		return fromArgb(argb);
	}

	/**
	 * Null gives an empty color.
	 */
	public static BrushColor fromColor(java.awt.Color color) {
		return color == null ? new BrushColor() : fromArgb(color.getRGB());
	}

	public static BrushColor of(java.awt.Color color) {
		return fromColor(color);
	}

	/**
	 * Null gives null.
	 */
	public static java.awt.Color toColor(BrushColor color) {
		return color == null ? null : color.toColor();
	}

	public static BrushColor white() {
		return new BrushColor(0xFFFFFFFF, "White");
	}

	public static BrushColor black() {
		return new BrushColor(0xFF000000, "Black");
	}

	public static BrushColor getBlack() {
		return black();
	}

	public static BrushColor getLightGray() {
		return new BrushColor(0xFFD3D3D3, "LightGray");
	}

	public static BrushColor getTransparent() {
		return new BrushColor(TRANSPARENT_ARGB, "Transparent");
	}

	/**
	 * The fully transparent color that stands for "no color" in a blank image.
	 */
	public static BrushColor getBlank() {
		return getTransparent();
	}

	public static BrushColor getEmpty() {
		return new BrushColor();
	}

	public static BrushColor getDefault() {
		return new BrushColor();
	}

	public static BrushColor defaultColor() {
		return getDefault();
	}

	public static BrushColor getDefaultBrush() {
		return getDefault();
	}

	public static BrushColor defaultBrush() {
		return getDefault();
	}

	public static boolean areEqual(BrushColor a, BrushColor b) {
		return a.equals(b);
	}

	public static boolean equal(BrushColor a, BrushColor b) {
		return a.equals(b);
	}

	public boolean isEmpty() {
		return !hasValue;
	}

	public boolean isNamedColor() {
		return name != null;
	}

	public String getName() {
		if (name != null) {
			return name;
		}
		return hasValue ? Integer.toHexString(value) : "0";
	}

	public int toArgb() {
		return value;
	}

	public int getArgb() {
		return value;
	}

	/**
	 * The ARGB value as an unsigned number.
	 */
	public long getRawValue() {
		return value & 0xFFFFFFFFL;
	}

	public byte getAlpha() {
		return (byte) (value >>> 24);
	}

	public byte getRed() {
		return (byte) (value >> 16);
	}

	public byte getGreen() {
		return (byte) (value >> 8);
	}

	public byte getBlue() {
		return (byte) value;
	}

	public byte getA() {
		return getAlpha();
	}

	public byte getR() {
		return getRed();
	}

	public byte getG() {
		return getGreen();
	}

	public byte getB() {
		return getBlue();
	}

	/**
	 * Hue in degrees, 0 to 360, as in the HSL model.
	 */
	public float getHue() {
		float[] hsb = java.awt.Color.RGBtoHSB(getRed() & 0xFF, getGreen() & 0xFF, getBlue() & 0xFF, null);
		return hsb[0] * 360f;
	}

	/**
	 * Lightness (max + min) / 2 of the channels, 0 to 1.
	 */
	public float getBrightness() {
		int r = getRed() & 0xFF, g = getGreen() & 0xFF, b = getBlue() & 0xFF;
		return (Math.max(r, Math.max(g, b)) + Math.min(r, Math.min(g, b))) / 510f;
	}

	/**
	 * Saturation of the HSL model, 0 to 1.
	 */
	public float getSaturation() {
		int r = getRed() & 0xFF, g = getGreen() & 0xFF, b = getBlue() & 0xFF;
		int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
		if (max == min) {
			return 0f;
		}
		float l = (max + min) / 510f;
		return (max - min) / 255f / (l <= 0.5f ? 2 * l : 2 - 2 * l);
	}

	public java.awt.Color toColor() {
		return new java.awt.Color(value, true);
	}

	public java.awt.Paint toPaint() {
		return toColor();
	}

	public void copyTo(BrushColor target) {
		target.value = value;
		target.hasValue = hasValue;
		target.name = name;
	}

	public BrushColor copy() {
		BrushColor result = new BrushColor();
		copyTo(result);
		return result;
	}

	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object other) {
		copyTo((BrushColor) other);
	}

	/**
	 * Equal when value, emptiness and name all match, so named White differs from fromArgb(0xFFFFFFFF).
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof BrushColor)) {
			return false;
		}
		BrushColor other = (BrushColor) obj;
		return value == other.value && hasValue == other.hasValue
				&& (name == null ? other.name == null : name.equals(other.name));
	}

	public int hashCode() {
		return value ^ (hasValue ? 1 : 0);
	}

	public String toString() {
		if (!hasValue) {
			return "BrushColor [Empty]";
		}
		if (name != null) {
			return StringHelper.concat("BrushColor [", name, "]");
		}
		return StringHelper.format("BrushColor [A={0}, R={1}, G={2}, B={3}]", Integer.toString(getAlpha() & 0xFF),
				Integer.toString(getRed() & 0xFF), Integer.toString(getGreen() & 0xFF), Integer.toString(getBlue() & 0xFF));
	}
}
