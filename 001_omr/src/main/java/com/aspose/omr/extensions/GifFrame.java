/*
 * GifFrame models one GIF image block: it keeps the image descriptor fields and writes them, then
 * an optional local color table, then LZW-compressed palette indices. The descriptor fields are
 * position, size, the packed flag byte and the initial LZW code size. Transparency is not stored
 * here. It is read from, or written to, the GraphicControlExtension placed directly before this
 * frame in the parent GifImage's block list, and a new extension is inserted when none is there.
 * The palette used for pixels is the frame's own, falling back to the parent image's. writeTo runs
 * the descriptor, palette and pixel steps in that order, and the private PixelWriter turns
 * rendered pixels into index bytes for LzwEncoder.
 */
package com.aspose.omr.extensions;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.codec2.LzwEncoder;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.exceptions2.DecodeException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gif.GifBlock;
import com.aspose.omr.gif.GifImage;
import com.aspose.omr.gif.GifImageFrame;
import com.aspose.omr.gif.PaletteIo;
import com.aspose.omr.imaging.AreaProcessor;
import com.aspose.omr.imaging.BufferUtils;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.DisposableObject;
import com.aspose.omr.imaging.IndexCache;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.imaging.RasterImage3;
import com.aspose.omr.imaging.RasterImageAdapter;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.palette.FrameProcessor;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.Visitor;

public final class GifFrame extends RasterImage3 implements GifBlock
{
	public static final int IMAGE_SEPARATOR = 0x2C;
	public static final int DEFAULT_BUFFER_LENGTH = 10;

	/**
	 * Initial LZW code size written before the pixel data; initialize clamps it and
	 * setBitsPerPixel enforces it to the range 2..8.
	 */
	private byte bitsPerPixel;
	private int width;
	private int height;
	private int left;
	private int top;
	/**
	 * Bit 0x80 marks a local color table, 0x40 interlacing and 0x20 a sorted table, and the low 3
	 * bits n give a table size of 2 << n entries.
	 */
	private byte packedFlags; /* header */

	/*****************Frame construction and initialization*********************/

	public GifFrame(int width, int height)
	{
		this(0, 0, width, height);
	}

	public GifFrame(int left, int top, int width, int height)
	{
		// No delegate and no palette, so the flags start at 0 and pixel access falls back to the
		// parent image's palette.
		this(null, left, top, width, height, null, false, false, (byte) 8);
	}

	public GifFrame(int left, int top, int width, int height, ColorTable colorPalette, boolean isSorted,
			boolean isInterlaced, byte bitsPerPixel)
	{
		this(null, left, top, width, height, colorPalette, isSorted, isInterlaced, bitsPerPixel);
	}

	public GifFrame(RasterImage2 imageFrame)
	{
		this(imageFrame, 0, 0, false, false, (byte) 8);
	}

	public GifFrame(RasterImage2 imageFrame, int left, int top)
	{
		this(imageFrame, left, top, false, false, (byte) 8);
	}

	public GifFrame(RasterImage2 imageFrame, int left, int top, boolean isSorted, boolean isInterlaced,
			byte bitsPerPixel)
	{
		super();
		if (imageFrame == null)
		{
			throw new ArgumentNullException("image");
		}

		// The adapter is disposed by initializeFrom if setup throws, so a failed constructor does
		// not leak it.
		initializeFrom(new RasterImageAdapter(imageFrame), left, top, isSorted, isInterlaced, bitsPerPixel);
	}

	public GifFrame(GifImageFrame imageFrame, int left, int top, int width, int height,
			ColorTable colorPalette, boolean isSorted, boolean isInterlaced, byte bitsPerPixel)
	{
		super(colorPalette);
		initialize(colorPalette, left, top, TypeUtil.castToInt(width, 8), TypeUtil.castToInt(height, 8),
				isSorted, isInterlaced, bitsPerPixel);
		if (imageFrame != null)
		{
			setDelegate(imageFrame);

			imageFrame.setGraphicControl(this);
		}
	}

	/*****************Frame properties*********************/

	@Override
	public int getWidth()
	{
		return this.width;
	}

