/*
 * Adjusts the contrast of grayscale bitmaps with min-max and percentile stretches, histogram
 * equalization, and gamma, power and log curves. It also builds full-image and region histograms,
 * which the percentile and equalization filters read. Byte pixels are masked with 0xFF so that
 * they count as 0..255. The filters allocate a new bitmap for their output. When the source has no
 * spread of values, the stretch filters fall back to a copy or a plain conversion. No state is
 * kept between calls, so each method is a standalone pass over the pixel array.
 */
package com.aspose.omr.imageproc;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;
import com.aspose.omr.bitmap4.ShortBitmap;
import com.aspose.omr.binarize2.BitmapUtils;

/// <summary> Contrast enhancement and adjustment filters for grayscale bitmaps </summary>
public class ContrastOps
{
    

    /// <summary> Converts a float-based bitmap to an 8-bit grayscale bitmap, clipping the given share of pixels at both ends </summary>
    public static ByteBitmap stretchLevels(FloatBitmap source, int levels, float clipping)
    { 
        float min = 0; 
        float max = 0;
        
        {
            float[] data = source.data;
            // data[0] seeds the min/max scan, so the bitmap must hold at least one pixel.
            min = data[0]; 
            max = data[0];

            for (float pixel : data)
            {
                if (pixel < min) min = pixel;
                if (max < pixel) max = pixel;
            }
        }

        // A flat image gives no range to divide by, so the result comes from
        // BitmapUtils.toByteBitmap instead.
        if (max - min <= 0) return BitmapUtils.toByteBitmap(source);

        float[] data = source.data;
        float range = (max - min);
        float clipped = levels;
        short[] equalized = new ShortBitmap(source.width, source.height).getData();

        for (int i = 0; i < equalized.length; i++)
        {
            // Quantizes into levels bins. With min 10, max 50 and levels 256, a pixel of 30 gives
            // 20*256/40 = 128, and the maximum gives 256, which the next clamp lowers to 255.
            float value = (data[i] - min) * clipped / range;
            if (value < 0) { value = 0; }
            if (value > clipped-1) { value = clipped-1; }

            equalized[i] = (short)value;
        }

        
        int CLIP_LOWER = 0;
        int CLIP_UPPER = levels-1;

        int[] histogram = new int[levels];
        for (int i = 0; i < equalized.length; i++)
        {
            // After the clamps each equalized value lies in 0..levels-1, so it is always a valid
            // bin index.
            histogram[equalized[i]]++;
        }
        
        int sum;
        
        {
            sum = 0;
            // The threshold is a share of all pixels: 10,000 pixels with clipping 0.01 give 100
            // before MathHelper.roundUp.
            float totalPixels = source.width * source.height * clipping;
            int pixelsAboveMin = (int)MathHelper.roundUp(totalPixels, 1);
            
            // Find the level below which the given share of pixels lies:
            for (int i = 0; i < histogram.length; i++)
            {                
                sum += histogram[i];
                // CLIP_UPPER ends as the lowest level at which the running count from the dark end
                // reaches the threshold.
                CLIP_UPPER = i;
                if (pixelsAboveMin <= sum) break;
            }

            // Find the level above which the given share of pixels lies:
            sum = 0;

            for (int i = histogram.length - 1; 0 <= i; --i)
            {
                sum += histogram[i];
                // CLIP_LOWER ends as the highest level at which the running count from the bright
                // end reaches the threshold.
                CLIP_LOWER = i;
                if (pixelsAboveMin <= sum) break;
            }
        }

        // The span runs from CLIP_UPPER up to CLIP_LOWER. It is zero or negative when the two
        // searches meet or cross, and then the plain conversion is returned.
        int clipFactor = CLIP_LOWER - CLIP_UPPER;
        if (clipFactor <= 0) return BitmapUtils.toByteBitmap(source);
        
        ByteBitmap destination = new ByteBitmap(source.width, source.height);
        final byte[] bytes = destination.data;

        for (int i = 0; i < equalized.length; i++)
        {
            // Maps CLIP_UPPER to 0 and CLIP_LOWER to 255. With 20 and 220, level 120 gives
            // 100*255/200 = 127 in integer division, and levels outside the span are clamped.
            int value = (equalized[i] - CLIP_UPPER) * 255 / clipFactor;
            if (value < 0) { value = 0; }
            if (value > 255) { value = 255; }
            bytes[i] = (byte)value;
        }

        return destination;
    }
    
    
    /// <summary> Stretches values to [0,255], optionally capping the stretched range at absMax </summary>
    public static FloatBitmap clipStretch(FloatBitmap source, float absMax)
    { 
        FloatBitmap destination = new FloatBitmap(source.width, source.height);
        
        float min = 0; 
        float max = 0;
        float absDifference = 0;

        {
            final float[] data = source.data;
            final float[] stretched = destination.data;
            min = data[0]; 
            max = data[0];

            for (float pixel : data)
            {
                if (pixel < min) min = pixel;
                if (max < pixel) max = pixel;
            }

            absDifference = max - min;

            // A flat image is returned as a copy so that the division below never sees zero.
            if (absDifference <= 0) return (FloatBitmap)source.copy();
            // A positive absMax smaller than the real range becomes the divisor, so pixels more
            // than absMax above min saturate. With min 0 and absMax 500, a pixel of 600 gives 306
            // and is clamped to 255. An absMax of zero or below keeps the full range.
            if (0 < absMax && absMax < absDifference) absDifference = absMax;

            for (int i = 0; i < data.length; i++)
            {
                float value = (data[i] - min) * 255 / absDifference;
                // Every pixel is at least min, so only the upper bound needs a clamp.
                if (255 < value) { value = 255; }

                stretched[i] = value;
            }           
        }

        
        return destination;
    }
    
    
    /// <summary> Linearly stretches values to [0,255] </summary>
    public static ShortBitmap stretchContrast(ShortBitmap source)
    {
        ShortBitmap destination = new ShortBitmap(source.getWidth(), source.getHeight());

        short[] data;
        short[] stretched;
        short min = 0; 
        short max = 0;

        {
            data = source.getData();
            stretched = destination.getData();
            min = source.getData()[0]; 
            max = source.getData()[0];

            for (short pixel : data)
            {
                if (pixel < min) min = pixel;
                if (max < pixel) max = pixel;
            }
        }
        
        short absDifference = (short)(max - min);
        // A flat image is returned as a copy to avoid dividing by zero.
        if (absDifference <= 0) return (ShortBitmap)source.copy();

        for (int i = 0; i < data.length; i++)
        {
            // The product is computed in int before the cast. With min 20 and max 220, a pixel of
            // 120 gives 100*255/200 = 127.
            short value = (short)((data[i] - min) * 255 / absDifference);
            stretched[i] = value;
        }
        
        return destination;
    }
    

