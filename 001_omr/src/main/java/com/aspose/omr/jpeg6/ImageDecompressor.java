/*
 * Decodes one block of a JPEG-LS image and hands the result, as interleaved bytes, to a downstream
 * byte transform. consume checks the block against the allocation limit, resets the source's
 * converter, decodes the block into the source's per-component planes, and then calls
 * reconstructRegion. reconstructRegion gets a PixelPacker from createBlockDecoder and has it pack
 * the planes into one byte array. createBlockDecoder picks the colour converter: a profile-based
 * or tile converter, a registry converter, or a planar-to-chunky copy, depending on
 * needsConversion and the source colour type. The tag from the load options is stored once in the
 * constructor and passed to every converter as user state.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.colorconvert2.CmykToRgbProfileConverter;
import com.aspose.omr.colorconvert2.CmykToRgbTileConverter;
import com.aspose.omr.colorconvert2.ColorConverter;
import com.aspose.omr.colorconvert2.ConverterRegistry;
import com.aspose.omr.colorconvert2.PlanarToChunky;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.MemoryUtils;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.imaging4.SyncStreamFactory;
import com.aspose.omr.jpeg7.PlaneDecoder;

/** 
 * Implements an image sink which decodes JPEG-LS image.
 */
public class ImageDecompressor implements ImageSink 
{
	/**
	 * Supplies the decoded planes, the source pixel format and the filter converter that consume
	 * resets before each decode.
	 */
	private final PlaneDecoder source;
	private final ByteTransform decoder;
	private final DataHolder configuration;
	private final RenderSettings transform;
	/**
	 * True only when caller-supplied render settings have a different colour type than the source;
	 * it selects the conversion branch in createBlockDecoder.
	 */
	private final boolean needsConversion;
	
	// tag taken from the load options
	private Object userState;

	/** 
	 * Creates an image sink given a JPEG decoder and a destination transform.
	 * @param source The JPEG decoder.
	 * @param decoder The destination transform.
	 * @param renderSettings The target render settings, or null to use the settings of the source.
	 * @param configuration A configuration.
	 * @param options The load options, or null.
	 */
	public ImageDecompressor(PlaneDecoder source, ByteTransform decoder, RenderSettings renderSettings, DataHolder configuration, LoadOptions options)
	{
		this.source = source;
		this.decoder = decoder;
		this.configuration = configuration;
		// With no render settings the target is the source's own settings, so no conversion is
		// needed and the planar-to-chunky path is used.
		if (renderSettings == null)  
		{
			this.transform = this.source.getData();
			needsConversion = false;
		}
		else
		{
			this.transform = renderSettings;
			needsConversion = this.source.getData().getPixelFormat().getColorType() != renderSettings.getPixelFormat().getColorType();
		}
		if (options != null)
		{
			this.setOptions(options);
		}
	}

	/** 
	 * Consumes the specified image block.
	 * @param rect The rectangle that defines the block to decode.
	 */
	@Override
	public final void consume(IntRectangle rect)
	{
		// The check runs only when a positive limit is set; zero or a negative value disables it.
		// For a 100x50 block, 5000 times the size of type 9 is compared with the limit.
		if (MemoryUtils.getAllocationLimit() > 0 && (rect.getWidth() * rect.getHeight() * TypeUtil.sizeOf(9)) > MemoryUtils.getAllocationLimit())
		{
			throw new OutOfMemoryException();
		}

		// reset the reader before decoding
		source.getFilter().getConverter().reset();
		// Copies are passed so the callee cannot change the caller's rectangle.
		source.decode(source.getFilter().getConverter(), rect.copy());
			
		// The same rectangle is passed as both region and buffer origin, so the relative origin
		// becomes (0,0). The planes are therefore indexed from the block's top-left corner.
		reconstructRegion(source.getPlanes(), rect.copy(), rect.copy());
	}

	/**
	 * Reconstructs and decodes the specified rectangle.
	 * @param bits The buffer bits.
	 * @param rect The rectangle to reconstruct.
	 * @param initial The rectangle which specifies the location of the elements in the buffers.
	 */
	private void reconstructRegion(byte[][] bits, IntRectangle rect, IntRectangle initial)
	{
		IntRectangle origin = rect.copy();
		// Gives the region's offset inside the plane buffers. For example, rect (10,20) with
		// initial (10,20) yields (0,0).
		origin.translate(-initial.getX(), -initial.getY());
		byte[] data = this.createBlockDecoder(rect.copy(), initial.copy()).pack(bits, origin.copy());
			
		// The packed bytes are handed on with the block's top-left location and its right/bottom
		// corner as the two points.
		this.decoder.transform(
			rect.copy(),
			data,
			rect.getLocation().copy(),
			new Point2(rect.getRight(), rect.getBottom()));
	}

