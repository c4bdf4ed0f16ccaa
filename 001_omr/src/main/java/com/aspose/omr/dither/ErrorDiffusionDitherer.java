/*
 * Quantizes incoming pixels to a palette by error diffusion and writes the results to the sink.
 * writeScanline fills a two-row window of padded buffers; once two rows are held, distributeError
 * quantizes the upper row and spreads its error right and downward, emitRow hands that row out,
 * and the lower row moves up. Rows inside the work region are staged in outputBuffer and sent as
 * blocks by flushPending. The window and row count persist between calls, so rows must be fed in
 * order.
 */
package com.aspose.omr.dither;

import com.aspose.omr.System.ArrayCopy;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.ImageData;
import com.aspose.omr.imaging.ImageUtils;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ScanlineWriter;

public class ErrorDiffusionDitherer extends Ditherer {

    private final ScanlineWriter sink2;
    private final int[] outputBuffer;
    /**
     * Upper window row, with padding at index 0 and width + 1 around pixels 1..width; after
     * distributeError it holds the finished colors that emitRow copies out.
     */
    private final int[] errorCurrent;
    /**
     * Lower window row, which receives diffused error and then replaces errorCurrent.
     */
    private final int[] errorNext;
    private final int[] paletteColors;

    private int pendingRows;
    /**
     * Shape of the block flushPending sends; a flush waits until pendingRows reaches its height.
     */
    private Rectangle2 pendingRegion = new Rectangle2();
    /**
     * Full rows received; at 0 input fills errorCurrent, later errorNext, and diffusion starts
     * once it reaches 2.
     */
    private int rowCount;

    public ErrorDiffusionDitherer(int width, int height, Rectangle2 region, int bits, ColorTable palette, ScanlineWriter sink, boolean transparent, int transpIndex, int defaultColor) {
        super(width, height, bits, region.copy(), sink, transparent, transpIndex, defaultColor, palette);

        sink2 = sink;

        // Two extra cells hold padding, so a 100-pixel-wide image gets 102-entry buffers.
        errorCurrent = new int[width + 2];
        errorNext = new int[width + 2];

        ImageData imageData = ImageUtils.allocateBuffer(region.copy());

        if (imageData.getState().getHeight() < 1 || imageData.getState().getWidth() < 1) {
            throw new OmrException("Cannot allocate buffer. Fatal exception.");
        } else {
            outputBuffer = imageData.getPixels();
        }

        // The first block takes the shape of the allocated buffer.
        imageData.getState().copyTo(pendingRegion);

        paletteColors = new int[this.palette.getCount()];
        ArrayCopy.copy(this.palette.getValues(), 0, paletteColors, 0, this.palette.getCount() << 2);
    }

    public ScanlineWriter getSink() {
        return sink2;
    }

    @Override
    public void writeScanline(Rectangle2 region, int[] data, Point2 sourcePoint, Point2 sourceSize) {
        // Input is taken in chunks of at most one image row. For a fresh ditherer on a 100-wide
        // image fed a 100 x 3 region at y = 10, the second and third rows each trigger diffusion,
        // emitting rows 10 and 11, and row 12 stays in the window.
        int i = 0;
        int currentWidth = region.getWidth();
        int totalPixels = currentWidth * region.getHeight();
        int outY = region.getY();
        int outX = region.getX();
        boolean isLastChunkOfRow = region.getRight() == getWidth();
        boolean skipCurrentRows = false;

        while (i < totalPixels || skipCurrentRows) {
            int chunkSize = MathHelper.min(getWidth(), currentWidth);

            int[] bufForWork = (rowCount == 0 ? errorCurrent : errorNext);

            // After the second-to-last image row, a row of currentColor stands in below the last
            // row so that row too can be diffused and emitted.
            if (skipCurrentRows) {
                for (int j = 0; j < bufForWork.length; j++) {
                    bufForWork[j] = currentColor;
                }
            } else {
                bufForWork[0] = currentColor;
                bufForWork[getWidth() + 1] = currentColor;

                // Pixels land at outX + 1, past the padding cell; offsets and length are shifted
                // left by two, as in every ArrayCopy.copy call here.
                ArrayCopy.copy(data, i << 2, bufForWork, (outX + 1) << 2, (chunkSize << 2));
            }

            i += chunkSize;

            if (isLastChunkOfRow) {
                rowCount++;

                if (rowCount >= 2) {
                    distributeError(errorCurrent, errorNext);

                    // The emitted row lags the rows consumed in this call by two: with outY = 10
                    // and i / currentWidth = 2, currentY = 10 + 2 - 2 = 10.
                    int currentY = outY + (i / currentWidth) - 2;

                    emitRow(currentY);

                    if (currentY == workRegion.getBottom() - 1 || currentY == getHeight() - 1) {
                        break;
                    }

                    System.arraycopy(errorNext, 0, errorCurrent, 0, errorCurrent.length);

                    // This flag makes the next pass supply the synthetic row instead of input.
                    skipCurrentRows = currentY == getHeight() - 2;
                }
            }
        }

        flushPending();
    }

