/*
 * Gaussian blurs of an AWT image through ConvolveOp, done either as one 2D kernel or as a
 * horizontal pass followed by a vertical pass. createKernel builds the normalized weights for both
 * paths. copyImage gives the second separable pass a source that is a different image from its
 * destination.
 */
package com.aspose.omr.blur;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.WritableRaster;

public class GaussianBlur {
    public static BufferedImage blurSeparable(BufferedImage image, int kernelSizeHor, int kernelSizeVer, double sigma, double scale) {
        // The first array is a single row of kernelSizeHor weights and the second a single column
        // of kernelSizeVer weights, despite their names; each is normalized on its own.
        final float[] kernelVertical = createKernel(kernelSizeHor, 1, sigma, scale);
        final float[] kernelHorizontal = createKernel(1, kernelSizeVer, sigma, scale);
        
        Kernel horizontalKernel = new Kernel(kernelVertical.length, 1, kernelVertical);
        Kernel verticalKernel = new Kernel(1, kernelHorizontal.length, kernelHorizontal);
        RenderingHints hint = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
    	// EDGE_NO_OP copies border pixels that the kernel cannot fully cover unchanged, so a band
    	// about half the kernel wide along each edge is not blurred.
    	final ConvolveOp convolution1 = new ConvolveOp(horizontalKernel, ConvolveOp.EDGE_NO_OP, hint);
        final ConvolveOp convolution2 = new ConvolveOp(verticalKernel, ConvolveOp.EDGE_NO_OP, hint);
		
		BufferedImage result = convolution1.filter(image, null);
		// ConvolveOp rejects filtering an image onto itself, so the vertical pass reads from a
		// raster copy of result and writes back into result.
		result = convolution2.filter(copyImage(result), result);
        
        return result;
    }
    
    public static BufferedImage blur(BufferedImage image, int kernelSizeHor, int kernelSizeVer, double sigma, double scale) {
        final float[] array = createKernel(kernelSizeHor, kernelSizeVer, sigma, scale);
        Kernel kernel = new Kernel(kernelSizeHor,kernelSizeVer, array);
        RenderingHints hint = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
    	final ConvolveOp convolution = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, hint);
    	
        BufferedImage result = convolution.filter(image, null);
        return result;
    }
    
    public static float[] createKernel(int sizeHor, int sizeVer, double sigma, double scale) {
        float sum = 0.0f;
        final float[] kernel = new float[sizeHor * sizeVer];
        for (int row = 0; row < sizeVer; ++row) {
            for (int col = 0; col < sizeHor; ++col) {
                final int ival = row * sizeHor + col;
                final int dx = col - sizeHor / 2;
                final int dy = row - sizeVer / 2;
                // The exponent divides by 2·sigma·scale, so sigma and scale act only as a product;
                // for sizeHor 3, sizeVer 1 and sigma·scale 1 the raw weights are about 0.607, 1
                // and 0.607, which normalize to 0.274, 0.452 and 0.274.
                kernel[ival] = (float)Math.pow(2.718281828459045, -(dx * dx + dy * dy) / (2.0 * (sigma * scale)));
                sum += kernel[ival];
            }
        }
        // normalize so the weights add up to 1
        for (int j = 0; j < kernel.length; ++j) {
            final float[] array = kernel;
            final int n = j;
            array[n] /= sum;
        }
        return kernel;
    }
    
    /**
     * Duplicates the pixel data into a new raster with the same color model, so writes to the copy
     * leave the source untouched.
     */
    static BufferedImage copyImage(BufferedImage source){
        ColorModel cm = source.getColorModel();
        boolean alphaPremultiplied = cm.isAlphaPremultiplied();
        WritableRaster raster = source.copyData(null);
        return new BufferedImage(cm, raster, alphaPremultiplied, null);
    }
}
