/*
 * Resizes a single-channel 8-bit image to a given size by bilinear blending, nearest-pixel
 * sampling or box averaging. Each method allocates a new bitmap of the target size and maps every
 * target pixel back to a source position through a per-axis scale factor, reading bytes as
 * unsigned with & 255. The averaging method builds an IntegralImage of the source and takes box
 * means from it, so each output pixel costs four table reads whatever the box size.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;

public class ImageResampler
{
    public static ByteBitmap resizeBilinear(ByteBitmap source, Size size)
    {
        int targetWidth = size.getWidth();
        int targetHeight = size.getHeight();
        int sourceWidth = source.width;
        int sourceHeight = source.height;
        ByteBitmap result = new ByteBitmap(size.getWidth(), size.getHeight());
        byte[] targetData = result.data;
        byte[] sourceData = source.data;
        // The step (w - 1) / targetWidth keeps the sample position (w - 1) * x / targetWidth below
        // w - 1 for every x under targetWidth, leaving room for the +1 neighbours.
        double scaleX = (double) (source.width - 1) / (double) targetWidth;
        double scaleY = (double) (source.height - 1) / (double) targetHeight;

        for (int y = 0; y < targetHeight; ++y)
        {
            for (int x = 0; x < targetWidth; ++x)
            {
                double sourceX = scaleX * (double) x;
                double sourceY = scaleY * (double) y;
                int x0 = (int) sourceX;
                int y0 = (int) sourceY;
                double fractionX = sourceX - (double) x0;
                double fractionY = sourceY - (double) y0;
                int index = y0 * sourceWidth + x0;
                double topLeft = (double) (sourceData[index] & 255);
                double topRight = (double) (sourceData[index + 1] & 255);
                double bottomLeft = (double) (sourceData[index + sourceWidth] & 255);
                double bottomRight = (double) (sourceData[index + sourceWidth + 1] & 255);
                // The four weights sum to 1, so the blend stays within 0..255; the int cast
                // truncates rather than rounds.
                targetData[y * targetWidth + x] = (byte) ((int) (topLeft * (1.0D - fractionX) * (1.0D - fractionY) + topRight * fractionX * (1.0D - fractionY) + bottomLeft * fractionY * (1.0D - fractionX) + bottomRight * fractionX * fractionY));
            }
        }

        return result;
    }

    public static ByteBitmap resizeNearest(ByteBitmap source, Size size)
    {
        int targetWidth = size.getWidth();
        int targetHeight = size.getHeight();
        ByteBitmap result = new ByteBitmap(size.getWidth(), size.getHeight());
        // Example: 10 source columns to 4 gives step 2.5, and target x 3 lands on 7.5, floored to
        // column 7.
        float scaleX = (float) source.width / (float) targetWidth;
        float scaleY = (float) source.height / (float) targetHeight;
        byte[] sourceData = source.data;
        byte[] targetData = result.data;
        int sourceStride = source.width;
        int targetStride = result.width;
        int maxX = source.width - 1;
        int maxY = source.height - 1;

        for (int y = 0; y < targetHeight; ++y)
        {
            for (int x = 0; x < targetWidth; ++x)
            {
                float sourceX = scaleX * (float) x;
                float sourceY = scaleY * (float) y;
                int pixelX = (int) sourceX;
                int pixelY = (int) sourceY;
                int clampedX = MathHelper.min(pixelX, maxX);
                int clampedY = MathHelper.min(pixelY, maxY);
                targetData[y * targetStride + x] = sourceData[clampedY * sourceStride + clampedX];
            }
        }

        return result;
    }

    public static ByteBitmap resizeAveraged(ByteBitmap source, Size size)
    {
        ByteBitmap result = new ByteBitmap(size.getWidth(), size.getHeight());
        IntegralImage integral = new IntegralImage(source);
        float scaleX = (float) source.width / (float) result.width;
        float scaleY = (float) source.height / (float) result.height;
        // Extent is scale minus one, rounded with a 0.51 bias and floored at 0: 1000 to 300 gives
        // (int)(2.33 + 0.51) = 2, a 3x3 box; enlarging gives a single pixel.
        int extentX = MathHelper.max((int) ((double) (scaleX - 1.0F) + 0.51D), 0);
        int extentY = MathHelper.max((int) ((double) (scaleY - 1.0F) + 0.51D), 0);
        int maxX = source.width - 1;
        int maxY = source.height - 1;
        byte[] sourceData = source.data;
        byte[] targetData = result.data;

        for (int y = 0; y < result.height; ++y)
        {
            for (int x = 0; x < result.width; ++x)
            {
                float sourceX = scaleX * (float) x;
                float sourceY = scaleY * (float) y;
                int pixelX = (int) sourceX;
                int pixelY = (int) sourceY;
                int left = MathHelper.min(pixelX, maxX);
                int top = MathHelper.min(pixelY, maxY);
                // Edges are clamped on their own, so boxes at the last row or column shrink and
                // rectMean divides by the smaller count.
                int bottom = MathHelper.min(pixelY + extentY, maxY);
                int right = MathHelper.min(pixelX + extentX, maxX);
                // Rounds to nearest, then caps so float error cannot wrap to 0 in the byte cast.
                int mean = (int) (integral.rectMean(left, top, right, bottom) + 0.5F);
                if (255 < mean)
                    mean = 255;

                targetData[y * result.width + x] = (byte) mean;
            }
        }

        return result;
    }
}
