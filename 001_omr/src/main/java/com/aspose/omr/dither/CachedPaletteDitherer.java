package com.aspose.omr.dither;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ScanlineWriter;

/**
 * This class performs colors mapping using cache.
 */
public class CachedPaletteDitherer extends Ditherer {

    private final ScanlineWriter sink3;
    private final int[] paletteColors;
    /**
     * Keyed by the original color and never cleared, so it grows by one entry per distinct input
     * color.
     */
    private final ByteKeyedMap<Integer, Integer> colorCache = new ByteKeyedMap<>();

    /**
     * Creates the ditherer.
     *
     * @param width       The width of the region
     * @param height      The height of the region
     * @param workRegion  Region to work on
     * @param bits        The bits per pixel
     * @param sink        Output scanline writer
     * @param transparent Indicates whether to use transparency.
     * @param transpIndex The transparent color index
     * @param defaultColor The default color index.
     */
    public CachedPaletteDitherer(int width, int height, Rectangle2 workRegion, int bits, ScanlineWriter sink, boolean transparent, int transpIndex, int defaultColor) {
        super(width, height, bits, workRegion.copy(), sink, transparent, transpIndex, defaultColor, null);

        sink3 = sink;
        paletteColors = palette.getValues();
    }

    @Override
    public void writeScanline(Rectangle2 region, int[] data, Point2 sourcePoint, Point2 sourceSize) {
        int numPixels = region.getWidth() * region.getHeight();

        for (int i = 0; i < numPixels; i += 1) {
            int originalColor = data[i];

            // If transparency flag is on check for mapped transparent index and skip it
            if (transparent && originalColor == transparentIndex) {
                continue;
            }

            // Get color from cache
            if (colorCache.containsKey(originalColor)) {
                data[i] = colorCache.get(originalColor);
            } else {
                // Map the color to the chosen palette and store it in the cache.
                // The resolveIndex handles the transparent colors
                int resolvedIndex = resolveIndex(paletteColors[paletteMapper.indexOfValue(data[i])]);

                data[i] = resolvedIndex;
                colorCache.put(originalColor, resolvedIndex);
            }
        }

        sink3.writeScanline(region.copy(), data, sourcePoint.copy(), sourceSize.copy());
    }
}
