/*
 * Remaps indexed pixels that are packed into whole bytes. afterInit needs both palettes. It builds
 * a 256-entry table in which each source byte becomes a byte with every packed index replaced by
 * its mapped index. convertRow then sends each byte of the pixel span through that table, so
 * afterInit must run before any row is converted.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging4.CachedPixelReader;
import com.aspose.omr.flags.TypeUtil;

/**
 * Remaps a palette-indexed input to indexed output through a per-byte lookup table.
 */
public final class PaletteIndexConverter extends ColorConverter {
    private static final int PALETTE_SIZE = 256;
    private byte[] lookupTable;

    @Override
    protected void afterInit() {
        if (sourcePalette == null) {
            throw new ArgumentNullException("SourcePalette");
        }

        if (targetPalette == null) {
            throw new ArgumentNullException("DestinationColorPalette");
        }

        // Every possible source byte gets an entry, so convertRow needs no per-pixel work.
        lookupTable = new byte[PALETTE_SIZE];
        // The number of indexes one sample can hold, 2 to the power of sourceComponentSize; e.g. 4
        // bits gives 16 and a colorMask of 15.
        final int paletteSize =
                TypeUtil.toBits(MathHelper.pow(2.0, sourceComponentSize), 14);

        byte[] indexConverter = null;
        int pixelsPerByte = 8 / sourceComponentSize;
        final int colorMask = paletteSize - 1;
        final int indexLimit = colorMask;

        // With paletteLength 2, indexes go through the map from buildIndexMap; otherwise each
        // source colour is looked up in the target palette.
        if (paletteLength == 2) {
            indexConverter = buildIndexMap(this.indexConverter, sourceFormat,
                    sourceFormat, paletteSize, paletteSize);

            for (int i = 0; i < PALETTE_SIZE; i++) {
                int shift = 8 - sourceComponentSize;
                byte packed = 0;

                // Fields are packed from the high bits down; e.g. sourceComponentSize 2 gives four
                // pixels at shifts 6, 4, 2 and 0.
                for (int idx = 0; idx < pixelsPerByte; idx++) {
                    packed |=
                            (byte) ((indexConverter[(i >> shift) & colorMask] & 0xFF) << shift);
                    shift -= sourceComponentSize;
                }

                lookupTable[i] = packed;
            }
        } else {
            // The source palette is padded for the component size before the colours are read, so
            // every index up to colorMask is taken from the padded palette.
            final int[] palette =
                    padPalette(sourcePalette, sourceComponentSize).getValues();
            final CachedPixelReader reader = new CachedPixelReader(targetPalette);

            for (int i = 0; i < PALETTE_SIZE; i++) {
                int shift = 8 - sourceComponentSize;
                byte packed = 0;

                for (int idx = 0; idx < pixelsPerByte; idx++) {
                    int index = palette[(i >> shift) & colorMask];
                    // The source colour is turned into an index of the target palette through the
                    // reader.
                    index = reader.lookupIndex(index);

                    // An index that does not fit in a sample field is replaced by paletteOffset,
                    // so it cannot spill into the neighbouring pixel's bits.
                    if (index > indexLimit) {
                        index = paletteOffset;
                    }

                    packed |= (byte) (index << shift);
                    shift -= sourceComponentSize;
                }

                lookupTable[i] = packed;
            }
        }
    }

    /**
     * Byte count covers the bits from srcPixelPos to the last pixel; e.g. srcPixelPos 5, bpp 6,
     * size 2 gives (5+12-1)/8 - 0 + 1 = 3 bytes per row.
     */
    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        // calculate actual bytes count that we need to process (pixel position + bits count per row)
        int bytesCount = ((srcPixelPos + (bpp
                * sourceComponentSize)) - 1) / 8 - srcPixelPos / 8 + 1;

        for (int i = 0, rowSrc = srcStart; i < height; rowSrc += srcLineSize, i++) {
            for (int idx = 0, rowDest =
                    (i * destStride) + destStart; idx < bytesCount; idx++, rowDest++) {
                // Reading starts at the row start and not at srcPixelPos / 8; the & 0xFF turns the
                // signed byte into a table index of 0 to 255.
                dest[rowDest] = lookupTable[src[rowSrc + idx] & 0xFF];
            }
        }
    }
}
