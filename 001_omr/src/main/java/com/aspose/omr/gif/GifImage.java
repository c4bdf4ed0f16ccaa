package com.aspose.omr.gif;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.imaging.ImageComponent;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.IndexedPalette;
import com.aspose.omr.imaging.IndexCache;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.StreamImage;
import com.aspose.omr.imaging.DefaultPalettes;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.extensions.GifFrame;
import com.aspose.omr.extensions.GraphicControlExtension;
import com.aspose.omr.extensions.PlainTextExtension;
import com.aspose.omr.exceptions2.DecodeException;
import com.aspose.omr.exceptions.OmrDecodeException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging2.ImageAdjustments;

import java.util.Iterator;

/** GIF image. */
public final class GifImage extends RasterImage2
{

	/**
	 * This class forwards to whichever frame is active at call time. Calling setActiveFrame
	 * therefore changes the pixel source without replacing the delegate. Only render checks for a
	 * missing active frame.
	 */
	private static class FrameSource implements ShapeRenderer
	{
		private final GifImage image;

		public FrameSource(GifImage image)
		{
			this.image = image;
		}

		@Override
		public boolean isReady()
		{
			return this.image.activeFrame.isReady();
		}

		@Override
		public ResizeSettings getBox()
		{
			return this.image.activeFrame.getBox();
		}

		@Override
		public void render(Rectangle2 r, ScanlineWriter writer)
		{
			if (this.image.activeFrame == null)
				throw new DecodeException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");

			this.image.activeFrame.render(r.getBounds(), writer);
		}

		@Override
		public void draw(Rectangle2 paddings, ResizeSettings size, ByteRenderer writer)
		{
			this.image.activeFrame.draw(paddings.getBounds(), size, writer);
		}
	}


	// Private Fields
	private final GifHeader screen;
	private final ObjectList<GifBlock> blocks = new ObjectList<GifBlock>();
	private GifFrame activeFrame;
	private boolean writeTrailer;

	/**
	 * Creates the GIF image with specified single frame and optional new palette.
	 * The image is not bound to any input stream. The trailer will be written by default.
	 * 
	 * @param firstFrame The first (and only) frame to be placed in the new image.
	 * @param palette The palette to be used for background and all frames. If null, palette of the first frame (if exists) will be used or default palette otherwise.
	 */
	public GifImage(GifFrame firstFrame, ColorTable palette)
	{
		// The defaults are: sort flag off, resolution 0, background index 0, aspect ratio byte 0,
		// and the trailer written.
		this(firstFrame, palette, false, (byte) 0, (byte) 0, (byte) 0, true);
	}

	/**
	 * Creates the GIF image with specified single frame.
	 * The image is not bound to any input stream. The trailer will be written by default.
	 * Palette will be taken from the first frame. If the frame is not paletted, default GIF palette will be assigned.
	 * 
	 * @param firstFrame The first (and only) frame to be placed in the new image.
	 */
	public GifImage(GifFrame firstFrame)
	{
		this(firstFrame, null);
	}

