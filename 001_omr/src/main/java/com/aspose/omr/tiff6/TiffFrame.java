/*
 * Wraps one TIFF image frame as a stage that decodes a rectangle of pixels into an integer
 * handler. The constructor chooses a TiffStripReader by the compression value of the options, and
 * setPage and updateDataOptions forward later changes to that stored codec. Each processInts call
 * builds a fresh strip reader, gives it the current page, runs PropertyCopier.copy between it and
 * the stored codec, and reads strips while holding the shared stream's lock. Byte processing and
 * getOutput throw NotSupportedException, and isReady always returns false.
 */
package com.aspose.omr.tiff6;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RefCountedStream;
import com.aspose.omr.imaging4.RenderSettings;

public class TiffFrame implements IntStage
{
	private final ByteStream dataStream;
	private final int width;
	private final int height;
	private com.aspose.omr.tiff8.TiffOptions dataOptions;
	private TiffFrame2 page;
	/**
	 * Built once in the constructor; processInts never reads through it directly but uses it as
	 * the source of settings for each per-call reader.
	 */
	private final TiffStripReader codec;
	private final LoadOptions imageOptions;

	public TiffFrame(com.aspose.omr.tiff8.TiffOptions options, int width, int height, ByteStream dataStream, LoadOptions imageOptions)
	{
		if (options == null)
		{
			throw new com.aspose.omr.System.ArgumentNullException("dataOptions");
		}
		if (dataStream == null)
		{
			throw new com.aspose.omr.System.ArgumentNullException("dataStream");
		}
		this.setDataOptions(options);
		this.dataStream = dataStream;
		this.width = width;
		this.height = height;
		this.imageOptions = imageOptions;
		// This must stay last, because createCodec reads the dataOptions, width, height and
		// imageOptions fields set above.
		this.codec = createCodec(imageOptions);
	}

	public final com.aspose.omr.tiff8.TiffOptions getDataOptions()
	{
		return dataOptions;
	}
	/**
	 * The existing codec receives the new options but is not rebuilt, so a changed compression
	 * value does not switch the reader class.
	 */
	final void updateDataOptions(com.aspose.omr.tiff8.TiffOptions options)
	{
		setDataOptions(options);
		codec.setDataOptions(dataOptions);

	}

	@Override
	public final boolean isReady()
	{
		return false;
	}

	@Override
	public final RenderSettings getOutput()
	{
		throw new NotSupportedException();
	}

	public final TiffFrame2 getPage()
	{
		return page;
	}
	public final void setPage(TiffFrame2 value)
	{
		// The codec is updated only when a different page reference is set.
		if (page != value)
		{
			page = value;
			codec.setFrame(value);
		}
	}

	public final TiffStripReader getCodec()
	{
		return codec;
	}

	@Override
	public final void processInts(IntRectangle rectangle, IntTransform handler)
	{
		// The lock from RefCountedStream guards the shared stream, so the seek and the whole read
		// form one step for every frame locking on it.
		synchronized (RefCountedStream.getSyncLock(dataStream))
		{
			// The stream is rewound to its start before a TiffReader is built over it.
			dataStream.seek(0L, 0);
			PositionedStream stream = new PositionedStream(dataStream);
			try
			{
				com.aspose.omr.tiffio.TiffReader reader = com.aspose.omr.tiffio.TiffWriterFactory.readFromStream(stream, dataOptions.getByteOrder());
				TiffStripReader stripReader = createCodec(imageOptions);
				stripReader.setFrame(page);
				com.aspose.omr.tiffutil.PropertyCopier.copy(stripReader, getCodec(), null, null);
				// The reader gets a copy of the rectangle, so it cannot change the caller's
				// instance.
				stripReader.readStrips(reader, rectangle.copy(), handler);
			}
			finally
			{
				if (stream != null)
				{
					// The wrapper never owns dataStream, even after a read that did not complete,
					// because sibling frames share it; only the wrapper is disposed.
					stream.dispose();
				}
			}
		}
	}