    /**
     * Takes finished row y from errorCurrent, skipping rows outside the work region, and either
     * stages it in outputBuffer or writes it out at once.
     */
    private void emitRow(int y) {
        Rectangle2 rectangle = new Rectangle2(0, y, getWidth(), 1);
        Rectangle2 intersectedRect = Rectangle2.intersect(workRegion.copy(), rectangle.copy()).copy();

        // If no intersection - do nothing and exit
        if (intersectedRect.getHeight() <= 0 ||
                intersectedRect.getWidth() <= 0) {
            return;
        }

        // Staging is used when the block is as wide as the work region; the earlier block is
        // flushed first if it is full.
        if (pendingRegion.getWidth() == workRegion.getWidth()) {
            flushPending();
            int baseIn = pendingRows * this.pendingRegion.getWidth();
            int outOffset = this.workRegion.getX() + 1; // We skip first imaginary pixel
            int copyLen = this.pendingRegion.getWidth();

            ArrayCopy.copy(errorCurrent, outOffset << 2, this.outputBuffer, baseIn << 2, copyLen << 2);
            pendingRows += 1;
        } else {
            int baseX = this.workRegion.getX();
            int baseXMax = this.workRegion.getRight();
            int stripWidth = this.pendingRegion.getWidth();
            int toCopy = MathHelper.min(baseXMax - baseX, stripWidth);

            // Otherwise the row is written as strips no wider than the pending block, each copied
            // through the start of outputBuffer.
            while (toCopy > 0) {
                ArrayCopy.copy(errorCurrent, (baseX + 1) << 2, this.outputBuffer, 0, toCopy << 2);

                Rectangle2 flushRect = new Rectangle2(baseX, this.pendingRegion.getY(), toCopy, 1);

                sink2.writeScanline(flushRect.copy(), this.outputBuffer, flushRect.getLocation(), new Point2(flushRect.getRight(), flushRect.getBottom()));

                baseX += toCopy;
                toCopy = MathHelper.min(baseXMax - baseX, stripWidth);
            }

            pendingRegion.setVerticalRange(0, 1);
        }
    }

    /**
     * Writes the staged rows as one block at the work region's left edge, but only once
     * pendingRows reaches the block's height.
     */
    private void flushPending() {
        if (pendingRows < pendingRegion.getHeight()) {
            return;
        }

        Rectangle2 flushRect = new Rectangle2(
                workRegion.getX(),
                pendingRegion.getY(),
                pendingRegion.getWidth(),
                pendingRegion.getHeight());

        sink2.writeScanline(flushRect.copy(),
                outputBuffer,
                flushRect.getLocation(),
                new Point2(pendingRegion.getRight(), pendingRegion.getBottom()));

        pendingRegion.setVerticalRange(0, pendingRows);

        // Keeps the next block from extending below the work region.
        if (pendingRegion.getBottom() > workRegion.getBottom()) {
            Rectangle2.fromLTRB(
                    pendingRegion.getX(),
                    pendingRegion.getY(),
                    pendingRegion.getRight(),
                    workRegion.getBottom()).copyTo(pendingRegion);
        }

        pendingRows = 0;
    }

