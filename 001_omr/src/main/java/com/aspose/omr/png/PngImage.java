/*
 * Keeps all image state in a PngHeader: the size, color type, resolution, transparency and
 * background properties read and write it, and setHeader also points the source at the header's
 * palette. writePng builds a fresh header from the options plus the source image's size and color
 * flags. It then writes the signature, the header chunk, the palette for indexed color, and the
 * physical size, transparency and background chunks. After those come the image data, sent through
 * the interlace pass collector, and the end chunk. writeTo turns this image's header into options
 * and calls writePng with itself as the source.
 */
package com.aspose.omr.png;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.imaging.RasterImage3;
import com.aspose.omr.imaging.Resolution;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.chunks2.Chunk;
import com.aspose.omr.chunks2.EndChunk;
import com.aspose.omr.chunks2.GrayBackgroundChunk;
import com.aspose.omr.chunks2.HeaderChunk;
import com.aspose.omr.chunks2.PaletteBackgroundChunk;
import com.aspose.omr.chunks2.PaletteChunk;
import com.aspose.omr.chunks2.PhysChunk;
import com.aspose.omr.chunks2.RgbBackgroundChunk;
import com.aspose.omr.chunks2.TransparencyChunk;
import com.aspose.omr.imageio.PngLoader;
import com.aspose.omr.tiff3.PngOptions;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.pixel2.GrayAlphaEncoder;
import com.aspose.omr.pixel2.GrayEncoder;
import com.aspose.omr.pixel2.PaletteEncoder;
import com.aspose.omr.pixel2.PixelEncoder;
import com.aspose.omr.pixel2.RgbEncoder;
import com.aspose.omr.pixel2.RgbaEncoder;
import com.aspose.omr.png2.InterlacePassCollector;
import com.aspose.omr.png2.PngImageWriter;
import com.aspose.omr.png2.PngInterlaceDecoder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions2.ValidationException;

/**
 Represents a raster image in PNG format.

*/
public class PngImage extends RasterImage3
{

	
	/**
	 * Holds all image state.
	 */
	private PngHeader header;
	
	/**
	 Instantiates PngImage with specified image size.
	 
	 @param width Image width.
	 @param height Image height.
	 */
	public PngImage(int width, int height)
	{
		// Defaults to truecolor, and the size checks happen in initSize.
		this(width, height, ColorType.TRUECOLOR);
	}
	
	/**
	 Instantiates PngImage with specified image size and color type.
	 
	 @param width Image width in pixels.
	 @param height Image height in pixels.
	 @param colorType Color type.
	 */
	public PngImage(int width, int height, int colorType)
	{
		// Rejects non-positive sizes before any header is stored.
		initSize(width, height, colorType);
	}
	
	/**
	 Instantiates PngImage with specified image size and render options
	 
	 @param pngOptions Render options.
	 @param width Image width in pixels.
	 @param height Image height in pixels.
	 */
	public PngImage (PngOptions pngOptions, int width, int height)
	{
		// The header comes from the options, and width and height are then set on it with no
		// positivity check.
		this.setHeader(new PngHeader(pngOptions));
		this.getHeader().setWidth(TypeUtil.toLong( width, 9));
		this.getHeader().setHeight(TypeUtil.toLong( height, 9));
		this.applyHeader(this.getHeader());
	}
	
	public PngImage(PngHeader header, ShapeRenderer drawable)
	{
		// The delegate is set before the header, and the header is taken as given, without size
		// checks.
		setDelegate(drawable);
		this.applyHeader(header);
	}

	@Override
	public int getBitDepth()
	{
		// Returns bits per pixel as the per-sample depth times the channel count, so depth 8 gives
		// 8 for gray, 16 for gray with alpha, 24 for truecolor and 32 for truecolor with alpha; an
		// unknown color type falls back to the per-sample depth.
		switch (this.header.getColorType())
		{
			case ColorType.GRAYSCALE:
				return TypeUtil.toInt( this.getHeader().getBitDepth(), 6);
			
			case ColorType.TRUECOLOR:
				return TypeUtil.toInt( this.getHeader().getBitDepth(), 6) * 3;
			
			case ColorType.INDEXED_COLOR:
				// Indexed pixels use one sample, so the depth is not multiplied.
				return TypeUtil.toInt( this.getHeader().getBitDepth(), 6);
			
			case ColorType.GRAYSCALE_ALPHA:
				return TypeUtil.toInt( this.getHeader().getBitDepth(), 6) * 2;
			
			case ColorType.TRUECOLOR_ALPHA:
				return TypeUtil.toInt( this.getHeader().getBitDepth(), 6) * 4;
			
			default:
				return TypeUtil.toInt( getHeader().getBitDepth(), 6);
		}
	}