	/**
	 * Builds the packer for a block. Its converter reads planes laid out with the initial
	 * rectangle's width and height, and writes rows of the region's width times the destination
	 * channel count.
	 */
	private PixelPacker createBlockDecoder(IntRectangle bounds, IntRectangle initial) 
	{
		IntRectangle origin = bounds.copy();
		origin.translate(-initial.getX(), -initial.getY());

		PixelFormat sourceFormat = this.source.getData().getPixelFormat();
		PixelFormat destinationFormat = this.transform.getPixelFormat();

		// provide 8-bit pixel format
		int[] bits = new int[sourceFormat.getChannelCount()];
		for (int i = 0; i < bits.length; i++)
		{
			bits[i] = 8;
		}

		PixelFormat pixelFormat = new PixelFormat(
			bits, 
			sourceFormat.getColorType(), 
			sourceFormat.getBaseName());

		int width = bounds.getWidth();
		int height = bounds.getHeight();
		int componentCount = destinationFormat.getChannelCount();
		byte[] data = new byte[width * height * componentCount];
		if (this.needsConversion)
		{
			if (pixelFormat.getColorType() == 4)
			{
				// The embedded profile is used only when present and the configuration is not
				// marked loaded; otherwise the default profile from ColorProfiles is used. The
				// destination profile at the next line follows the same rule with getProfile and
				// the sRGB default.
				ByteStream srcProfile = (this.configuration.getEmbeddedProfile() != null && !this.configuration.isLoaded()) ? this.configuration.getEmbeddedProfile().getTarget() : ColorProfiles.getCmykProfile().getTarget();
				ByteStream destProfile = (this.configuration.getProfile() != null && !this.configuration.isLoaded()) ? this.configuration.getProfile().getTarget() : ColorProfiles.getSrgbProfile().getTarget();
				PositionedStream sourceStream = new PositionedStream(srcProfile);
				PositionedStream destinationStream = new PositionedStream(destProfile);
				
				try 
				{
					CmykToRgbProfileConverter converter = new CmykToRgbProfileConverter();
					// The source stride is the initial width times the source channels, and the
					// destination stride is the region width times the destination channels. For
					// example, an 8-wide block with 4 source and 3 destination channels gives 32
					// and 24.
					converter.init(
						initial.getWidth(), 
						initial.getHeight(), 
						initial.getWidth() * pixelFormat.getChannelCount(), 
						null, 
						pixelFormat, 
						origin.copy(),
						null, 
						destinationFormat, 
						origin.getWidth() * destinationFormat.getChannelCount(), 
						0, 
						null,
						null,
						0,
						userState);
	
					converter.configure(sourceStream, destinationStream, false, false);
					return new PixelPacker(converter, destinationFormat.getChannelCount(), initial.getWidth());
				} 
				finally 			
				{
					// release streams
					SyncStreamFactory factory = (SyncStreamFactory) SyncStreamFactory.getInstance();
					factory.releaseWrapper(sourceStream);
					factory.releaseWrapper(destinationStream);
				}
			}
			else if (pixelFormat.getColorType() == 5)
			{
				ByteStream srcProfile = (this.configuration.getEmbeddedProfile() != null && !this.configuration.isLoaded()) ? this.configuration.getEmbeddedProfile().getTarget() : ColorProfiles.getCmykProfile().getTarget();
				ByteStream destProfile = (this.configuration.getProfile() != null && !this.configuration.isLoaded()) ? this.configuration.getProfile().getTarget() : ColorProfiles.getSrgbProfile().getTarget();

				PositionedStream sourceStream = new PositionedStream(srcProfile);
				PositionedStream destinationStream = new PositionedStream(destProfile);

				try 
				{
					CmykToRgbTileConverter converter = new CmykToRgbTileConverter();
					converter.init(
						initial.getWidth(), 
						initial.getHeight(), 
						initial.getWidth() * pixelFormat.getChannelCount(), 
						null, 
						pixelFormat, 
						origin.copy(),
						null, 
						destinationFormat, 
						origin.getWidth() * destinationFormat.getChannelCount(), 
						0,
						null,
						null,
						0,
						userState);
	
					converter.configure(sourceStream, destinationStream, false, false);
					return new PixelPacker(converter, destinationFormat.getChannelCount(), initial.getWidth());
				}
				finally 			
				{
					// release streams
					SyncStreamFactory factory = (SyncStreamFactory) SyncStreamFactory.getInstance();
					factory.releaseWrapper(sourceStream);
					factory.releaseWrapper(destinationStream);
				}
			}
			else
			{
				// Every other colour type gets its converter from the registry, which is also
				// given the target settings' source.
				ColorConverter converter = ConverterRegistry.convert(
					initial.getWidth(),
					initial.getHeight(),
					initial.getWidth() * pixelFormat.getChannelCount(),
					null,
					pixelFormat,
					origin.copy(),
					this.transform.getSource(),
					destinationFormat,
					origin.getWidth() * destinationFormat.getChannelCount(),
						0,
						null,
						null,
						0,
						userState);
				return new PixelPacker(converter, destinationFormat.getChannelCount(), initial.getWidth());
			}
		}
		else
		{
			// Without conversion, the same geometry and strides are passed to a PlanarToChunky
			// converter.
			ColorConverter converter = new PlanarToChunky();
			converter.init(
				initial.getWidth(), 
				initial.getHeight(), 
				initial.getWidth() * pixelFormat.getChannelCount(), 
				null, 
				pixelFormat, 
				origin.copy(),
				null, 
				destinationFormat, 
				origin.getWidth() * destinationFormat.getChannelCount(), 
				0,
				null,
				null,
				0,
				userState);
			return new PixelPacker(converter, destinationFormat.getChannelCount(), initial.getWidth());
		}	
	}

	private void setOptions(LoadOptions options)
	{
		// The tag becomes the user state passed as the last init argument to every converter
		// created later.
		userState = options.getTag();
	}

}