    /**
     * Quantizes each pixel of e0 and spreads its error with weights 7/16 to the right, 3/16 below
     * left, 5/16 below and 1/16 below right, the Floyd-Steinberg pattern.
     */
    private void distributeError(int[] e0, int[] e1) {

        for (int i = 1; i < getWidth() + 1; i += 1) {
            int color1 = e0[i];

            int color2 = e0[i + 1];

            int color3 = e1[i - 1];

            int color4 = e1[i];

            int color5 = e1[i + 1];

            // With transparency on, a pixel is left untouched if it or any of its four neighbors
            // equals transparentIndex.
            if (!transparent ||
                    !(color1 == transparentIndex ||
                            color2 == transparentIndex ||
                            color3 == transparentIndex ||
                            color4 == transparentIndex ||
                            color5 == transparentIndex)) {

                // The palette color chosen through paletteMapper; resolveIndex turns the
                // transparent value into currentColor.
                int oldPixel = resolveIndex(paletteColors[paletteMapper.indexOfValue(color1)]);

                int oldPixelR = (oldPixel >> 16) & 0xFF;
                int oldPixelG = (oldPixel >> 8) & 0xFF;
                int oldPixelB = (oldPixel & 0xFF);

                int color1R = (color1 >> 16) & 0xFF;
                int color1G = (color1 >> 8) & 0xFF;
                int color1B = (color1 & 0xFF);

                // Calculate error
                double deltaR = (color1R - oldPixelR) / 16.0;
                // Error per channel is one sixteenth of original minus quantized: a red of 200
                // mapped to 255 gives -55 / 16 = -3.4375, so a right neighbor's red of 100 becomes
                // about 100 - 24.06 = 75.94 before rounding.
                double deltaG = (color1G - oldPixelG) / 16.0;
                double deltaB = (color1B - oldPixelB) / 16.0;

                // Increase color component values based on the ratios and diffuse the error
                int color2R = (color2 >> 16) & 0xFF;
                int color2G = (color2 >> 8) & 0xFF;
                int color2B = (color2 & 0xFF);

                color2R = TypeUtil.round(color2R + deltaR * 7, 14);
                color2G = TypeUtil.round(color2G + deltaG * 7, 14);
                color2B = TypeUtil.round(color2B + deltaB * 7, 14);

                color2R = clampChannel(color2R);
                color2G = clampChannel(color2G);
                color2B = clampChannel(color2B);

                int color2a = 0xFF000000 | (color2R << 16) | (color2G << 8) | color2B;

                int color3R = (color3 >> 16) & 0xFF;
                int color3G = (color3 >> 8) & 0xFF;
                int color3B = (color3 & 0xFF);

                color3R = TypeUtil.round(color3R + deltaR * 3, 14);
                color3G = TypeUtil.round(color3G + deltaG * 3, 14);
                color3B = TypeUtil.round(color3B + deltaB * 3, 14);

                color3R = clampChannel(color3R);
                color3G = clampChannel(color3G);
                color3B = clampChannel(color3B);

                int color3a = 0xFF000000 | (color3R << 16) | (color3G << 8) | color3B;

                int color4R = (color4 >> 16) & 0xFF;
                int color4G = (color4 >> 8) & 0xFF;
                int color4B = (color4 & 0xFF);

                color4R = TypeUtil.round(color4R + deltaR * 5, 14);
                color4G = TypeUtil.round(color4G + deltaG * 5, 14);
                color4B = TypeUtil.round(color4B + deltaB * 5, 14);

                color4R = clampChannel(color4R);
                color4G = clampChannel(color4G);
                color4B = clampChannel(color4B);

                int color4a = 0xFF000000 | (color4R << 16) | (color4G << 8) | color4B;

                int color5R = (color5 >> 16) & 0xFF;
                int color5G = (color5 >> 8) & 0xFF;
                int color5B = (color5 & 0xFF);

                color5R = TypeUtil.round(color5R + deltaR, 14);
                color5G = TypeUtil.round(color5G + deltaG, 14);
                color5B = TypeUtil.round(color5B + deltaB, 14);

                color5R = clampChannel(color5R);
                color5G = clampChannel(color5G);
                color5B = clampChannel(color5B);

                int color5a = 0xFF000000 | (color5R << 16) | (color5G << 8) | color5B;

                // Neighbors are stored as opaque colors, clamped to 0..255 per channel.
                e0[i] = oldPixel;
                e0[i + 1] = resolveIndex(color2a);
                e1[i - 1] = resolveIndex(color3a);
                e1[i] = resolveIndex(color4a);
                e1[i + 1] = resolveIndex(color5a);
            }
        }
    }

    private int clampChannel(int value) {
        // Clamp to the 0..255 channel range
        return MathHelper.max(0, MathHelper.min(255, value));
    }
}