	@Override
	public final void process(IntRectangle rectangle, RenderSettings settings, ByteTransform handler)
	{
		throw new NotSupportedException();
	}


	private TiffStripReader createCodec(LoadOptions loadArgs)
	{
		TiffStripReader tiffCodec = null;
		// Any compression value not listed falls to the default branch and stops construction with
		// an ArgumentOutOfRangeException.
		switch (dataOptions.getCompression())
		{
			case 1:
			{
			   tiffCodec = new com.aspose.omr.tiff7.TiffPage(dataOptions, width, height, imageOptions);
			   break;
			}
			case 2:
			case 3:
			case 4:
			{
			   tiffCodec = new com.aspose.omr.tiff7.CcittDecoder(dataOptions, width, height, imageOptions);
			   break;
			}
			case 6:
			{
			   tiffCodec = new com.aspose.omr.tiff7.StripDecoder(dataOptions, width, height, loadArgs);
			   break;
			}
			case 32773:
			{
				com.aspose.omr.tiff7.PackBitsReader reader = new com.aspose.omr.tiff7.PackBitsReader(dataOptions, width, height, imageOptions);
				reader.setPredictor(dataOptions.getPredictor());
				reader.setSamplesPerPixel(dataOptions.getSamplesPerPixel() & 0xFFFF);
				reader.setBitsPerSample(dataOptions.getBitsPerSample()[0] & 0xFFFF);
				// Samples per row is width times samples per pixel; for example, a width of 100
				// with 3 samples per pixel gives 300.
				reader.setSamplesPerRow(width * (dataOptions.getSamplesPerPixel() & 0xFFFF));
				tiffCodec = reader;
				break;
			}
			case 5:
			{
				com.aspose.omr.tiff7.JpegStripDecoder reader = new com.aspose.omr.tiff7.JpegStripDecoder(dataOptions, width, height, imageOptions);
				reader.setPredictor(dataOptions.getPredictor());
				reader.setSamplesPerPixel(dataOptions.getSamplesPerPixel() & 0xFFFF);
				reader.setBitsPerSample(dataOptions.getBitsPerSample()[0] & 0xFFFF);
				reader.setSamplesPerRow(width * (dataOptions.getSamplesPerPixel() & 0xFFFF));
				// The quality is fixed at 8 here, whatever the options hold.
				reader.setQuality(8);

				tiffCodec = reader;
				break;
			}
			case 8:
			case 32946:
			{
			   // Both compression values 8 and 32946 use the same DecoderReader with the zlib flag
			   // set to true.
			   boolean zlibData = true;

			   com.aspose.omr.tiff7.DecoderReader reader = new com.aspose.omr.tiff7.DecoderReader(dataOptions, width, height, imageOptions, zlibData);
				reader.setPredictor(dataOptions.getPredictor());
				reader.setSamplesPerPixel(dataOptions.getSamplesPerPixel() & 0xFFFF);
				reader.setBitsPerSample(dataOptions.getBitsPerSample()[0] & 0xFFFF);
				reader.setSamplesPerRow(width * (dataOptions.getSamplesPerPixel() & 0xFFFF));
				tiffCodec = reader;
				break;
			}
			case 7:
			{
			   tiffCodec = new com.aspose.omr.tiff7.TiledTiffImage(dataOptions, width, height, loadArgs);
			   break;
			}
			default:
			{
			   throw new com.aspose.omr.System.ArgumentOutOfRangeException(StringHelper.concat(new String[] { "codec not supported - Codec #", EnumHelper.getName(com.aspose.omr.enums.Compression.class, dataOptions.getCompression()) }));
			}
		}

		return tiffCodec;
	}

	private void setDataOptions(com.aspose.omr.tiff8.TiffOptions value)
	{
		dataOptions = value;
	}
}
