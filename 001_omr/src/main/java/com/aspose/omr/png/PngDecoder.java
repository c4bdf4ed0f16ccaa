/*
 * Decodes a whole PNG stream in the constructor. It checks the signature, walks the chunks with a
 * CRC check on each, keeps the header, palette and transparency chunks in a Metadata object, and
 * gathers the image data chunks into one buffer. That buffer is inflated and then either
 * unfiltered as a single image or split into the seven Adam7 passes and merged, giving
 * info.bytesPerRow bytes for each row. After construction the decoder only reads: readRowBytes
 * copies one row out, and readRow also unpacks it unless setUnpackRows(false) was called.
 */
package com.aspose.omr.png;

import com.aspose.omr.chunks2.HeaderChunk;
import com.aspose.omr.chunks2.PaletteChunk;
import com.aspose.omr.chunks2.PngChunkType;
import com.aspose.omr.chunks2.TransparencyChunk;
import com.aspose.omr.exceptions.OmrImageException;
import com.aspose.omr.imaging.IndexedPalette;
import com.aspose.omr.scanline.ScanlineUnfilter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads a PNG stream: the header, palette and transparency chunks go to the metadata, the image
 * data is inflated, unfiltered and, for Adam7 images, put back into full rows; rows are then read
 * one at a time.
 */
public class PngDecoder {
    /**
     * The fixed eight-byte PNG signature, compared as one big-endian long read from the stream.
     */
    private static final long SIGNATURE = 0x89504E470D0A1A0AL;
    /**
     * Pass order matters: the filtered rows of the passes follow each other in the inflated data
     * in exactly this order, and deinterlace walks them with one running offset.
     */
    private static final int[][] ADAM7 = { // x start, y start, x step, y step
            {0, 0, 8, 8}, {4, 0, 8, 8}, {0, 4, 4, 8}, {2, 0, 4, 4}, {0, 2, 2, 4}, {1, 0, 2, 2}, {0, 1, 1, 2}};

    /**
     * The image geometry taken from the header.
     */
    public static class ImageInfo {
        public final int width;
        public final int height;
        public final int bitDepth;
        public final int channels;
        public final int bitsPerPixel;
        public final int bytesPerRow;

        public ImageInfo(int width, int height, int bitDepth, int channels) {
            this.width = width;
            this.height = height;
            this.bitDepth = bitDepth;
            this.channels = channels;
            this.bitsPerPixel = bitDepth * channels;
            // Rows are rounded up to whole bytes: 10 one-bit gray pixels take (10 + 7) / 8 = 2
            // bytes, and 3 RGB pixels at depth 16 take (144 + 7) / 8 = 18.
            this.bytesPerRow = (width * bitsPerPixel + 7) / 8;
        }
    }

    /**
     * The chunks that describe how samples map to colours.
     */
    public static class Metadata {
        /**
         * The three fields are set only by the decoder's constructor, and the getters return the
         * same chunk objects, not copies.
         */
        private HeaderChunk header;
        private PaletteChunk palette;
        private TransparencyChunk transparency;

        public HeaderChunk getHeader() {
            return header;
        }

        public PaletteChunk getPalette() {
            return palette;
        }

        /**
         * The tRNS chunk, or null when the image has none.
         */
        public TransparencyChunk getTransparency() {
            return transparency;
        }
    }

    public final ImageInfo info;
    private final Metadata metadata = new Metadata();
    private final byte[] pixels;
    /**
     * readRow checks this flag on every call, so changing it affects only later reads.
     */
    private boolean unpackRows = true;

