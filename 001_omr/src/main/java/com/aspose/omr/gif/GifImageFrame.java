package com.aspose.omr.gif;

import com.aspose.omr.System.AllocationLimitException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.codec2.LzwDecoder2;
import com.aspose.omr.exceptions2.DecodeException;
import com.aspose.omr.extensions.GifFrame;
import com.aspose.omr.extensions.GraphicControlExtension;
import com.aspose.omr.imaging.AreaProcessor;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.IndexCache;
import com.aspose.omr.imaging.IndexedPalette;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.palette.Visitor;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.SettingsBundle;

/**
 * The frame of gif file image.
 * It processes an Image Data block to obtain current frame pixels data and write it to the
 * target output stream.
*/
public class GifImageFrame implements ShapeRenderer 
{
	///  Stream to load the pixels data from.
	private final OffsetStream dataStream;
	///  Current frame datas code buffer offset value.
	private final long offset;
	///  true is pixels should be reduced in size to the image view rectangle.
	private final boolean clipToRegion;
	private final ColorTable palette;
	/**
	 * Frame size in pixels; decodePixels masks both with 0xFFFF, so only the low 16 bits are used.
	 */
	private final int width;
	private final int height;
	private final int codeSize;
	/**
	 * Optional. When null or without a transparent color, FrameSink passes every palette entry
	 * through unchanged.
	 */
	private GifFrame graphicControl;
	
	/**
	 * Initializes a new instance of the class.
	 * 
	 * @param loadPixelsDataStream  Data stream which should be used as source of the pixels data.
	 * @param codeBufferOffset
	 * @param clipToRegion
	 * @param pixelsPalette
	 * @param width
	 * @param height
	 * @param codeSize
	*/
	public GifImageFrame(OffsetStream loadPixelsDataStream, long codeBufferOffset, boolean clipToRegion, ColorTable pixelsPalette, int width, int height, int codeSize)
	{
		// The stream and the palette are required; width, height and code size are stored without
		// checks.
		if (loadPixelsDataStream == null)
		{
			throw new ArgumentNullException("loadPixelsDataStream");
		}   
		if (pixelsPalette == null)
		{
			throw new ArgumentNullException("pixelsPalette");
		}   
        
		this.offset = codeBufferOffset;
		this.dataStream = loadPixelsDataStream;
		this.palette = pixelsPalette;
		this.width = width;
		this.height = height;
		this.codeSize = codeSize;
		this.clipToRegion = clipToRegion;
	}
	
	@Override
	public boolean isReady()
	{
		return false;
	}
	
	@Override
	public ResizeSettings getBox()
	{
		throw new NotSupportedException();
	}
	
	public ColorTable getPalette()
	{
		return this.palette;
	}
	
    /**
     * Drawing with resize settings is not supported.
     *
     * @param target   The target rectangle where image should be drawn.
     * @param settings The settings applied to the image.
     * @param renderer
    */
    @Override
    public void draw(Rectangle2 target, ResizeSettings settings, ByteRenderer renderer) 
    {
		throw new NotSupportedException();
	}
	
	/**
	 * Sets the graphic control for current frame.
	 * 
	 * @param control  GraphicsControl for decoded frame.
	*/
	public void setGraphicControl(GifFrame control)
	{
		this.graphicControl = control;
	}
	
	/**
	 * Renders the frame pixels of the specified region to the writer.
	 * 
	 * @param target  The target rectangle where image should be drawn.
	 * @param writer
	*/
	@Override public void render(Rectangle2 target, ScanlineWriter writer)
	{
		// The sink and the decoder each get their own copy of the target, so changes one makes to
		// its rectangle don't reach the other or the caller.
		FrameSink sink = new FrameSink(target.copy(), this, writer);
		decodePixels(target.copy(), sink);
	}
	