	@Override
	public int getHeight()
	{
		return this.height;
	}

	@Override
	public int getBitDepth()
	{
		ensureNotDisposed();

		return (int) this.bitsPerPixel & 0xff;
	}

	public boolean isInterlaced()
	{
		ensureNotDisposed();

		return (this.packedFlags & 0xff & 0x40) != 0;
	}

	public void setInterlaced(boolean value)
	{
		ensureNotDisposed();

		// 0xff - 0x40 is 0xBF, which clears only the interlace bit and keeps the palette and sort
		// bits.
		this.packedFlags = value ? (byte) (this.packedFlags & 0xff | 0x40)
				: (byte) (this.packedFlags & 0xff & 0xff - 0x40);
	}

	public boolean isSorted()
	{
		ensureNotDisposed();

		return (this.packedFlags & 0xff & 0x20) != 0;
	}

	public void setSorted(boolean value)
	{
		ensureNotDisposed();

		this.packedFlags = value ? (byte) (this.packedFlags & 0xff | 0x20)
				: (byte) (this.packedFlags & 0xff & 0xff - 0x20);
	}

	public int getBitsPerPixel()
	{
		ensureNotDisposed();

		return this.bitsPerPixel;
	}

	public void setBitsPerPixel(byte value)
	{
		ensureNotDisposed();

		// The byte is read unsigned, so a negative value such as -1 counts as 255 and is rejected
		// as too big.
		if (((int) value & 0xff) > 8)
		{
			throw new ArgumentOutOfRangeException("value",
					"Too big bits per pixel. The maximal allowed is 8 bits.");
		}
		else if (((int) value & 0xff) < 2)
		{
			throw new ArgumentOutOfRangeException("value",
					"Too small bits per pixel. The minimal allowed is 2 bits.");
		}

		this.bitsPerPixel = value;
	}

	public int getLeft()
	{
		ensureNotDisposed();

		return this.left;
	}

	public void setLeft(int value)
	{
		ensureNotDisposed();

		this.left = value;
	}

	public int getTop()
	{
		ensureNotDisposed();

		return this.top;
	}

	public void setTop(int value)
	{
		ensureNotDisposed();

		this.top = value;
	}

	public byte getPackedFlags()
	{
		ensureNotDisposed();

		return this.packedFlags;
	}

	public void setPackedFlags(byte value)
	{
		ensureNotDisposed();

		// The checks run only when the value changes. Bit 0x80 must match whether a local palette
		// exists, and the low 3 bits n must give count == 2 << n; for example, 16 entries needs n
		// = 3.
		if ((int) this.packedFlags != (int) value)
		{
			if ((((int) value & 0xff) & 0x80) > 0 && getSource() == null)
			{
				throw new ArgumentOutOfRangeException("value",
						"The flags are incorrect since palette is not present but flags indicate it is.");
			}
			else if ((((int) value & 0xff) & 0x80) == 0 && getSource() != null)
			{
				throw new ArgumentOutOfRangeException("value",
						"The flags are incorrect since palette is present but flags indicate it is not.");
			}
			else if (getSource() != null && getSource().getCount() != 2 << (value & 0x7))
			{
				throw new ArgumentOutOfRangeException("value",
						"The flags are incorrect since palette entries count do not correspond to flags entries count.");
			}

			this.packedFlags = value;
		}
	}

	public GraphicControlExtension getGraphicControl()
	{
		// An extension counts only when it is the block right before this frame, compared by
		// identity. The result is null when the parent is not a GifImage, when the frame is not in
		// its block list, when it is the first block, or when the preceding block is of another
		// kind.
		GraphicControlExtension gcx = null;
		if (TypeUtil.isInstance(getParent(), GifImage.class))
		{
			GifBlock[] blocks = ((GifImage) getParent()).getBlocks();
			for (int i = 0; i < blocks.length; i++)
			{
				if (blocks[i] == this)
				{
					// NOTE: if graphic extension is specified then it should be
					// located before image descriptor.

					if (i > 0)
					{
						GifBlock prevBlock = blocks[i - 1];
						if (TypeUtil.isInstance(prevBlock, GraphicControlExtension.class))
						{
							gcx = (GraphicControlExtension) prevBlock;
						}
					}

					return gcx;
				}
			}
		}

		return gcx;
	}

