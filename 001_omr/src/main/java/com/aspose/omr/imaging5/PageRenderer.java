package com.aspose.omr.imaging5;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.cache2.Disposer;
import com.aspose.omr.colorconv2.ArgbPacker;
import com.aspose.omr.colorconv2.ColorConverter;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exif2.TiffDirectory;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.BackgroundBlender;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.InterlacedByteWriter;
import com.aspose.omr.imaging4.InterlacedIntWriter;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PixelValueRemapper;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.imaging4.RefCountedStream;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.imaging4.SyncStreamFactory;
import com.aspose.omr.jpeg6.AdobeMarker;
import com.aspose.omr.jpeg6.IccProfile;
import com.aspose.omr.jpeg6.JfifInfo;
import com.aspose.omr.jpeg6.JpegBlockWriter;
import com.aspose.omr.jpeg6.JpegDataWriter;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.jpeg6.JpegLsImageDecoder;
import com.aspose.omr.jpeg6.PixelUnpacker;
import com.aspose.omr.jpeg6.ScanParameters;
import com.aspose.omr.jpeg7.JpegEncoder;
import com.aspose.omr.jpeg7.PngDecoder;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.quant.ComponentData;
import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.codec.JpegParams;
import com.aspose.omr.xmp2.XmpMetadata;

/**
 * Renders raster content into a JPEG bitstream
 */
public class PageRenderer
{
	
	/**
	 * Draws current page image to specified JPEG stream.
	 *
	 * @param source Source image
	 * @param target Target stream
	 * @param header JFIF metadata
	 * @param info Tiff metadata
	 * @param metadata XMP metadata
	 * @param region Destination region
	 * @param encoder JPEG parameters
	 */
	public static void drawImage(RasterImage2 source, ByteStream target, JfifInfo header, TiffDirectory info, XmpMetadata metadata, JpegParams encoder, IntRectangle region)
	{
		// The writer wraps the target stream and is released in the finally block even when
		// encoding throws, so the target may hold an incomplete JPEG after a failure.
		JpegDataWriter writer = new JpegDataWriter(target);
		try
		{
			// SOI has to come first, and the JFIF segment written below has to follow it directly,
			// so no segment may be added between them.
			JpegImage.writeStartOfImage(writer);
			// write resolution
			if (encoder.getResolution() != null)
			{
				// With a TIFF directory, the resolution goes only into EXIF and the JFIF header is
				// left unchanged. Without one, a JFIF header is created if needed so the
				// resolution still reaches the file.
				if (info != null)
				{
					// write resolution to metadata store
					info.setXResolution(new Rational(TypeUtil.toFraction(encoder.getResolution().getHorizontal(), 14), 1L));
					info.setYResolution(new Rational(TypeUtil.toFraction(encoder.getResolution().getVertical(), 14), 1L));
					// In TIFF, resolution unit 2 means inches.
					info.setResolutionUnit(2);
				}
				else
				{
					// write resolution to JFIF store
					if (header == null)
					{
						header = new JfifInfo();
					}
					header.setXDensity(TypeUtil.toRationalValue(encoder.getResolution().getHorizontal(), 14));
					header.setYDensity(TypeUtil.toRationalValue(encoder.getResolution().getVertical(), 14));
				}
			}
			// write metadatas
			if (header != null)
			{
				// The segment order is JFIF, then EXIF, XMP and the comment. All metadata is
				// written before any profile, marker or scan data.
				JfifInfo.writeSegment(header, writer);
			}
			JpegImage.writeExifSegment(writer, info);
			JpegImage.writeXmpSegment(writer, metadata);
			// A null or empty comment writes no comment segment.
			if (encoder != null && !StringHelper.isNullOrEmpty(encoder.getComment()))
			{
				JpegImage.writeCommentSegment(writer, encoder.getComment());
			}
			
			// various encoding modes
			if (encoder.getMode() == 2)
			{
			}
			if (encoder.getMode() == 3)
			{
				// The shared stream resource is locked for the whole profile and marker write, so
				// concurrent saves cannot interleave reads of the same profile stream. It is
				// released in the finally block even if writing throws.
				RefCountedStream factory = SyncStreamFactory.getInstance().createResource(encoder.getProfileRef() != null ? encoder.getProfileRef().getTarget() : ColorProfiles.getCmykProfile().getTarget());
				try
				{
					synchronized (factory.get())
					{
						ByteStream profile = null;
						if (encoder.getProfileRef() != null)
						{
							profile = encoder.getProfileRef().getTarget();
						}
						else
						{
							// Without an explicit profile, the source's own colour-space profile
							// is used when the source is a JpegImage that has one. Otherwise the
							// built-in CMYK profile is used.
							JpegImage jpeg = TypeUtil.tryCast(source, JpegImage.class);
							profile = jpeg != null && jpeg.getColorSpace2() != null ? jpeg.getColorSpace2().getTarget() : ColorProfiles.getCmykProfile().getTarget();
						}
						// The ICC chunks are written before the Adobe marker.
						IccProfile.writeChunks(profile, target);
						
						// write Adobe marker
						AdobeMarker marker = new AdobeMarker();
						marker.setVersion(100);
						marker.setFlags0(0);
						marker.setFlags1(0);
						// Transform 2 goes with the YCCK packer that createPainter picks for mode
						// 3.
						marker.setTransform((byte)2);
						AdobeMarker.write(target, marker);
						
						// remember the profile used for color conversion
						encoder.setTertiaryProfile(new ObjectRef(profile));
						if (encoder.getOutputProfile() == null)
						{
							// sRGB is filled in only when no output profile was set, so a caller's
							// choice is kept.
							encoder.setOutputProfile(ColorProfiles.getSrgbProfile());
						}
					}
				}
				finally
				{
					SyncStreamFactory.getInstance().release(factory);
				}
			}
			else if (encoder.getMode() == 4)
			{
				// write Adobe marker
				AdobeMarker marker = new AdobeMarker();
				marker.setVersion(100);
				marker.setFlags0(0);
				marker.setFlags1(0);
				// Mode 4 writes the same marker with transform 0.
				marker.setTransform((byte)0);
				AdobeMarker.write(target, marker);
			}
			
			// render JPEG data from pixel data source
			switch (encoder.getRenderMode())
			{
				// Render modes 0 and 1 both use the multi-pass tiled path. Any value other than 0
				// to 3 throws before EOI is written.
				case 0:
				case 1:
					drawTiled(source, encoder, writer, region.copy());
					break;
				case 2:
					drawStreamed(source, encoder, writer, region.copy());
					break;
				case 3:
					drawIndexed(source, encoder, writer, region.copy());
					break;
				default:
					throw new ArgumentException();
			}
			
			// EOI is written only when rendering finishes without an exception.
			JpegImage.writeEndOfImage(writer);
		}
		finally
		{
			Disposer.release(writer);
		}
	}
	