	/**
	 * Decodes the frame pixels of the target rectangle and sends them to the pixel sink.
	 * 
	 * @param targetRect  The target rectangle.
	 * @param pixelSink   ByteRenderer.
	*/
	public void decodePixels(Rectangle2 targetRect, ByteRenderer pixelSink)
	{
		// Seek from the beginning of the stream.
		this.dataStream.seek(this.offset, 0);
		// Each call seeks back to the frame's code offset and starts a fresh decoder, so the same
		// frame can be decoded more than once.
		LzwDecoder2 codeESource = new LzwDecoder2(new PositionedStream(this.dataStream.getBaseStream()), this.codeSize);
        
		// The reader takes its copy of the requested rectangle before targetRect is overwritten
		// below, and clips its output to that copy.
		ImageDataReader dataReader = new ImageDataReader(codeESource, pixelSink, targetRect.copy());
        
		// The decoded area spans the full frame width from row 0 down to the target bottom. LZW
		// codes are sequential, so rows above the target must be consumed to reach it. Example:
		// target (10,20,5,5) on a 100-wide frame becomes (0,0,100,25).
		new Rectangle2(0, 0, this.width & 0xFFFF, targetRect.getBottom()).copyTo(targetRect);
		if (this.clipToRegion)
		{
			AreaProcessor.processPartial(targetRect.copy(), this.width & 0xFFFF, this.height & 0xFFFF, dataReader);
		}
		else
		{
			AreaProcessor.processArea(targetRect.copy(), dataReader);
		}
	}
	
	/**
	 * Maps incoming colors to palette indices and passes the index bytes to the sink.
	*/
	private static class ColorIndexer implements ScanlineWriter
	{
		private final ByteRenderer sink;
		private final ColorTable palette;
		private final IndexCache indexCache;
		private final int[] indexMap;
		private final byte transparentIndex;
		private final int transparentColor;
		private boolean useIndexMap = true;
		
		public ColorIndexer(ByteRenderer sink, ColorTable palette, int[] indexMap, byte transparentIndex, int transparentColor)
		{
			this.sink = sink;
			this.palette = palette;
			this.indexCache = new IndexCache(palette);
			this.indexMap = indexMap;
			this.transparentIndex = transparentIndex;
			this.transparentColor = transparentColor;
			// Without an index map, cache indices are written directly as the output bytes.
			if (this.indexMap == null)
			{
				this.useIndexMap = false;
			}
		}
		
		/**
		 * A color equal to the transparent color maps straight to the transparent index. Other
		 * colors are looked up in the cache and remapped through the index map when there is one.
		 * The output holds one byte per input color.
		 */
		@Override
		public void writeScanline(Rectangle2 region, int[] colors, Point2 size, Point2 end)
		{
			byte[] indices = new byte[colors.length];
			if (this.useIndexMap)
			{
				for (int i = 0; i < colors.length; i++)
				{
					if (colors[i] == this.transparentColor)
					{
						indices[i] = this.transparentIndex;
					}
					else
					{
						indices[i] = (byte) this.indexMap[this.indexCache.indexOfValue(colors[i])];
					}
				}
			}
			else
			{
				for (int i = 0; i < colors.length; i++)
				{
					indices[i] = (byte) this.indexCache.indexOfValue(colors[i]);
				}
			}
			this.sink.renderBytes(region.copy(), indices, size, end);
		}
	}
	
	/**
	 * Reads Image Data block from the data stream and writes pixels one by one to the
	 * internal buffer.
	*/
	private static class ImageDataReader implements Visitor 
	{
		private final LzwDecoder2 codeReader;
		private final ByteRenderer sink;
        
		private final ColorTable paletteRef = null;
		private final IndexedPalette pixelReader = null;
		private final int[] colors = null;
		private final byte fill = 0;
		private final int stride = 0;
		private final int padding = 0;
		private final boolean flipped = false;
		private final Rectangle2 rect = new Rectangle2();
        
