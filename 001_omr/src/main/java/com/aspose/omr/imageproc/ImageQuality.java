/*
 * Builds quality operations on ContrastOps and Convolution: an enhancement chain that subtracts a
 * stretched edge response from the image and then stretches twice, a two-pass sharpen, and a
 * dark-fraction measure taken from a coarsened histogram.
 */
package com.aspose.omr.imageproc;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ShortBitmap;
import com.aspose.omr.binarize2.BitmapUtils;

import java.util.Arrays;

public class ImageQuality 
{
    /// <summary> Enhances true-grayscale images </summary>
    public static ByteBitmap enhance(final ByteBitmap grayscaleImage)
    {
        // Works in shorts so that the edge response and the subtraction can go below zero before
        // the stretches.
        ShortBitmap signed = BitmapUtils.toShortBitmap(grayscaleImage);
        ShortBitmap sharper = Convolution.convolve(signed, Convolution.edgeKernel, 1, (short)255);
        sharper = ContrastOps.stretchContrast(sharper);

        short[] data = signed.getData();
        short[] sharpData = sharper.getData();
        for (int i = 0; i < data.length; i++)
        {
            // Overwrites signed in place with the original minus the stretched edge response,
            // ready for the stretch below.
            data[i] = (short)(data[i] - sharpData[i]);
        }

        sharpData = null;
        sharper = null;
        
        ByteBitmap image = BitmapUtils.fromShortBitmap(ContrastOps.stretchContrast(signed));
        // A final 3% percentile stretch saturates the extreme tails.
        return ContrastOps.percentileStretch(image, 0.03f);
    }
       
    public static ByteBitmap enhanceAll(ByteBitmap grayscaleImage)
    {
        return enhance(grayscaleImage);
    }
    
    public static ByteBitmap sharpen(ByteBitmap grayscaleImage)
    {
        return Convolution.convolve(grayscaleImage, Convolution.sharpenKernel, 2, (byte)255);
    }


    protected static int[] downsample(final int[] data, int zoom)
    {        
        // skip is 2^zoom, so zoom 1 merges pairs of bins. The input length must be a multiple of
        // skip; 256 bins with skip 2 give 128.
        int skip = (int)MathHelper.round(MathHelper.pow(2, zoom));
        int[] downsampled = new int[data.length / skip];
        Arrays.fill(downsampled, 0);

        for (int i = 0; i < data.length; i++)
        {
            downsampled[i / skip] += data[i];
        }

        return downsampled;
    }

    /// <summary> Provides the share of pixels lying in histogram bins that hold at least the given share of all pixels </summary>
    protected static float darkFraction(final int[] histogram, int zoom, float percentile)
    {        
        final int[] downsampled = downsample(histogram, zoom);
        final int skip = (int)MathHelper.round(MathHelper.pow(2, zoom));

        // Compute total pixel count:
        int totalPixels = 0;
        for (int i = 0; i < downsampled.length; i++)
        {
            totalPixels += downsampled[i];
        }

        // Sum the pixel counts of the bins that reach the fill level:
        int accum = 0;
        // With zoom 1, percentile 0.05 and 10,000 pixels, fill is 1,000, so only merged bins
        // holding at least 10% of the pixels are counted.
        float fill = totalPixels * percentile * skip;
        for (int i = 0; i < downsampled.length; i++)
        {
            if (fill <= downsampled[i])
            {
                accum += downsampled[i];
            }
        }

        // An all-zero histogram gives 0/0, which is NaN in float division.
        return (float)accum / totalPixels;
    }

    public static float darkFraction(final ByteBitmap image)
    { 
        return darkFraction(ContrastOps.histogram(image), 1, 0.05f); 
    }    
    
    public static float darkFraction(final ByteBitmap image, final IntRectangle ROI)
    { 
        return darkFraction(ContrastOps.regionHistogram(image, ROI), 1, 0.05f); 
    }

    public static boolean isMostlyDark(final ByteBitmap image)
    {
        // The result is true when merged bins holding 10% or more of the pixels together make up
        // at most 45% of the image.
        return (darkFraction(image) <= 0.45f);
    }
}