	/**
	 * Saves JPEG image data to stream in several passes
	 */
	private static void drawTiled(RasterImage2 source, JpegParams encoder, JpegDataWriter writer, IntRectangle region)
	{
		
		RenderSettings writerSettings = new RenderSettings();
		// The mask reads the bit depth as unsigned, so a byte of 0x80 gives 128 instead of -128.
		PixelFormat format = JpegImage.createPixelFormat(encoder.getMode(), encoder.getBitDepth() & 0xFF);
		// The encoder works in output coordinates. For example, region (100, 50, 640, 480) gives
		// crop (0, 0, 640, 480).
		IntRectangle crop = new IntRectangle(0, 0, region.getWidth(), region.getHeight());
		JpegEncoder jpegWriter;
		// Each pass starts from the pass the block writer reported. If it reports the pass it was
		// given, the sequence is 2, 0, 1 for high precision and 2, 1 otherwise. The loop ends only
		// after a pass of 1.
		int scanPass = 2;
		ComponentData colorData = null;
		ColorConverter cachedPainter = null;
		boolean loop = true;
		try
		{
			
			// tables taken from the previous pass for the next encoder
			ObjectList scanData = null;
			while (loop)
			{
				// create encoder for current scan
				jpegWriter = new JpegEncoder(crop.copy(), encoder, writer, format, scanPass, scanData);
				try
				{
					JpegBlockWriter blockWriter = new JpegBlockWriter(writer, encoder, crop.copy(), format, jpegWriter, scanPass, colorData);
					
					// render page image to JPEG writer
					writerSettings.setPixelFormat(format);
					// If the source and the region do not overlap, no pixels are rendered, but the
					// blocks are still flushed, so the passes still advance and the scans are
					// still written.
					IntRectangle inter = IntRectangle.intersect(source.getFrame().copy(), region.copy()).copy();
					if (inter.getWidth() > 0 && inter.getHeight() > 0)
					{
						// raster image provides direct access to its data
						// pixel formats must match to avoid conversion
						if (source.isReady() && source.getAutoUpdate() && writerSettings.getPixelFormat().getBitsPerPixel() == source.getPixelFormat().getBitsPerPixel())
						{
							writerSettings.setSource((ColorTable)null);
							writerSettings.setOptions(source.getColorMap());
							writerSettings.setStride(source.getBitsPerPixel());
							writerSettings.setMode(source.getPalette());
							// This is width times channel count. For example, 640 pixels with 3
							// channels gives 1920.
							writerSettings.setOffset(region.getWidth() * writerSettings.getPixelFormat().getChannelCount());
							
							// copy native bytes directly
							InterlacedByteWriter directWriter = new InterlacedByteWriter(source, writerSettings, region.copy(), blockWriter);
							try
							{
								source.readRawDataClipped(inter.copy(), inter.copy(), writerSettings, directWriter);
							}
							finally
							{
								if (directWriter != null)
									directWriter.dispose();
							}
						}
						else
						{
							// brushes can be reused between scans
							if (cachedPainter == null)
							{
								// One converter is kept across passes and pointed at each pass's
								// new block writer. Its cache is cleared only once, when all
								// passes are done.
								cachedPainter = createPainter(blockWriter, source, encoder);
							}
							else
							{
								cachedPainter.setTarget(blockWriter);
							}
							
							// convert pixels
							InterlacedIntWriter intWriter = new InterlacedIntWriter(source, region.copy(), cachedPainter, source.getSourceImage());
							try
							{
								IntTransform safeWriter = intWriter;
								
								// remap pixel values
								if (source.isPlanar())
								{
									safeWriter = new PixelValueRemapper(source.getBackgroundColor().toArgb(), source.getDefaultOptions().toArgb(), safeWriter);
								}
								// blend with the default brush color
								if (source.isTiled() && encoder.isBlendEnabled())
								{
									// The wrapper added last is the one processInts writes to.
									safeWriter = new BackgroundBlender(BrushColor.getDefaultBrush().toArgb(), safeWriter);
								}
								
								// render to safe writer
								source.processInts(inter.copy(), safeWriter);
							}
							finally
							{
								if (intWriter != null)
									intWriter.dispose();
							}
						}
					}
					if (blockWriter != null)
					{
						// flush all incomplete blocks
						blockWriter.flushBlocks(true);
						// set current scan pass
						scanPass = blockWriter.getPass();
					}
					
					if (scanPass == 2)
					{
						// keep color data for the next pass
						colorData = blockWriter.getColorTable();
						// choose the next pass
						scanPass = JpegEncoder.isHighPrecision(encoder) ? 0 : 1;
					}
					else if (scanPass == 0)
					{
						// keep tables for the final pass
						scanData = jpegWriter.copyTables();
						scanPass = 1;
					}
					else if (scanPass == 1)
					{
						// no more iterations needed
						loop = false;
					}
				}
				finally
				{
					if (jpegWriter != null)
						jpegWriter.dispose();
				}
				// Each pass gets its own encoder, and the previous one is disposed first.
				jpegWriter = null;
			}
		}
		finally
		{
			if (cachedPainter != null)
			{
				cachedPainter.clearCache();
			}
		}
	}
	
