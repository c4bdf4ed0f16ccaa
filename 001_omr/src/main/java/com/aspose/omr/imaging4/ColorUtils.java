/*
 * Handles 32-bit ARGB integers with alpha in bits 24–31, red in bits 16–23, green in bits 8–15 and
 * blue in bits 0–7. It converts between int arrays and BrushColor arrays, extracts and packs
 * channels with range checks, and widens each 8-bit channel to 16 bits inside a 64-bit value.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.TypeUtil;

public class ColorUtils {
    public static final int EMPTY_ARGB = 0;

    private final static int ALPHA_SHIFT = 24;
    private static final int RED_SHIFT = 16;
    private static final int GREEN_SHIFT = 8;
    private static final int BLUE_SHIFT = 0;

    /**
     * Read from BrushColor once, when the class is initialised, and returned by getEmptyArgb.
     */
    private static final int EMPTY_ARGB_VALUE = BrushColor.getEmpty().toArgb();
    private static final int BLACK_ARGB = BrushColor.getBlack().toArgb();

    public static int getEmptyArgb() {
        return EMPTY_ARGB_VALUE;
    }

    public static int getBlackArgb() {
        return BLACK_ARGB;
    }

    /**
     * Returns null for null input. Each slot of the newly created array is filled through copyTo,
     * which writes into the existing element rather than assigning a new one.
     */
    public static BrushColor[] fromArgbArray(int[] argb) {
        if (argb == null)
            return null;

        BrushColor[] colors = (BrushColor[]) ArrayBase.unboxing(ArrayBase.createInstance(TypeUtil.typeOf(BrushColor.class), argb.length));

        for (int i = 0; i < colors.length; i++)
            BrushColor.fromArgb(argb[i]).copyTo(colors[i]);
        return colors;
    }

    /**
     * Returns null for a null array; a null element inside the array causes a NullPointerException
     * on toArgb.
     */
    public static int[] toArgbArray(BrushColor[] colors) {
        if (colors == null)
            return null;

        int[] argb = new int[colors.length];
        for (int i = 0; i < argb.length; i++)
            argb[i] = colors[i].toArgb();

        return argb;
    }


    /**
     * Repeats each 8-bit channel into 16 bits, in the order A, R, G, B from high to low. For
     * example, 0xFF102030 becomes 0xFFFF101020203030, so 0xFF maps to 0xFFFF and 0x00 stays 0.
     */
    public static long expandArgb(int argb) {
        long expanded = 0;

        int a = getAlpha(argb);
        expanded = (((a << 8) | a) & 0xFFFF);
        expanded <<= 16;

        int r = getRed(argb);
        expanded |= (((r << 8) | r) & 0xFFFF);
        expanded <<= 16;

        int g = getGreen(argb);
        expanded |= (((g << 8) | g) & 0xFFFF);
        expanded <<= 16;

        int b = getBlue(argb);
        expanded |= (((b << 8) | b) & 0xFFFF);

        return expanded;
    }

    /**
     * Gives the same per-element result as expandArgb; argb must be non-null, because its length
     * is read first.
     */
    public static long[] expandArgbArray(int[] argb) {
        long[] expanded = new long[argb.length];

        for (int i = 0; i < argb.length; i++) {
            int a = getAlpha(argb[i]);
            expanded[i] = (((a << 8) | a) & 0xFFFF);
            expanded[i] <<= 16;

            int r = ColorUtils.getRed(argb[i]);
            expanded[i] |= (((r << 8) | r) & 0xFFFF);
            expanded[i] <<= 16;

            int g = ColorUtils.getGreen(argb[i]);
            expanded[i] |= (((g << 8) | g) & 0xFFFF);
            expanded[i] <<= 16;

            int b = ColorUtils.getBlue(argb[i]);
            expanded[i] |= (((b << 8) | b) & 0xFFFF);
        }

        return expanded;
    }

    public static int getAlpha(int color) {
        // The shift is arithmetic, so a negative color carries sign bits; the 0xFF mask removes
        // them. For example, 0x80000000 gives 128 and not -128.
        return 0xFF & (color >> ColorUtils.ALPHA_SHIFT);
    }

    public static int getRed(int color) {
        return 0xFF & (color >> ColorUtils.RED_SHIFT);
    }

    public static int getGreen(int color) {
        return 0xFF & (color >> ColorUtils.GREEN_SHIFT);
    }

    public static int getBlue(int color) {
        return 0xFF & (color >> ColorUtils.BLUE_SHIFT);
    }

    public static int fromRgb(int red, int green, int blue) {
        return fromArgb(0xFF, red, green, blue);
    }

    /**
     * Each channel must lie in 0..255, otherwise an ArgumentOutOfRangeException naming that
     * channel is thrown.
     */
    public static int fromArgb(final int alpha, final int red, final int green, final int blue) {
        checkChannel(alpha,"alpha");
        checkChannel(red,"red");
        checkChannel(green,"green");
        checkChannel(blue,"blue");

        // The cast binds before & 0xFF, so a value such as 200 becomes byte -56 and is masked back
        // to 200; this keeps each channel to 8 bits before shifting.
        return packArgb((byte) alpha & 0xFF, (byte) red & 0xFF, (byte) green & 0xFF, (byte) blue & 0xFF);
    }

    private static int packArgb(int a, int r, int g, int b) {
        return (a << ColorUtils.ALPHA_SHIFT) |
                (r << ColorUtils.RED_SHIFT) |
                (g << ColorUtils.GREEN_SHIFT) |
                (b << ColorUtils.BLUE_SHIFT);
    }

    private static void checkChannel(int rgb, String argumentName)
    {
        // Accepts 0 through 0xFF inclusive; anything else falls through to the exception.
        if ((rgb >= 0) && (rgb <= 0xFF))
            return;

        throw new ArgumentOutOfRangeException(argumentName);
    }

}
