/*
 * Runs a jpeg4 JpegDecoder over the stream and collects its output per component. The calls go in
 * order. decode reads the headers, and with resumeScan set the rows as well. endDecode sets the
 * sampling maxima, block counts and upsamplers on the frame from the CodecBase filter. decodeTiles
 * then decodes a range of MCU rows. setBuffer must be called before decodeTiles, because rows for
 * a missing buffer are dropped; the attached TileWriter is told when a band starts and when it is
 * done.
 */
package com.aspose.omr.jpeg7;

import com.aspose.omr.System.EventHandler;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.filter2.ExpanderMap;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg.ScanContext;
import com.aspose.omr.jpeg4.JpegDecoder;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.jpeg6.FrameHeader;
import com.aspose.omr.jpeg6.JpegComponent;

/**
 * Decodes a baseline or progressive DCT JPEG stream band by band. The marker segments and the
 * entropy coded data are read by the DCT decoder of jpeg4; each decoded MCU row is copied into
 * the component buffers, one row of 8 * vertical sampling lines after the other at the stride of
 * the MCU-aligned image width, and the attached writer is called once a band is complete.
 */
public final class SequentialDecoder extends CodecBase
{
	/**
	 * Receives the bands of the decoder it is attached to.
	 */
	public interface TileWriter
	{
		void onTileStart(Object context, int index, IntRectangle area);

		void writeImage(Object context, int index);
	}

	/**
	 * Indexed by component, in the order of the frame's component list.
	 */
	private byte[][] buffer;
	private TileWriter writer;
	private JpegDecoder decoder;
	/**
	 * The first MCU row of the band being decoded; storeRow places rows relative to it.
	 */
	private int firstRow;

	/**
	 * One buffer per component, filled by decodeTiles.
	 */
	public final byte[][] getBuffer()
	{
		return buffer;
	}

	public final void setBuffer(byte[][] value)
	{
		buffer = value;
	}

	public final void attachWriter(TileWriter value)
	{
		writer = value;
	}

	public final void detachWriter(TileWriter value)
	{
		if (writer == value)
		{
			writer = null;
		}
	}

	/**
	 * Reads the stream from its start up to the end of image: frame, tables and scan headers.
	 * With resumeScan set the rows firstRow to lastRow of each scan are decoded as well.
	 */
	public final void decode(BitReader reader, IntRectangle region, int firstRow, int lastRow, int lastColumn, boolean resumeScan)
	{
		// On the first call the stream is read once, from its start after reset; later calls reuse
		// the decoder and its copy.
		if (decoder == null)
		{
			// The decoder keeps its own copy of the data, so it can go back to the start on
			// every call.
			byte[] data = new byte[(int)reader.stream.getLength()];
			reader.reset();
			reader.read(data, 0, data.length);
			decoder = new JpegDecoder();
			decoder.setFrame(new ScanContext(new OffsetStream(new ByteBuffer2(data))));
		}
		// Rewound on every call so that each decode starts at the beginning of the data.
		decoder.getFrame().getStream().reset();
		decoder.decodeScan(decoder.getFrame().getStream(), toRectangle(region), firstRow, lastRow, lastColumn, resumeScan);
	}

	/**
	 * Completes the frame after decode: the largest sampling factors, the block count of a
	 * component row and the upsampler of each component.
	 */
	public final void endDecode()
	{
		decoder.computeScanDimensions();
		FrameHeader frame = filter.getFrameInfo();
		for (JpegComponent component : frame.getComponents())
		{
			// getHighSampling and getLowNibble serve as the horizontal and vertical factors; the
			// maxima start from the values already on the frame and only grow.
			frame.setMaxHSampling(Math.max(frame.getMaxHSampling(), component.getHighSampling() & 0xff));
			frame.setMaxVSampling(Math.max(frame.getMaxVSampling(), component.getLowNibble() & 0xff));
		}
		// Example: width 100 and largest horizontal factor 2 give ceil(100 / 16) = 7 MCUs; a
		// component with factor 2 then has 14 blocks a row, and one with factor 1 has 7.
		int mcusPerLine = IntMath.divideCeil(frame.getWidth() & 0xffff, 8 * frame.getMaxHSampling());
		for (JpegComponent component : frame.getComponents())
		{
			component.horizontalBlocks = mcusPerLine * (component.getHighSampling() & 0xff);
		}
		ExpanderMap expanders = new ExpanderMap(frame.getComponents(), frame.getMaxHSampling(), frame.getMaxVSampling());
		for (JpegComponent component : frame.getComponents())
		{
			component.setScan(expanders.getExpander(component));
		}
	}

	/**
	 * Decodes the MCU rows firstRow to lastRow into the buffers and hands them to the attached
	 * writer. lastColumn is the index of the image's last MCU row.
	 */
	public final void decodeTiles(int firstRow, int lastRow, int lastColumn, IntRectangle region)
	{
		this.firstRow = firstRow;
		if (writer != null)
		{
			writer.onTileStart(this, firstRow, region.copy());
		}
		EventHandler<JpegDecoder.TileReadyArgs> handler = new EventHandler<JpegDecoder.TileReadyArgs>()
		{
			@Override
			public void accept(Object sender, JpegDecoder.TileReadyArgs e)
			{
				storeRow(e);
			}
		};
		// The handler is added just for this call and removed in finally, so neither a later call
		// nor an exception leaves behind a handler that stores rows twice or into the wrong band.
		decoder.tileEvent.add(handler);
		try
		{
			decoder.decodeRegion(firstRow, lastRow, lastColumn, toRectangle(region));
		}
		finally
		{
			decoder.tileEvent.remove(handler);
		}
		// writeImage gets the last row index, once every row has been stored.
		if (writer != null)
		{
			writer.writeImage(this, lastRow);
		}
	}

	/**
	 * A decoded MCU row holds 8 * vertical sampling lines of each component at the start of its
	 * pixel array; they follow the lines of the rows before it in the component's buffer.
	 */
	private void storeRow(JpegDecoder.TileReadyArgs e)
	{
		FrameHeader frame = filter.getFrameInfo();
		// Example: width 100 with largest horizontal factor 2 aligns to 112 samples a line. A
		// component with vertical factor 2 then takes 8 * 2 * 112 = 1792 bytes per MCU row, and
		// row firstRow + 1 starts at 1792.
		int stride = IntMath.alignUp(frame.getWidth() & 0xffff, 8 * frame.getMaxHSampling());
		for (int i = 0; i < frame.getComponents().length; i++)
		{
			byte[] pixels = e.getPixels()[i];
			if (pixels == null || buffer == null || buffer[i] == null)
			{
				continue;
			}
			int size = 8 * (frame.getComponents()[i].getLowNibble() & 0xff) * stride;
			int offset = (e.getIndex() - firstRow) * size;
			// Rows before firstRow or past the end of the buffer are dropped, and the copy is cut
			// at the end of both the pixels and the buffer.
			if (offset >= 0 && offset < buffer[i].length)
			{
				System.arraycopy(pixels, 0, buffer[i], offset, Math.min(size, Math.min(pixels.length, buffer[i].length - offset)));
			}
		}
	}

	private static Rectangle2 toRectangle(IntRectangle region)
	{
		return new Rectangle2(region.getX(), region.getY(), region.getWidth(), region.getHeight());
	}
}