	/**
	 * Saves JPEG image data to stream in a single pass
	 */
	private static void drawStreamed(RasterImage2 source, JpegParams encoder, JpegDataWriter writer, IntRectangle region)
	{
		
		RenderSettings writerSettings = new RenderSettings();
		// This is single-pass. Unlike the tiled path, the bit depth is passed without the unsigned
		// mask.
		PixelFormat format = JpegImage.createLosslessFormat(encoder.getMode(), encoder.getBitDepth());
		IntRectangle crop = new IntRectangle(0, 0, region.getWidth(), region.getHeight());
		PngDecoder jpegWriter = new PngDecoder(crop.copy(), encoder, writer);
		try
		{
			PixelUnpacker blockWriter = new PixelUnpacker(writer, format, jpegWriter);
			// render page image to JPEG writer
			writerSettings.setPixelFormat(format);
			IntRectangle inter = IntRectangle.intersect(source.getFrame().copy(), region.copy()).copy();
			if (inter.getWidth() > 0 && inter.getHeight() > 0)
			{
				// raster image provides direct access to its data
				// pixel formats must match to avoid conversion
				if (source.isReady() && source.getAutoUpdate() && writerSettings.getPixelFormat().getBitsPerPixel() == source.getPixelFormat().getBitsPerPixel())
				{
					writerSettings.setSource((ColorTable)null);
					writerSettings.setOptions(source.getColorMap());
					writerSettings.setStride(source.getBitsPerPixel());
					writerSettings.setMode(source.getPalette());
					writerSettings.setOffset(region.getWidth() * writerSettings.getPixelFormat().getChannelCount());
					
					// copy native bytes directly
					InterlacedByteWriter directWriter = new InterlacedByteWriter(source, writerSettings, region.copy(), blockWriter);
					try
					{
						source.readRawDataClipped(inter.copy(), inter.copy(), writerSettings, directWriter);
					}
					finally
					{
						if (directWriter != null)
							directWriter.dispose();
					}
				}
				else
				{
					// create converter which passes converted pixels to the sink
					ColorConverter cachedPainter = createPainter(blockWriter, source, encoder);
					
					// convert pixels
					InterlacedIntWriter intWriter = new InterlacedIntWriter(source, region.copy(), cachedPainter, source.getSourceImage());
					try
					{
						IntTransform safeWriter = intWriter;
						
						// remap pixel values
						if (source.isPlanar())
						{
							safeWriter = new PixelValueRemapper(source.getBackgroundColor().toArgb(), source.getDefaultOptions().toArgb(), safeWriter);
						}
						// blend with the default brush color
						if (source.isTiled() && encoder.isBlendEnabled())
						{
							safeWriter = new BackgroundBlender(BrushColor.getDefaultBrush().toArgb(), safeWriter);
						}
						
						// render to safe writer
						source.processInts(inter.copy(), safeWriter);
					}
					finally
					{
						if (intWriter != null)
							intWriter.dispose();
						if (cachedPainter != null)
							cachedPainter.clearCache();
					}
				}
			}
		}
		finally
		{
			if (jpegWriter != null)
				jpegWriter.dispose();
		}
	}
	
