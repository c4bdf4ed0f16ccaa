package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.System.StringHelper;

/**
 Parser and converter class for a "string to color" parsing as well as for conversions
 between 3 byte BGR
*/
public final class ColorConverter2
{
	private ColorConverter2() {
	}

	/**
	 Parses a string of format #rgb or #rrggbb for a color value

	 @param colorValue The color value to parse
	 @return The extracted color
	*/
	public static BrushColor parseColor(String colorValue) {
		BrushColor color = BrushColor.EMPTY.copy();

		if ((colorValue != null) && (colorValue.length() != 0)) {
			// Only "#rgb" and "#rrggbb" are read as hex. Any other length leaves the color empty.
			if ((colorValue.charAt(0) == '#') && ((colorValue.length() == 7) || (colorValue.length() == 4))) {
				if (colorValue.length() == 7) {
					// Each channel is two hex digits at positions 1, 3 and 5. For example,
					// "#1A2B3C" gives 0x1A, 0x2B and 0x3C.
					BrushColor.fromRgb(IntegerHelper.parseInt(StringHelper.substring(colorValue, 1, 2), 16), IntegerHelper.parseInt(StringHelper.substring(colorValue, 3, 2), 16), IntegerHelper.parseInt(StringHelper.substring(colorValue, 5, 2), 16)).copyTo(color);
				} else {
					String s1 = CharHelper.charToString(colorValue.charAt(1));
					String s2 = CharHelper.charToString(colorValue.charAt(2));
					String s3 = CharHelper.charToString(colorValue.charAt(3));
					// Each short-form digit is doubled, so "#f80" gives ff, 88 and 00.
					BrushColor.fromRgb(IntegerHelper.parseInt(StringHelper.concat(s1, s1), 16), IntegerHelper.parseInt(StringHelper.concat(s2, s2), 16), IntegerHelper.parseInt(StringHelper.concat(s3, s3), 16)).copyTo(color);
				}
			}

			// The named-color check only runs when hex parsing produced nothing.
			if ((color.isEmpty()) && (StringHelper.regionMatches(colorValue, "LightGray", (short)5))) {
				BrushColor.getLightGray().copyTo(color);
			}

			if (color.isEmpty()) {
			}
		}

		return color;
	}

	/**
	 Convert from a 3-byte integer to BGR color

	 @param bgrArgb color as 3-byte integer
	 @return The BGR color
	*/
	public static BrushColor fromBgr(int bgrArgb) {
		// The low byte becomes the first fromRgb argument. For example, 0x123456 gives
		// fromRgb(0x56, 0x34, 0x12), each value in 0..255.
		return BrushColor.fromRgb(((byte)(bgrArgb & 0xFF)) & 0xFF, ((byte)((bgrArgb >> 8) & 0xFF)) & 0xFF, ((byte)((bgrArgb >> 16) & 0xFF)) & 0xFF);
	}

	/**
	 Convert from a 3-byte integer to BGR color

	 @param bgrArgb color as 3-byte integer
	 @return The BGR color
	*/
	public static BrushColor fromBgr2(int bgrArgb) {
		return fromBgr(bgrArgb);
	}

	/**
	 Convert from a BGR color to string

	 @param c The BGR color
	 @return The color string
	*/
	public static String toColorString(BrushColor c) {
		// An empty color yields an empty string.
		String colorValue = StringHelper.EMPTY;
		if (!c.isEmpty()) {
			if (c.isNamedColor()) {
				if (BrushColor.equal(c, BrushColor.getLightGray())) {
					colorValue = ("LightGray");
				} else {
					colorValue = c.getName();
				}
			} else {
				int rgb = c.getArgb();
				// Each channel is written as two uppercase hex digits. For example, ARGB
				// 0xFF1A2B3C gives "#1A2B3C".
				colorValue = StringHelper.concat("#", NumberFormatter.format((rgb >> 16) & 0xFF, "X2", null), NumberFormatter.format((rgb >> 8) & 0xFF, "X2", null), NumberFormatter.format(rgb & 0xFF, "X2", null));
			}
		}
		return colorValue;
	}

	/**
	 Convert BGR color to 3-byte integer

	 @param c The color to convert
	*/
	public static int toBgr(BrushColor c) {
		return packBgr(c.copy());
	}

	/**
	 Pack a color as 3 bytes in the B, G, R positions

	 @param c The color to pack
	 @return The packed color
	*/
	public static int packBgr(BrushColor c) {
		int rgb = c.getArgb();
		int b = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int r = (rgb >> 0) & 0xFF;
		// Bits 16..23 move to the low byte and bits 0..7 move to bits 16..23, and alpha is
		// dropped. For example, 0xFF1A2B3C packs to 0x3C2B1A, which fromBgr turns back into
		// fromRgb(0x1A, 0x2B, 0x3C).
		return b | (g << 8) | (r << 16);
	}
}