		/**
		 * Initializes a new instance of the  class.
		 * 
		 * @param codeReader
		 * @param pixelSink
		 * @param targetRectangle
		*/
		public ImageDataReader(LzwDecoder2 codeReader, ByteRenderer pixelSink, Rectangle2 targetRectangle)
		{
			targetRectangle.copyTo(this.rect);
			this.codeReader = codeReader;
			this.sink = pixelSink;
		}
		
		/**
		 * Decodes the image data for the visited region and sends the decoded bytes
		 * to the pixel sink.
		 * 
		 * @param region  A rectangle to store pixels data.
		*/
		@Override
		public void visit(Rectangle2 region)
		{
			// The region is decoded in full even when it lies outside the target rectangle, so the
			// decoder stays aligned with the code stream for later regions.
			int regionWidth = region.getWidth();
			int regionHeight = region.getHeight();
            
			int length = regionWidth * regionHeight;
            
			// A limit of 0 or less means no limit. Otherwise a region whose pixel count exceeds
			// the limit is rejected before its buffer is allocated.
			if ((BufferUtils.getAllocationLimit() > 0) && (length > BufferUtils.getAllocationLimit()))
			{
				throw new AllocationLimitException();
			}
            
			// Calculate the intersection of the image visitor region and target region.
			Rectangle2 rectangle = Rectangle2.intersect(region.copy(), this.rect.copy()).copy();
            
			// The pixel array that will be populated with the decoded indices of the source image.
			byte[] buffer = new byte[length];
			byte[] scanBuffer = null;
			// A separate scan buffer is made only when the target covers part of the region. For
			// full coverage or no overlap it stays null.
			if ((rectangle.getWidth() > 0) && (rectangle.getHeight() > 0))
			{
				if (!(rectangle.equals(com.aspose.omr.flags.TypeUtil.toRectangle(region))))
				{
					scanBuffer = new byte[rectangle.getWidth() * rectangle.getHeight()];
				} 
			} 

			// Decode the LZW codes of the whole region.
			SettingsBundle options = this.codeReader.decode(buffer, buffer.length).copy();
            
			int decodedLength = options.level;
            
			// The decoder must fill exactly the whole region and report success. A short or failed
			// decode raises DecodeException instead of rendering partial rows.
			if (buffer.length == decodedLength && options.enabled) 
			{
				// With no overlap nothing is rendered, but the codes for this region have still
				// been consumed.
				if (rectangle.getWidth() > 0 && rectangle.getHeight() > 0)
				{
					// Position of the overlap inside the region. For example, a region at (0,10)
					// with the overlap at (5,12) gives (5,2).
					Rectangle2 resizedRect = new Rectangle2(rectangle.getLeft() - region.getLeft(), rectangle.getTop() - region.getTop(), rectangle.getWidth(), rectangle.getHeight());
					buffer = BufferUtils.copyRect(buffer, regionWidth, regionHeight, scanBuffer, resizedRect.copy(), false);
					rectangle.copyTo(resizedRect);
                   
					this.sink.renderBytes(
							resizedRect.copy(),
							buffer, 
							resizedRect.getLocation(),
							new Point2(resizedRect.getRight(), resizedRect.getBottom()));
				} 
				return;
			} 
			else 
			{
				String exMsg = "Found inconsistency in image data. " + 
						"The image data contained has incorrect pixels count.";
				throw new DecodeException(exMsg);
			} 
		}
	}
	
	/**
	 * Watches for the incoming pixel bytes and performs a palette color substitutions.
	*/
	
	private static class PaletteRowMapper implements Visitor
	{
		private final byte[] indices;
		private final ScanlineWriter sink;
		private final int[] palette;
		private Rectangle2 rect = new Rectangle2();
        
		/**
		 * Initializes a new instance of the class.
		 * 
		 * @param canvasBuffer
		 * @param paletteBounds
		 * @param palette
		 * @param sink
		*/
		public PaletteRowMapper(byte[] canvasBuffer, Rectangle2 paletteBounds, int[] palette, ScanlineWriter sink)
		{
			this.palette = palette;
			this.indices = canvasBuffer;
			paletteBounds.copyTo(this.rect);
			this.sink = sink;
		}
		