	@Override
	public int getHeight()
	{
		return TypeUtil.toInt( this.getHeader().getHeight(), 10);
	}

	@Override
	public double getHorizontalResolution()
	{
		// The resolution-set flag marks the resolution as explicitly set; until then the base class
		// value is used.
		if (this.getHeader().isResolutionSet())
		{
			return this.getHeader().getHorizontalResolution();
		}
		else
		{
			return super.getHorizontalResolution();
		}
	}

	@Override
	public void setHorizontalResolution(double value)
	{
		// Setting either resolution marks it as set, so from then on both getters read the header
		// instead of the base class, and writeTo passes the resolution into the options.
		this.getHeader().setHorizontalResolution(value);
		this.getHeader().setResolutionSet(true);
	}

	@Override
	public PixelFormat getPixelFormat()
	{
		// Unknown color types throw ArgumentOutOfRangeException instead of falling back to a
		// default.
		switch (this.getHeader().getColorType())
		{
			case ColorType.GRAYSCALE:
				return PixelFormat.grayscale();
			
			case ColorType.TRUECOLOR:
				return PixelFormat.rgb24BppAlt();
			
			case ColorType.INDEXED_COLOR:
				return PixelFormat.indexed8Bpp();
			
			case ColorType.GRAYSCALE_ALPHA:
				return PixelFormat.grayscaleAlpha16Bpp();
			
			case ColorType.TRUECOLOR_ALPHA:
				return PixelFormat.rgba32Bpp();
			
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	@Override
	public double getVerticalResolution()
	{
		// Follows the same flag as the horizontal getter, so until a setter runs both values come
		// from the base class.
		return this.getHeader().isResolutionSet() ? this.getHeader().getVerticalResolution() : super.getVerticalResolution();
	}

	@Override
	public void setVerticalResolution(double value)
	{
		this.getHeader().setVerticalResolution(value);
		this.getHeader().setResolutionSet(true);
	}

	@Override
	public int getWidth()
	{
		return TypeUtil.toInt( this.getHeader().getWidth(), 10);
	}

	/** 
	 Gets a value indicating if image has a transparent color.
	 
	 @return boolean
	*/
	@Override
	public boolean hasTransparentColor()
	{
		// Reads the header's transparent-color flag; writePng copies it into the written header.
		return header.hasTransparentColor();
	}
	
	/** 
	 Sets the flag indicating that image has a transparent color.
	 
	 @param value value to set
	*/
	@Override
	public void setHasTransparentColor(boolean value)
	{
		// writePng reads this flag back through hasTransparentColor and writes a transparency
		// chunk only for gray, truecolor and indexed color types.
		header.setHasTransparentColor(value);
	}
	
	
	// property transparent color get;
	@Override
	public int getTransparentColor()
	{
		return header.getTransparentColor();
	}	
	// property transparent color set;
	@Override
	public void setTransparentColor(int value)
	{
		// writePng reads this value only while the transparent flag is true.
		header.setTransparentColor(value);
	}	
		
	/**
	 Check if image has a background color.
	 
	 @return boolean
	*/
	@Override
	public boolean hasBackgroundColor()
	{
		// In writePng this flag makes a background chunk be written, using the background color.
		return header.getHasBackgroundColor();
	}
	/**
	 Sets flag indicating that image has a background color.
	 
	 @param value value to set
	*/
	@Override
	public void setHasBackgroundColor(boolean value)
	{
		header.setHasBackgroundColor(value);
	}
	
	/**
	 Background color.
	 
	 @return int
	*/
	@Override	
	public int getBackgroundColor()
	{
		return header.getBackgroundColor();
	}	
	
	/**
	background color property setter
	*/
	@Override
	public void setBackgroundColor(int value)
	{ 
		// writePng turns this ARGB value into a gray average, an RGB color or a palette index,
		// depending on the color type.
		header.setBackgroundColor(value);
	}
	
	PngHeader getHeader()
	{
		return header;
	}

	public void setHeader(PngHeader value)
	{
		this.header = value;
		// Every header change goes through here, so the source always follows the header's
		// palette.
		this.setSource(this.header.getPalette());
	}

	/** 
	 Saves this PNG image to the stream.
	 
	 @param output2 The output2.
	 @param image2 The image2.
	 @param pngOptions The PNG options.
	*/
	public static void writePng(final ByteStream output2, RasterImage2 image2, PngOptions pngOptions)
	{
		// The options are checked before anything is written to the stream.
		pngOptions.validate();
		// The color type and other options come from this header, and the transparency, background
		// and size are copied from the source image below.
		final PngHeader header2 = new PngHeader(pngOptions);
		header2.setHasTransparentColor(image2.hasTransparentColor());
		if (header2.hasTransparentColor())
		{
			// The color is copied only when the flag is set.
			header2.setTransparentColor(image2.getTransparentColor());
		}
		header2.setHasBackgroundColor(image2.hasBackgroundColor());
		if (header2.getHasBackgroundColor())
		{
			header2.setBackgroundColor(image2.getBackgroundColor());
		}
		header2.setWidth(TypeUtil.toLong( image2.getWidth(),9));
		header2.setHeight(TypeUtil.toLong( image2.getHeight(),9));
		
		final PngDataStream dataStream = new PngDataStream(output2);
		
		// The PNG signature must come before every chunk.
		final byte[] sig = PngLoader.getPngSignature();
		dataStream.write(sig, 0, sig.length);
		
		new HeaderChunk(header2).writeTo(dataStream);
		// The palette chunk directly follows the header chunk, because PNG requires it before the
		// transparency, background and image data.
		if (header2.getColorType() == ColorType.INDEXED_COLOR)
		{
			writePalette(dataStream, header2);
		}
		if (header2.isResolutionSet())
		{
			final PhysChunk physChunk = new PhysChunk();
			double inchesPerM = 39.3701;
			// Resolution in dots per inch times 39.3701 inches per metre gives pixels per metre,
			// the unit chosen by specifier 1, so 96 dpi becomes about 3779.5 before conversion.
			physChunk.setPixelsPerUnitX(TypeUtil.toInt(header2.getHorizontalResolution() * 39.3701,14));
			physChunk.setPixelsPerUnitY(TypeUtil.toInt(header2.getVerticalResolution() * 39.3701,14));
			physChunk.setUnitSpecifier(1);
			physChunk.writeTo(dataStream);
		}
		// Color types with alpha carry per-pixel alpha, so a transparency chunk is written only
		// for gray, truecolor and indexed images.
		if (header2.hasTransparentColor() && (header2.getColorType() == ColorType.GRAYSCALE
				|| header2.getColorType() == ColorType.TRUECOLOR || header2.getColorType() == ColorType.INDEXED_COLOR))
		{
			final TransparencyChunk trnsChunk = new TransparencyChunk();
			byte[] data = null;
		
			int transparentColor = header2.getTransparentColor();
			
			byte red = TypeUtil.toByte( (transparentColor >> 16) & 0xFF,9);
			byte green = TypeUtil.toByte((transparentColor >> 8) & 0xFF,9);
			byte blue = TypeUtil.toByte( transparentColor & 0xFF,9);
			if (header2.getColorType() == ColorType.GRAYSCALE)
			{
				// Gray uses one two-byte sample whose high byte stays 0 and whose low byte is the
				// RGB average, so (30, 60, 90) gives 60.
				data = new byte[2];
				data[0] = 0;
				data[1] = TypeUtil.toByte( (TypeUtil.toInt(red,6)+TypeUtil.toInt(green,6)+TypeUtil.toInt(blue,6)) / 3,9);
			}
			if (header2.getColorType() == ColorType.TRUECOLOR)
			{
				// Truecolor uses three two-byte samples, and because the new array is zero, only
				// each low byte is set.
				data = new byte[6];
				
				data[1] = red;
				data[3] = green;
				data[5] = blue;
			}
			if (header2.getColorType() == ColorType.INDEXED_COLOR)
			{
				// Without a palette, the single byte is the low 8 bits of the transparent color
				// value.
				if (header2.getPalette() == null)
				{
					data = new byte[1];
					data[0] =  (byte)header2.getTransparentColor();
				}
				else
				{
					// With a palette, the chunk holds one alpha per entry, taken from the top byte
					// of each ARGB value, and the transparent color is not used.
					final int[] values = header2.getPalette().getValues();
					data = new byte[values.length];
					for (int i = 0; i < values.length; ++i)
					{
						data[i] = (byte)((values[i] >> 24) & 0xFF);
					}
				}
			}
			trnsChunk.setData(data);
			trnsChunk.writeTo(dataStream);
		}
		if (header2.getHasBackgroundColor())
		{
			Chunk bkgdChunk = null;
			// Gray with alpha shares the gray chunk and truecolor with alpha shares the RGB chunk,
			// and any other type throws ArgumentOutOfRangeException.
			switch (header2.getColorType())
			{
				case ColorType.GRAYSCALE:
				case ColorType.GRAYSCALE_ALPHA:
					// The stored gray is built from the integer average of the background's red,
					// green and blue, so (255, 0, 0) gives 85.
					bkgdChunk = new GrayBackgroundChunk();
				((GrayBackgroundChunk)bkgdChunk).setGray(TypeUtil.toGray((((((header2.getBackgroundColor() >> 16) & 0xFF) + ((header2.getBackgroundColor() >> 8) & 0xFF) 
					+ (header2.getBackgroundColor() & 0xFF)) / 3)),9));
					break;
				case ColorType.TRUECOLOR:
				case ColorType.TRUECOLOR_ALPHA:
					bkgdChunk = new RgbBackgroundChunk();
				((RgbBackgroundChunk)bkgdChunk).setColor(header2.getBackgroundColor());
					break;
				
				case ColorType.INDEXED_COLOR:
					bkgdChunk = new PaletteBackgroundChunk();
					ColorTable colorPalette = header2.getPalette();
					
					// An indexed background is stored as a palette index, so a palette is
					// required, and without one an OmrException wrapping a ValidationException is
					// thrown.
					if (colorPalette == null)
					{
						throw new OmrException(StringHelper.ERROR_CODE,new ValidationException("You need to specify color palette."));
					}
					
				((PaletteBackgroundChunk)bkgdChunk).setPaletteIndex(colorPalette.indexOfValue(header2.getBackgroundColor()));
					break;
				
				default:
					throw new ArgumentOutOfRangeException();
			}
			bkgdChunk.writeTo(dataStream);
		}
		// Image data comes after every ancillary chunk, and the end chunk is written last.
		writeImageData(dataStream, image2, header2);
		final EndChunk endChunk = new EndChunk();
		endChunk.writeTo(dataStream);
		
	}

	@Override
	protected void writeTo(ByteStream stream) 
	{
		// Only color type, resolution and interlacing come from the header; writePng reads the
		// remaining fields from this image.
		PngOptions pngOptions =  new PngOptions();
		pngOptions.setColorType(this.getHeader().getColorType());
		if (this.getHeader().isResolutionSet())
		{
			pngOptions.setResolution(new Resolution(this.getHeader().getHorizontalResolution(),this.getHeader().getVerticalResolution()));

		}
		// Interlacing is on only when the header's interlace method is 1.
		pngOptions.setInterlaced(TypeUtil.toInt(this.getHeader().getInterlaceMethod(),6) == 1);
		// Because this image is passed as the source, the transparency and background flags and
		// colors are read back from this same header.
		writePng(stream, this, pngOptions);
	}
	
	@Override
	protected void renderPixels(int dx, int dy) 
	{
			// Unlike initSize, the new size is stored without checking that it is positive.
			getHeader().setHeight(TypeUtil.toLong( dy,9));
			getHeader().setWidth(TypeUtil.toLong( dx,9));
	}
	
	private static  void writePalette(PngDataStream dataStream, PngHeader pngHeader)
	{
		final ColorTable colorMap = pngHeader.getPalette();
		// The palette is required here, and a missing one fails before any palette bytes are
		// written.
		if (colorMap == null)
		{
			throw new OmrException(StringHelper.ERROR_CODE,new ValidationException("You need to specify color palette."));
		}
		final PaletteChunk paletteChunk = new PaletteChunk(colorMap);
		paletteChunk.writeTo(dataStream);
	}

	private static void writeImageData(PngDataStream dataStream, RasterImage2 sourceImage, PngHeader pngHeader)
	{
		// Both branches feed scanlines through an InterlacePassCollector into this collector,
		// which is closed only after the whole image has been drawn or rendered.
		final PngInterlaceDecoder passCollector = new PngInterlaceDecoder(dataStream, pngHeader);
		if (sourceImage.isReady())
		{
			final ResizeSettings resizeOptions = new ResizeSettings();
			// The processor pixel format follows the color type in the same way as getPixelFormat,
			// and indexed color also passes the header's palette as output.
			switch (pngHeader.getColorType())
			{
				case ColorType.GRAYSCALE:
					resizeOptions.setProcessor(PixelFormat.grayscale());
					break;
				
				case ColorType.TRUECOLOR:
					resizeOptions.setProcessor(PixelFormat.rgb24BppAlt());
					break;
				
				case ColorType.INDEXED_COLOR:
					resizeOptions.setProcessor(PixelFormat.indexed8Bpp());
					resizeOptions.setOutput(pngHeader.getPalette());
					break;
				
				case ColorType.GRAYSCALE_ALPHA:
					resizeOptions.setProcessor(PixelFormat.grayscaleAlpha16Bpp());
					break;
				
				case ColorType.TRUECOLOR_ALPHA:
					resizeOptions.setProcessor(PixelFormat.rgba32Bpp());
					break;
				
				default:
					throw new ArgumentOutOfRangeException();
			}
			resizeOptions.setFilter(sourceImage.getBox().getFilter());
			resizeOptions.setMode(sourceImage.getBox().getMode());
			resizeOptions.setWidth(sourceImage.getBox().getWidth());
			// The height setting receives the row size in bytes, width times bits per pixel
			// divided by 8, so a 100-pixel row with a 24-bit processor gives 300.
			resizeOptions.setHeight(sourceImage.getWidth() * resizeOptions.getProcessor().getBitsPerPixel() / 8);
			final InterlacePassCollector collector = new InterlacePassCollector(pngHeader, passCollector);
			sourceImage.draw(sourceImage.getImage(), resizeOptions, collector);
		}
		else
		{
			final InterlacePassCollector collector = new InterlacePassCollector(pngHeader, passCollector);
			PixelEncoder renderer;
			// When the source is not ready, its ARGB rows are rendered into an encoder chosen by
			// color type, which packs them into bytes and hands them to the collector.
			switch (pngHeader.getColorType())
			{
				case ColorType.GRAYSCALE:
					renderer = new GrayEncoder(collector);
					break;
				
				case ColorType.TRUECOLOR:
					renderer = new RgbEncoder(collector);
					break;
				
				case ColorType.INDEXED_COLOR:
					renderer = new PaletteEncoder(collector, pngHeader.getPalette());
					break;
				
				case ColorType.GRAYSCALE_ALPHA:
					renderer = new GrayAlphaEncoder(collector);
					break;
				
				case ColorType.TRUECOLOR_ALPHA:
					renderer = new RgbaEncoder(collector);
					break;
				
				default:
					throw new ArgumentOutOfRangeException();
			}
			sourceImage.render(sourceImage.getImage(), renderer);
		}
		passCollector.close();
	}

	private void initFrom(ShapeRenderer drawable, int width, int height, int colorType)
	{
		this.setDelegate(drawable);
		// A PngImageWriter delegate supplies its own header, while any other or null delegate gets
		// a fresh header built from the given size and color type.
		if ( (drawable!=null) && TypeUtil.isInstance(drawable,PngImageWriter.class))
			setHeader(((PngImageWriter)drawable).getImageHeader());
		else
			this.initSize(width, height, colorType);
	}
	private void initSize(int width, int height, int colorType)
	{
		// Height is checked before width, and both checks run before setHeader, so a failed check
		// leaves the current header in place.
		if (height <= 0)
		{
			throw new ValidationException("The height should be positive.");
		}
		if (width <= 0)
		{
			throw new ValidationException("The width should be positive.");
		}
		this.setHeader(new PngHeader());
		this.getHeader().setColorType(colorType);
		this.getHeader().setHeight(TypeUtil.toLong( height, 9));
		this.getHeader().setWidth(TypeUtil.toLong( width, 9));
		// Images built here start with 8 bits per sample.
		this.getHeader().setBitDepth((byte)8);
		this.applyHeader(this.getHeader());
	}
	private void applyHeader(PngHeader pngHeader)
	{
		// Only forwards to setHeader, so the source is also updated from the palette here.
		this.setHeader(pngHeader);
	}
}