	/**
	 * Saves JPEG image data to stream using scan parameters
	 */
	private static void drawIndexed(RasterImage2 source, JpegParams encoder, JpegDataWriter writer, IntRectangle region)
	{
		
		PixelFormat format = JpegImage.createCodingFormat(encoder.getMode(), encoder.getBitDepth());
		// Here the scan covers only the overlap of the source bounds and the region, not the full
		// region. An empty overlap still builds the codec but renders no pixels.
		IntRectangle crop = IntRectangle.intersect(source.getFrame().copy(), region.copy()).copy();
		
		// setup scan parameters
		ScanParameters parameters = new ScanParameters();
		parameters.setWidth(crop.getWidth());
		parameters.setHeight(crop.getHeight());
		parameters.setNearLimit(encoder.getNearLimit());
		parameters.setInterleaveMode(encoder.getInterleaveMode());
		parameters.setRestartMarkers(encoder.getRestartMarkers());
		parameters.setBitDepth(encoder.getBitDepth() & 0xFF);
		parameters.setComponentCount(format.getChannelCount());
		byte[] horizontalFactors = encoder.getHorizontalFactors();
		byte[] verticalFactors = encoder.getVerticalFactors();
		byte[] horizontal = new byte[parameters.getComponentCount()];
		byte[] vertical = new byte[parameters.getComponentCount()];
		// A null factor array means a factor of 1 for every component. A non-null array must have
		// at least one entry per channel, or indexing throws.
		for (int c = 0; c < parameters.getComponentCount(); c++)
		{
			horizontal[c] = horizontalFactors == null ? 1 : horizontalFactors[c];
			vertical[c] = verticalFactors == null ? 1 : verticalFactors[c];
		}
		parameters.setScanData(horizontal);
		parameters.setPreviousLine(vertical);
		// This is called after all the fields above are set, so the limits are computed from the
		// final values.
		parameters.computeScaledLimits();
		
		// create writing codec for the scan parameters
		JpegLsImageDecoder writerSink = new JpegLsImageDecoder(writer, parameters);
		// render page image to JPEG writer
		RenderSettings writerSettings = new RenderSettings();
		writerSettings.setPixelFormat(format);
		
		if (crop.getWidth() > 0 && crop.getHeight() > 0)
		{
			// raster image provides direct access to its data
			// pixel formats must match to avoid conversion
			if (source.isReady() && source.getAutoUpdate() && writerSettings.getPixelFormat().getBitsPerPixel() == source.getPixelFormat().getBitsPerPixel())
			{
				writerSettings.setSource((ColorTable)null);
				writerSettings.setOptions(source.getColorMap());
				writerSettings.setStride(source.getBitsPerPixel());
				writerSettings.setMode(source.getPalette());
				// The offset still comes from the region width, not from the crop width.
				writerSettings.setOffset(region.getWidth() * writerSettings.getPixelFormat().getChannelCount());
				
				// copy native bytes directly
				InterlacedByteWriter directWriter = new InterlacedByteWriter(source, writerSettings, region.copy(), writerSink);
				try
				{
					source.readRawDataClipped(crop.copy(), crop.copy(), writerSettings, directWriter);
				}
				finally
				{
					if (directWriter != null)
						directWriter.dispose();
				}
			}
			else
			{
				ColorConverter brush = createPainter(writerSink, source, encoder);
				// convert pixels
				InterlacedIntWriter intWriter = new InterlacedIntWriter(source, region.copy(), brush, source.getSourceImage());
				try
				{
					IntTransform safeWriter = intWriter;
					
					// remap pixel values
					if (source.isPlanar())
					{
						safeWriter = new PixelValueRemapper(source.getBackgroundColor().toArgb(), source.getDefaultOptions().toArgb(), safeWriter);
					}
					// blend with the default brush color
					if (source.isTiled() && encoder.isBlendEnabled())
					{
						safeWriter = new BackgroundBlender(BrushColor.getDefaultBrush().toArgb(), safeWriter);
					}
					
					// render to safe writer
					source.processInts(crop.copy(), safeWriter);
				}
				finally
				{
					if (intWriter != null)
						intWriter.dispose();
					if (brush != null)
						brush.clearCache();
				}
			}
		}
	}
	
