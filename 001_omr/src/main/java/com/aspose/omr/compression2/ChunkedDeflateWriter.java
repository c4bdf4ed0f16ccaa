/*
 * Compresses the byte arrays passed to renderBytes into one in-memory zlib stream at the level
 * given to the constructor. finishChunks then splits the compressed result into DataChunk records
 * written to the PNG data stream, so every write must come before that call, which finishes and
 * closes the deflater stream.
 */
package com.aspose.omr.compression2;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.exceptions2.ValidationException;
import com.aspose.omr.png.PngDataStream;
import com.aspose.omr.chunks2.DataChunk;
import com.aspose.omr.palette.ByteRenderer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class ChunkedDeflateWriter implements ByteRenderer
{
	/**
	 * 32767 bytes, the largest payload a single DataChunk gets from finishChunks.
	 */
	private static final int CHUNK_SIZE = ((1 << 15) - 1);
	private final PngDataStream sink;
	private ByteArrayOutputStream buffer;
	private DeflaterOutputStream deflaterStream;
	private int level;

	public ChunkedDeflateWriter(PngDataStream sink, int level)
	{
		this.sink = sink;

		this.level = level;
		buffer = new ByteArrayOutputStream();
		Deflater deflater = new Deflater(level);
		deflaterStream = new DeflaterOutputStream(buffer, deflater);
	}

	// Finishes compression and writes the compressed data to the sink in chunks of at most CHUNK_SIZE bytes.
	public void finishChunks()
	{
		try
		{
			// finish pushes the last compressed block and the zlib checksum into the buffer;
			// without it toByteArray would return a truncated stream.
			deflaterStream.finish();
			deflaterStream.close();
		}
		catch (IOException ex)
		{
			throw new ValidationException("Could not close DeflaterOutputStream");
		}
		ByteBuffer2 byteBuffer = new ByteBuffer2(buffer.toByteArray());
		byteBuffer.seek(0L, 0);
		// One scratch buffer is reused for every read, and each record gets its own exact-length
		// copy. For 70000 compressed bytes the loop emits records of 32767, 32767 and 4466 bytes.
		final byte[] chunk = BufferUtils.allocateBytes(CHUNK_SIZE);
		int count;
		while ((count = byteBuffer.read(chunk, 0, chunk.length)) > 0)
		{
			final byte[] chunkData = new byte[count];
			System.arraycopy(chunk, 0, chunkData, 0, count);
			final DataChunk dataChunk = new DataChunk();
			dataChunk.setData(chunkData);
			dataChunk.writeTo(sink);
		}
		byteBuffer.dispose();
	}

	@Override
	public void renderBytes(Rectangle2 rect,
			byte[] data, Point2 destPosition, Point2 srcPosition)
	{
		try
		{
			// The whole array is appended whatever rect, destPosition and srcPosition say; an I/O
			// failure is rethrown as ValidationException.
			deflaterStream.write(data, 0, data.length);
		}
		catch (IOException e)
		{
			throw new ValidationException("Could not write data");
		}
	}

	@Override
	public void renderBytes(Rectangle2 rect,
			byte[] data, Point2 destPosition, Point2 srcPosition, ColorSettings colorSettings)
	{
		// The overload that takes colour settings always throws.
		throw new NotSupportedException();
	}
}