	@Override
	public boolean hasTransparentColor()
	{
		GraphicControlExtension gcx = getGraphicControl();
		return gcx == null ? false : gcx.hasTransparentColor();
	}

	@Override
	public void setHasTransparentColor(boolean value)
	{
		// With no preceding extension, a new one carrying the flag is inserted at the frame's
		// current index in the parent. If the parent is a GifImage that does not list this frame,
		// nothing changes.
		if (getGraphicControl() != null)
		{
			getGraphicControl().setHasTransparentColor(value);
		}
		else if (TypeUtil.isInstance(getParent(), GifImage.class))
		{
			GifBlock[] blocks = ((GifImage) getParent()).getBlocks();
			for (int i = 0; i < blocks.length; i++)
			{
				if (blocks[i] == this)
				{
					GifImage gif = ((GifImage) getParent());

					GraphicControlExtension gcx = new GraphicControlExtension();
					gcx.setHasTransparentColor(value);

					gif.insertBlock(i, gcx);
				}
			}
		}
		else
		{
			throw new OmrException(
					"The block does not belong to any image and transparent color could not be set.");
		}
	}

	@Override
	public int getTransparentColor()
	{
		GraphicControlExtension gcx = getGraphicControl();
		if (gcx == null)
			return 0;

		// resolvePalette throws DecodeException when neither the frame nor the parent has a
		// palette, so an existing extension without any palette makes this getter throw rather
		// than return 0.
		ColorTable colorPalette = getEffectivePalette();
		// The index is read unsigned; for example, a stored byte of -1 means entry 255 and needs a
		// 256-entry palette, otherwise 0 is returned.
		if (colorPalette != null
				&& ((int) gcx.getTransparentColorIndex() & 0xff) < colorPalette.getCount())
			return colorPalette.getValue((int) gcx.getTransparentColorIndex() & 0xff);

		return 0;
	}

	@Override
	public void setTransparentColor(int value)
	{
		GraphicControlExtension gcx = getGraphicControl();
		// The palette is resolved before any other check, so a missing palette throws
		// DecodeException even when the parent is not a GifImage.
		ColorTable colorPalette = getEffectivePalette();

		if (gcx == null)
		{
			if (TypeUtil.isInstance(getParent(), GifImage.class))
			{
				GifBlock[] blocks = ((GifImage) getParent()).getBlocks();
				for (int i = 0; i < blocks.length; i++)
				{
					if (blocks[i] == this)
					{
						GifImage gif = (GifImage) getParent();

						gcx = new GraphicControlExtension();
						gcx.setTransparentColorIndex(TypeUtil.toByte(colorPalette.indexOfValue(value), 9));
						gcx.setHasTransparentColor(true);

						gif.insertBlock(i, gcx);

						// The inserted extension already has the index and the flag, so the shared
						// update below is skipped.
						return;
					}
				}
			}
			else
			{
				throw new OmrException(
						"The block does not belong to any image and transparent color could not be set.");
			}
		}

		if (colorPalette != null)
			gcx.setTransparentColorIndex(TypeUtil.toByte(colorPalette.indexOfValue(value), 9));
	}

	/**
	 * The frame's local palette takes precedence over the image's global one; only when both are
	 * null does this throw.
	 */
	public static ColorTable resolvePalette(ColorTable framePalette, ColorTable imagePalette)
	{
		ColorTable palette = null;
		if (framePalette != null)
		{
			palette = framePalette;
		}
		else if (imagePalette != null)
		{
			palette = imagePalette;
		}

		if (palette == null)
			throw new DecodeException(
					"Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");

		return palette;
	}

