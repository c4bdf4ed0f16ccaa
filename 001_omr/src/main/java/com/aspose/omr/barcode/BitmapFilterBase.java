/*
 * Turns a region of a TileRenderer into pixel data for recognition filters. extractRegion splits
 * the region bounds into strips and has ArgbPixelCompositor encode them and composite them over
 * white, in parallel, into one ARGB bitmap. toGrayscale then averages each pixel's colour channels
 * into an 8-bit bitmap while counting a 256-bin histogram. The gate is polled for cancellation
 * before and after each stage, and once inside each worker. toBufferedImage turns a gray bitmap
 * back into a java.awt image.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap4.ArgbBitmap;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.tiles.EncodedTile;
import com.aspose.omr.tiles.TileInfo;
import com.aspose.omr.tiles.TileRenderer;
import com.aspose.omr.tiles.TileTransform;

import java.awt.image.BufferedImage;
import java.util.List;

abstract class BitmapFilterBase extends StripStage
{
	public static BufferedImage toBufferedImage(ByteBitmap bitmap)
	{
        // Each gray byte, masked to 0..255, is used for all three colour channels.
        BufferedImage img = new BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < bitmap.width; x++)
            for (int y = 0; y < bitmap.height; y++)
            {
                img.setRGB(x, y, BrushColor.fromRgb(bitmap.getValue(x, y) & 0xff, bitmap.getValue(x, y) & 0xff, bitmap.getValue(x, y) & 0xff).toArgb());
            }
        return img;
	}
	
	protected ArgbBitmap extractRegion(int regionIndex)
	{
		// Throws only when regionIndex is greater than regionCount().
		if (source.regionCount() < regionIndex)
			throw new OmrException(StringHelper.concat("Incorrect region value:", IntHelper.format(regionIndex)));
		gate.checkCancelled(true);
		TileTransform region = source.describeTile(regionIndex);
		ArgbBitmap bitmap = new ArgbBitmap(region.bounds.getWidth(), region.bounds.getHeight());
		// Strips are composited independently, so several workers can fill the region at once.
		ObjectList<TileInfo> strips = splitIntoStrips(region.bounds, 1000000);		
		ArgbPixelCompositor compositer = new ArgbPixelCompositor(source, strips, bitmap, gate);
		compositer.runParallel();
		gate.checkCancelled(true);
		return bitmap;
	}

	protected PixelBuffer toGrayscale(ArgbBitmap bitmap)
	{
		ByteBitmap gray = new ByteBitmap(bitmap.width, bitmap.height);
		byte[] p = gray.data;
		// Pixel histogram
		int[] h = new int[256]; 
		int[] rawdata = bitmap.pixels;
		gate.checkCancelled(true);
		for (int y = 0; y < gray.height; y++)		
			for(int x = 0; x < gray.width; x++)
			{
				int color = rawdata[y * gray.width + x];
				// Format is ARGB				
				int v = ((color >> 16) & 0xff) + ((color >> 8)& 0xff) + (color & 0xff);
				// Alpha is ignored and the channels are averaged with integer division, for
				// example R=200, G=100, B=30 gives 330 / 3 = 110.
				v = (v/3) & 0xff;
				p[y * gray.width + x] = (byte)v;
				// h[v] counts pixels per gray level and is handed to the PixelBuffer along with
				// the bitmap.
				h[v]++;
			}
		gate.checkCancelled(true);
		return new PixelBuffer(gray, h);
	}

	public BitmapFilterBase(TileRenderer source, RecognitionContext context, CancelCheck cancellation) {
		super(source, context, cancellation);
		
	}

	protected static class ArgbPixelCompositor implements SlotAction
	{
		private TileRenderer source;
		private List<TileInfo> entities;
		private ArgbBitmap target;
		private CancelCheck progress;
		

		public ArgbPixelCompositor(TileRenderer source, List<TileInfo> entities, ArgbBitmap target,
				CancelCheck progress) {
			super();
			this.source = source;
			this.entities = entities;
			this.target = target;
			this.progress = progress;
		}


		void runParallel()
		{
			ParallelRunner.DEFAULT.runWithLimit(entities.size(), this);
		}
		
		@Override
		public void run(Slot slot)
		{
			// Slots take strips round-robin: slot index i handles strips i, i+count, i+2·count and
			// so on, so no two slots handle the same strip.
			progress.checkCancelled(false);
			// Каждый поток обрабатывает свою часть полос
			for (int index = slot.index; index < entities.size(); index += slot.count) 
			{
				TileInfo info = entities.get(index);
				EncodedTile encodedTile = source.encodeTile(info);
				// Tiles whose height field has neither of these two values are skipped and leave
				// their part of the target as it was.
				if ((925707 == encodedTile.height) || (2498570 == encodedTile.height)){
					// Source rows hold 4 bytes per pixel in B, G, R, A order, so one row is
					// width·4 bytes.
					int scanLength = info.bounds.getWidth() * 4;
					int length = info.bounds.getWidth();
					int height = info.bounds.getHeight();
					// The encoded tile's width field gives the target row at which this strip
					// starts.
					int targetYOffset = encodedTile.width;
					byte[] sourcePixels = encodedTile.data;
					// Полоса копируется в общий ARGB-битмап со смещением по Y
					int[] bitmap = target.pixels;
					for (int y = 0; y < height; y++)
						for(int x = 0; x < length; x++)
						{
							int srcIndex = scanLength * y + (x << 2);
							// Alpha-composition over a white background
							int B = 255 & sourcePixels[srcIndex]; // b
							int G = 255 & sourcePixels[srcIndex + 1]; // g
							int R = 255 & sourcePixels[srcIndex + 2]; // r
							int A = 255 & sourcePixels[srcIndex + 3]; // a
							// Each channel becomes 255 - (255 - C)·A/255, which blends toward
							// white as alpha drops: C=0 with A=128 gives 127, A=0 gives 255, and
							// A=255 gives C. The shifts apply after the subtraction, and the
							// output alpha is always 255.
							bitmap[(y + targetYOffset) * length + x] =   (255 << 24) + (255 - ((255 - R) * A) / 255 << 16) + (255 - ((255 - G) * A) / 255 << 8 ) + (255 - ((255 - B) * A) / 255);
						}
				}
			}
		}
				
	}
}
