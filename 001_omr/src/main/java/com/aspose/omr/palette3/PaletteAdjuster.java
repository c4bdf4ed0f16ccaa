/*
 * Reduces a pixel array or image to a limited palette and rewrites pixels to its colors through a
 * quantizer that gathers colors, builds a palette, then remaps. For images it works on the whole
 * raster when the allocator reports 0 max pixels; otherwise, or after running out of memory, it
 * makes two tiled passes, gathering colors from every tile before applying the one resulting
 * palette to each.
 */
package com.aspose.omr.palette3;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.allocation.AllocationStrategies;
import com.aspose.omr.allocation.ObjectBatch;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.imaging4.AbstractPixelProcessor;
import com.aspose.omr.imaging4.Argb32Palette;
import com.aspose.omr.imaging4.ImageTiler;
import com.aspose.omr.imaging4.RasterAllocator;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

public class PaletteAdjuster {
	/**
	 * sizeForBits maps bit depths 1..8 to 2..256 colors, so 4 asks for a 16-color palette.
	 */
	public static ColorTable adjustPalette(int[] pixels, IntRectangle rect, int bitDepth)
	{
		int colorCount = BitCountTable.sizeForBits(bitDepth);

		// Always uses the color-box quantizer (id 1) with distance function 0.
		return adjustPixels(pixels, rect.copy(), colorCount, 1, 0);
	}

	static ColorTable adjustPixels(int[] pixels, IntRectangle rect, int numColors, int nQuantlib, int dither)
	{
		ColorTable res = null;

		PaletteQuantizer sp = PaletteQuantizer.createMapper(nQuantlib);

		try
		{
			res = sp.quantize(pixels, numColors);
			if (res != null)
			{
				int[] newColors = res.getValues();

				// Pixels are rewritten only for sizes 2, 4, ..., 256; for example numColors 100
				// returns the palette with pixels untouched.
				if (PaletteQuantizer.isPowerOfTwoSize(res))
				{
					sp.remapPixels(pixels, res, dither);
					res = new Argb32Palette(newColors);
				}
			}
		}
		catch (OutOfMemoryError e)
		{
			throw new XmpBaseException("Not enough memory for color palette adjustment. ", e);
		}

		return res;
	}

	static ColorTable adjustImage(RasterImage2 image, int numColors)
	{
		return adjustImageQuantized(image, numColors, 1, 0);
	}

