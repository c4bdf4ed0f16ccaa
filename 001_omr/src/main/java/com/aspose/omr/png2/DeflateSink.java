/*
 * Compresses every rendered block into an in-memory zlib stream and, once finish is called, splits
 * the compressed bytes into data chunks written to a PNG data stream. renderBytes only feeds the
 * encoder. finish must come after the last block, because it disposes both the encoder and the
 * buffer.
 */
package com.aspose.omr.png2;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.codec.ZlibEncoder;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.chunks2.DataChunk;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.png.PngDataStream;

/**
 * PNG deflating sink, passes the compressed data on as data chunks.
 */
class DeflateSink implements ByteRenderer {
    /**
     * Largest payload per data chunk; 70000 compressed bytes become chunks of 32767, 32767 and
     * 4466 bytes.
     */
    private static final int CHUNK_SIZE = 32767;
    private ZlibEncoder deflater;
    private final PngDataStream listener;
    private ByteBuffer2 buffer;

    public DeflateSink(PngDataStream streamListener, int compressionLevel) {
        listener = streamListener;
        buffer = new ByteBuffer2();
        deflater = new ZlibEncoder(buffer, compressionLevel, true, true);
    }

    /**
     * Finishes the deflater and hands the compressed data to the stream in chunks.
     */
    public void finish() {
        deflater.dispose();
        // Rewinds the buffer so reading starts at the first compressed byte.
        buffer.seek(0L, 0);
        byte[] bytes = BufferUtils.allocateBytes(CHUNK_SIZE);
        int count;
        while ((count = buffer.read(bytes, 0, bytes.length)) > 0) {
            // Copies only the bytes read, so the last, shorter chunk carries no stale tail from
            // the reused read array.
            byte[] data = new byte[count];
            System.arraycopy(bytes, 0, data, 0, count);

            DataChunk chunk = new DataChunk();
            chunk.setData(data);
            chunk.writeTo(listener);
        }

        buffer.dispose();
    }

    @Override
    public void renderBytes(Rectangle2 bounds, byte[] pixels, Point2 origin, Point2 end) {
        deflater.write(pixels, 0, pixels.length);
    }

    @Override
    public void renderBytes(Rectangle2 bounds, byte[] pixels, Point2 origin, Point2 end, ColorSettings appearance) {
        throw new NotSupportedException();
    }
}
