package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.icc.ColorTransform;
import com.aspose.omr.icc.ProfileException;
import com.aspose.omr.icc.TransformCache;
import com.aspose.omr.imaging.ArrayUtils;
import com.aspose.omr.imaging.IccProfiles;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Lut color space converter.
 * 
 */

public class LutColorConverter extends PixelConverter
{
    /**
     * The profile converter.
     */
    protected ColorTransform converter;

    /**
     * Stores transform results keyed by the exact input values.
     */
    private ByteKeyedMap<DoubleArrayKey, double[]> resultCache = new ByteKeyedMap<DoubleArrayKey, double[]>();
    
    /**
     * Initializes a new instance of the {@link LutColorConverter} class.
     * 
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect.
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     * @param sourceICC The source ICC profile.
     * @param destICC The destination ICC profile.
     */
    public LutColorConverter(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
            PixelFormat destFormat, int destBitsPerPixel, OffsetStream sourceICC, OffsetStream destICC)
    {
        super(width, height, bitsPerComponent, srcFormat, r, destFormat, destBitsPerPixel);

        converter = new TransformCache();
        // If the source profile throws ProfileException, the SWOP profile is added in its place.
        try
        {
            converter.addProfile(sourceICC.getBaseStream());
        }
        catch (ProfileException ex)
        {
            converter.addProfile(IccProfiles.getSwopProfile().getSourceStream());
        }

        // The destination profile is added after the source one. On ProfileException it falls back
        // to the sRGB profile.
        try
        {
            converter.addProfile(destICC.getBaseStream());
        }
        catch (ProfileException ex)
        {
            converter.addProfile(IccProfiles.getSrgbProfile().getSourceStream());
        }
    }

    /**
     * Performs color conversion.
     * 
     * @param src The source bytes.
     * @param srcPos The source position.
     * @param srcRow The source bit offset.
     * @param width The width.
     * @param height The height.
     * @param dest The destination array.
     * @param destPos The destination position.
     * @param destStride The destination stride.
     */
    @Override
    protected void convertRow(byte[] src, int srcPos, int srcRow, int width, int height, byte[] dest, int destPos,
            int destStride)
    {
        int resComps = srcColorSpace.getComponentCount();
        int targetComps = destColorSpace.getComponentCount();

        int pos, xPos;

        for (int y = 0; y < height; ++y)
        {
            pos = srcPos + srcLineSize * y;
            xPos = y * destStride + destPos;

            // Both arrays are allocated once per row and reused for every pixel; transform writes
            // into results in place.
            double[] inputs = new double[resComps];
            double[] results = new double[targetComps];

            int savedPos = pos;

            for (int x = 0; x < width; ++x)
            {
                // Each pixel holds resComps source bytes, each scaled to 0..1; for example, 128
                // gives about 0.502.
                for (int k = 0; k < resComps; ++k)
                {
                    inputs[k] = (double) ((src[savedPos++] & 0xff)) / 255.0;
                }

                converter.transform(inputs, results);

                for (int k = 0; k < targetComps; k++)
                {
                    byte cs;
                    // The cast truncates: 0.5 gives 127.5, stored as 127, and 1.0 gives 255,
                    // stored as byte -1 (0xFF).
                    cs = (byte) (results[k] * 255d);
                    dest[xPos++] = cs;
                }
            }
        }
    }

    private void convertPixel(double[] inputs, double[] results)
    {
        DoubleArrayKey dak = new DoubleArrayKey(inputs);

        double[][] cr = { null };
        boolean has = resultCache.tryGet(dak, cr);
        double[] res = cr[0];

        if (has)
        {
            // Copying into the caller's array means the cached array itself is never handed out.
            System.arraycopy(res, 0, results, 0, res.length);
        }
        else
        {
            converter.transform(inputs, results);
            // A clone is stored because results is the caller's buffer and will be overwritten.
            resultCache.put(dak, ArrayUtils.cloneDoubleArray(results));
        }
    }

    /**
     * Function to help key double []. key for resultCache node.
     * 
     * @see {@link ByteKeyedMap}.
     */
    static class DoubleArrayKey
    {
        private double[] values;

        /**
         * Clones the given array.
         * 
         * @param x The values array.
         */
        public DoubleArrayKey(double[] x)
        {
            // Cloning keeps the key independent of later writes to the caller's reused array.
            this.values = ArrayUtils.cloneDoubleArray(x);
        }

        /**
         * Equality by value.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;

            // The exact runtime types must match, so an instance of a subclass never equals a
            // DoubleArrayKey.
            if (obj == null || ObjectHelper.typeOf(this) != ObjectHelper.typeOf(obj))
                return false;

            final DoubleArrayKey other = (DoubleArrayKey) obj;

            // Values are compared by raw bit pattern, so NaN matches NaN while 0.0 and -0.0
            // differ. hashOf uses the same bits, so equal keys hash alike.
            return valuesEqual(this.values, other.values);
        }

        /**
         * Hash of the stored values.
         */
        @Override
        public int hashCode()
        {
            return hashOf(this.values);
        }

        /**
         * Calculates hash of values.
         * 
         * @param dbar The values array.
         * @return Hash for specified array's values.
         */
        public static int hashOf(double[] dbar)
        {
            // A null array hashes to 0.
            if (dbar == null)
                return 0;

            int hashCode = 1;
            for (int i = 0; i < dbar.length; i++)
            {
                long value = BitConverter.doubleToInt64Bits(dbar[i]);
                // The 64 bits are folded to 32 by XORing the high and low halves, then combined
                // with the 31-multiplier pattern; a one-element array gives 31 + folded value.
                hashCode = 31 * hashCode + (int) (value ^ (value >> 32));
            }

            return hashCode;
        }

        /**
         * Compares arrays by value.
         * 
         * @param dbar1 The first array.
         * @param dbar2 The second array.
         * @return {@code true} if both arrays consist of the same numbers; {@code false} otherwise.
         */
        public static boolean valuesEqual(double[] dbar1, double[] dbar2)
        {
            // The same reference, including both null, counts as equal.
            if (dbar1 == dbar2)
                return true;

            if ((dbar1 == null) || (dbar2 == null) || (dbar1.length != dbar2.length))
                return false;

            for (int i = 0; i < dbar1.length; i++)
            {
                if (BitConverter.doubleToInt64Bits(dbar1[i]) != BitConverter.doubleToInt64Bits(dbar2[i]))
                    return false;
            }

            return true;
        }
    }
}