	static ColorTable adjustImageQuantized(RasterImage2 image, int numColors, int nQuantlib, int dither)
	{
		try
		{
			IntRectangle rect = new IntRectangle(0, 0, image.getWidth(), image.getHeight());
			// A null palette here, including any image that is not an AbstractPixelProcessor, ends
			// the adjustment with null; otherwise the value is replaced below.
			ColorTable res = getImagePalette(image);
			if (res == null) {
				return null;
			}

			PaletteQuantizer sp = PaletteQuantizer.createMapper(nQuantlib);

			// Only when getMaxPixels reports 0 is the whole raster read as one array; any other
			// value goes straight to tiling.
			if (RasterAllocator.getMaxPixels() == 0)
			{
				try
				{
					int[] data = image.readPixelArray(rect.copy());
					res = sp.quantize(data, numColors);
					if (res != null)
					{
						int[] newColors = res.getValues();

						if (PaletteQuantizer.isPowerOfTwoSize(res))
						{
							data = sp.remapPixels(data, res, dither);
							setImagePalette(image, new Argb32Palette(newColors));
						}
					}

					// Writes the array back from the origin even when it was not remapped.
					image.fill(new IntRectangle(Point2.ORIGIN, rect.getSize()), data);

					return res;
				}
				catch (OutOfMemoryError e)
				{
					// Fall back to tile-by-tile processing below
				}
			}

			IntRectangle tailRect = toIntRect(image.getFrame().copy()).copy();

			ObjectList tiles = ImageTiler.splitIntoTiles(image.getFrame().copy(), tailRect.copy());

			// Both passes share sp, so colors gathered here accumulate in its boxes and color map
			// for the applier.
			HistogramCollector collector = new HistogramCollector(sp, numColors);

			Iterator<IntRectangle> iterator = tiles.iterator();
			try
			{
				// Every tile must be gathered before the palette is built, since buildPalette
				// reads the accumulated boxes and colors never registered pass through remapping
				// unchanged.
				while (iterator.hasNext())
				{
					image.processInts(iterator.next().copy(), collector);
				}
			}
			finally
			{
				if (TypeUtil.isOfType(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}

			PaletteApplier applier = new PaletteApplier(sp, image, collector.getPalette(), dither);

			Iterator<IntRectangle> applyIterator = tiles.iterator();
			try
			{
				while (applyIterator.hasNext())
				{
					image.processInts(applyIterator.next().copy(), applier);
				}
			}
			finally
			{
				if (TypeUtil.isOfType(applyIterator, IDisposable.class)) {
					((IDisposable) applyIterator).dispose();
				}
			}

			if (applier.getPalette() != null)
			{
				int[] newColors = applier.getPalette().getValues();

				// The size check applies to the palette built from the tiled histogram
				if (PaletteQuantizer.isPowerOfTwoSize(applier.getPalette())) {
					setImagePalette(image, new Argb32Palette(newColors));
				}
			}

			return applier.getPalette();
		}
		catch (RuntimeException e)
		{
			// An OutOfMemoryError in the tiled passes is an Error, not a RuntimeException, so it
			// leaves unwrapped.
			throw new XmpBaseException("Can't perform color palette adjustment.", e);
		}
	}

	/**
	 * Returns the ColorTable source of an AbstractPixelProcessor image, null for any other image.
	 */
	static ColorTable getImagePalette(RasterImage2 image)
	{
		AbstractPixelProcessor rim = TypeUtil.castTo(image, AbstractPixelProcessor.class);
		if (rim != null) {
			return rim.getSource();
		}
		return null;
	}

	static void setImagePalette(RasterImage2 image, ColorTable value)
	{
		AbstractPixelProcessor rim = TypeUtil.castTo(image, AbstractPixelProcessor.class);
		if (rim != null) {
			rim.setSource(value);
		}
	}

	/**
	 * First-pass transform: feeds each tile's pixels into the shared quantizer and builds the
	 * palette on request.
	 */
	private static class HistogramCollector implements IntTransform {
		private PaletteQuantizer mapper;
		private int colorCount;

		public HistogramCollector(PaletteQuantizer mapper_value, int colorCount_value) {
			mapper = mapper_value;
			colorCount = colorCount_value;
		}

		public final ColorTable getPalette() {
			return mapper.buildPalette(colorCount);
		}

		@Override
		public final void transform(final IntRectangle region, final int[] pixels, final Point2 point, final Point2 size) {
			mapper.addColors(pixels);
		}
	}


	/**
	 * Second-pass transform: maps each tile's pixels to the palette and writes them back into the
	 * image.
	 */
	private static class PaletteApplier implements IntTransform {
		private PaletteQuantizer mapper;
		private ColorTable palette;
		private RasterImage image;
		private int depth;

		public PaletteApplier(PaletteQuantizer mapper_value, RasterImage image_value, ColorTable palette_value, int
				depth_value) {
			mapper = mapper_value;
			palette = palette_value;
			image = image_value;
			depth = depth_value;
		}

		public final ColorTable getPalette() {
			return palette;
		}

		@Override
		public final void transform(final IntRectangle region, final int[] pixels, final Point2 point, final Point2 size) {
			// Re-resolves every registered color, not just this tile's, to its nearest palette
			// entry before remapping.
			mapper.mapToPalette(palette);
			int[] newData = mapper.remapWithLevel(pixels, palette, depth);
			// The image was already confirmed to be an AbstractPixelProcessor before tiling began.
			TypeUtil.castTo(image, AbstractPixelProcessor.class).fill(region.copy(), newData);
		}
	}

	/**
	 * Tile size is the width and height that allocation strategy 0 actually grants for a
	 * frame-sized Integer batch, placed at the frame's top-left.
	 */
	private static IntRectangle toIntRect(IntRectangle rect)
	{
		ObjectBatch batch = AllocationStrategies.getStrategy(0).allocateArray
				(Integer.class, rect.getWidth(), rect.getHeight());
		return new IntRectangle(rect.getLeft(), rect.getTop(), batch.getWidth(), batch.getHeight());
	}
}