		/**
		 * Receives the rectangle where mapped Byte have to be placed to and substitutes the palette
		 * colors for each cell of the buffer.
		 * 
		 * @param region
		*/
		@Override
		public void visit(Rectangle2 region)
		{
			// Only the part of the visited region that falls inside the index buffer's bounds is
			// converted. An empty overlap writes nothing.
			Rectangle2 intersect = Rectangle2.intersect(this.rect.copy(), region.copy()).copy();
			if (!intersect.isEmpty())
			{
				// Fill the scanline palette buffer with decoded Byte appropriate color values.
				int bufferSize = intersect.getWidth() * intersect.getHeight();
				int[] scanLineBuffer = new int[bufferSize];
                
				// Convert the indexes to color values.
				for (int y = intersect.getTop(); y < intersect.getBottom(); y++) 
				{
					// Row start in the index buffer, using the bounds width as stride. For
					// example, bounds top 10 and width 100 at y 12 give 200.
					int ySource = (y - this.rect.getTop()) * this.rect.getWidth();
					// Row start in the output buffer, packed at the overlap width with no padding.
					int yScan = (y - intersect.getTop()) * intersect.getWidth();
					for (int x = 0; x < intersect.getWidth(); x++)
					{
						int index = indices[x + ySource];
						// Masking turns the signed byte into 0..255, so index byte -1 selects
						// entry 255.
						int color = palette[index & 0xFF];
						scanLineBuffer[x + yScan] = color;
					}
				}
                
				// Send the unpacked bytes to the pixel writer.
				this.sink.writeScanline(
						intersect.copy(),
						scanLineBuffer,
						intersect.getLocation(),
						new Point2(intersect.getRight(), intersect.getBottom()));
			}
		}
	}
	
	/**
	 * Watches for generated pixel bytes and writes them to the output image.
	*/
	private static class FrameSink implements ByteRenderer 
	{
		private final ScanlineWriter sink;
		private final GifImageFrame owner;
		private final Rectangle2 bounds;
		private ColorSettings frameData;
        
		/**
		 * Initializes a new instance of the class.
		 * 
		 * @param bounds
		 * @param owner
		 * @param sink
		*/
		public FrameSink(Rectangle2 bounds, GifImageFrame owner, ScanlineWriter sink) 
		{
			// Clone the bounds to prevent mutations in the original structure.
			this.bounds = new Rectangle2();
			bounds.copyTo(this.bounds);
			this.owner = owner;
			this.sink = sink;
		}
		
		@Override
		public void renderBytes(Rectangle2 region, byte[] bytes, Point2 palette, Point2 rowToRender)
		{
			// Builds the color array for this frame, then feeds the indices through
			// PaletteRowMapper across the whole sink bounds.
			int[] colors = this.owner.palette.getValues();
            
			if (this.owner.graphicControl != null)
			{
				GraphicControlExtension extension = this.owner.graphicControl.getGraphicControl();
				if ((extension != null) && extension.hasTransparentColor())
				{
					// The 0xff mask keeps the index in 0..255. The length check covers palettes
					// with fewer entries than the index.
					int index = extension.getTransparentColorIndex() & 0xff;
					if ((index >= 0) && (index < colors.length))
					{
						// Clears the top byte of the transparent entry and keeps its low 24 bits.
						colors[index] &= 0xFFFFFF;
					}
				}
			}
            
			PaletteRowMapper mapper = new PaletteRowMapper(
					bytes,
					region.copy(),
					colors,
					this.sink);
			AreaProcessor.processArea(this.bounds.copy(), mapper);
		}
		
		@Override
		public void renderBytes(Rectangle2 region, byte[] buffer, Point2 palette, Point2 rowToRender, ColorSettings context)
		{
			// Only the overload without ColorSettings is supported.
			throw new NotSupportedException();
		}
	}

}
