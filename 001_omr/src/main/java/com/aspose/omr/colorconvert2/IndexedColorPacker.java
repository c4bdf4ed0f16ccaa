/*
 * Converts YCbCr pixels to palette indices and packs several indices per output byte, filling the
 * high bits first. afterInit must run before conversion: it builds the inherited range-limit table
 * and sets up the palette reader, the largest valid index and the shift that starts each new byte.
 * Each pixel becomes an opaque ARGB value through the inherited fixed-point tables and is looked
 * up in the palette. An index out of range is replaced by paletteOffset, and the result is ORed
 * into a bit buffer that is written out when full or at the end of a row. Interleaved input goes
 * through convertRow and packIndexedRows, planar input through convertPlanar.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.CachedPixelReader;
import com.aspose.omr.jpeg5.IntMath;

public class IndexedColorPacker extends YccConverterBase
{
    /**
     * Accumulates indices for the byte being built; it is zeroed after each write, and every row
     * ends with a write, so it is zero between rows.
     */
    private byte packBuffer;
    private CachedPixelReader palette;
    /**
     * Largest index that fits in targetComponentSize bits, e.g. 15 for 4 bits.
     */
    private int maxIndex;
    /**
     * Bit position of the first index in a fresh byte, e.g. 4 for 4-bit indices or 7 for 1-bit
     * indices.
     */
    private int resetShift;
    
    @Override
    protected void convertRow(byte[] src, int offset, int x, int width, int height, byte[] dst, int dstOffset, int dstStride)
    {
        // The starting shift places the first pixel inside its byte according to x. With
        // pixelsPerByte 2 and targetComponentSize 4, an even x / sourceComponentSize gives (2 - 0
        // - 1)·4 = 4 (high nibble), an odd one gives (2 - 1 - 1)·4 = 0 (low nibble).
        packIndexedRows(src, offset, x, width, height, dst, dstOffset, dstStride, (this.pixelsPerByte - ((x / this.sourceComponentSize) % this.pixelsPerByte) - 1) * this.targetComponentSize);
    }
    
    @Override
    protected void afterInit()
    {
        // Builds the range-limit table used by both conversion paths.
        super.afterInit();
        
        // A palette is required unless targetComponentSize exceeds 8; otherwise an
        // ArgumentNullException naming DestinationColorPalette is thrown.
        if (this.targetComponentSize > 8 || this.targetPalette != null)
        {
            this.palette = new CachedPixelReader(this.targetPalette);
            // 2 to the power of the index width, minus one; for 8-bit indices this is 255 and
            // resetShift is 0.
            this.maxIndex = TypeUtil.roundToInt(MathHelper.pow(2.0d, this.targetComponentSize), 14) - 1;
            this.resetShift = 8 - this.targetComponentSize;
        }
        else
            throw new ArgumentNullException("DestinationColorPalette");
    }
    
    protected final void packIndexedRows(byte[] src, int offset, int x, int width, int height, byte[] dst, int dstOffset, int dstStride, int shift)
    {
        for (int i = 0; i < height; i++)
        {
            // Source rows are srcLineSize bytes apart with three interleaved bytes per pixel;
            // destination rows are dstStride bytes apart.
            int ofs = offset + srcLineSize * i;
            int dstX = dstOffset + dstStride * i;
            // Every row restarts at the same shift, since the previous row's last byte was already
            // flushed.
            int bitsUsed = shift;
            
            int componentsCount = this.lookup.getCount();
            final byte[] rangeLimitTable = this.lookup.getBytes();
            int srcX = ofs;
            for (int j = 0; j < width; j++)
            {
                byte y = src[srcX++];
                byte cb = src[srcX++];
                byte cr = src[srcX++];
                
                // Alpha is forced to 255, then red, green and blue fill bits 16..23, 8..15 and
                // 0..7. Green sums both fixed-point green terms and shifts right by 16;
                // cbGreenTable already holds the rounding half.
                int rgb = (255 << 24);
                rgb |= ((rangeLimitTable[componentsCount + (y & 255) + crRedTable[cr & 255]] & 255) << 16);
                rgb |= ((rangeLimitTable[componentsCount + (y & 255) + IntMath.shiftRight((crGreenTable[cr & 255] + cbGreenTable[cb & 255]), 16)] & 255) << 8);
                rgb |= ((rangeLimitTable[componentsCount + (y & 255) + cbBlueTable[cb & 255]] & 255));
                
                // A palette position above maxIndex cannot be stored in targetComponentSize bits,
                // hence the replacement below.
                int index = this.palette.lookupIndex(rgb);
                // Index out of range
                if (index > this.maxIndex)
                    // Use current transparent color
                    index = this.paletteOffset;
                
                // Shift index into its bit position
                int shiftedIndex = (byte)(index << bitsUsed);
                
                // Move current byte (containing previous indexes)
                this.packBuffer = (byte)(((byte)(this.packBuffer & 255)) | ((byte)(shiftedIndex & 255)));
                
                // Example with 4-bit indices starting at shift 4: index 9 goes to bits 4..7 (0x90)
                // and bitsUsed becomes 0. Index 3 then goes to bits 0..3 (0x93), bitsUsed becomes
                // -4, and 0x93 is written.
                bitsUsed = bitsUsed - this.targetComponentSize;
                
                // The j + 1 == width test writes a partly filled byte at the end of each row,
                // leaving its unused low bits zero.
                if (bitsUsed < 0 || j + 1 == width)
                {
                    bitsUsed = this.resetShift;
                    
                    dst[dstX++] = this.packBuffer;
                    
                    // Clear bit buffer
                    this.packBuffer = 0;
                }
            }
        }
    }
    
    @Override
    protected void convertPlanar(IntRectangle rectangle, byte[][] componentBuffers, int componentOffset, int x, int width, int height, byte[] dst, int dstOffset, int dstStride, int componentStride)
    {
        // Calculate bit shift
        int shift = (this.pixelsPerByte - ((x / this.sourceComponentSize) % this.pixelsPerByte) - 1) * this.targetComponentSize;
        // Components to skip from the end of one rectangle row to its left column in the next row
        // of the planar buffers.
        int rectXRightDiff = componentStride - rectangle.getWidth();
        
        // value indexes all three planes at once, starting at the rectangle's left column of the
        // first row.
        int value = componentOffset + rectangle.getLeft();
        
        int componentsCount = this.lookup.getCount();
        final byte[] rangeLimitTable = this.lookup.getBytes();
        
        final byte[] yBuffer = componentBuffers[0];
        final byte[] cbBuffer = componentBuffers[1];
        final byte[] crBuffer = componentBuffers[2];
        
        
        // Packed bytes go to dst from index 0, one after another with no per-row stride.
        int dstX = 0;
        
        // Fields are copied into locals used inside the pixel loop.
        int maxIndex = this.maxIndex;
        int paletteOffset = this.paletteOffset;
        int targetComponentSize = this.targetComponentSize;
        
        byte packBuffer = this.packBuffer;
        int resetShift = this.resetShift;
        
        for (int rectY = 0; rectY < rectangle.getHeight(); rectY++)
        {
            // Each rectangle row restarts at the shift computed from x.
            int bitsUsed = shift;
            
            for (int rectX = rectangle.getLeft(); rectX < rectangle.getRight(); rectX++)
            {
                byte y = yBuffer[value];
                byte cb = cbBuffer[value];
                byte cr = crBuffer[value];
                
                int rgb = (255 << 24);
                rgb |= ((rangeLimitTable[componentsCount + (y & 255) + crRedTable[cr & 255]] & 255) << 16);
                // Same channel packing as packIndexedRows, but green uses Java's arithmetic >> 16,
                // which keeps the sign of a negative sum.
                rgb |= ((rangeLimitTable[componentsCount + (y & 255) + ((crGreenTable[cr & 255] + cbGreenTable[cb & 255]) >> 16)] & 255) << 8);
                rgb |= ((rangeLimitTable[componentsCount + (y & 255) + cbBlueTable[cb & 255]] & 255));
                
                int index = this.palette.lookupIndex(rgb);
                
                // Index out of range
                if (index > maxIndex)
                    // Use current transparent color
                    index = paletteOffset;
                
                // Shift index into its bit position
                int shiftedIndex = (byte)(index << bitsUsed);
                
                // Move current byte (containing previous indexes)
                packBuffer = (byte)(((byte)(packBuffer & 255)) | ((byte)(shiftedIndex & 255)));
                
                bitsUsed = bitsUsed - targetComponentSize;
                
                // A partial byte is flushed when rectX reaches the rectangle's last column.
                if (bitsUsed < 0 || rectX + 1 == rectangle.getRight())
                {
                    bitsUsed = resetShift;
                    dst[dstX++] = packBuffer;
                    
                    // Clear bit buffer
                    packBuffer = 0;
                }
                // value moves one component per pixel; after the row, rectXRightDiff carries it to
                // the next row's left column.
                value++;
            }
            value += rectXRightDiff;
        }
    }
}
