/*
 * Convolves byte and short grayscale bitmaps with integer kernels that carry a float scale. The
 * image is copied into the centre of a buffer padded on every side, and the kernel is run over
 * every image pixel once per pass. The centre is then copied out into a bitmap of the original
 * size. The weights of each static kernel here sum to either 10 (scaled by 0.1 to 1) or 0, so flat
 * areas either keep their level or drop to zero. The byte path clamps results to 0..255, while the
 * short path keeps signed results.
 */
package com.aspose.omr.imageproc;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ShortBitmap;

/// <summary> Image convolution operations for grayscale bitmaps </summary>
class Convolution
{
    /**
     * Weights sum to 10, and the scale of 0.1 returns a flat area to its own level. A flat area of
     * 100 gives 100 plus 0.99, which truncates to 100.
     */
    public static Kernel2 sharpenKernel = new Kernel2(3, 3,
        new int[][]{ { -1,-1,-1 }, { -1,+18,-1 }, { -1,-1,-1 } },
        0.1f);

    /**
     * Weights sum to 0, so flat areas give 0 and only changes in intensity respond; the scale
     * halves that response. It is public and mutable, so setWeight or setScale changes it for
     * every caller.
     */
    public static Kernel2 edgeKernel = new Kernel2(3, 3,
        new int[][]{ { +1,+2,+1 }, { +2,-12,+2 }, { +1,+2,+1 } },
        0.5f);

    /**
     * Weights sum to 0, like an 8-neighbour Laplacian, and the result is left unscaled.
     */
    public static Kernel2 laplacianKernel = new Kernel2(3, 3,
        new int[][]{ { -1,-1,-1 }, { -1,+8,-1 }, { -1,-1,-1 } },
        1f);

    /// <summary> Two-dimensional convolution matrix / kernel </summary>
    public static class Kernel2
    {
        /**
         * Holds the weights row-major, with index y*width+x, matching weightAt, setWeight and the
         * order convolve reads them.
         */
        protected int[] weights;
        protected int width, height;
        /**
         * Multiplies the weighted sum before rounding.
         */
        protected float scale = 1;
        
        public int weightAt(int x, int y) { return weights[(y * width) + x]; }        
        public void setWeight(int x, int y, int value) { weights[(y * width) + x] = value; }

        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public int[] getWeights() { return weights; }

        public float getScale() { return scale; }
        public void setScale(float value) { scale = value; }
       
        public Kernel2(int width, int height)
        {
            this.width = width; this.height = height;
            this.weights = new int[this.width * this.height];
        }
       
        public Kernel2(int width, int height, int toFill)
        {
            this.width = width; this.height = height;
            this.weights = new int[this.width * this.height];

            if (toFill == 0) return; // New arrays are already zero-filled
            
            for (int i = 0; i < this.weights.length; i++)
            {
                this.weights[i] = toFill;
            }
        }
        
        /**
         * Reads weights[h][v], taking the outer index as x. The three static kernels are
         * symmetric, so either orientation gives the same table.
         */
        public Kernel2(int width, int height, int[][] weights, float scale)
        {
            this.width = width; this.height = height;
            this.weights = new int[this.width * this.height];
            this.scale = scale;
            
            for (int v = 0; v < height; v++)
                for (int h = 0; h < width; h++)
                {
                    setWeight(h, v, weights[h][v]);
                }
        }
    }
    
    
    public static ByteBitmap convolve(final ByteBitmap image, final Kernel2 kernel, int passes, byte backfill)
    { 
        // Pads each side by the larger kernel dimension. A centred kernel reaches only half of
        // that, so reads near the image edge stay inside the buffer and see the backfill border.
        int workspace = MathHelper.max(kernel.getWidth(), kernel.getHeight());
        ByteBitmap unscaled = new ByteBitmap(image.width + (workspace * 2), image.height + (workspace * 2), backfill);
        ByteBitmap workspaceX = new ByteBitmap(image.width + (workspace * 2), image.height + (workspace * 2), backfill);

        // Copy bitmap data into workspace:
        {
            int originalWidth = image.width;
            int originalHeight = image.height;
            final byte[] source = image.data;
            final byte[] workspaceXData = unscaled.data;

            for (int y = 0; y < originalHeight; y++)
            {
                int rowStart = (y * originalWidth);
                int rowEnd = rowStart + originalWidth;
                // workspaceX has the same width as unscaled, so this offset addresses the padded
                // row correctly.
                int workspaceCol = ((y + workspace) * workspaceX.width) + workspace;
                for (int x = rowStart; x < rowEnd; x++)
                {
                    workspaceXData[workspaceCol++] = source[x];
                }
            }
        }

        for (int i = 0; i < passes; i++)
        {
            int[] weights = kernel.getWeights();
            final byte[] unscaledData = unscaled.data;
            
            for (int y = 0; y < image.height; y++)
            {
                for (int x = 0; x < image.width; x++)
                {
                    int originX = x + workspace;
                    int originY = y + workspace;
                    
                    // Places the kernel centre at width/2 and height/2, which gives offsets -1..+1
                    // for a 3x3 kernel.
                    int originTop = originY - kernel.getHeight() / 2;
                    int originLeft = originX - kernel.getWidth() / 2;
                    
                    int accum = 0;
                    for (int y2 = 0, w = 0; y2 < kernel.getHeight(); y2++)
                    {
                        int pixelTop = (originTop + y2) * unscaled.width + originLeft;
                        for (int x2 = 0; x2 < kernel.getWidth(); x2++, w++)
                        {
                            // w advances row-major, matching the weight order set by setWeight.
                            accum += (0x00FF & unscaledData[pixelTop + x2]) * weights[w];
                        }
                    }

                    // Adds 0.99 and truncates toward zero; negative sums are clamped to 0 on the
                    // next line.
                    accum = (int)((accum * kernel.getScale()) + 0.99);
                    if (accum < 0) { accum = 0; }
                    if (accum > 255) { accum = 255; }
                    workspaceX.setValue(originX, originY, (byte)accum);
                }
            }
            
            // The swap lets the next pass read this pass's output. Padding cells are never
            // written, so both buffers keep their backfill border.
            ByteBitmap swap = unscaled;
            unscaled = workspaceX;
            workspaceX = swap;
        }

        // Copy bitmap data back from workspace:
        {
            int originalWidth = image.width;
            int originalHeight = image.height;
            ByteBitmap unscaledBitmap = new ByteBitmap(image.width, image.height);

            final byte[] workspaceXData = unscaled.data;          
            final byte[] destination = unscaledBitmap.data;

            for (int y = 0; y < originalHeight; y++)
            {
                int rowStart = (y * originalWidth);
                int rowEnd = rowStart + originalWidth;
                // After the last swap, unscaled holds the final pass, or the padded input when
                // passes is 0.
                int workspaceCol = ((y + workspace) * unscaled.width) + workspace;
                for (int x = rowStart; x < rowEnd; x++)
                {
                    destination[x] = workspaceXData[workspaceCol++];
                }
            }

            return unscaledBitmap;
        }
    }


