package com.aspose.omr.imaging5;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.jpeg6.CodecSettings;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.jpeg7.CodecBase;
import com.aspose.omr.jpeg7.PlaneDecoder;
import com.aspose.omr.jpeg7.ScanDecoder;
import com.aspose.omr.jpeg7.SequentialDecoder;
import com.aspose.omr.writer.BufferedImageWriter;
import com.aspose.omr.writer.DirectImageWriter;
import com.aspose.omr.writer.TiledImageWriter;

import java.awt.image.BufferedImage;

/**
 * Writes decoded image data at specified destination bounds.
 */
public class ImageDrawing implements IntStage
{
	/**
	 * Sets the target surface.
	 * @param format pixel format
	 * @param rasterImage Source raster image
	 * @param surface Target bitmap
	 */
	public void setSurface(PixelFormat format, JpegImage rasterImage, BufferedImage surface)
	{
		// These must be set before processInts, which reads the pixel format. They are also handed
		// to every image writer created in process.
		pixelFormat = format;
		raster = rasterImage;
		bitmap = surface;
	}
	
	private PixelFormat pixelFormat;
	
	private JpegImage raster;
	
	private BufferedImage bitmap;
	
	/**
	 * Creates writer for image data received from specified source.
	 * @param dataSource - image source
	 * @param loadOptions - Image reading parameters
	 */
	public ImageDrawing(SequentialDecoder dataSource, LoadOptions loadOptions)
	{
		// The source kind is chosen from the runtime type in configure, not from the constructor
		// overload.
		configure(dataSource, loadOptions);
	}
	
	/**
	 * Creates writer for image data received from specified source.
	 * @param dataSource - scan decoder
	 * @param loadOptions - Image reading parameters
	 */
	public ImageDrawing(ScanDecoder dataSource, LoadOptions loadOptions)
	{
		configure(dataSource, loadOptions);
	}
	
	/**
	 * Creates writer for image data received from specified source.
	 * @param dataSource - plane decoder
	 * @param loadOptions - Image reading parameters
	 */
	public ImageDrawing(PlaneDecoder dataSource, LoadOptions loadOptions)
	{
		configure(dataSource, loadOptions);
	}
	
	public final Point2 getSettings()
	{
		return settings.copy();
	}
	
	public final void setSettings(Point2 settings)
	{
		this.settings = settings.copy();
	}
	
	private Point2 settings = new Point2();
	/**
	 * Resources passed to the image writers
	 */
	private DataHolder resources;
	public final DataHolder getResources()
	{
		return resources;
	}
	public final void setResources(DataHolder value)
	{
		resources = value;
	}
	
	/**
	 * Does source require more transforms to produce final raster
	 */
	@Override
	public final boolean isReady()
	{
		// This is false only when the source reports 5 channels.
		return source.getChannels() != 5;
	}
	
	/**
	 * Specification of resulting pixel data configured at current stage
	 */
	@Override
	public final RenderSettings getOutput()
	{
		return source.getData();
	}
	
	/**
	 * One of possible representations of image data available
	 */
	private CodecBase source;
	/**
	 * Kind of image data container
	 */
	private int sourceKind;
	public final int getSourceKind()
	{
		return sourceKind;
	}
	
	/**
	 * Current coding parameters.
	 */
	public final CodecSettings getHeader()
	{
		return source.getFilter();
	}
	
	/**
	 * Write Int32 values to targetWriter
	 * @param area destination bounds
	 * @param targetWriter target writer
	 */
	@Override
	public void processInts(IntRectangle area, IntTransform targetWriter)
	{
		// Ints are adapted to bytes and the work goes through the byte path below.
		IntToByteTransform writer = new IntToByteTransform(targetWriter);
		RenderSettings spec = new RenderSettings();
		spec.setPixelFormat(pixelFormat);
		// This is width times channel count. For example, a 100-pixel area with 4 channels gives
		// 400.
		spec.setOffset(area.getWidth() * pixelFormat.getChannelCount());
		process(area.copy(), spec, writer);
	}
	
	@Override
	public void process(IntRectangle area, RenderSettings outputFormat, ByteTransform targetWriter)
	{
		
		// get decoder, transform
		DataHolder provider = getResources();
		// Kinds 2 and 3 are written area by area through AreaSplitter. Any other kind writes the
		// area in one call.
		if (getSourceKind() == 2)
		{
			// scan decoder data is written area by area
			DirectImageWriter genericWriter = new DirectImageWriter((ScanDecoder)source, targetWriter, outputFormat, provider, options, raster, bitmap);
			AreaSplitter.process(area.copy(), genericWriter);
		}
		else if (getSourceKind() == 3)
		{
			// plane decoder data is written area by area
			BufferedImageWriter genericWriter = new BufferedImageWriter((PlaneDecoder)source, targetWriter, outputFormat, provider, options, raster, bitmap);
			AreaSplitter.process(area.copy(), genericWriter);
		}
		else
		{
			// other sources write the whole area at once
			TiledImageWriter genericWriter = new TiledImageWriter((SequentialDecoder)source, targetWriter, outputFormat, provider, options, raster, bitmap);
			genericWriter.consume(area.copy());
		}
	}
	
	/**
	 * Load configuration from information taken from source instance
	 * @param dataSource source object
	 * @param loadOptions image options
	 */
	private void configure(CodecBase dataSource, LoadOptions loadOptions)
	{
		source = dataSource;
		options = loadOptions;
		// The scan decoder is checked before the plane decoder. Kind 1 is never assigned here.
		if (TypeUtil.isInstance(dataSource, ScanDecoder.class))
			sourceKind = 2;
		else if (TypeUtil.isInstance(dataSource, PlaneDecoder.class))
			sourceKind = 3;
		else
			sourceKind = 0;
	}
	
	/**
	 * Image reading options
	 */
	private LoadOptions options;
}
