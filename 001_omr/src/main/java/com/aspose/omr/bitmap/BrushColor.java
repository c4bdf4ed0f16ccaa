/*
 * Holds a color as one ARGB int, a flag telling whether a value is set and an optional known-color
 * name. Most factories are aliases that end in fromArgb or fromKnownColor. The channel getters
 * shift bits out of the packed value, and toColor gives a java.awt.Color with alpha kept. Equality
 * weighs the value, the flag and the name, so the same ARGB with and without a name counts as
 * different. The factories and the getColor-style accessors return new objects. An instance
 * changes only through copyTo and assignFrom, or when code in its package sets name.
 */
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
	/**
	 * Shared instances. Callers take copy() before changing them.
	 */
	public static final BrushColor EMPTY = new BrushColor();
	/**
	 * Has no value and no name, the same as EMPTY, and equals treats the two as equal.
	 */
	public static final BrushColor DEFAULT = new BrushColor();

	/**
	 * The standard named colors in the order of their known-color numbers 27 to 167, as
	 * "Name:RRGGBB" (Transparent as "Name:AARRGGBB").
	 */
	private static final String[] KNOWN_COLORS = {
			"Transparent:00FFFFFF", "AliceBlue:F0F8FF", "AntiqueWhite:FAEBD7", "Aqua:00FFFF", "Aquamarine:7FFFD4",
			"Azure:F0FFFF", "Beige:F5F5DC", "Bisque:FFE4C4", "Black:000000", "BlanchedAlmond:FFEBCD",
			"Blue:0000FF", "BlueViolet:8A2BE2", "Brown:A52A2A", "BurlyWood:DEB887", "CadetBlue:5F9EA0",
			"Chartreuse:7FFF00", "Chocolate:D2691E", "Coral:FF7F50", "CornflowerBlue:6495ED", "Cornsilk:FFF8DC",
			"Crimson:DC143C", "Cyan:00FFFF", "DarkBlue:00008B", "DarkCyan:008B8B", "DarkGoldenrod:B8860B",
			"DarkGray:A9A9A9", "DarkGreen:006400", "DarkKhaki:BDB76B", "DarkMagenta:8B008B", "DarkOliveGreen:556B2F",
			"DarkOrange:FF8C00", "DarkOrchid:9932CC", "DarkRed:8B0000", "DarkSalmon:E9967A", "DarkSeaGreen:8FBC8B",
			"DarkSlateBlue:483D8B", "DarkSlateGray:2F4F4F", "DarkTurquoise:00CED1", "DarkViolet:9400D3", "DeepPink:FF1493",
			"DeepSkyBlue:00BFFF", "DimGray:696969", "DodgerBlue:1E90FF", "Firebrick:B22222", "FloralWhite:FFFAF0",
			"ForestGreen:228B22", "Fuchsia:FF00FF", "Gainsboro:DCDCDC", "GhostWhite:F8F8FF", "Gold:FFD700",
			"Goldenrod:DAA520", "Gray:808080", "Green:008000", "GreenYellow:ADFF2F", "Honeydew:F0FFF0",
			"HotPink:FF69B4", "IndianRed:CD5C5C", "Indigo:4B0082", "Ivory:FFFFF0", "Khaki:F0E68C",
			"Lavender:E6E6FA", "LavenderBlush:FFF0F5", "LawnGreen:7CFC00", "LemonChiffon:FFFACD", "LightBlue:ADD8E6",
			"LightCoral:F08080", "LightCyan:E0FFFF", "LightGoldenrodYellow:FAFAD2", "LightGray:D3D3D3", "LightGreen:90EE90",
			"LightPink:FFB6C1", "LightSalmon:FFA07A", "LightSeaGreen:20B2AA", "LightSkyBlue:87CEFA", "LightSlateGray:778899",
			"LightSteelBlue:B0C4DE", "LightYellow:FFFFE0", "Lime:00FF00", "LimeGreen:32CD32", "Linen:FAF0E6",
			"Magenta:FF00FF", "Maroon:800000", "MediumAquamarine:66CDAA", "MediumBlue:0000CD", "MediumOrchid:BA55D3",
			"MediumPurple:9370DB", "MediumSeaGreen:3CB371", "MediumSlateBlue:7B68EE", "MediumSpringGreen:00FA9A", "MediumTurquoise:48D1CC",
			"MediumVioletRed:C71585", "MidnightBlue:191970", "MintCream:F5FFFA", "MistyRose:FFE4E1", "Moccasin:FFE4B5",
			"NavajoWhite:FFDEAD", "Navy:000080", "OldLace:FDF5E6", "Olive:808000", "OliveDrab:6B8E23",
			"Orange:FFA500", "OrangeRed:FF4500", "Orchid:DA70D6", "PaleGoldenrod:EEE8AA", "PaleGreen:98FB98",
			"PaleTurquoise:AFEEEE", "PaleVioletRed:DB7093", "PapayaWhip:FFEFD5", "PeachPuff:FFDAB9", "Peru:CD853F",
			"Pink:FFC0CB", "Plum:DDA0DD", "PowderBlue:B0E0E6", "Purple:800080", "Red:FF0000",
			"RosyBrown:BC8F8F", "RoyalBlue:4169E1", "SaddleBrown:8B4513", "Salmon:FA8072", "SandyBrown:F4A460",
			"SeaGreen:2E8B57", "SeaShell:FFF5EE", "Sienna:A0522D", "Silver:C0C0C0", "SkyBlue:87CEEB",
			"SlateBlue:6A5ACD", "SlateGray:708090", "Snow:FFFAFA", "SpringGreen:00FF7F", "SteelBlue:4682B4",
			"Tan:D2B48C", "Teal:008080", "Thistle:D8BFD8", "Tomato:FF6347", "Turquoise:40E0D0",
			"Violet:EE82EE", "Wheat:F5DEB3", "White:FFFFFF", "WhiteSmoke:F5F5F5", "Yellow:FFFF00",
			"YellowGreen:9ACD32"
	};

	/**
	 * The packed ARGB. It stays 0 while the color is empty, so every getter reads an empty color
	 * as transparent black.
	 */
	private int value;
	/**
	 * Set only by the private constructor and by copyTo. false marks the empty color, even though
	 * value is 0 in that case too.
	 */
	private boolean hasValue;
	/** Name of a known color; null for a color made from a value. */
	String name;

	public BrushColor() {
	}

	private BrushColor(int argb, String name) {
		// Every color built from a value passes through here, so it always has a value. name stays
		// null unless fromKnownColor supplies one.
		this.value = argb;
		this.hasValue = true;
		this.name = name;
	}

	public static BrushColor fromArgb(int argb) {
		// The int is stored as it is, alpha in the top byte. The result has no name even when the
		// value matches a known color, so it does not equal the named color.
		return new BrushColor(argb, null);
	}

	/**
	 * Each channel keeps its low 8 bits.
	 */
	public static BrushColor fromArgb(int alpha, int red, int green, int blue) {
		// For example, 128, 255, 0, 0 gives 0x80FF0000. A channel of 256 keeps only its low 8 bits
		// and so becomes 0.
		return fromArgb(((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
	}

	public static BrushColor fromArgb(int red, int green, int blue) {
		// Alpha is fixed at 255, so the color is opaque.
		return fromArgb(255, red, green, blue);
	}

	/**
	 * The color of baseColor with its alpha replaced.
	 */
	public static BrushColor fromArgb(int alpha, BrushColor baseColor) {
		// An empty base reads as 0, so the result has RGB 0 and the given alpha. The base's name
		// is not carried over.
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
		// Unlike fromRgb(red, green, blue), this does not force alpha to 255: 0x00FF0000 stays
		// fully transparent.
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
		// getRGB puts the alpha of the awt color in the top byte, so translucency is kept.
		return color == null ? new BrushColor() : fromArgb(color.getRGB());
	}

	public static BrushColor of(java.awt.Color color) {
		return fromColor(color);
	}

	/**
	 * Null gives null.
	 */
	public static java.awt.Color toColor(BrushColor color) {
		// An empty color goes through toColor and so gives transparent black, not null.
		return color == null ? null : color.toColor();
	}

	/**
	 * The named color of a known-color number from 27 (Transparent) to 167 (YellowGreen); other
	 * numbers give an empty color.
	 */
	public static BrushColor fromKnownColor(int knownColor) {
		// The table covers 141 numbers, 27 to 167. Any number outside that range gives an empty
		// color rather than an exception.
		if (knownColor < 27 || knownColor >= 27 + KNOWN_COLORS.length) {
			return new BrushColor();
		}
		String entry = KNOWN_COLORS[knownColor - 27];
		int colon = entry.indexOf(':');
		String hex = entry.substring(colon + 1);
		// Parsing as a long lets an eight-digit value above 7FFFFFFF parse without error; the cast
		// back to int keeps all 32 bits.
		int argb = (int) Long.parseLong(hex, 16);
		// Six digits carry no alpha and are made opaque, while eight digits are used as they are.
		// Black therefore becomes 0xFF000000, and Transparent stays 0x00FFFFFF. The text before
		// the colon becomes the name.
		return new BrushColor(hex.length() == 6 ? 0xFF000000 | argb : argb, entry.substring(0, colon));
	}

	public static BrushColor brushColor1() {
		// brushColorN returns known color N + 26, the table entry at index N - 1. brushColor1 is
		// Transparent, brushColor9 is Black and brushColor138 is White.
		return fromKnownColor(27);
	}

	public static BrushColor brushColor2() {
		return fromKnownColor(28);
	}

	public static BrushColor brushColor3() {
		return fromKnownColor(29);
	}

	public static BrushColor brushColor4() {
		return fromKnownColor(30);
	}

	public static BrushColor brushColor5() {
		return fromKnownColor(31);
	}

	public static BrushColor brushColor6() {
		return fromKnownColor(32);
	}

	public static BrushColor brushColor7() {
		return fromKnownColor(33);
	}

	public static BrushColor brushColor8() {
		return fromKnownColor(34);
	}

	public static BrushColor brushColor9() {
		return fromKnownColor(35);
	}

	public static BrushColor brushColor10() {
		return fromKnownColor(36);
	}

	public static BrushColor brushColor11() {
		return fromKnownColor(37);
	}

	public static BrushColor brushColor12() {
		return fromKnownColor(38);
	}

	public static BrushColor brushColor13() {
		return fromKnownColor(39);
	}

	public static BrushColor brushColor14() {
		return fromKnownColor(40);
	}

	public static BrushColor brushColor15() {
		return fromKnownColor(41);
	}

	public static BrushColor brushColor16() {
		return fromKnownColor(42);
	}

	public static BrushColor brushColor17() {
		return fromKnownColor(43);
	}

	public static BrushColor brushColor18() {
		return fromKnownColor(44);
	}

	public static BrushColor brushColor19() {
		return fromKnownColor(45);
	}

	public static BrushColor brushColor20() {
		return fromKnownColor(46);
	}

	public static BrushColor brushColor21() {
		return fromKnownColor(47);
	}

	public static BrushColor brushColor22() {
		return fromKnownColor(48);
	}

	public static BrushColor brushColor23() {
		return fromKnownColor(49);
	}

	public static BrushColor brushColor24() {
		return fromKnownColor(50);
	}

	public static BrushColor brushColor25() {
		return fromKnownColor(51);
	}

	public static BrushColor brushColor26() {
		return fromKnownColor(52);
	}

	public static BrushColor brushColor27() {
		return fromKnownColor(53);
	}

	public static BrushColor brushColor28() {
		return fromKnownColor(54);
	}

	public static BrushColor brushColor29() {
		return fromKnownColor(55);
	}

	public static BrushColor brushColor30() {
		return fromKnownColor(56);
	}

	public static BrushColor brushColor31() {
		return fromKnownColor(57);
	}

	public static BrushColor brushColor32() {
		return fromKnownColor(58);
	}

	public static BrushColor brushColor33() {
		return fromKnownColor(59);
	}

	public static BrushColor brushColor34() {
		return fromKnownColor(60);
	}

	public static BrushColor brushColor35() {
		return fromKnownColor(61);
	}

	public static BrushColor brushColor36() {
		return fromKnownColor(62);
	}

	public static BrushColor brushColor37() {
		return fromKnownColor(63);
	}

	public static BrushColor brushColor38() {
		return fromKnownColor(64);
	}

	public static BrushColor brushColor39() {
		return fromKnownColor(65);
	}

	public static BrushColor brushColor40() {
		return fromKnownColor(66);
	}

	public static BrushColor brushColor41() {
		return fromKnownColor(67);
	}

	public static BrushColor brushColor42() {
		return fromKnownColor(68);
	}

	public static BrushColor brushColor43() {
		return fromKnownColor(69);
	}

	public static BrushColor brushColor44() {
		return fromKnownColor(70);
	}

	public static BrushColor brushColor45() {
		return fromKnownColor(71);
	}

	public static BrushColor brushColor46() {
		return fromKnownColor(72);
	}

	public static BrushColor brushColor47() {
		return fromKnownColor(73);
	}

	public static BrushColor brushColor48() {
		return fromKnownColor(74);
	}

	public static BrushColor brushColor49() {
		return fromKnownColor(75);
	}

	public static BrushColor brushColor50() {
		return fromKnownColor(76);
	}

	public static BrushColor brushColor51() {
		return fromKnownColor(77);
	}

	public static BrushColor brushColor52() {
		return fromKnownColor(78);
	}

	public static BrushColor brushColor53() {
		return fromKnownColor(79);
	}

	public static BrushColor brushColor54() {
		return fromKnownColor(80);
	}

	public static BrushColor brushColor55() {
		return fromKnownColor(81);
	}

	public static BrushColor brushColor56() {
		return fromKnownColor(82);
	}

	public static BrushColor brushColor57() {
		return fromKnownColor(83);
	}

	public static BrushColor brushColor58() {
		return fromKnownColor(84);
	}

	public static BrushColor brushColor59() {
		return fromKnownColor(85);
	}

	public static BrushColor brushColor60() {
		return fromKnownColor(86);
	}

	public static BrushColor brushColor61() {
		return fromKnownColor(87);
	}

	public static BrushColor brushColor62() {
		return fromKnownColor(88);
	}

	public static BrushColor brushColor63() {
		return fromKnownColor(89);
	}

	public static BrushColor brushColor64() {
		return fromKnownColor(90);
	}

	public static BrushColor brushColor65() {
		return fromKnownColor(91);
	}

	public static BrushColor brushColor66() {
		return fromKnownColor(92);
	}

	public static BrushColor brushColor67() {
		return fromKnownColor(93);
	}

	public static BrushColor brushColor68() {
		return fromKnownColor(94);
	}

	public static BrushColor brushColor69() {
		return fromKnownColor(95);
	}

	public static BrushColor brushColor70() {
		return fromKnownColor(96);
	}

	public static BrushColor brushColor71() {
		return fromKnownColor(97);
	}

	public static BrushColor brushColor72() {
		return fromKnownColor(98);
	}

	public static BrushColor brushColor73() {
		return fromKnownColor(99);
	}

	public static BrushColor brushColor74() {
		return fromKnownColor(100);
	}

	public static BrushColor brushColor75() {
		return fromKnownColor(101);
	}

	public static BrushColor brushColor76() {
		return fromKnownColor(102);
	}

	public static BrushColor brushColor77() {
		return fromKnownColor(103);
	}

	public static BrushColor brushColor78() {
		return fromKnownColor(104);
	}

	public static BrushColor brushColor79() {
		return fromKnownColor(105);
	}

	public static BrushColor brushColor80() {
		return fromKnownColor(106);
	}

	public static BrushColor brushColor81() {
		return fromKnownColor(107);
	}

	public static BrushColor brushColor82() {
		return fromKnownColor(108);
	}

	public static BrushColor brushColor83() {
		return fromKnownColor(109);
	}

	public static BrushColor brushColor84() {
		return fromKnownColor(110);
	}

	public static BrushColor brushColor85() {
		return fromKnownColor(111);
	}

	public static BrushColor brushColor86() {
		return fromKnownColor(112);
	}

	public static BrushColor brushColor87() {
		return fromKnownColor(113);
	}

	public static BrushColor brushColor88() {
		return fromKnownColor(114);
	}

	public static BrushColor brushColor89() {
		return fromKnownColor(115);
	}

	public static BrushColor brushColor90() {
		return fromKnownColor(116);
	}

	public static BrushColor brushColor91() {
		return fromKnownColor(117);
	}

	public static BrushColor brushColor92() {
		return fromKnownColor(118);
	}

	public static BrushColor brushColor93() {
		return fromKnownColor(119);
	}

	public static BrushColor brushColor94() {
		return fromKnownColor(120);
	}

	public static BrushColor brushColor95() {
		return fromKnownColor(121);
	}

	public static BrushColor brushColor96() {
		return fromKnownColor(122);
	}

	public static BrushColor brushColor97() {
		return fromKnownColor(123);
	}

	public static BrushColor brushColor98() {
		return fromKnownColor(124);
	}

	public static BrushColor brushColor99() {
		return fromKnownColor(125);
	}

	public static BrushColor brushColor100() {
		return fromKnownColor(126);
	}

	public static BrushColor brushColor101() {
		return fromKnownColor(127);
	}

	public static BrushColor brushColor102() {
		return fromKnownColor(128);
	}

	public static BrushColor brushColor103() {
		return fromKnownColor(129);
	}

	public static BrushColor brushColor104() {
		return fromKnownColor(130);
	}

	public static BrushColor brushColor105() {
		return fromKnownColor(131);
	}

	public static BrushColor brushColor106() {
		return fromKnownColor(132);
	}

	public static BrushColor brushColor107() {
		return fromKnownColor(133);
	}

	public static BrushColor brushColor108() {
		return fromKnownColor(134);
	}

	public static BrushColor brushColor109() {
		return fromKnownColor(135);
	}

	public static BrushColor brushColor110() {
		return fromKnownColor(136);
	}

	public static BrushColor brushColor111() {
		return fromKnownColor(137);
	}

	public static BrushColor brushColor112() {
		return fromKnownColor(138);
	}

	public static BrushColor brushColor113() {
		return fromKnownColor(139);
	}

	public static BrushColor brushColor114() {
		return fromKnownColor(140);
	}

	public static BrushColor brushColor115() {
		return fromKnownColor(141);
	}

	public static BrushColor brushColor116() {
		return fromKnownColor(142);
	}

	public static BrushColor brushColor117() {
		return fromKnownColor(143);
	}

	public static BrushColor brushColor118() {
		return fromKnownColor(144);
	}

	public static BrushColor brushColor119() {
		return fromKnownColor(145);
	}

	public static BrushColor brushColor120() {
		return fromKnownColor(146);
	}

	public static BrushColor brushColor121() {
		return fromKnownColor(147);
	}

	public static BrushColor brushColor122() {
		return fromKnownColor(148);
	}

	public static BrushColor brushColor123() {
		return fromKnownColor(149);
	}

	public static BrushColor brushColor124() {
		return fromKnownColor(150);
	}

	public static BrushColor brushColor125() {
		return fromKnownColor(151);
	}

	public static BrushColor brushColor126() {
		return fromKnownColor(152);
	}

	public static BrushColor brushColor127() {
		return fromKnownColor(153);
	}

	public static BrushColor brushColor128() {
		return fromKnownColor(154);
	}

	public static BrushColor brushColor129() {
		return fromKnownColor(155);
	}

	public static BrushColor brushColor130() {
		return fromKnownColor(156);
	}

	public static BrushColor brushColor131() {
		return fromKnownColor(157);
	}

	public static BrushColor brushColor132() {
		return fromKnownColor(158);
	}

	public static BrushColor brushColor133() {
		return fromKnownColor(159);
	}

	public static BrushColor brushColor134() {
		return fromKnownColor(160);
	}

	public static BrushColor brushColor135() {
		return fromKnownColor(161);
	}

	public static BrushColor brushColor136() {
		return fromKnownColor(162);
	}

	public static BrushColor brushColor137() {
		return fromKnownColor(163);
	}

	public static BrushColor brushColor138() {
		return fromKnownColor(164);
	}

	public static BrushColor brushColor139() {
		return fromKnownColor(165);
	}

	public static BrushColor brushColor140() {
		return fromKnownColor(166);
	}

	public static BrushColor brushColor141() {
		// The last of the series: number 167, YellowGreen.
		return fromKnownColor(167);
	}

	public static java.awt.Color toAwtColor(BrushColor color) {
		return toColor(color);
	}

	public static BrushColor empty() {
		return getEmpty();
	}

	public BrushColor getColor() {
		// Returns a copy, as getColorValue and toBrushColor do, so changing the result leaves this
		// color as it was.
		return copy();
	}

	public BrushColor getColorValue() {
		return copy();
	}

	public BrushColor toBrushColor() {
		return copy();
	}

	public void assignFrom(BrushColor other) {
		// Overwrites the value, the flag and the name of this color with those of other.
		other.copyTo(this);
	}

	public int getPackedValue() {
		// The raw ARGB, alpha included, and 0 for an empty color. The aliases below, toRgb among
		// them, return the same int.
		return value;
	}

	public int toPackedValue() {
		return value;
	}

	public int toArgbInt() {
		return value;
	}

	public int toRgb() {
		return value;
	}

	/**
	 * The color as a Windows COLORREF: 0x00BBGGRR, alpha dropped.
	 */
	public int toColorRef() {
		// For example, 0xFF112233 gives 0x00332211.
		return ((getBlue() & 0xFF) << 16) | ((getGreen() & 0xFF) << 8) | (getRed() & 0xFF);
	}

	public static BrushColor white() {
		// Known color 164 is White in the table order, 35 is Black, 95 is LightGray and 27 is
		// Transparent.
		return fromKnownColor(164);
	}

	public static BrushColor black() {
		return fromKnownColor(35);
	}

	public static BrushColor getBlack() {
		return black();
	}

	public static BrushColor getLightGray() {
		return fromKnownColor(95);
	}

	public static BrushColor getTransparent() {
		return fromKnownColor(27);
	}

	/**
	 * The fully transparent color that stands for "no color" in a blank image.
	 */
	public static BrushColor getBlank() {
		return getTransparent();
	}

	public static BrushColor getEmpty() {
		// Each call makes a new empty color, unlike the shared EMPTY constant.
		return new BrushColor();
	}

	public static BrushColor getDefault() {
		// getDefault and its aliases each return a new empty color.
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
		// A null a throws. A null b gives false, because equals rejects anything that is not a
		// BrushColor.
		return a.equals(b);
	}

	public static boolean equal(BrushColor a, BrushColor b) {
		return a.equals(b);
	}

	public boolean isEmpty() {
		// Only the flag counts here: fromArgb(0) is transparent black, yet it is not empty.
		return !hasValue;
	}

	public boolean isNamedColor() {
		// True only for colors made by fromKnownColor, or for copies of them.
		return name != null;
	}

	public String getName() {
		if (name != null) {
			return name;
		}
		// A color without a name prints its value in lower-case hex with no leading zeros, so
		// 0x00ABCDEF gives abcdef. An empty color gives 0.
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
		// Masking into a long turns a negative int, which is any alpha of 128 or more, into its
		// unsigned value: 0xFF000000 gives 4278190080.
		return value & 0xFFFFFFFFL;
	}

	public byte getAlpha() {
		// The getters return signed bytes, so mask with 0xFF to get 0..255, as the HSL methods do.
		// Both >>> and >> leave the right 8 bits after the byte cast.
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
		// The hue from RGBtoHSB is the same angle as the HSL hue. It comes as 0..1 and is scaled
		// here to degrees; grey gives 0.
		float[] hsb = java.awt.Color.RGBtoHSB(getRed() & 0xFF, getGreen() & 0xFF, getBlue() & 0xFF, null);
		return hsb[0] * 360f;
	}

	/**
	 * Lightness (max + min) / 2 of the channels, 0 to 1.
	 */
	public float getBrightness() {
		int r = getRed() & 0xFF, g = getGreen() & 0xFF, b = getBlue() & 0xFF;
		// For example, pure red 255, 0, 0 gives (255 + 0) / 510 = 0.5.
		return (Math.max(r, Math.max(g, b)) + Math.min(r, Math.min(g, b))) / 510f;
	}

	/**
	 * Saturation of the HSL model, 0 to 1.
	 */
	public float getSaturation() {
		int r = getRed() & 0xFF, g = getGreen() & 0xFF, b = getBlue() & 0xFF;
		int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
		// Grey has no saturation. Returning early also avoids a zero divisor for black and for
		// white.
		if (max == min) {
			return 0f;
		}
		float l = (max + min) / 510f;
		// The chroma over 255 is divided by 2l when l is at most one half, and by 2 - 2l above it.
		// For 200, 100, 100, l is about 0.588, which gives a saturation of about 0.476.
		return (max - min) / 255f / (l <= 0.5f ? 2 * l : 2 - 2 * l);
	}

	public java.awt.Color toColor() {
		// The true argument keeps the top byte as alpha; without it, awt would make the color
		// opaque.
		return new java.awt.Color(value, true);
	}

	public java.awt.Paint toPaint() {
		return toColor();
	}

	public void copyTo(BrushColor target) {
		// All three fields are copied, so the target also takes over this color's name and
		// emptiness.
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
		// clone, Clone and copy each return a new, independent BrushColor.
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object other) {
		// The cast throws ClassCastException for any other type.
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
		// An empty color and fromArgb(0) both hold 0 but differ in the flag, so they are not
		// equal.
		return value == other.value && hasValue == other.hasValue
				&& (name == null ? other.name == null : name.equals(other.name));
	}

	public int hashCode() {
		// The name is left out, which keeps equal colors at equal hashes; the named and unnamed
		// forms of one value share a hash.
		return value ^ (hasValue ? 1 : 0);
	}

	public String toString() {
		if (!hasValue) {
			return "BrushColor [Empty]";
		}
		if (name != null) {
			return StringHelper.concat("BrushColor [", name, "]");
		}
		// For example, 0x80FF0000 without a name prints BrushColor [A=128, R=255, G=0, B=0].
		return StringHelper.format("BrushColor [A={0}, R={1}, G={2}, B={3}]", new Object[] { Integer.toString(getAlpha() & 0xFF),
				Integer.toString(getRed() & 0xFF), Integer.toString(getGreen() & 0xFF), Integer.toString(getBlue() & 0xFF) });
	}
}