    public PngDecoder(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        if (in.readLong() != SIGNATURE)
            throw new OmrImageException("Not a PNG stream.");
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        HeaderChunk header = null;
        CRC32 crc = new CRC32();
        // Each chunk is length, type, data and CRC. The loop stops only at IEND, so a stream that
        // ends earlier fails with the EOFException of readInt or readFully.
        while (true) {
            int length = in.readInt();
            int type = in.readInt();
            byte[] data = new byte[length];
            in.readFully(data);
            // The CRC covers the four type bytes, high byte first, and then the data, but not the
            // length; update(int) uses only the low byte of each shifted value.
            crc.reset();
            for (int s = 24; s >= 0; s -= 8)
                crc.update(type >>> s);
            crc.update(data);
            // Casting the unsigned CRC to int makes it match the signed value that readInt returns
            // for the same four bytes.
            if ((int) crc.getValue() != in.readInt())
                throw new OmrImageException("Corrupted PNG chunk: CRC mismatch.");
            if (type == PngChunkType.IHDR) {
                header = new HeaderChunk();
                // Width and height are read as unsigned 32-bit values.
                header.setWidth(readUInt32(data, 0));
                header.setHeight(readUInt32(data, 4));
                header.setBitDepth(data[8]);
                header.setColorType(data[9] & 0xff);
                header.setCompressionMethod(data[10]);
                header.setFilterMethod(data[11]);
                header.setInterlaceMethod(data[12]);
            } else if (type == PngChunkType.PLTE) {
                // Each three bytes become one opaque 0xAARRGGBB colour. A trailing incomplete
                // triple is dropped, and a later PLTE chunk replaces an earlier one.
                int[] colors = new int[length / 3];
                for (int i = 0; i < colors.length; i++)
                    colors[i] = 0xff000000 | (data[3 * i] & 0xff) << 16 | (data[3 * i + 1] & 0xff) << 8 | data[3 * i + 2] & 0xff;
                metadata.palette = new PaletteChunk(new IndexedPalette(colors));
            } else if (type == PngChunkType.TRNS) {
                // The tRNS bytes are stored as they are, without interpretation here.
                metadata.transparency = new TransparencyChunk();
                metadata.transparency.setData(data);
            } else if (type == PngChunkType.IDAT) {
                // Image data chunks are appended in stream order because one compressed stream may
                // be split across several of them; chunks of any other type are skipped once their
                // CRC has been checked.
                idat.write(data);
            } else if (type == PngChunkType.IEND) {
                break;
            }
        }
        // A stream that reaches IEND without an IHDR is rejected; palette and transparency stay
        // optional.
        if (header == null)
            throw new OmrImageException("PNG header chunk is missing.");
        metadata.header = header;
        // Width and height are narrowed to int here.
        info = new ImageInfo((int) header.getWidth(), (int) header.getHeight(), header.getBitDepth(), channelsOf(header.getColorType()));
        byte[] raw = inflate(idat.toByteArray());
        // Interlace method 1 is Adam7; any other value is decoded as one non-interlaced image
        // starting at offset 0.
        pixels = header.getInterlaceMethod() == 1 ? deinterlace(raw) : unfilter(raw, 0, info.width, info.height);
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * Whether readRow unpacks the samples (true by default) or returns the packed bytes.
     */
    public void setUnpackRows(boolean unpackRows) {
        this.unpackRows = unpackRows;
    }

    /**
     * readRow copies the row in the same way as readRowBytes and, when unpacking is on, returns a
     * second ImageRow that holds the ints.
     */
    public ImageRow readRow(int y) {
        ImageRow row = readRowBytes(y);
        return unpackRows ? row.unpack() : row;
    }

    /**
     * Reads row y as its packed, unfiltered bytes.
     */
    public ImageRow readRowBytes(int y) {
        // Each call copies the row, so the ImageRow owns its bytes and changes to them never reach
        // the decoder's buffer; a y outside 0..height-1 makes arraycopy throw.
        byte[] bytes = new byte[info.bytesPerRow];
        System.arraycopy(pixels, y * info.bytesPerRow, bytes, 0, bytes.length);
        return new ImageRow(info, y, bytes);
    }

    private static int channelsOf(int colorType) {
        // Palette images have a single channel of indexes. An unknown colour type throws here,
        // before any image data is inflated.
        switch (colorType) {
            case ColorType.GRAYSCALE:
            case ColorType.INDEXED_COLOR:
                return 1;
            case ColorType.GRAYSCALE_ALPHA:
                return 2;
            case ColorType.TRUECOLOR:
                return 3;
            case ColorType.TRUECOLOR_ALPHA:
                return 4;
            default:
                throw new OmrImageException("Unknown PNG color type " + colorType + ".");
        }
    }

    private static long readUInt32(byte[] data, int offset) {
        // The first byte is widened to long before the shift, so a value of 2^31 or more stays
        // positive instead of wrapping to a negative int.
        return (data[offset] & 0xffL) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // The starting capacity of four times the compressed size only saves regrowth; the buffer
        // grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Zero output while the inflater wants more input or a dictionary means the
                // compressed data ended early; without this check the loop would never end.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                    throw new OmrImageException("Truncated PNG image data.");
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new OmrImageException("Corrupted PNG image data: " + e.getMessage());
        } finally {
            // end frees the inflater's native memory on every path, including the ones that throw.
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * Unfilters the rows of a width x height image (or Adam7 pass) that start at offset.
     */
    private byte[] unfilter(byte[] raw, int offset, int width, int height) {
        int bytesPerRow = (width * info.bitsPerPixel + 7) / 8;
        // Every filtered row starts with one filter-type byte, hence bytesPerRow + 1 bytes per
        // row.
        int length = (bytesPerRow + 1) * height;
        if (raw.length - offset < length)
            throw new OmrImageException("Truncated PNG image data.");
        byte[] filtered = new byte[length];
        // The image or pass is copied out so that the unfilter sees exactly its own rows.
        System.arraycopy(raw, offset, filtered, 0, length);
        return new ScanlineUnfilter(bytesPerRow, info.bitDepth, info.channels).convert(filtered);
    }

    private byte[] deinterlace(byte[] raw) {
        // result starts zero-filled, which the bitwise OR below relies on for depths under 8.
        byte[] result = new byte[info.bytesPerRow * info.height];
        int bpp = info.bitsPerPixel;
        int offset = 0;
        for (int[] pass : ADAM7) {
            // Pass width counts the columns from the start column at the pass's step: with image
            // width 5, the second pass (start 4, step 8) gets (5 - 4 + 7) / 8 = 1, while width 4
            // gives 0 and the pass is skipped.
            int w = (info.width - pass[0] + pass[2] - 1) / pass[2];
            int h = (info.height - pass[1] + pass[3] - 1) / pass[3];
            if (w <= 0 || h <= 0)
                continue;
            byte[] rows = unfilter(raw, offset, w, h);
            int passBytesPerRow = (w * bpp + 7) / 8;
            // The offset moves past this pass's rows, filter bytes included, to where the next
            // pass begins.
            offset += (passBytesPerRow + 1) * h;
            for (int py = 0; py < h; py++) {
                int dstRow = (pass[1] + py * pass[3]) * info.bytesPerRow;
                for (int px = 0; px < w; px++) {
                    int x = pass[0] + px * pass[2];
                    // A pixel of whole bytes is copied as bpp / 8 bytes, from pass column px to
                    // image column x.
                    if (bpp >= 8) {
                        System.arraycopy(rows, py * passBytesPerRow + px * bpp / 8, result, dstRow + x * bpp / 8, bpp / 8);
                    } else {
                        // Smaller pixels are extracted and ORed in bit by bit, counting from the
                        // most significant bit: with bpp 2, pass pixel 3 is the lowest two bits of
                        // byte 0 (shift 0), and image column 6 places it in byte 1 shifted left by
                        // 2.
                        int srcBit = px * bpp;
                        int v = (rows[py * passBytesPerRow + (srcBit >> 3)] & 0xff) >> (8 - bpp - (srcBit & 7)) & ((1 << bpp) - 1);
                        int dstBit = x * bpp;
                        result[dstRow + (dstBit >> 3)] |= (byte) (v << (8 - bpp - (dstBit & 7)));
                    }
                }
            }
        }
        return result;
    }
}
