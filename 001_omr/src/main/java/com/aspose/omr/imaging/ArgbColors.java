/*
 * Packs four 0–255 channels into a 32-bit ARGB int and converts whole arrays between packed ints
 * and BrushColor objects. argb validates every channel before packing, and rgb reuses it with
 * alpha fixed at 255. Two BrushColor-derived values are computed once at class load and returned
 * by getters.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.flags.TypeUtil;

public class ArgbColors {
    public static final int ARGB_ZERO = 0;
    private static final int ALPHA_SHIFT = 24;
    private static final int RED_SHIFT = 16;
    private static final int GREEN_SHIFT = 8;
    private static final int BLUE_SHIFT = 0;

    /**
     * Read once during class initialization from BrushColor, so the getters below return the same
     * int on every call.
     */
    private static final int DEFAULT_COLOR_VALUE = com.aspose.omr.bitmap.BrushColor.getDefault().getPackedValue();
    private static final int ALT_COLOR_VALUE = com.aspose.omr.bitmap.BrushColor.getBlack().getPackedValue();

    public static int getDefaultColorValue() {
        return DEFAULT_COLOR_VALUE;
    }

    public static int getAltColorValue() {
        return ALT_COLOR_VALUE;
    }

    /**
     * A null array maps to null; otherwise each element becomes a new BrushColor via fromArgb,
     * keeping order and length.
     */
    public static com.aspose.omr.bitmap.BrushColor[] toColors(int[] values) {
        if (values == null) {
            return null;
        }

        com.aspose.omr.bitmap.BrushColor[] colors = new com.aspose.omr.bitmap.BrushColor[values.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = com.aspose.omr.bitmap.BrushColor.fromArgb(values[i]);
        }
        return colors;
    }

    /**
     * Mirror of toColors: null gives null, and a null element inside the array throws when
     * getPackedValue is called on it.
     */
    public static int[] toValues(com.aspose.omr.bitmap.BrushColor[] colors) {
        if (colors == null) {
            return null;
        }

        int[] values = new int[colors.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = colors[i].getPackedValue();
        }
        return values;
    }

    public static int rgb(int r, int g, int b) {
        return argb(255, r, g, b);
    }

    public static int argb(int a, int r, int g, int b) {
        checkRange(a, "alpha");
        checkRange(r, "red");
        checkRange(g, "green");
        checkRange(b, "blue");

        return packArgb(TypeUtil.toInt(Byte.valueOf(TypeUtil.toByte(Integer.valueOf(a), 9)), 6),
                TypeUtil.toInt(Byte.valueOf(TypeUtil.toByte(Integer.valueOf(r), 9)), 6),
                TypeUtil.toInt(Byte.valueOf(TypeUtil.toByte(Integer.valueOf(g), 9)), 6),
                TypeUtil.toInt(Byte.valueOf(TypeUtil.toByte(Integer.valueOf(b), 9)), 6));
    }

    /**
     * Alpha lands in the top byte, so packArgb(255, 16, 32, 48) gives 0xFF102030, which is
     * negative as a Java int.
     */
    private static int packArgb(int a, int r, int g, int b) {
        return a << ALPHA_SHIFT
                | r << RED_SHIFT
                | g << GREEN_SHIFT
                | b << BLUE_SHIFT;
    }

    /**
     * Both ends are inclusive; the exception carries only the channel name.
     */
    private static void checkRange(int value, String axis) {
        if (value < 0 || value > 255) {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException(axis);
        }
    }
}
