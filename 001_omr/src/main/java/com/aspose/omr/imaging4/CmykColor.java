package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.LongHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.icc.ColorTransform;

/**
 * CmykColor represents cmyk color
 * Color is a 32 bits value: each color component is 8 bits.
 */
@SerializableAnnotation
public class CmykColor extends AbstractWrapper {
    /**
     * getEmpty always returns this one shared instance, not a fresh copy.
     */
    private static final CmykColor EMPTY = new CmykColor();

    /**
     * Packed layout, high to low: cyan in bits 24-31, magenta in 16-23, yellow in 8-15, black in
     * 0-7. Only the low 32 bits of packed are used.
     */
    private static final int CYAN_SHIFT = 3 * 8;

    private static final int MAGENTA_SHIFT = 2 * 8;
    private static final int YELLOW_SHIFT = 8;
    private static final int BLACK_SHIFT = 0;
    /**
     * Separates the empty color from an explicit 0,0,0,0, which has the same packed value. equals
     * and hashCode both include this flag.
     */
    private boolean hasValue;
    private long packed;

    /**
     * Default constructor.
     */
    public CmykColor() {
        this.hasValue = false;
        this.packed = 0;
    }

    /**
     * Constructor with packed color value
     *
     * @param cmyk packed color value
     */
    private CmykColor(long cmyk) {
        this.packed = cmyk;
        this.hasValue = true;
    }

    /**
     * Gets Empty color
     */
    public static CmykColor getEmpty() {
        return EMPTY;
    }

    /**
     * Gets Cyan component value.0-255 range.
     */
    public final byte getCyan() {
        // Returned as a signed byte. Callers mask with 0xff to get 0-255, as the conversion
        // methods here do.
        return (byte)((int)(this.packed >> CYAN_SHIFT & (long)0xff));
    }

    /**
     * Gets Magenta component value.0-255 range.
     */
    public final byte getMagenta() {
        return (byte)((int)(this.packed >> MAGENTA_SHIFT & (long)0xff));
    }

    /**
     * Gets Yellow component value.0-255 range.
     */
    public final byte getYellow() {
        return (byte)((int)(this.packed >> YELLOW_SHIFT & (long)0xff));
    }

    /**
     * Gets Black component value.0-255 range.
     */
    public final byte getBlack() {
        return (byte)((int)(this.packed >> BLACK_SHIFT & (long)0xff));
    }

    /**
     * Gets flag to whether color is empty.
     */
    public final boolean isEmpty() {
        return !this.hasValue;
    }

    /**
     * Creates cmyk color value with provided CYMK components.
     *
     * @param c The cyan component value
     * @param m The magenta component value
     * @param y The yellow component value
     * @param k The black component value
     * @return the created Color instance
     */
    @Deprecated
    public static CmykColor fromCmyk(int c, int m, int y, int k) {
        // Every component must be 0-255. The exception names the first one out of range.
        checkRange(c,"cyan");
        checkRange(m,"magenta");
        checkRange(y,"yellow");
        checkRange(k,"black");
        return new CmykColor(packCmyk(c, m, y, k));
    }

    /**
     * Serves as a hash function for a particular type. GetHashCode() is suitable
     * for use in hashing algorithms and data structures like a hash table.
     * @return the hashed value of this color instance
     */
    @Override
    public int hashCode() {
        // XOR with 0 or 1 flips only the low bit, so the empty color and an explicit zero color
        // hash differently.
        int result = LongHelper.getHashCode(this.packed);
        result ^= BooleanUtils.toInt32(this.hasValue);
        return result;
    }

    /**
     * Checks that a color component is in the 0-255 range.
     */
    private static void checkRange(int value,String name) {
        if(value < 0 || value > 255) {
            throw new ArgumentOutOfRangeException(name);
        }
    }

    /**
     * Packs CMYK components to long value
     */
    private static long packCmyk(int c, int m, int y, int k) {
        // The result is masked to 32 bits so that a cyan of 128 or more, which sets the int sign
        // bit, does not give a negative long. For example c=255 yields 0xFF000000 as a positive
        // value.
        return TypeUtil.castInt(c << CYAN_SHIFT | m << MAGENTA_SHIFT | y << YELLOW_SHIFT | k << BLACK_SHIFT,9) & 0xffffffffL;
    }

