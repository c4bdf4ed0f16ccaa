/*
 * Turns a ColorTable into a PLTE chunk and reads entries back as RGB triples. Each table value is
 * a packed int with red in bits 16 to 23, green in bits 8 to 15 and blue in bits 0 to 7. toBytes
 * and getEntryRgb both unpack it this way and drop any top byte.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.NumberBytes;
import com.aspose.omr.palette.ColorTable;

public class PaletteChunk extends Chunk {

    private ColorTable palette;

    public PaletteChunk(ColorTable palette) {
        this.palette = palette;
    }

    @Override
    protected byte[] toBytes() {
        // Three bytes per entry, so a 2-entry table gives 10 bytes and a length field of 6.
        byte[] chunkData = new byte[0x04 + palette.getCount() * 3];
        NumberBytes.writeUnsigned32(PngChunkType.PLTE, chunkData, 0x00);

        int position = 0x04;

        for (int i = 0; i < palette.getCount(); ++i) {
            int uintColor = palette.getValues()[i];
            // A value of 0x00FF8000 yields r 255, g 128 and b 0.
            byte r = TypeUtil.convertToByte(((uintColor >> 16) & 0xFF), 0x09);
            byte g = TypeUtil.convertToByte(((uintColor >> 8) & 0xFF), 0x09);
            byte b = TypeUtil.convertToByte((uintColor & 0xFF), 0x09);

            chunkData[position++] = r;
            chunkData[position++] = g;
            chunkData[position++] = b;
        }

        return chunkData;
    }

    public ColorTable getPalette() {
        return palette;
    }

    public void setPalette(ColorTable palette) {
        this.palette = palette;
    }

    public int getEntryCount() {
        return palette.getCount();
    }

    /**
     * Puts the red, green and blue values of entry index into rgb[0..2].
     */
    public void getEntryRgb(int index, int[] rgb) {
        // The caller supplies rgb with at least three slots; this method allocates nothing and
        // overwrites the first three.
        int color = palette.getValue(index);
        rgb[0] = (color >> 16) & 0xFF;
        rgb[1] = (color >> 8) & 0xFF;
        rgb[2] = color & 0xFF;
    }
}
