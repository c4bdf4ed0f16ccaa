package com.aspose.omr.palette3;

import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.TypeUtil;

/**
 * Accumulates channel sums and a pixel count for one color bucket. Ordering, equality and hashing
 * use only the count.
 */
class ColorBox implements IEquatable<ColorBox>, Comparable
{
	private int count;
	/**
	 * Sums are int, so a box holding more than about 8.4 million pixels of value 255 overflows its
	 * sum.
	 */
	private int sumA;
	private int sumR;
	private int sumG;
	private int sumB;

	/*
	* Create color box containing a single color
	*
	* @param color The color to add
	*/
	public ColorBox(BrushColor color) {
		// Alpha is not summed on this path; only addComponents adds to sumA.
		addColor(color.copy());
	}

	public ColorBox(int a, int r, int g, int b) {
		addComponents(a, r, g, b);
	}

	/// <summary>
	/// Color that representing this color box
	/// </summary>
	public final BrushColor averageColor() {
		/// Average R,G,B using computed sums
		int r = sumR / count;
		int g = sumG / count;
		int b = sumB / count;
		/// Limit result to 0..255
		if (r < 0) {
			r = 0;
		}
		if (r > 255) {
			r = 255;
		}
		if (g < 0) {
			g = 0;
		}
		if (g > 255) {
			g = 255;
		}
		if (b < 0) {
			b = 0;
		}
		if (b > 255) {
			b = 255;
		}

		return BrushColor.fromArgb(255, r, g, b);
	}

	public static int colorKey(int r, int g, int b) {
		// Drops the low 2 bits of each channel and packs 6 bits each into an 18-bit key. For
		// example, r=255, g=128, b=3 gives 63<<12 + 32<<6 + 0 = 260096. Alpha is not part of the
		// key.
		return (r >> 2 << 12) + (g >> 2 << 6) + (b >> 2);
	}

	/// <summary>
	/// Add contains of pixel to color box
	/// </summary>
	/// <param name="color">Color that should be added</param>
	public final void addColor(BrushColor color) {
		/// Add RGB components
		sumR += (color.getRed() & 0xff);
		sumB += (color.getBlue() & 0xff);
		sumG += (color.getGreen() & 0xff);
		/// Increment count of pixels
		count++;
	}

	/// <summary>
	/// Get hash code for color box
	/// </summary>
	/// <returns>The negated pixel count</returns>
	@Override
	public int hashCode() {
		// Negated so that ascending sorts put the most populated boxes first.
		return -count;
	}

	/// <summary>
	/// Compare two color boxes
	/// </summary>
	/// <param name="obj">Object to compare</param>
	/// <returns>True if object is color box and has same hash</returns>
	@Override
	public boolean equals(Object obj) {
		return sameAs(TypeUtil.castTo(obj, ColorBox.class));
	}

	/// <summary>
	/// Compare two color boxes
	/// </summary>
	/// <param name="cobj">The color box object to compare</param>
	/// <returns>True if two object is the same</returns>
	public final boolean sameAs(ColorBox cobj) {
		if (ObjectHelper.referenceEquals(cobj, null)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, cobj)) {
			return true;
		}
		if (ObjectHelper.hashOf(this) != ObjectHelper.hashOf(cobj)) {
			return false;
		}
		// Distinct boxes with equal counts compare equal.
		return hashCode() == cobj.hashCode();
	}

	public final int hashDifference(ColorBox obj) {
		return hashCode() - obj.hashCode();
	}

	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException for anything other than a ColorBox.
		return hashDifference((ColorBox)other);
	}

	/**
	 * Add color as stats components
	 * @param a The alpha component
	 * @param r The red component
	 * @param g The green component
	 * @param b The blue component
	 */
	public final void addComponents(int a, int r, int g, int b) {
		sumA += a;
		sumR += r;
		sumG += g;
		sumB += b;

		count++;
	}
}
