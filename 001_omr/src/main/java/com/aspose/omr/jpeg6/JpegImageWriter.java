/*
 * Pipeline stage that draws pixels from one of three decoder kinds and pushes them to a consumer.
 * The constructor records the decoder and tags it with a source type. process dispatches on that
 * tag: FrameDecoder or ImageDecompressor are driven through AreaSplitter, and JpegTileEncoder
 * consumes the bounds directly. processInts wraps an int consumer in an adapter and requests
 * 24-bit RGB rows. The table set goes through copy() on both get and set.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.jpeg7.CodecBase;
import com.aspose.omr.jpeg7.PlaneDecoder;
import com.aspose.omr.jpeg7.ScanDecoder;
import com.aspose.omr.jpeg7.SequentialDecoder;

public class JpegImageWriter implements IntStage
{
	private LoadOptions options;
	private CodecBase source;
	private int sourceType;
	private Point2 tableSet = new Point2();
	private DataHolder memoryPool;

	/**
	 * The overloads accept only the decoder kinds process can cast to, and all of them share
	 * initSource.
	 */
	public JpegImageWriter(SequentialDecoder source, LoadOptions options)
	{
		initSource(source, options);
	}

	public JpegImageWriter(ScanDecoder source, LoadOptions options)
	{
		initSource(source, options);
	}

	public JpegImageWriter(PlaneDecoder source, LoadOptions options)
	{
		initSource(source, options);
	}

	public final Point2 getTableSet()
	{
		return tableSet.copy();
	}

	public final void setTableSet(Point2 value)
	{
		tableSet = value.copy();
	}

	public final DataHolder getMemoryPool()
	{
		return memoryPool;
	}

	public final void setMemoryPool(DataHolder value)
	{
		memoryPool = value;
	}

	@Override
	public final boolean isReady()
	{
		// Ready unless the source reports 5 channels.
		return source.getChannels() != 5;
	}

	@Override
	public final RenderSettings getOutput()
	{
		return source.getData();
	}

	public final int getSourceType()
	{
		return sourceType;
	}

	public final CodecSettings getSettings()
	{
		return source.getFilter();
	}

	@Override
	public void processInts(IntRectangle bounds, IntTransform consumer)
	{
		RgbPixelAdapter output = new RgbPixelAdapter(consumer);
		RenderSettings pixels = new RenderSettings();
		pixels.setPixelFormat(PixelFormat.getRgb24Bpp());
		// Row stride is width*3 bytes, one per RGB channel; a 100-pixel-wide area gives 300.
		pixels.setOffset(bounds.getWidth() * 3);
		process(bounds.copy(), pixels, output);
	}

	@Override
	public void process(IntRectangle bounds, RenderSettings pixels, ByteTransform consumer)
	{
		// Passed on as is; it stays null unless setMemoryPool was called first.
		DataHolder memoryPool = getMemoryPool();

		// Types 2 and 3 split the area through AreaSplitter; any other type hands the whole bounds
		// to one tile encoder.
		if (sourceType == 2)
		{
			FrameDecoder frameDecoder = new FrameDecoder((ScanDecoder)source, consumer, pixels, memoryPool, options);
			AreaSplitter.process(bounds.copy(), frameDecoder);
		}
		else if (sourceType == 3)
		{

			ImageDecompressor decompressor = new ImageDecompressor((PlaneDecoder)source, consumer, pixels, memoryPool, options);
			AreaSplitter.process(bounds.copy(), decompressor);

		}
		else
		{
			JpegTileEncoder tileEncoder = new JpegTileEncoder((SequentialDecoder)source, consumer, pixels, memoryPool, options);
			tileEncoder.consume(bounds.copy());
		}
	}

	private void initSource(CodecBase source, LoadOptions options)
	{
		this.source = source;
		this.options = options;

		// A source that is neither kind gets type 0, and process later casts it to
		// SequentialDecoder.
		if (TypeUtil.isOfType(source, ScanDecoder.class))
		{
			this.sourceType = 2;
		}
		else if (TypeUtil.isOfType(source, PlaneDecoder.class))
		{
			this.sourceType = 3;
		}
		else
		{
			this.sourceType = 0;
		}
	}

	public CodecBase getSource()
	{
		return source;
	}

	public LoadOptions getOptions()
	{
		return options;
	}
}