    /**
     * Runs the same min-max stretch on unsigned bytes; masking keeps stored values 128..255 from
     * reading as negative.
     */
    public static ByteBitmap stretchContrast(ByteBitmap source)
    {
        ByteBitmap destination = new ByteBitmap(source.width, source.height);

        byte[] data = source.data;
        byte[] stretched = destination.data;
        int min = 0x00FF & data[0]; 
        int max = 0x00FF & data[0];

        for (int i = 0; i < data.length; i++)
        {
            int pixel = 0xFF & data[i];
            if (pixel < min) min = pixel;
            if (max < pixel) max = pixel;
        }

        // The difference of two 0..255 values fits in 8 bits, and the 0xFF mask below recovers it
        // as 0..255.
        byte absDifference = (byte)(max - min);
        if ((0x00FF & absDifference) <= 0) return (ByteBitmap)source.copy();

        for (int i = 0; i < data.length; i++)
        {
            byte value = (byte)(((0x00FF & data[i]) - min) * 255 / (0x00FF & absDifference));
            stretched[i] = value;
        }

        return destination;
    }


    /// <summary> Histogram of pixel weights [0,255]; where int[i]=pixel count </summary>
    public static int[] histogram(final ByteBitmap image)
    {
        // Uses one bin per unsigned byte value, so the counts add up to the pixel count.
        int[] histogram = new int[256];
        final byte[] data = image.data;

        for (int i = 0; i < data.length; i++)
        {
            histogram[0xFF & data[i]]++;
        }

        return histogram;
    }