	/**
	 * Creates ColorConverter which writes pixels to target sink with appropriate color conversion.
	 * @param sink auxiliary object which accepts converted pixel bytes
	 * @param image source image
	 * @param options JPEG encoder parameters
	 * @return ColorConverter
	 */
	private static ColorConverter createPainter(ByteTransform sink, RasterImage2 image, JpegParams options)
	{
		// use a packing converter when the image's encoding mode supports it
		JpegImage jpeg = TypeUtil.tryCast(image, JpegImage.class);
		if (jpeg != null && supportsDirectCopy(jpeg.getParams()))
		{
			ColorConverter result = new ArgbPacker(sink, PixelFormat.getCmyk());
			return result;
		}
		else if (jpeg != null && supportsIndirectCopy(jpeg.getParams()))
		{
			ColorConverter result = new ArgbPacker(sink, PixelFormat.getYcck());
			return result;
		}
		else
		{
			return ColorConverter.create(sink, options);
		}
	}
	
	/**
	 * True only when ImageStreams is enabled and the mode is 2.
	 */
	public static boolean supportsDirectCopy(JpegParams options)
	{
		return ImageStreams.isCmykEnabled() && options.getMode() == 2;
	}
	
	/**
	 * True only when ImageStreams is enabled and the mode is 3.
	 */
	public static boolean supportsIndirectCopy(JpegParams options)
	{
		return ImageStreams.isCmykEnabled() && options.getMode() == 3;
	}
}
