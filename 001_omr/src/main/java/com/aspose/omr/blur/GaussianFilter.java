/*
 * Blurs a 32-bit bitmap by building a normalized square Gaussian kernel and sliding it over the
 * pixels. createGaussianKernel produces weights that sum to one. The shorter convolve overloads
 * fill in defaults and delegate to the five-argument version, which copies the locked source
 * pixels into a byte array, unlocks the source, computes a weighted sum per channel for each
 * interior pixel, and writes the bytes into a newly created bitmap. Pixels closer to an edge than
 * half the kernel width stay as zero bytes in the result.
 */
package com.aspose.omr.blur;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.interop.NativeMemory;
import com.aspose.omr.metafile.LockedBitmap;

/**
 <p>
 This class implements the Gaussian blurring algorithm.
 This class implements the Gaussian filter that will blur the image based on the sigma filter size. The sigma represents the
 amount of blur to be applied.
 */
public class GaussianFilter {
    /**
     This method creates the gaussian kernel of required size and amount of blur.

     @param size kernel width and height
     @param sigma standard deviation of the distribution
     @return the normalized kernel
     */
    public static double[][] createGaussianKernel(int size, double sigma) {
        double[][] kernel = new double[size][size];
        double kernelSum = 0;
        // Half-width of the kernel. The indices y + foo run from 0 to 2 * foo, which covers every
        // cell only when size is odd; size 3 gives foo 1 and indices 0..2.
        int foo = size / 2;
        double e = 0;
        // The constant factor of the 2D normal density cancels in the normalization below, so only
        // the exponential shape decides the final weights.
        double euler = 1.0 / (Math.PI * 2.0 * MathHelper.pow(sigma, 2.0));

        for (int y = -1 * foo; y <= foo; y++) {
            for (int x = -1 * foo; x <= foo; x++) {
                e = ((x * x + y * y) / (2.0 * (sigma * sigma)));
                kernel[y + foo][x + foo] = (euler * MathHelper.exp(-e));
                kernelSum += kernel[y + foo][x + foo];
            }
        }


        // Divides every weight by the total so the weights sum to one and the blur keeps overall
        // brightness. Size 3 with sigma 1 gives raw exponentials 1, 0.607 and 0.368 for centre,
        // edge and corner, total 4.898, so about 0.204, 0.124 and 0.075.
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                kernel[y][x] = kernel[y][x] * (1d / kernelSum);
            }
        }
        return kernel;
    }

    /**
     * Uses factor 1, divisor 1 and bias 0.
     */
    public static Bitmap convolve(Bitmap src, double[][] kernel) {
        return convolve(src, kernel, 1.0f, 1.0, 0);
    }

    public static Bitmap convolve(Bitmap src, double[][] kernel, float factor) {
        return convolve(src, kernel, factor, 1.0, 0);
    }

    public static Bitmap convolve(Bitmap src, double[][] kernel, float factor, double divisor) {
        return convolve(src, kernel, factor, divisor, 0);
    }

    public static Bitmap convolve(Bitmap src, double[][] kernel, float factor, double divisor, int bias) {
        // lock mode 1, 32-bit ARGB pixel format (2498570)
        LockedBitmap bitmapData = src.lockRegion(new IntRectangle(0, 0, src.getWidth(), src.getHeight()), 1, 2498570);
        byte[] input = new byte[bitmapData.getStride() * bitmapData.getHeight()];
        byte[] output = new byte[bitmapData.getStride() * bitmapData.getHeight()];
        // The pixels are copied into a managed array before unlocking, so the source stays locked
        // only for the copy.
        NativeMemory.copyFromNative(bitmapData.getData(), input, 0, input.length);
        src.unlockRegion(bitmapData);
        double resultR = 0;
        double resultG = 0;
        double resultB = 0;
        double resultA = 0;
        // Kernel width is read from the second dimension, and offset is its half-width; a 5-wide
        // kernel gives offset 2.
        int size = ArrayBase.wrap(kernel, 2).getDimensionLength(1);
        ArrayBase.wrap(kernel, 2).getDimensionLength(0);
        int offset = (size - 1) / 2;
        int byteOffset = 0;
        int kernelPixel = 0;
        // Only pixels at least offset away from every edge are visited, so every neighbour index
        // stays inside the input array. Output bytes in the border band keep their initial zero.
        for (int y = offset; y < src.getHeight() - offset; y++) {
            for (int x = offset; x < src.getWidth() - offset; x++) {
                resultR = 0;
                resultG = 0;
                resultB = 0;
                resultA = 0;
                // Each pixel is four bytes in blue, green, red, alpha order, and rows are stride
                // bytes apart.
                byteOffset = y * bitmapData.getStride() + x * 4;
                for (int offsetY = -1 * offset; offsetY <= offset; offsetY++) {
                    for (int offsetX = -1 * offset; offsetX <= offset; offsetX++) {
                        kernelPixel = byteOffset + (offsetX * 4) + (offsetY * bitmapData.getStride());

                        resultB += (input[kernelPixel] & 255) * kernel[offsetY + offset][offsetX + offset];
                        resultG += (input[kernelPixel + 1] & 255) * kernel[offsetY + offset][offsetX + offset];
                        resultR += (input[kernelPixel + 2] & 255) * kernel[offsetY + offset][offsetX + offset];
                        resultA += (input[kernelPixel + 3] & 255) * kernel[offsetY + offset][offsetX + offset];
                    }
                }

                // The weighted sum is multiplied by divisor before bias is added, and each channel
                // is then clamped to 0..255. Alpha alone is later multiplied by factor.
                resultB = (divisor * resultB + bias);
                resultG = (divisor * resultG + bias);
                resultR = (divisor * resultR + bias);
                resultA = (divisor * resultA + bias);

                resultB = (resultB > 255) ? 255 : ((resultB < 0) ? 0 : resultB);
                resultG = (resultG > 255) ? 255 : ((resultG < 0) ? 0 : resultG);
                resultR = (resultR > 255) ? 255 : ((resultR < 0) ? 0 : resultR);
                resultA = (resultA > 255) ? 255 : ((resultA < 0) ? 0 : resultA);

                output[byteOffset] = TypeUtil.toByte(resultB, 14);
                output[byteOffset + 1] = TypeUtil.toByte(resultG, 14);
                output[byteOffset + 2] = TypeUtil.toByte(resultR, 14);
                output[byteOffset + 3] = TypeUtil.toByte(factor * resultA, 14);
            }
        }

        Bitmap result = new Bitmap(src.getWidth(), src.getHeight());
        // lock mode 2, 32-bit ARGB pixel format (2498570)
        bitmapData = result.lockRegion(new IntRectangle(0, 0, result.getWidth(), result.getHeight()), 2, 2498570);
        NativeMemory.copyToNative(output, 0, bitmapData.getData(), output.length);
        result.unlockRegion(bitmapData);
        return result;
    }

}
