package com.aspose.omr.jpeg6;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.imaging4.LoadOptions;

/** 
 * Writes JPEG-LS scans of image blocks to a stream.
 */
public class JpegLsImageDecoder implements ByteTransform
{
	private final JpegDataWriter bitStream;
	private final ScanParameters parameters;

	/**
	 * Creates a transform which writes the data to the specified stream using the specified parameters
	 * @param bitStream  The output stream.
	 * @param parameters The scan parameters.
	 */
	public JpegLsImageDecoder(JpegDataWriter bitStream, ScanParameters parameters)
	{
		this.bitStream = bitStream;
		this.parameters = parameters;
	}

	/**
	 * Writes JPEG-LS data to the specified stream given the pixels specified by the bitmap data and a scanline data.
	 * @param bits       The bytes of each component.
	 * @param lastLine   The scanline index of each component.
	 * @param bitStream  The output stream.
	 * @param parameters The scan parameters.
	 */
	public static void decodeScans(byte[][] bits, int[] lastLine, JpegDataWriter bitStream, ScanParameters parameters)
	{
		// The frame header comes before every scan, so each call writes a complete stream.
		JpegStreamWriter writer = new JpegStreamWriter(bitStream);
		writer.addSegment(MarkerSegment.createFrameHeader(
			parameters.getWidth(),
			parameters.getHeight(),
			parameters.getBitDepth(),
			parameters.getComponentCount(),
			parameters.getScanData(),
			parameters.getPreviousLine()));
		// Mode 0 writes one scan per component. Any other mode writes a single scan that holds all
		// components.
		if (parameters.getInterleaveMode() == 0)
		{
			for (int i = 0; i < parameters.getComponentCount(); i++)
			{
				writer.addScan(i, bits[i], lastLine[i], parameters);
			}
		}
		else
		{
			writer.addBlockScan(bits, lastLine, parameters);
		}

		writer.writeAll();
	}

	@Override
	public final void transform(IntRectangle rect, byte[] srcBuf, Point2 srcSize, Point2 borderPt, LoadOptions options)
	{
		// Only the overload without load options is supported.
		throw new NotSupportedException();
	}

	/** 
	 * Splits the byte array into components and writes them as JPEG-LS scans.
	 * @param rect The rectangle that defines the block.
	 * @param srcBuf The source image buffer.
	 * @param srcSize The size of the source image.
	 * @param borderPt Not used.
	 */
	@Override
	public final void transform(IntRectangle rect, byte[] srcBuf, Point2 srcSize, Point2 borderPt)
	{
		// Every block starts with fresh zero scanline indices and is split from buffer offset 0.
		decodeScans(
			ComponentSplitter.split(srcBuf, 0, this.parameters, rect.copy()), 
			new int[this.parameters.getComponentCount()], 
			this.bitStream, 
			this.parameters);
	}
}