	/**
	 * Creates the GIF image with specified single frame and optional new palette.
	 * The image is not bound to any input stream. 
	 * 
	 * @param firstFrame The first (and only) frame to be placed in the new image.
	 * @param palette The palette to be used for background and all frames. If null, palette of the first frame (if exists) will be used or default palette will be created.
	 * @param hasGlobalPalette Flag packed into the header flags together with the palette size.
	 * @param resolution Color resolution encoded as bit depth minus one.
	 * @param backgroundIndex Index of background color.
	 * @param aspectRatio Pixel aspect ratio byte.
	 * @param writeTrailer True for writing trailer byte; otherwise false.
	 */
	public GifImage(GifFrame firstFrame, ColorTable palette, boolean hasGlobalPalette, byte resolution, byte backgroundIndex, byte aspectRatio, boolean writeTrailer)
	{
		if (firstFrame == null)
		{
			throw new ArgumentNullException("firstFrame");
		}

		if (firstFrame.getContainer() != null)
		{
			throw new ArgumentException("The first frame already belongs to some other image. Check the Container property.", "firstFrame");
		}

		ColorTable firstPalette = firstFrame.getSource();
		int paletteSize = 0;
		byte flags;
		if (palette != null) // new global palette received - create GIF image with the global palette
		{
			paletteSize = palette.getCount();
			// hasGlobalPalette and resolution are packed only when an explicit palette is passed.
			// The other two branches always pack false and 0.
			flags = GifHeader.packFlags(paletteSize, true, hasGlobalPalette, resolution);
		}
		else if (firstPalette == null) // there's no palette at all - use default one
		{
			ColorTable defaultPalette = DefaultPalettes.getDefault();
			paletteSize = defaultPalette.getCount();
			flags = GifHeader.packFlags(paletteSize, true, false, (byte) 0);
			palette = defaultPalette;
		}
		else // the first frame palette found - use the first frame and don't write global palette at all
		{
			flags = GifHeader.packFlags(0, false, false, (byte) 0);
		}

		GifHeader header = new GifHeader(TypeUtil.convertInt(firstFrame.getWidth(), 9), TypeUtil.convertInt(firstFrame.getHeight(), 9), flags, backgroundIndex, aspectRatio);
		// The header derives the table size back from the packed flags. A count the flags cannot
		// represent comes back different and is rejected. When the first frame's own palette is
		// used, paletteSize stays 0 and this check is skipped.
		if (header.getGlobalColorTableSize() != paletteSize && paletteSize > 0)
		{
			throw new DecodeException("The palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
		}

		// The header must be in place before any palette change, because onSourceChanging writes
		// the table flag and size into it.
		this.screen = header;
		this.blocks.add(firstFrame);
		// The frame is claimed by this image so it cannot also be added to another one.
		firstFrame.setContainer((ImageComponent) this);
		this.activeFrame = firstFrame;
		this.writeTrailer = writeTrailer;
		this.setSource(palette);
		this.setDelegate(new FrameSource(this));
	}

	/**
	 * Creates GIF image from specified information.
	 * 
	 * @param header           GIF file header.
	 * @param blocks           List of GIF file blocks.
	 * @param palette          Default color palette.
	 * @param writeTrailer     If set to <c>true</c> write trailer.
	 * @param activeFrame      Active frame to be edited.
	 */
	public GifImage(GifHeader header, GifBlock[] blocks, ColorTable palette, boolean writeTrailer, GifFrame activeFrame)
	{
		super(palette);
		this.screen = header;
		for (int i = 0; i < blocks.length; i++)
		{
			// Every component block is claimed by this image without checking its current
			// container, unlike addBlock and insertBlock. The active frame is taken as given and
			// is not checked against the list.
			ImageComponent block = TypeUtil.cast(blocks[i], ImageComponent.class);
			if (block != null)
			{
				block.setContainer(this);
			}
		}

		this.blocks.addAll(ArrayHelper.asList(blocks));
		this.writeTrailer = writeTrailer;
		this.activeFrame = activeFrame;
		this.setDelegate(new FrameSource(this));
	}

	/**
	 * Gets a value indicating whether trailer should be written when saving.
	 * 
	 * @return True for writing trailer byte; otherwise false.
	 */
	public boolean getWriteTrailer()
	{
		return this.writeTrailer;
	}

	public void setWriteTrailer(boolean value)
	{
		this.writeTrailer = value;
	}

	/**
	 * Gets a value indicating whether global palette presences or each frame owns its own palette.
	 *
	 * @return true if the image contains global palette; otherwise, false.
	 */
	public boolean getHasGlobalPalette()
	{
		// The value is kept in the header's sorted flag.
		return this.screen.isSorted();
	}

	public void setHasGlobalPalette(boolean value)
	{
		this.screen.setSorted(value);
	}

	/**
	 * Color resolution encoded as bit depth minus one.
	 */
	public byte getColorResolution()
	{
		return this.screen.getColorResolution();
	}

	public void setColorResolution(byte value)
	{
		this.screen.setColorResolution(value);
	}

	@Override
	public int getWidth()
	{
		// Width and height come from the logical screen in the header, not from the active frame.
		return TypeUtil.toInt(this.screen.getWidth(), 8);
	}

	@Override
	public int getHeight()
	{
		return TypeUtil.toInt(this.screen.getHeight(), 8);
	}

	@Override
	public int getBitDepth()
	{
		// Without an active frame the bit depth is reported as 0.
		return this.activeFrame != null ? this.activeFrame.getBitDepth() : 0;
	}

	/**
	 * Returns list of GIF blocks.
	 * 
	 * @return The list blocks.
	 */
	public GifBlock[] getBlocks()
	{
		// This returns a fresh array. Changing it does not change the image's block list.
		return this.blocks.toArray(new GifBlock[0]);
	}

	/**
	 * Gets active frame of this GIF being edited.
	 * 
	 * @return Active frame to be edited.
	 */
	public GifFrame getActiveFrame()
	{
		return this.activeFrame;
	}

	/**
	 * Sets active frame of this GIF to be edited.
	 * 
	 * @param value   Active frame to be edited.
	 */
	public void setActiveFrame(GifFrame value)
	{
		// Null is accepted and leaves no active frame. A non-null frame must already belong to
		// this image.
		if (value != null && (value.getContainer() == null || value.getContainer() != this))
		{
			throw new DecodeException("The frame does not belong to the current GIF image.");
		}

		this.activeFrame = value;
	}

	/**
	 * Gets background color.
	 * 
	 * @return Palette color at the background index specified in GIF header, or 0.
	 */
	@Override
	public int getBackgroundColor()
	{
		// With no palette, or a background index past the palette's end, the result is 0.
		return this.getSource() != null && TypeUtil.toInt(this.screen.getBackgroundIndex(), 6) < this.getSource().getCount() ? this.getSource().getValue(TypeUtil.toInt(this.screen.getBackgroundIndex(), 6)) : 0;
	}

	/**
	 * Sets background color.
	 * 
	 * @param value   Background color value.
	 */
	@Override
	public void setBackgroundColor(int value)
	{
		if (this.getSource() != null)
		{
			// Only the header index changes; the palette itself is left as is. With no palette
			// this does nothing.
			this.screen.setBackgroundIndex(TypeUtil.toByte(this.getSource().indexOfValue(value), 9));
		}
	}

	/**
	 * Gets a byte specifying background color index. Actual color can be found
	 * by dereferencing the global palette indexer.
	 */
	public byte getBackgroundIndex()
	{
		return this.screen.getBackgroundIndex();
	}

	public void setBackgroundIndex(byte value)
	{
		this.screen.setBackgroundIndex(value);
	}

	/**
	 * Pixel aspect ratio byte.
	 */
	public byte getPixelAspectRatio()
	{
		return this.screen.getAspectRatio();
	}

	public void setPixelAspectRatio(byte value)
	{
		this.screen.setAspectRatio(value);
	}

	/**
	 * Gets a value indicating whether all stream-backed blocks of this image may be saved in place.
	 * 
	 * @return True if every stream-backed block can be saved in place.
	 */
	@Override
	public final boolean canSaveInPlace()
	{
		// The loop stops at the first stream-backed block that cannot be saved in place. With no
		// such blocks the result is true.
		boolean result = true;
		GifBlock[] blocks = this.getBlocks();
		for (int i = 0; i < blocks.length; i++)
		{
			if (TypeUtil.isInstance(blocks[i], StreamImage.class))
			{
				result = TypeUtil.cast(blocks[i], StreamImage.class).canSaveInPlace();
				if (!result)
					return result;
			}
		}

		return result;
	}

	@Override
	public boolean hasTransparentColor()
	{
		// This requires an active frame, as do setHasTransparentColor and getTransparentColor.
		return this.activeFrame.hasTransparentColor();
	}

	@Override
	public void setHasTransparentColor(boolean value)
	{
		this.activeFrame.setHasTransparentColor(value);
	}

	@Override
	public int getTransparentColor()
	{
		return this.activeFrame.getTransparentColor();
	}

	@Override
	public boolean hasBackgroundColor()
	{
		// A background colour counts as set only when it is non-zero.
		return this.getBackgroundColor() != 0;
	}

	@Override
	public void dither(int width, int height, ColorTable newPalette)
	{
		// Every frame receives the new size and palette, not just the active one.
		GifBlock[] blocks = this.getBlocks();
		for (int i = 0; i < blocks.length; i++)
		{
			GifFrame block = TypeUtil.cast(blocks[i], GifFrame.class);
			if (block != null)
			{
				block.dither(width, height, newPalette);
			}
		}
	}

	/**
	 * Commits changes of all stream-backed blocks.
	 */
	@Override
	public final void commit()
	{
		GifBlock[] blocks = this.getBlocks();
		for (int i = 0; i < blocks.length; i++)
		{
			if (TypeUtil.isInstance(blocks[i], StreamImage.class))
			{
				TypeUtil.cast(blocks[i], StreamImage.class).commit();
			}
		}
	}

	/**
	 * Converts all frames to the new bit depth and updates the screen size from the active frame.
	 * 
	 * @param newBitsPerPixel New bits per pixel.
	 */
	public void setBitDepth(int newBitsPerPixel)
	{
		this.ensureNotDisposed();
		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GifBlock block = iterator.next();
				if (TypeUtil.isInstance(block, GifFrame.class))
				{
					TypeUtil.cast(block, GifFrame.class).setBitDepthValue(newBitsPerPixel);
				}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable. The same pattern is
			// repeated in every loop below.
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		// The screen size follows the active frame, so this requires an active frame even though
		// every frame is converted.
		this.screen.setWidth(TypeUtil.convertInt(this.activeFrame.getWidth(), 9));
		this.screen.setHeight(TypeUtil.convertInt(this.activeFrame.getHeight(), 9));
	}

	/**
	 * Removes redundant graphic control extensions: of several graphic control extensions
	 * preceding the same frame or plain text block only the first one is kept.
	 */
	public void removeUnusedExtensions()
	{
		this.ensureNotDisposed();
		// Indexes of the graphic control extensions to drop are collected in ascending order. The
		// loop at the end walks them backwards, so removing one never shifts an index that is
		// still waiting to be removed.
		ObjectList<Integer> extensions = new ObjectList<Integer>();
		for (int block = 0; block < this.blocks.size(); block++)
		{
			if (TypeUtil.isInstance(this.blocks.get(block), GraphicControlExtension.class))
			{
				// Only extensions after the first one in a run are recorded, so the first
				// extension before a frame or plain text block is always kept.
				ObjectList<Integer> currentExtensions = new ObjectList<Integer>();
				int nextBlock = block + 1;
				for (; nextBlock < this.blocks.size(); nextBlock++)
				{
					GifBlock nextBlockItem = this.blocks.get(nextBlock);
					if (TypeUtil.isInstance(nextBlockItem, GraphicControlExtension.class))
					{
						currentExtensions.add(nextBlock);
					}
					else if (TypeUtil.isInstance(nextBlockItem, GifFrame.class) || TypeUtil.isInstance(nextBlockItem, PlainTextExtension.class))
					{
						extensions.addAll(currentExtensions);
						// The scan resumes after the frame or plain text block that ended this
						// run. The outer loop's increment moves past it.
						block = nextBlock;
						break;
					}
				}

				// The run of extensions reached the end of the list with no frame after it. Those
				// extensions are never removed; for example, in [G, G, F, G, G] only index 1 is
				// dropped.
				if (nextBlock == this.blocks.size())
				{
					break;
				}
			}
		}

		// Walking backwards matters here: for collected indexes [2, 3], index 3 is removed before
		// index 2.
		for (int i = extensions.size() - 1; i >= 0; i--)
		{
			int index = extensions.get(i);
			ImageComponent block = TypeUtil.cast(this.blocks.get(index), ImageComponent.class);
			if (block != null)
			{
				block.setContainer((ImageComponent) null);
			}

			this.blocks.removeAt(index);
		}
	}

	/**
	 * Remove all blocks.
	 */
	public void clearBlocks()
	{
		this.ensureNotDisposed();
		this.blocks.clear();
		// Removed blocks keep their container reference, so another image's addBlock or
		// insertBlock rejects them.
		this.activeFrame = null;
	}

	public void insertBlock(int index, GifBlock block)
	{
		this.ensureNotDisposed();
		if (block == null)
			throw new ArgumentNullException("block");

		ImageComponent logicalBlock = TypeUtil.cast(block, ImageComponent.class);
		// A block already owned by this image passes the check, so the same block can appear in
		// the list more than once.
		if (logicalBlock != null && logicalBlock.getContainer() != null && logicalBlock.getContainer() != this)
			throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");

		this.blocks.insert(index, block);
		if (logicalBlock != null)
			logicalBlock.setContainer(this);
	}

	public void addBlock(GifBlock block)
	{
		this.ensureNotDisposed();
		if (block == null)
			throw new ArgumentNullException("block");

		ImageComponent logicalBlock = TypeUtil.cast(block, ImageComponent.class);
		if (logicalBlock != null && logicalBlock.getContainer() != null && logicalBlock.getContainer() != this)
			throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");

		this.blocks.add(block);
		if (logicalBlock != null)
			logicalBlock.setContainer(this);
	}

	/**
	 * Removes the block from the collection.
	 * 
	 * @param block The block to be removed.
	 */
	public void removeBlock(GifBlock block)
	{
		this.ensureNotDisposed();
		if (block == null)
			throw new ArgumentNullException("block");

		ImageComponent logicalBlock = TypeUtil.cast(block, ImageComponent.class);
		// Blocks that are not image components are removed without an ownership check.
		if (logicalBlock != null && logicalBlock.getContainer() != this)
			throw new ArgumentOutOfRangeException("block", "The block does not belong to the current GIF image.");

		this.blocks.remove(block);
		if (logicalBlock != null)
		{
			logicalBlock.setContainer((ImageComponent) null);
		}

		// Removing the active frame leaves the image with no active frame until a new one is set.
		if (this.activeFrame == block)
		{
			this.activeFrame = null;
		}
	}

	/**
	 * Converts the active frame to the new bit depth and updates the screen size from it.
	 * 
	 * @param value New bits per pixel.
	 */
	@Override
	public void setBitDepthValue(int value)
	{
		this.ensureNotDisposed();
		// Only the active frame is converted, unlike setBitDepth, which converts all frames.
		this.activeFrame.setBitDepthValue(value);
		this.screen.setWidth(TypeUtil.convertInt(this.activeFrame.getWidth(), 9));
		this.screen.setHeight(TypeUtil.convertInt(this.activeFrame.getHeight(), 9));
	}

	/**
	 * Resizes the image to the specified width and height.
	 * 
	 * @param newWidth The new width.
	 * @param newHeight The new height.
	 * @param method Resizing method.
	 */
	@Override
	public void resize(int newWidth, int newHeight, int method)
	{
		this.ensureNotDisposed();
		// Every frame is resized to the full new size, not in proportion; scale() keeps
		// proportions instead.
		if (newWidth <= 0)
		{
			throw new ArgumentOutOfRangeException("newWidth", "The new width should be positive number and at least 1.");
		}

		if (newHeight <= 0)
		{
			throw new ArgumentOutOfRangeException("newHeight", "The new height should be positive number and at least 1.");
		}

		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GifFrame block = TypeUtil.cast(iterator.next(), GifFrame.class);
				if (block != null)
				{
					block.resize(newWidth, newHeight, method);
				}
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		this.screen.setWidth(TypeUtil.convertInt(newWidth, 9));
		this.screen.setHeight(TypeUtil.convertInt(newHeight, 9));
	}

	/**
	 * Scales the image to the specified width and height.
	 * 
	 * @param newWidth The new width.
	 * @param newHeight The new height.
	 * @param method Resizing method.
	 */
	public void scale(int newWidth, int newHeight, int method)
	{
		this.ensureNotDisposed();
		// Scale factors are relative to the logical screen. Each frame is resized by its own size
		// times the factor, and adding 0.5 rounds to nearest. With a 200x100 screen scaled to
		// 100x50, a 30x15 frame becomes 15x8.
		double scaleX = TypeUtil.toDouble(newWidth, 9) / this.getWidth();
		double scaleY = TypeUtil.toDouble(newHeight, 9) / this.getHeight();
		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GifFrame block = TypeUtil.cast(iterator.next(), GifFrame.class);
				if (block != null)
				{
					block.resize(TypeUtil.toInt(scaleX * block.getWidth() + 0.5, 14), TypeUtil.toInt(scaleY * block.getHeight() + 0.5, 14), method);
				}
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		this.screen.setWidth(TypeUtil.convertInt(newWidth, 9));
		this.screen.setHeight(TypeUtil.convertInt(newHeight, 9));
	}

	/**
	 * Crops the image.
	 * 
	 * @param rectangle The image rectangle.
	 */
	@Override
	public void clearRegion(Rectangle2 rectangle)
	{
		this.ensureNotDisposed();
		// The rectangle must be non-empty with non-negative position and size. Any other rectangle
		// is rejected by the else branch.
		if (!rectangle.isEmpty() && rectangle.getX() >= 0 && rectangle.getY() >= 0 && rectangle.getWidth() >= 0 && rectangle.getHeight() >= 0)
		{
			if (!this.getImage().contains(rectangle.getBounds()))
			{
				throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
			}

			int frameNumber = 0;
			Iterator<GifBlock> iterator = this.blocks.iterator();
			try
			{
				while (iterator.hasNext())
				{
					GifFrame block = TypeUtil.cast(iterator.next(), GifFrame.class);
					if (block != null)
					{
						try
						{
							block.clearRegion(rectangle.getBounds());
							// The counter advances only after a successful crop, so the error
							// message names the position of the failing frame among frames.
							frameNumber++;
						}
						catch (RuntimeException e)
						{
							throw new OmrDecodeException(StringHelper.concat(new String[] {"Can't crop image. Frame index: ",IntHelper.toString(frameNumber)}), e
							);
						}
					}
				}
			}
			finally
			{
				if (TypeUtil.isOfType(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}

			// After cropping, the screen takes the rectangle's size; the rectangle's origin is not
			// stored.
			this.screen.setWidth(TypeUtil.convertInt(rectangle.getWidth(), 9));
			this.screen.setHeight(TypeUtil.convertInt(rectangle.getHeight(), 9));
		}
		else
		{
			throw new ArgumentException("Rectangle incorrect.", "rectangle");
		}
	}

	/**
	 * Makes image grayscale.
	 */
	@Override
	public void compress()
	{
		this.ensureNotDisposed();
		int frameNumber = 0;
		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GifFrame block = TypeUtil.cast(iterator.next(), GifFrame.class);
				if (block != null)
				{
					try
					{
						int[] palette;
						if (block.getSource() != null)
							palette = block.getSource().getValues();
						else
							palette = this.getSource().getValues();
						for (int i = 0; i < palette.length; i++)
						{
							int color = palette[i];
							// This is Rec. 709 luma. Pure red 0xFF0000 gives 0.2126 × 255 ≈ 54 on
							// every channel. The alpha byte is kept.
							byte d = TypeUtil.toByte(0.2126 * (color >> 16 & 0xFF) + 0.7152 * (color >> 8 & 0xFF) + 0.0722 * (color & 0xFF), 14);
							palette[i] = color & 0xFF000000 | (TypeUtil.toInt(d, 6) << 16) | (TypeUtil.toInt(d, 6) << 8) | TypeUtil.toInt(d, 6);
						}

						if (block.getSource() != null)
							block.setSource(new IndexedPalette(palette));
						else
							this.setSource(new IndexedPalette(palette));
					}
					catch (RuntimeException e)
					{
						throw new OmrDecodeException(StringHelper.concat(new String[] {"Can't make image grayscale. Frame index: ",IntHelper.toString(frameNumber)}), e);
					}

					frameNumber++;
				}
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	/**
	 * Binarizes the palette colors with the specified threshold.
	 * 
	 * @param threshold Threshold value.
	 */
	@Override
	public void writeByte(byte threshold)
	{
		this.ensureNotDisposed();
		int frameNumber = 0;
		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GifFrame block = TypeUtil.cast(iterator.next(), GifFrame.class);
				if (block != null)
				{
					try
					{
						int[] palette;
						if (block.getSource() != null)
							palette = block.getSource().getValues();
						else
							palette = this.getSource().getValues();
						for (int i = 0; i < palette.length; i++)
						{
							int color = palette[i];
							// Only luma strictly above the threshold turns white (-1 fills each
							// channel with 0xFF). Luma equal to the threshold turns black.
							int value = TypeUtil.toInt(TypeUtil.toByte(0.2126 * (color >> 16 & 0xFF) + 0.7152 * (color >> 8 & 0xFF) + 0.0722 * (color & 0xFF), 14), 6) > TypeUtil.toInt(threshold, 6) ? -1 : 0;
							palette[i] = color & ~0xFFFFFF | (TypeUtil.toInt((byte) value, 6) << 16) | (TypeUtil.toInt((byte) value, 6) << 8) | TypeUtil.toInt((byte) value, 6);
						}

						if (block.getSource() != null)
							block.setSource(new IndexedPalette(palette));
						else
							this.setSource(new IndexedPalette(palette));
					}
					catch (RuntimeException e)
					{
						throw new OmrDecodeException(StringHelper.concat(new String[] {"Can't make image grayscale. Frame index: ",IntHelper.toString(frameNumber)}), e);
					}

					frameNumber++;
				}
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	/**
	 * Makes image black and white using a threshold computed from the palette.
	 */
	@Override
	public void flush()
	{
		this.ensureNotDisposed();
		int frameNumber = 0;
		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GifFrame block = TypeUtil.cast(iterator.next(), GifFrame.class);
				if (block != null)
				{
					try
					{
						int[] palette;
						if (block.getSource() != null)
							palette = block.getSource().getValues();
						else
							palette = this.getSource().getValues();
						// The threshold is chosen per frame from that palette's colours, so frames
						// with different palettes may be split at different levels.
						byte threshold = ImageAdjustments.computeOtsuThreshold(palette);
						for (int i = 0; i < palette.length; i++)
						{
							int color = palette[i];
							// Alpha is taken from the original colour and put back unchanged.
							int alpha = color >> 24 & 0xFF;
							int value = TypeUtil.toInt(TypeUtil.toByte(0.2126 * (color >> 16 & 0xFF) + 0.7152 * (color >> 8 & 0xFF) + 0.0722 * (color & 0xFF), 14), 6) > TypeUtil.toInt(threshold, 6) ? -1 : 0;
							palette[i] = alpha << 24 | (TypeUtil.toInt((byte) value, 6) << 16) | (TypeUtil.toInt((byte) value, 6) << 8) | TypeUtil.toInt((byte) value, 6);
						}

						if (block.getSource() != null)
							block.setSource(new IndexedPalette(palette));
						else
							this.setSource(new IndexedPalette(palette));
					}
					catch (RuntimeException e)
					{
						throw new OmrDecodeException(StringHelper.concat(new String[] {"Can't make image grayscale. Frame index: ",IntHelper.toString(frameNumber)}), e);
					}

					frameNumber++;
				}
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	/**
	 * Adjust brightness.
	 * 
	 * @param brightness Brightness value.
	 */
	@Override
	public void setOpacity(int brightness)
	{
		this.ensureNotDisposed();
		int frameNumber = 0;
		// Frames without their own palette share the global one. It is adjusted only for the first
		// such frame, so the brightness change is not applied again for each later frame.
		boolean hasNewGlobalPalette = false;
		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GifFrame block = TypeUtil.cast(iterator.next(), GifFrame.class);
				if (block != null)
				{
					try
					{
						int[] palette;
						if (block.getSource() != null)
							palette = block.getSource().getValues();
						else
							palette = this.getSource().getValues();
						ImageAdjustments.adjustBrightness(palette, brightness);
						if (block.getSource() != null)
							block.setSource(new IndexedPalette(palette));
						else if (!hasNewGlobalPalette)
						{
							this.setSource(new IndexedPalette(palette));
							hasNewGlobalPalette = true;
						}
					}
					catch (RuntimeException e)
					{
						throw new OmrDecodeException(StringHelper.concat(new String[] {"Can't change brightness. Frame index: ",IntHelper.toString(frameNumber)}), e);
					}

					frameNumber++;
				}
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	/**
	 * Adjust contrast.
	 * 
	 * @param contrast Contrast value.
	 */
	@Override
	public void setColorBalance(float contrast)
	{
		this.ensureNotDisposed();
		int frameNumber = 0;
		// As in setOpacity, the shared global palette is adjusted and its pixels remapped only
		// once.
		boolean hasNewGlobalPalette = false;
		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GifFrame block = TypeUtil.cast(iterator.next(), GifFrame.class);
				if (block != null)
				{
					try
					{
						// read the current pixel colours so they can be remapped to the new palette
						Rectangle2 full = new Rectangle2(0, 0, block.getWidth(), block.getHeight());
						// The read uses the frame size, and the write back uses the same
						// rectangle.
						int[] indices = block.fetchRegionPixels(full.getBounds());
						// adjust the contrast of the palette colours
						ColorTable framePal = (block.getSource() != null)
							? block.getSource()
							: getSource();

						int[] values = framePal.getValues();
						ImageAdjustments.adjustContrast(values, contrast);
						ColorTable newPal = new IndexedPalette(values);
						if (block.getSource() != null)
						{
							block.setSource(newPal);
							// Pixels are remapped after the palette change so each pixel keeps its
							// index and takes the adjusted colour of that entry.
							int[] newIndices = remapPixels(framePal, newPal, indices);
							block.writePixels(full.getBounds(), newIndices);
						}
						else if (!hasNewGlobalPalette)
						{
							this.setSource(newPal);
							hasNewGlobalPalette = true;
							// global palette replaced. Remap pixel colours
							int[] newIndices = remapPixels(framePal, newPal, indices);
							block.writePixels(full.getBounds(), newIndices);
						}
					}
					catch (RuntimeException e)
					{
						throw new OmrDecodeException(StringHelper.concat(new String[] {"Can't change contrast. Frame index: ",IntHelper.toString(frameNumber)}), e);
					}

					frameNumber++;
				}
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	/**
	 * Changes image gamma.
	 * 
	 * @param red Red multiplier.
	 */
	@Override
	public void setColorBalance(float red, float green, float blue)
	{
		this.ensureNotDisposed();
		int frameNumber = 0;
		boolean hasNewGlobalPalette = false;
		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GifFrame block = TypeUtil.cast(iterator.next(), GifFrame.class);
				if (block != null)
				{
					try
					{
						// read the current pixel colours so they can be remapped when the
						// palette is replaced.
						Rectangle2 fullRect = new Rectangle2(0, 0, block.getWidth(), block.getHeight());
						// Pixels are read before the palette is replaced, because the remap needs
						// their colours under the old palette.
						int[] indices = block.fetchRegionPixels(fullRect.getBounds());

						// apply gamma to the palette colours
						ColorTable framePal = (block.getSource() != null) ? block.getSource() : this.getSource();
						int[] values = framePal.getValues();
						ImageAdjustments.applyGamma(values, red, green, blue);
						ColorTable newPal = new IndexedPalette(values);
						if (block.getSource() != null)
						{
							block.setSource(newPal);
							// remap frame pixels to the new palette
							int[] newIndices = remapPixels(framePal, newPal, indices);
							block.writePixels(fullRect.getBounds(), newIndices);
						}
						else if (!hasNewGlobalPalette)
						{
							this.setSource(newPal);
							hasNewGlobalPalette = true;
							int[] newIndices = remapPixels(framePal, newPal, indices);
							block.writePixels(fullRect.getBounds(), newIndices);
						}
					}
					catch (RuntimeException e)
					{
						throw new OmrDecodeException(StringHelper.concat(new String[] {"Can't change gamma. Frame index: ",IntHelper.toString(frameNumber)}), e);
					}

					frameNumber++;
				}
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	/**
	 * Changes gamma of all channels by the same value.
	 * 
	 * @param multiplier Gamma value for all color components.
	 */
	@Override
	public void setScale(float multiplier)
	{
		// The same gamma value is applied to all three channels.
		this.setColorBalance(multiplier, multiplier, multiplier);
	}

	@Override
	protected void writeTo(ByteStream stream)
	{
		this.ensureNotDisposed();
		// The write order is header, global palette, blocks, then the optional trailer.
		OffsetStream outStream = new OffsetStream(stream);
		try
		{
			this.screen.write(outStream);
			if (this.getSource() != null)
			{
				PaletteIo.writePalette(outStream, this.getSource());
			}

			Iterator<GifBlock> iterator = this.blocks.iterator();
			try
			{
				while (iterator.hasNext())
				{
					iterator.next().process(outStream.getBaseStream());
				}
			}
			finally
			{
				if (TypeUtil.isOfType(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}

			if (this.writeTrailer)
			{
				// GIF trailer byte
				outStream.writeByte((byte) 0x3B);
			}

			// Truncating at the current position drops any bytes left past the new end by earlier,
			// longer content of the stream.
			outStream.setLength(outStream.getPosition());
		}
		finally
		{
			((IDisposable)outStream).dispose();
		}
	}

	@Override
	protected void writeRegion(Rectangle2 rect, int[] colors)
	{
		// Pixel writes go to the active frame only.
		if (this.activeFrame == null)
			throw new DecodeException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");

		this.activeFrame.writePixels(rect.getBounds(), colors);
	}

	@Override
	protected void onSourceChanged(ColorTable oldPalette, ColorTable newPalette)
	{
		// Only null or a count of 2, 4, 8, 16, 32, 64, 128 or 256 is accepted.
		if (newPalette != null && (newPalette.getCount() != 2) && (newPalette.getCount() != 4) && (newPalette.getCount() != 8) && (newPalette.getCount() != 16) && (newPalette.getCount() != 32) && (newPalette.getCount() != 64) && (newPalette.getCount() != 128) && (newPalette.getCount() != 256))
		{
			throw new DecodeException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
		}

		super.onSourceChanged(oldPalette, newPalette);
	}

	@Override
	protected void onSourceChanging(ColorTable oldPalette, ColorTable newPalette)
	{
		// A null palette clears the header's global table flag and leaves the recorded size
		// untouched.
		this.screen.setGlobalColorTable(newPalette != null);
		if (newPalette != null)
			this.screen.setGlobalColorTableSize(newPalette.getCount());

		super.onSourceChanging(oldPalette, newPalette);
	}

	@Override
	protected void disposeManaged()
	{
		// The blocks are disposed before the list is cleared and before the base class runs.
		Iterator<GifBlock> iterator = this.blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IDisposable item = TypeUtil.cast(iterator.next(), IDisposable.class);
				if (item != null)
				{
					item.dispose();
				}
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		this.blocks.clear();
		this.activeFrame = null;
		super.disposeManaged();
	}

	private int[] remapPixels(ColorTable oldPal, ColorTable newPal, int[] indices)
	{
		byte[] pixelIndices = new byte[indices.length];
		int[] newIndices = new int[indices.length];

		// obtain pixel indices of frame
		int i = -1;
		IndexCache cache = new IndexCache(oldPal);
		for (int color : indices)
		{
			// Each pixel colour is turned back into its index in the old palette. The index is
			// kept in one byte per pixel, which relies on the palette having at most 256 entries;
			// onSourceChanged enforces that for the global palette.
			pixelIndices[++i] = TypeUtil.toByte(cache.indexOfValue(color), 9);
		}

		// now use these indices to fill pixels array using new palette
		for (int j = 0; j < indices.length; j++)
		{
			// The same index is looked up in the new palette. A pixel that used old entry 5 gets
			// new entry 5, whatever colour that entry now holds. The new palette must have at
			// least as many entries as the old one; both callers build it from the old palette's
			// values, so the lengths match.
			newIndices[j] = newPal.getValues()[TypeUtil.toInt(pixelIndices[j], 6)];
		}

		return newIndices;
	}

	public GifHeader getScreen()
	{
		return this.screen;
	}
}