	/**
	 * The loop halves the count until it reaches 2, counting the steps as the size exponent. For
	 * example, 16 becomes 8, 4, then 2, giving 3 and flags 0x83. A count of 2 gives exponent 0,
	 * while a count like 12 halves to 6 and then to 3, which is odd and throws.
	 */
	public static byte computePackedFlags(ColorTable colorPalette, boolean isSorted, boolean isInterlaced)
	{
		/* compute flags */
		byte flags = 0;
		if (colorPalette != null)
		{
			if (colorPalette.getCount() == 1)
			{
				throw new ArgumentOutOfRangeException("colorPalette",
						"The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
			}

			byte colorTableSize = (byte) 0;
			int paletteLength = colorPalette.getCount();
			while ((paletteLength > 2))
			{
				if ((paletteLength & 1) == 1)
					throw new ArgumentOutOfRangeException("colorPalette",
							"The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");

				paletteLength = paletteLength >> 1;
				colorTableSize++;
			}

			flags = (byte) (flags | colorTableSize);
			flags = (byte) (flags | 0x80); // the image contains the color table
		}

		if (isSorted)
			flags = (byte) (flags | 0x20); // the color table is sorted
		if (isInterlaced)
			flags = (byte) (flags | 0x40); // the image is interlaced

		return flags;
	}

	/*****************Saving to file*********************/

	static void writeImageDescriptor(OffsetStream s, Rectangle2 bounds, byte packedFlags)
	{
		// Separator
		s.writeByte((byte) IMAGE_SEPARATOR);

		// Image rectangle
		{
			byte[] bytes = BitConverter.getBytesUInt16(TypeUtil.toInt(bounds.getLeft(), 9));
			s.write(bytes);
			bytes = BitConverter.getBytesUInt16(TypeUtil.toInt(bounds.getTop(), 9));
			s.write(bytes);
			bytes = BitConverter.getBytesUInt16(TypeUtil.toInt(bounds.getWidth(), 9));
			s.write(bytes);
			bytes = BitConverter.getBytesUInt16(TypeUtil.toInt(bounds.getHeight(), 9));
			s.write(bytes);
		}

		// Packed fields
		s.writeByte(packedFlags);
	}

	/**
	 * The bitsPerPixel byte must come directly before the compressed data because it sets the
	 * decoder's starting code size.
	 */
	static void writeFrame(RasterImage2 frame, OffsetStream s, ColorTable colorPalette,
			byte bitsPerPixel, boolean isInterlaced)
	{
		if (colorPalette == null)
			throw new ArgumentNullException("palette");

		// Initial number of the bits per pixels
		s.writeByte(bitsPerPixel);

		// Pixel data
		writePixels(frame, s, colorPalette, bitsPerPixel, isInterlaced);
	}

	@Override
	protected void writeTo(ByteStream stream)
	{
		ensureNotDisposed();

		OffsetStream s = new OffsetStream(stream);
		try
		{
			// Image descriptor
			writeImageDescriptor(s, new Rectangle2(TypeUtil.castToInt(this.left, 8),
					TypeUtil.castToInt(this.top, 8), this.width, this.height), this.packedFlags);

			// Palette
			ColorTable colorPalette = getSource();
			// A local table is written only when the frame has its own palette, matching the 0x80
			// flag that onSourceChanging keeps in sync.
			if (colorPalette != null)
				PaletteIo.writePalette(s, colorPalette);

			// Pixel data
			writeFrame(this, s, getEffectivePalette(), bitsPerPixel, isInterlaced());
		}
		finally
		{
			// The wrapper is disposed even when encoding fails partway.
			if (s != null)
				s.dispose();
		}
	}

	@Override
	protected void renderPixels(int width, int height)
	{
		// Only the recorded dimensions change here; they are later written to the descriptor by
		// writeTo.
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onSourceChanging(ColorTable oldColorPalette, ColorTable newColorPalette)
	{
		// The sort and interlace bits are kept while the table-present and size bits are
		// recomputed for the new palette. A palette whose size is not a power of 2 throws here,
		// before super is told of the change.
		this.packedFlags = GifFrame.computePackedFlags(newColorPalette, (this.packedFlags & 0x20) > 0,
				(this.packedFlags & 0x40) > 0);
		super.onSourceChanging(oldColorPalette, newColorPalette);
	}

	private static void writePixels(RasterImage2 frame, OffsetStream s, ColorTable colorPalette,
			byte bitsPerPixel, boolean isInterlaced)
	{
		PixelWriter c = null;
		try
		{
			c = new PixelWriter(frame, s, colorPalette, bitsPerPixel & 0xff, frame.getWidth(),
					frame.getHeight());

			if (isInterlaced)
			{
				// Interlaced frames are walked with processPartial over the full frame size, while
				// others use processArea.
				AreaProcessor.processPartial(frame.getImage(), frame.getWidth(), frame.getHeight(), c);
			}
			else
			{
				AreaProcessor.processArea(frame.getImage(), c);
			}
		}
		finally
		{
			if (c != null)
				c.dispose();
		}
	}

	private ColorTable getEffectivePalette()
	{
		ColorTable parentContainerColorTable = null;
		if (getParent() != null)
			parentContainerColorTable = getParent().getSource();

		return resolvePalette(getSource(), parentContainerColorTable);
	}

	private void initialize(ColorTable colorPalette, int left, int top, int width, int height,
			boolean isSorted, boolean isInterlaced, byte bitsPerPixel)
	{
		// The flags are computed first, so an invalid palette throws before any field is assigned.
		this.packedFlags = computePackedFlags(colorPalette, isSorted, isInterlaced);

		this.left = left;
		this.top = top;

		// Out-of-range values are clamped rather than rejected; for example, 1 becomes 2 and 12
		// becomes 8.
		if (((int) bitsPerPixel & 0xff) > 8)
		{
			// Make sure the Bits per pixel does not exceed the maximum value
			// allowed.
			this.bitsPerPixel = (byte) 8;
		}
		else if (((int) bitsPerPixel & 0xff) < 2)
		{
			// Make sure the Bits per pixel does not go below the minimum value
			// allowed.
			this.bitsPerPixel = (byte) 2;
		}
		else
		{
			this.bitsPerPixel = bitsPerPixel;
		}

		this.width = width;
		this.height = height;
	}

	private void initializeFrom(RasterImageAdapter adapter, int left, int top, boolean isSorted,
			boolean isInterlaced, byte bitsPerPixel)
	{
		try
		{
			initialize(adapter.getRasterImage().getSource(), left, top,
					adapter.getRasterImage().getWidth(),
					adapter.getRasterImage().getHeight(),
					isSorted, isInterlaced, bitsPerPixel);
			// The palette, width and height all come from the wrapped raster image, and the
			// adapter then becomes the pixel delegate.
			setSource(adapter.getRasterImage().getSource());

			setDelegate(adapter);
		}
		catch (RuntimeException r)
		{
			adapter.dispose();
			throw r;
		}
	}

	/**
	 * PixelWriter has two paths. When the frame is a GifFrame whose delegate is a GifImageFrame,
	 * decoded index bytes go straight to the encoder. Otherwise rendered int pixels are mapped to
	 * palette indices through IndexCache into a buffer first. Encoded output comes back from
	 * LzwEncoder through write and processRow into the output stream.
	 */
	private static class PixelWriter extends DisposableObject
			implements FrameProcessor, Visitor, ScanlineWriter, ByteRenderer, Cursor
	{
		private final OffsetStream output;
		private final ColorTable palette;
		private final IndexCache pixelMapper;
		private final LzwEncoder lzwEncoder;

		private final int frameHeight;
		private byte[] buffer = null;

		private final RasterImage2 frame;

		private int bufferPosition;
		private int remainingPixels;

		public PixelWriter(RasterImage2 frame, OffsetStream outputStream,
				ColorTable framePalette, int initialBitsPerPixel, int frameWidth, int frameHeight)
		{
			super();
			this.frame = frame;
			this.palette = framePalette;
			this.pixelMapper = new IndexCache(framePalette);

			// Encoder output goes to this separate OffsetStream over the base stream, which
			// disposeManaged releases.
			this.output = new OffsetStream(outputStream.getBaseStream());
			this.output.rewind();

			this.lzwEncoder = new LzwEncoder(this, initialBitsPerPixel);
			this.lzwEncoder.reset();

			this.frameHeight = frameHeight;
			// This count goes down as pixels arrive, and the encoder is finished once it hits 0;
			// for example, a 10x4 frame starts at 40.
			this.remainingPixels = frameWidth * frameHeight;

			if (!isPaletteBacked())
			{
				// The buffer is used only on the mapping path and holds the whole frame, so a
				// full-buffer flush happens at most once per frame.
				this.buffer = BufferUtils.allocateBytes((long) remainingPixels);
			}
		}

		/**
		 * reset and advance are no-ops, so seek, which calls advance, also does nothing.
		 */
		@Override
		public void reset()
		{
		}

		@Override
		public void advance(int y)
		{
		}

		@Override
		public void visit(Rectangle2 tile)
		{
			if (isPaletteBacked())
			{
				GifImageFrame gifFrame = (GifImageFrame) ((GifFrame) this.frame).getDelegate();
				gifFrame.decodePixels(tile.getBounds(), (ByteRenderer) this);
			}
			else
			{
				frame.render(tile.getBounds(), this);
			}
		}

		@Override
		public void writeScanline(Rectangle2 tile, int[] scanlineBuffer, Point2 startPoint2,
				Point2 pixelInterval2)
		{
			int bufferIndex = 0;
			// The loop copies as much of the scanline as fits, flushes a full buffer and goes on
			// with the rest. For example, with a 40-byte buffer at position 36 and a 10-pixel
			// line, it copies 4 pixels, flushes, then copies 6.
			int len = MathHelper.min(buffer.length - bufferPosition, scanlineBuffer.length);
			int i = 0;
			do
			{
				for (i = 0; i < len; i++)
				{
					int pixel = scanlineBuffer[bufferIndex++];
					// Each index is truncated to a byte, which is enough for palettes of up to 256
					// entries.
					this.buffer[bufferPosition++] = (byte) this.pixelMapper.indexOfValue(pixel);
				}
				if ((buffer.length - bufferPosition) == 0)
				{
					lzwEncoder.encode(buffer, bufferPosition);
					bufferPosition = 0;
				}
				len = MathHelper.min(buffer.length - bufferPosition,
						scanlineBuffer.length - bufferIndex);
			}
			while (len > 0);

			this.remainingPixels -= scanlineBuffer.length;
			if (remainingPixels == 0)
			{
				// After the last scanline, the partly filled buffer is encoded before the stream
				// is finished with the frame height.
				lzwEncoder.encode(buffer, bufferPosition);
				lzwEncoder.finish(this.frameHeight);
			}
		}

		@Override
		public void renderBytes(Rectangle2 tile, byte[] byteBuffer, Point2 startPoint2,
				Point2 interval2)
		{
			// The bytes here are already palette indices, so they go to the encoder without
			// mapping.
			lzwEncoder.encode(byteBuffer, byteBuffer.length);
			this.remainingPixels -= byteBuffer.length;
			if (this.remainingPixels == 0)
			{
				lzwEncoder.finish(this.frameHeight);
			}
		}

		@Override
		public void renderBytes(Rectangle2 tile, byte[] byteBuffer, Point2 startPoint2,
				Point2 interval2, ColorSettings colorSettings)
		{
			// The overload that takes color settings is not supported on this writer.
			throw new NotSupportedException();
		}

		@Override
		public void processRow(byte[] rowBuffer, int rowBufferLength)
		{
			output.write(rowBuffer, 0, rowBufferLength);
		}

		/**
		 * Receives the encoded blocks of the LZW encoder.
		 */
		@Override
		public void write(byte[] data, int count)
		{
			processRow(data, count);
		}

		@Override
		public void seek(int position)
		{
			advance(position);
		}

		@Override
		protected void disposeManaged()
		{
			output.dispose();
			super.disposeManaged();
		}

		private boolean isPaletteBacked()
		{
			// The direct path needs both conditions, because visit casts the delegate to
			// GifImageFrame.
			return TypeUtil.isInstance(this.frame, GifFrame.class) && TypeUtil.isInstance(
					((GifFrame) this.frame).getDelegate(), GifImageFrame.class);
		}
	}
}