    public static int[] regionHistogram(final ByteBitmap image, final IntRectangle ROI)
    {
        // Only the image is checked for null; ROI is dereferenced right away.
        if (image == null)
            throw new OmrException("Null bitmap excpetion");
        
        int[] histogram = new int[256];
        final byte[] data = image.data;
        int left = ROI.getX();
        int top = ROI.getY();
        int width = ROI.getWidth();
        int height = ROI.getHeight();

        int stride = image.width;

        // Fall back to the rest of the image when the region exceeds its bounds:
        if ((stride < left + width) || (image.height < top + height) || (left < 0) || (top < 0))
        {
            // Clamps the origin to zero and stretches the size to the right and bottom edges, so
            // an out-of-bounds request covers the rest of the image rather than its requested
            // size. On a 100-wide image, x 90 with width 20 becomes width 10.
            left = MathHelper.max(0, left);
            top = MathHelper.max(0, top);
            width = stride - left;
            height = image.height - top;
        }

        // This assumes images are 8-bit grayscale:
        for (int rowPixel = top * stride + left; rowPixel < ((top + height) * stride) + left; rowPixel += stride)
        {
            for (int validPixel = rowPixel; validPixel < rowPixel + width; validPixel++)
            {
                histogram[0xFF & data[validPixel]]++;
            }
        }

        return histogram;
    }

    /**
     * Saturates the darkest and brightest percentile share of pixels to 0 and 255 and stretches
     * the levels between them linearly.
     */
    public static ByteBitmap percentileStretch(ByteBitmap source, float percentile)
    { 
        ByteBitmap destination = new ByteBitmap(source.width, source.height);

        byte[] data;
        byte[] stretched;
        int CLIP_LOWER = 0xFF;
        int CLIP_UPPER = 0;

        {
            data = source.data;
            stretched = destination.data;
            
            int[] histogram = histogram(source);

            // Find the level below which the given share of pixels lies:
            int sum = 0;
            final float totalPixels = source.width * source.height * percentile;
            // For example, 10,000 pixels with percentile 0.03 give a threshold of about 300 pixels
            // at each end.
            int pixelsAboveMin = (int)MathHelper.roundUp(totalPixels, 1);
            
            for (int i = 0; i < histogram.length; i++)
            {                
                sum += histogram[i];
                // CLIP_LOWER becomes the first level, counting up from 0, at which the running
                // count reaches the threshold.
                CLIP_LOWER = i;
                if (pixelsAboveMin <= sum) break;
            }

            // Find the level above which the given share of pixels lies:
            sum = 0;

            for (int i = histogram.length - 1; 0 <= i; --i)
            {
                sum += histogram[i];
                // CLIP_UPPER becomes the first level, counting down from 255, at which the running
                // count from the bright end reaches the threshold.
                CLIP_UPPER = i;
                if (pixelsAboveMin <= sum) break;
            }
        }

        byte clipFactor = (byte)(CLIP_UPPER - CLIP_LOWER);
        // When both levels coincide there is no span to stretch, so a copy is returned.
        if ((clipFactor & 0xFF) <= 0) return (ByteBitmap)source.copy();
                
        // Contrast-stretch the image:
        for (int i = 0; i < data.length; i++)
        {
            // With CLIP_LOWER 30 and CLIP_UPPER 200, a pixel of 115 gives 85*255/170 = 127, and
            // pixels outside the span are clamped.
            int value = ((0xFF & data[i]) - CLIP_LOWER) * 255 / (0xFF & clipFactor);
            if (value < 0) { value = 0; }
            if (value > 255) { value = 255; }
            stretched[i] = (byte)value;
        }

        return destination;
    }


