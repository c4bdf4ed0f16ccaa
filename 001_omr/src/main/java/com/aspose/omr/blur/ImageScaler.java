/*
 * Prepares an image to be drawn at a reduced scale. scale reads the matrix scale factors, returns
 * the image untouched unless at least one axis shrinks, and otherwise hands the reciprocal factors
 * to a smoother chosen by enum. Six of the nine smoothers derive a kernel size from kernelSize and
 * most of those a sigma from sigmaOf. The two area-average smoothers instead resize the bitmap and
 * scale the caller's transform matrix by the reciprocal factors. copyBitmap moves pixels between
 * bitmaps through locked regions whenever a filter needs a specific pixel format.
 */
package com.aspose.omr.blur;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.rendering.BufferedImageRenderer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageScaler {
    
    public enum SmootherAlgorithm {
        ASPOSE_MS_GAUSSIAN,
        FAST_GAUSSIAN,
        SLIDES_GAUSSIAN,
        SHARED_GAUSSIAN,
        SVG_GAUSSIAN,
        AWT_CONVOLVE_GAUSSIAN_1D,
        AWT_CONVOLVE_GAUSSIAN_2D,
        AWT_AREA_AVG_SCALE_SMOOTHER,
        ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER
        ;

        /**
         * Returns an array the caller may modify without affecting any later call.
         */
        public static SmootherAlgorithm[] copyValues() {
            final SmootherAlgorithm[] algoValues = values();
            return algoValues.clone();
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for a name that matches no constant
         * exactly, case included, and NullPointerException for null.
         */
        public static SmootherAlgorithm fromName(String algoName) {
            return valueOf(SmootherAlgorithm.class, algoName);
        }
    }
    
    interface Smoother{

        /**
         * scaleX and scaleY are the reciprocals of the absolute matrix scales as computed by
         * ImageScaler.scale, so an axis shrunk to a quarter arrives as 4.
         */
        Bitmap smooth(Bitmap image, ImageTransform imageTransform, float scaleX, float scaleY);
        
    }
    
    // Resizes the image to the transform's scale and resets that scale in the transform
    abstract static class ResizingSmoother implements  Smoother{
        
         /**
          * Ignores the passed factors and re-reads the matrix, so a 1000×400 image under scales
          * 0.25 and -0.5 becomes 250×200 while the matrix is scaled by 4 and 2, mutating the
          * caller's transform; Math.max keeps each side at least one pixel.
          */
         @Override
         public Bitmap smooth(Bitmap image, ImageTransform imageTransform, float scaleX, float scaleY) {
           float compensatingScaleX = (float) imageTransform.getMatrix().getScaleX();
           float compensatingScaleY = (float) imageTransform.getMatrix().getScaleY();
            // The factors were captured before this call, so the resize below still uses the
            // original scales.
            imageTransform.getMatrix().scale(1.0 / Math.abs(compensatingScaleX),1.0 / Math.abs(compensatingScaleY));
            return resize(image,
                     Math.max(1, Math.round(image.getWidth2() * Math.abs(compensatingScaleX))),
                     Math.max(1, Math.round(image.getHeight2() * Math.abs(compensatingScaleY)))
            );
        }
        
         protected abstract Bitmap resize(Bitmap image, int width, int height);
        
    }
    
    static class ChannelGaussianSmoother implements Smoother{

        /**
         * Read-only pixel formats are redrawn into a new bitmap of format 2498570 to get a
         * writable destination; other formats are deep-cloned, so the input bitmap is never
         * written either way.
         */
        @Override
        public Bitmap smooth(Bitmap image, ImageTransform imageTransform, float scaleX, float scaleY) {
           Bitmap destOpaque;
        if (BaseImage.isReadOnly(image.getPixelFormat())) {
            destOpaque = new Bitmap(image.getWidth2(), image.getHeight2(), 2498570);
            Graphics.forBitmap(destOpaque).drawImage(image, new Point2(0, 0));
        }else{
            destOpaque = (Bitmap) image.deepClone();
        }
            
        final int w = image.getWidth2();
        final int h = image.getHeight2();
        // Indexed [x][y][channel] with channels stored in B, G, R, A order, each masked to 0–255.
        final int[][][] data = new int[w][h][4];
        for (int x = 0; x < w; ++x) {
            for (int y = 0; y < h; ++y) {
                final BrushColor color = image.getPixel(x, y);
                data[x][y][0] = color.getBlue()&0xff;
                data[x][y][1] = color.getGreen()&0xff;
                data[x][y][2] = color.getRed()&0xff;
                data[x][y][3] = color.getAlpha()&0xff;
            }
        }
            // Blurs the channel array in place using the reciprocal scales directly, without
            // kernelSize or sigmaOf; the loop below reads the blurred values back.
            SeparableBlur.blurSeparable(data, scaleX, scaleY);
        for (int x = 0; x < w; ++x) {
            for (int y = 0; y < h; ++y) {
                final BrushColor c = BrushColor.fromChannels(data[x][y][0], data[x][y][1], data[x][y][2], data[x][y][3]);
                destOpaque.setPixel(x, y, c);
            }
        }
        
        return destOpaque;
    }
        
    }
    
    static class FastGaussianSmoother implements  Smoother{

        @Override
        public Bitmap smooth(Bitmap image, ImageTransform imageTransform, float scaleX, float scaleY) {
            Bitmap suitableForFilter;
            // Only the two formats 2498570 and 137224 are filtered directly; any other format is
            // copied into one of them, picked by whether bit 262144 is set in the source format.
            if (image.getPixelFormat() != 2498570 && image.getPixelFormat() != 137224) {
                boolean hasAlpha = (image.getPixelFormat() & 262144) != 0x0;
                suitableForFilter = new Bitmap(image.getWidth2(), image.getHeight2(), (hasAlpha ? 2498570 : 137224));
                copyBitmap(image, suitableForFilter);
            } else {
                suitableForFilter = (Bitmap) image.deepClone();
            }
            // The value returned by blur is not used; the bitmap handed back is suitableForFilter
            // itself, and scales 4 and 2 give the larger size 9 and sigma 5/3.
            GaussianBlur2.blur(suitableForFilter, sigmaOf(kernelSize(scaleX,scaleY)),1);
            return suitableForFilter;
        }
        
    }
    
    static class SlidesGaussianSmoother implements  Smoother{

        @Override
        public Bitmap smooth(Bitmap image, ImageTransform imageTransform, float scaleX, float scaleY) {
            Bitmap suitableForFilter2;
            if (image.getPixelFormat() != 2498570) {
                suitableForFilter2 = new Bitmap(image.getWidth2(), image.getHeight2(), 2498570);
                copyBitmap(image, suitableForFilter2);
            } else {
                // Unlike the copying branch, this passes the caller's own bitmap to WeightedBlur
                // rather than a copy.
                suitableForFilter2 = image;
            }
            // One size serves both axes, the larger of the two, so reciprocal scales 4 and 2 give
            // size 9.
            return WeightedBlur.apply(suitableForFilter2, kernelSize(scaleX, scaleY));
        }
        
    }
    
    static class SharedGaussianSmoother implements  Smoother{

        @Override
        public Bitmap smooth(Bitmap image, ImageTransform imageTransform, float scaleX, float scaleY) {
            
            // Uses a single square size from the larger reciprocal scale and ignores the
            // transform.
            return new MeanFilter(kernelSize(scaleX, scaleY)).apply(image);
        }
        
    }
    
    static class SvgGaussianSmoother implements  Smoother{

        @Override
        public Bitmap smooth(Bitmap image, ImageTransform imageTransform, float scaleX, float scaleY) {
            int kernelSize = kernelSize(scaleX, scaleY);
            // A square kernel of the larger size with sigma taken from that size, e.g. size 9 and
            // sigma 5/3.
            double[][] kernel = GaussianFilter.createGaussianKernel(kernelSize, sigmaOf(kernelSize));
            return GaussianFilter.convolve(image, kernel);
        }
        
    }
    
    static class AwtConvolveGaussian1DSmoother implements  Smoother{

        @Override
        public Bitmap smooth(Bitmap image, ImageTransform imageTransform, float scaleX, float scaleY) {
            // Each axis gets its own size, e.g. 4 gives 9 and 2 gives 5, with sigmas 5/3 and 1.
            int kernelSizeX = kernelSize(scaleX);
            int kernelSizeY = kernelSize(scaleY);
            final double sigmaX = sigmaOf(kernelSizeX);
            final double sigmaY = sigmaOf(kernelSizeY);
            // sigmaX goes in as sigma and sigmaY as scale, so for those sizes both one-dimensional
            // kernels divide by 2·sigmaX·sigmaY ≈ 3.33 in their exponent.
            return Bitmap.fromBufferedImage(GaussianBlur.blurSeparable(Bitmap.toBufferedImage(image), kernelSizeX, kernelSizeY, sigmaX, sigmaY));
        }
        
    }
    
    static class AwtConvolveGaussian2DSmoother implements  Smoother{

        @Override
        public Bitmap smooth(Bitmap image, ImageTransform imageTransform, float scaleX, float scaleY) {
            int kernelSizeX = kernelSize(scaleX);
            int kernelSizeY = kernelSize(scaleY);
            final double sigmaX = sigmaOf(kernelSizeX);
            final double sigmaY = sigmaOf(kernelSizeY);
            // A single kernelSizeX × kernelSizeY kernel with the same sigma product; a 9 × 5
            // kernel costs 45 multiplications per pixel against 14 for the separable path.
            return Bitmap.fromBufferedImage(GaussianBlur.blur(Bitmap.toBufferedImage(image), kernelSizeX, kernelSizeY, sigmaX, sigmaY));
            
        }
        
    }
    
    static class AwtAreaAverageSmoother extends ResizingSmoother{
        @Override
        protected Bitmap resize(Bitmap image, int width, int height) {
            // getScaledInstance with SCALE_SMOOTH yields a plain AWT Image, so it is drawn onto a
            // new bitmap of format 2498570 to get a Bitmap back.
            final Image scaled = Bitmap.toBufferedImage(image).getScaledInstance(width, height, Image.SCALE_SMOOTH);
            Bitmap destination = new Bitmap(width, height,2498570);
            Graphics2D g = Bitmap.toBufferedImage(destination).createGraphics();
            g.drawImage(scaled, 0, 0, null);
            // Releases the graphics context created for the drawing.
            g.dispose();
            return destination;
        }
        
    }
    
    static class MsAreaAverageSmoother extends ResizingSmoother{
        @Override
        protected Bitmap resize(Bitmap image, int width, int height) {

            // BufferedImageRenderer draws the source into a four-byte ABGR target of the requested
            // size, which is then wrapped as a Bitmap.
            final BufferedImage img = new BufferedImage(width, height,BufferedImage.TYPE_4BYTE_ABGR);
            
            BufferedImageRenderer rend = new BufferedImageRenderer();
		
            rend.render(Bitmap.toBufferedImage(image), img);
            return Bitmap.fromBufferedImage(img);
            
        }
    }

    
    public Bitmap scale(Bitmap image, ImageTransform imageTransform, SmootherAlgorithm smootherAlgo) {
        float scaleX = ((float) imageTransform.getMatrix().getScaleX());
        float scaleY = ((float) imageTransform.getMatrix().getScaleY());
        // keep very small scales away from zero
        if (scaleX < 0f && scaleX > -0.01) {
            // A scale of -0.004 becomes -0.01, capping the reciprocal factor at 100 and so the
            // kernel size at 201; exact zero is left alone and caught below.
            scaleX = Math.min(scaleX, -0.01f);
        } else if (scaleX > 0f && scaleX < 0.01) {
            scaleX = Math.max(scaleX, 0.01f);
        }
        if (scaleY < 0f && scaleY > -0.01) {
            scaleY = Math.min(scaleY, -0.01f);
        } else if (scaleY > 0f && scaleY < 0.01) {
            scaleY = Math.max(scaleY, 0.01f);
        }
        float absScaleX = Math.abs(scaleX);
        float absScaleY = Math.abs(scaleY);
        // Nothing is smoothed when neither axis shrinks; if only one shrinks, the other's factor
        // is at most 1, e.g. scales 0.5 and 2 pass 2 and 0.5.
        if (absScaleX >= 1f && absScaleY >= 1f) return image;
        // A zero scale would make the reciprocal infinite, so the image is returned unsmoothed.
        if (absScaleX == 0f || absScaleY == 0f) return image;
        
        Smoother smoother = createSmoother(smootherAlgo);
        return smoother.smooth(image, imageTransform, 1f/absScaleX, 1f/absScaleY);
    }
    
    /**
     * Builds a new smoother on every call; a null algorithm makes the switch throw
     * NullPointerException before reaching the default case.
     */
    Smoother createSmoother(SmootherAlgorithm smootherAlgo){
        switch (smootherAlgo) {
            case ASPOSE_MS_GAUSSIAN:
                return new ChannelGaussianSmoother();
            case FAST_GAUSSIAN:
                return new FastGaussianSmoother();
            case SLIDES_GAUSSIAN:
                return new SlidesGaussianSmoother();
            case SHARED_GAUSSIAN:
                return new SharedGaussianSmoother();
            case SVG_GAUSSIAN:
                return new SvgGaussianSmoother();
            case AWT_CONVOLVE_GAUSSIAN_1D:
                return new AwtConvolveGaussian1DSmoother();
            case AWT_CONVOLVE_GAUSSIAN_2D:
                return new AwtConvolveGaussian2DSmoother();
            case AWT_AREA_AVG_SCALE_SMOOTHER:
                return new AwtAreaAverageSmoother();
            case ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER:
                return new MsAreaAverageSmoother();
            default:
                throw new IllegalArgumentException("Not processed smootherAlgo [" + smootherAlgo + "]");
        }
    }
    
    private static int kernelSize(float scaleX, float scaleY) {
       return Math.max(kernelSize(scaleX), kernelSize(scaleY));
    }
    
    // odd kernel size covering twice the scale
    private static int kernelSize(float scale) {
       // For scale 4, ceil(8) is 8, which is even and becomes 9; for 2.5, ceil(5) stays 5; any
       // factor up to 0.5 gives 1.
       int kernelSize = (int) Math.ceil(scale * 2);
       if (kernelSize % 2 == 0) kernelSize += 1;
       return kernelSize;
    }
    
    private static double sigmaOf(int kernelSize) {
        // Integer division happens before dividing by 3: size 9 gives 5/3 ≈ 1.667, size 5 gives 1,
        // and size 1 gives 1/3.
        return (((kernelSize + 1) / 2))/3d;
    }
    
    /**
     * Locks the whole source with mode 3 in the destination's pixel format and copies aligned
     * stride × height bytes into a temporary buffer. It unlocks the source before locking the
     * destination and copying the buffer in, so the two bitmaps are never locked together. Both
     * need the same size, since one rectangle and one byte count serve both.
     */
    private static void copyBitmap(Bitmap sourceBitmap, Bitmap destBitmap){
        IntRectangle r = new IntRectangle(0,0,sourceBitmap.getWidth2(),sourceBitmap.getHeight2());
        LockedBitmap lockedBlank = sourceBitmap.lockRegion(r, 3, destBitmap.getPixelFormat());
        int dataLength = MathHelper.alignStride(lockedBlank.getStride()) * sourceBitmap.getHeight2();

        byte[] source = new byte[dataLength];

        System.arraycopy((byte[])lockedBlank.getData().getBuffer().getArray(), 0, source, 0, dataLength);

        sourceBitmap.unlockRegion(lockedBlank);
        
        //copy to destination
        LockedBitmap accessor = destBitmap.lockRegion(r, 3, destBitmap.getPixelFormat());

        System.arraycopy(source, 0, (byte[])accessor.getData().getBuffer().getArray(), 0, source.length);

        destBitmap.unlockRegion(accessor);
        
    }

}