    /**
     * (Deprecated) Converts array of integers to CmykColor array.
     *
     * @param argbArray the array of integers to convert.
     * @return new array of CmykColor
     */
    @Deprecated
    public static CmykColor[] fromRgbArray(int[] argbArray) {
        CmykColor[] cmykArray = (CmykColor[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(TypeUtil.getType(CmykColor.class), argbArray.length));
        for (int index = 0; index < argbArray.length; index++) {
            // Cyan is derived from bits 16-23 and yellow from bits 0-7. This matches toArgbArray,
            // which writes the cyan-derived channel to bits 16-23.
            int r = argbArray[index] & 0xff;
            int g = (argbArray[index] >> 8) & 0xff;
            int b = (argbArray[index] >> 16) & 0xff;
            // k is 255 minus the largest channel. Bits 16-23 = 255 with the others 0 gives k=0,
            // cyan 0, magenta 255, yellow 255.
            int k = MathHelper.min(MathHelper.min(255 - r, 255 - g), 255 - b);
            // k=255 would make the divisor 255-k zero, so pure black is built directly as
            // 0,0,0,255.
            if (k < 255) {
                CmykColor.fromCmyk(255 * (255 - b - k) / (255 - k), 255 * (255 - g - k) / (255 - k), 255 * (255 - r - k) / (255 - k), k).copyTo(cmykArray[index]);
            } else {
                CmykColor.fromCmyk(0, 0, 0, k).copyTo(cmykArray[index]);
            }
        }
        return cmykArray;
    }

    @Deprecated
    public static BrushColor[] toRgbArray(CmykColor[] cmykArray) {
        BrushColor[] brushArray = (BrushColor[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(TypeUtil.getType(BrushColor.class), cmykArray.length));
        for (int index = 0; index < cmykArray.length; index++) {
            // Each channel is (255-ink)*(255-k)/255 with integer division. For example ink 0 with
            // k 128 gives 127.
            BrushColor.fromRgb((255 - (cmykArray[index].getCyan() & 0xff)) * (255 - (cmykArray[index].getBlack() & 0xff)) / 255, (255 - (cmykArray[index].getMagenta() & 0xff)) * (255 - (cmykArray[index].getBlack() & 0xff)) / 255, (255 - (cmykArray[index].getYellow() & 0xff)) * (255 - (cmykArray[index].getBlack() & 0xff)) / 255).copyTo(brushArray[index]);
        }
        return brushArray;
    }

    @Deprecated
    public static int[] toArgbArray(CmykColor[] cmykArray) {
        int[] argbArray = new int[cmykArray.length];
        for(int index = 0; index < cmykArray.length; index++) {
            // Alpha is always 255. The cyan-derived channel goes to bits 16-23, magenta to 8-15
            // and yellow to 0-7.
            argbArray[index] = (255 << 24) | (((((255 - (cmykArray[index].getCyan() & 0xff)) * (255 - (cmykArray[index].getBlack() & 0xff)) / 255)) << 16)) | (((((255 - (cmykArray[index].getMagenta() & 0xff)) * (255 - (cmykArray[index].getBlack() & 0xff)) / 255)) << 8)) | (((255 - (cmykArray[index].getYellow() & 0xff)) * (255 - (cmykArray[index].getBlack() & 0xff)) / 255));
        }
        return argbArray;
    }

    /**
     * Same conversion as fromRgbArray, for a single value.
     */
    @Deprecated
    public static CmykColor fromRgb(int argb) {
        int r = argb & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = (argb >> 16) & 0xff;
        int k = MathHelper.min(MathHelper.min(255 - r, 255 - g), 255 - b);
        if (k < 255) {
            return CmykColor.fromCmyk(255 * (255 - b - k) / (255 - k), 255 * (255 - g - k) / (255 - k), 255 * (255 - r - k) / (255 - k), k);
        } else {
            return CmykColor.fromCmyk(0, 0, 0, k);
        }
    }

    @Deprecated
    public static BrushColor toRgb(CmykColor cmyk) {
        return BrushColor.fromRgb((255 - (cmyk.getCyan() & 0xff)) * (255 - (cmyk.getBlack() & 0xff)) / 255, (255 - (cmyk.getMagenta() & 0xff)) * (255 - (cmyk.getBlack() & 0xff)) / 255, (255 - (cmyk.getYellow() & 0xff)) * (255 - (cmyk.getBlack() & 0xff)) / 255);
    }

    @Deprecated
    public static BrushColor[] toRgbArrayDefault(CmykColor[] cmyk) {
        // Uses the default CMYK and sRGB profiles.
        return CmykColor.toRgbArrayWithProfiles(cmyk, ColorProfiles.getCmykProfile().getTarget(), ColorProfiles.getSrgbProfile().getTarget());
    }

    @Deprecated
    public static BrushColor toRgbDefault(CmykColor cmyk) {
        // Passes a copy of cmyk, not the instance itself.
        return CmykColor.toRgbWithProfiles(cmyk.copy(), ColorProfiles.getCmykProfile().getTarget(), ColorProfiles.getSrgbProfile().getTarget());
    }

    @Deprecated
    public static BrushColor[] toRgbArrayWithProfiles(CmykColor[] cmyk, ByteStream cmykProfile, ByteStream rgbProfile) {
        // One transform is built and reused for every element.
        ColorTransform transform = new ColorTransform(cmykProfile,rgbProfile);
        double[] rgb = new double[3];
        double[] cmykConvArray = new double[4];
        BrushColor[] brushArray = (BrushColor[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(TypeUtil.getType(BrushColor.class), cmyk.length));
        for (int index = 0; index < cmyk.length; index++) {
            long packedColors = cmyk[index].getPacked();
            // Components are scaled to 0.0-1.0 in C, M, Y, K order. The rgb output is scaled back
            // by 255.
            cmykConvArray[0] = ((double) ((packedColors) >> 24 & 0xffL)) / 255.0;
            cmykConvArray[1] = (double) ((packedColors >> 16 & 0xffL)) / 255.0;
            cmykConvArray[2] = (double) ((packedColors >> 8 & 0xffL)) / 255.0;
            cmykConvArray[3] = (double) ((packedColors & 0xffL)) / 255.0;
            transform.transform(cmykConvArray, rgb);
            // Results are cast and then masked to the low 8 bits.
            BrushColor.fromRgb((TypeUtil.castObject(Double.valueOf(rgb[0] * 255.0), 14) & 0xff), (TypeUtil.castObject(Double.valueOf(rgb[1] * 255.0), 14) & 0xff), (TypeUtil.castObject(Double.valueOf(rgb[2] * 255.0), 14) & 0xff)).copyTo(brushArray[index]);
        }
        return brushArray;
    }

    @Deprecated
    public static BrushColor toRgbWithProfiles(CmykColor cmyk, ByteStream cmykProfile, ByteStream rgbProfile) {
        // A new transform is built on every call. For many colors, the array form builds only one.
        ColorTransform transform = new ColorTransform(cmykProfile,rgbProfile);
        double[] rgb = new double[3];
        double[] cmykConvArray = new double[4];
        long packedColors = cmyk.getPacked();
        cmykConvArray[0] = ((double) ((packedColors) >> 24 & 0xffL)) / 255.0;
        cmykConvArray[1] = (double) ((packedColors >> 16 & 0xffL)) / 255.0;
        cmykConvArray[2] = (double) ((packedColors >> 8 & 0xffL)) / 255.0;
        cmykConvArray[3] = (double) ((packedColors & 0xffL)) / 255.0;
        transform.transform(cmykConvArray, rgb);
        return BrushColor.fromRgb((TypeUtil.castObject(Double.valueOf(rgb[0] * 255.0), 14) & 0xff), (TypeUtil.castObject(Double.valueOf(rgb[1] * 255.0), 14) & 0xff), (TypeUtil.castObject(Double.valueOf(rgb[2] * 255.0), 14) & 0xff));
    }

    public final long getPacked() {
        return this.packed;
    }

    /**
     * @param refMisc The return param
     */
    public void copyTo(CmykColor refMisc) {
        if (refMisc == null) {
            refMisc = new CmykColor();
        }
        refMisc.hasValue = this.hasValue;
        refMisc.packed = this.packed;
    }

    /**
     * Makes the copy of a CmykColor instance
     * @return CmykColor
     */
    public CmykColor copy() {
        CmykColor d = new CmykColor();
        this.copyTo(d);
        return d;
    }

    /**
     * Returns clone.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Indicates whether this instance and a specified object are equal.
     *
     * @return True if <paramref name="obj"/> and this instance represent the same value; otherwise, false.
     */
    private boolean equalsFields(CmykColor obj) {
        // Both the flag and the packed value must match, so the empty color differs from an
        // explicit 0,0,0,0.
        return obj.hasValue == this.hasValue && obj.packed == this.packed;
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified object.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof CmykColor)) {
            return false;
        }
        // The conditional always yields obj here, because its type was checked above.
        return this.equalsFields((CmykColor) ((obj instanceof CmykColor) ? obj : null));
    }

    public static boolean equal(CmykColor obj1, CmykColor obj2) {
        // Throws NullPointerException when obj1 is null. A null obj2 gives false.
        return (obj1).equals(obj2);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object refDest) {
        // refDest must be a CmykColor, or the cast throws ClassCastException.
        this.copyTo((CmykColor) refDest);
    }
}