    /**
     * Remaps each level through the scaled cumulative distribution of its own histogram, which
     * spreads heavily used levels apart.
     */
    public static ByteBitmap equalizeHistogram(final ByteBitmap source)
    {
        ByteBitmap out = new ByteBitmap(source.width, source.height);

        int[] histogram = histogram(source);
        float pixels = (source.width * source.height);
        
        // Compute probabilities:
        float[] probably = new float[histogram.length];
        for (int i = 0; i < histogram.length; i++)
        {
            probably[i] = histogram[i] / pixels;
        }
        
        
        // Cumulative Distribution Function:
        float[] cumfrency = new float[histogram.length];
        cumfrency[0] = probably[0] * 255f;
        for (int i = 1; i < histogram.length; i++)
        {
            // Probabilities sum to 1, so the last running entry reaches 255 up to float rounding.
            cumfrency[i] = probably[i] * 255f + cumfrency[i - 1];
        }
        
        // Scale cumulative frequency (probability)
        // Build a lookup table given the CDF:
        byte[] lookup = new byte[histogram.length];
        // The loop starts at 1, so level 0 keeps the array's initial 0 whatever its count.
        for (int i = 1; i < histogram.length; i++)
        {
            // Adding 0.99 before truncation rounds most fractions up: a cumulative value of 127.3
            // becomes 128.
            float value = 0.99f + cumfrency[i];
            if (value < 0) { value = 0f; }
            if (value > 255) { value = 255f; }
            lookup[i] = (byte)value;
        }

        // Contrast-equalize the image:
        final byte[] data = source.data;
        final byte[] equalizedData = out.data;

        for (int i = 0; i < data.length; i++)
        {
            equalizedData[i] = lookup[0xFF & data[i]];
        }
        
        return out;
    }
    
    
    public static ByteBitmap gammaCorrect(final ByteBitmap source)
    { 
        // Uses a default gamma of 1.8.
        return gammaCorrect(source, 1.8); 
    }
    
    
    public static ByteBitmap boostContrast(final ByteBitmap source)
    { 
        // With K 16 and n 0.5 the output is 16*v^1.5/255: 64 maps to 32, 100 maps to 62, and 255
        // saturates.
        return powerCurve(source, 16, 0.50f); 
    }
    

    public static ByteBitmap gammaCorrect(final ByteBitmap source, double gamma)
    {        
        ByteBitmap destination = new ByteBitmap(source.width, source.height);

        byte[] data = source.data;
        byte[] output = destination.data;

        for (int i = 0; i < output.length; i++)
        {
            // Computes (v/255)^gamma*255 and rounds it with +0.5 and truncation; 0 and 255 stay
            // fixed. With gamma 1.8, 128 maps to 74.
            output[i] = (byte)MathHelper.min(255, (int)(MathHelper.pow((0xFF & data[i]) / 255.0, gamma) * 255 + 0.5));
        }

        return destination;
    }


    public static ByteBitmap powerCurve(final ByteBitmap raw, float K, float n)
    {
        ByteBitmap processed = new ByteBitmap(raw.width, raw.height);

        for (int i = 0; i < raw.data.length; i++)
        {
            // k acts as a per-pixel gain, so the output is K*v^(1+n)/255, capped at 255 below.
            float k = K * MathHelper.pow(0xFF & raw.data[i], n) / 255.0f;
            processed.data[i] = (byte)MathHelper.min((0xFF & raw.data[i]) * k, 255f);
        }

        return processed;
    }


    public static ByteBitmap logCurve(final ByteBitmap raw)
    {
        // The defaults keep the top end fixed: 255 maps to 255, and 100 maps to 106*100*2/255 =
        // 83.
        return logCurve(raw, 106, 10);
    }


    public static ByteBitmap logCurve(final ByteBitmap raw, float K, float log_base)
    {
        ByteBitmap processed = new ByteBitmap(raw.width, raw.height);

        // Dividing natural logs by this value converts them to base log_base, and computing it
        // once keeps that work out of the loop.
        float log = (float)MathHelper.log(log_base);

        for (int i = 0; i < raw.data.length; i++)
        {
            // Output is K*v*log_b(v)/255, so a pixel of 1 maps to 0.
            float k = K * (float)(MathHelper.log(0xFF & raw.data[i]) / log) / 255.0f;
            processed.data[i] = (byte)MathHelper.min((0xFF & raw.data[i]) * k, 255f);
        }

        return processed;
    }
}