    /**
     * Applies the same padded scheme to signed 16-bit data without clamping. Rounding adds 0.5 and
     * truncates toward zero, so -3.7 becomes -3.
     */
    public static ShortBitmap convolve(final ShortBitmap image, final Kernel2 kernel, int passes, short backfill)
    {
        // 0. Copy original pixel data to the center of a larger working area (scratch):
        int workspace = MathHelper.max(kernel.getWidth(), kernel.getHeight());
        ShortBitmap unscaled = new ShortBitmap(image.getWidth() + (workspace * 2), image.getHeight() + (workspace * 2), backfill);
        ShortBitmap workspaceX = new ShortBitmap(image.getWidth() + (workspace * 2), image.getHeight() + (workspace * 2), backfill);

        // Copy bitmap data into workspace:
        int originalWidth = image.getWidth();
        int originalHeight = image.getHeight();
        final short[] source = image.getData();
        final short[] workspaceXData = unscaled.getData();

        for (int y = 0; y < originalHeight; y++)
        {
            int rowStart = (y * originalWidth);
            int rowEnd = rowStart + originalWidth;
            int workspaceCol = ((y + workspace) * workspaceX.getWidth()) + workspace;
            for (int x = rowStart; x < rowEnd; x++)
            {
                workspaceXData[workspaceCol++] = source[x];
            }
        }

        // Convolve into .workspace using .image as data source
        for (int i = 0; i < passes; i++)
        {
            int[] weights = kernel.getWeights();
            final short[] unscaledData = unscaled.getData();
            
            for (int y = 0; y < image.getHeight(); y++)
            {                
                for (int x = 0; x < image.getWidth(); x++)
                {
                    int originX = x + workspace;
                    int originY = y + workspace;
                    
                    int originTop = originY - kernel.getHeight() / 2;
                    int originLeft = originX - kernel.getWidth() / 2;
                    
                    int accum = 0;
                    for (int y2 = 0, w = 0; y2 < kernel.getHeight(); y2++)
                    {
                        int pixelTop = (originTop + y2) * unscaled.getWidth() + originLeft;
                        for (int x2 = 0; x2 < kernel.getWidth(); x2++, w++)
                        {
                            // Short data is already signed, so no mask is needed, unlike the byte
                            // path.
                            accum += unscaledData[pixelTop + x2] * weights[w];
                        }
                    }

                    // Results outside the short range wrap in the cast.
                    workspaceX.setValue(originX, originY, (short)(int)(accum * kernel.getScale() + 0.5f));
                }
            }

            unscaled = workspaceX;
        }

        // Copy bitmap data back from workspace:
        {
            ShortBitmap unscaledBitmap = new ShortBitmap(image.getWidth(), image.getHeight());

            final short[] resultData = unscaled.getData();          
            final short[] destination = unscaledBitmap.getData();

            for (int y = 0; y < originalHeight; y++)
            {
                int rowStart = (y * originalWidth);
                int rowEnd = rowStart + originalWidth;
                int workspaceCol = ((y + workspace) * unscaled.getWidth()) + workspace;
                for (int x = rowStart; x < rowEnd; x++)
                {
                    destination[x] = resultData[workspaceCol++];
                }
            }

            return unscaledBitmap;
        }
    }
}
