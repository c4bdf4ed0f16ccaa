/*
 * Turns a color image into a two-level mask of its darker colors. quantize reduces the palette
 * with ColorQuantizer, filterByLuminance keeps the colors at or below a lightness threshold, and
 * remapPixels sets those pixels to 0 and all others to 0xFF. Fewer than two requested or found
 * colors, a null quantizer result, or no dark colors make it fall back to ArgbBitmap.toGrayscale.
 */
package com.aspose.omr.quantize;

import com.aspose.omr.bitmap4.ArgbBitmap;
import com.aspose.omr.bitmap4.ArgbColor;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.maps.HashMapWrapper;

public class ColorReducer
{
	public static ByteBitmap quantize(ArgbBitmap image, int nrColors, CancelCheck cc)
	{
		cc.checkCancelled(true);

		if (nrColors < 2)
			return ArgbBitmap.toGrayscale(image);

		cc.checkCancelled(true);

		QuantizeState rs = new ColorQuantizer(nrColors).quantize(image, cc);

		cc.checkCancelled(true);

		if (rs == null)
			return ArgbBitmap.toGrayscale(image);

		if (rs.getColorCounts().count() < 2)
			return ArgbBitmap.toGrayscale(image);

		ObjectList<ArgbColor> backgroundColors = filterByLuminance(rs);

		cc.checkCancelled(true);

		if (backgroundColors.size() == 0)
			return ArgbBitmap.toGrayscale(image);

		return remapPixels(rs, backgroundColors, cc);
	}


	protected static ObjectList<ArgbColor> filterByLuminance(QuantizeState state)
	{
		CodewordBuffer lumis = new CodewordBuffer();

		for (ArgbColor c : state.getColorCounts().keys())
		{
			int xmin = Math.min(Math.min(c.getRed() & 0xFF, c.getGreen() & 0xFF), c.getBlue() & 0xFF);
			int xmax = Math.max(Math.max(c.getRed() & 0xFF, c.getGreen() & 0xFF), c.getBlue() & 0xFF);
			// Lightness is the mean of the largest and smallest channel, scaled to 0..240, and the
			// added 255 rounds to nearest. Example: white gives (510*240+255)/510 = 240, and black
			// gives 0.
			lumis.add(((xmin + xmax) * 240 + 255) / (2 * 255));
		}

		int maxLumi = lumis.getMax();
		int minLumi = lumis.getMin();
		int guessAv = (maxLumi + minLumi) / 2;
		// The threshold sits 10% below the midpoint of the extremes: lightness ranging from 0 to
		// 240 gives a midpoint of 120 and a lower bound of 108.
		int lower = guessAv - guessAv / 10;

		int cnt = 0;

		ObjectList<ArgbColor> result = new ObjectList<ArgbColor>();

		for (ArgbColor col : state.getColorCounts().keys())
		{
			// lumis is read by position, so this loop relies on keys() visiting the colors in the
			// same order as the first loop.
			if (lumis.get(cnt) <= lower)
				result.add(col);

			cnt++;
		}

		return result;
	}


	protected static ByteBitmap remapPixels(QuantizeState state, ObjectList<ArgbColor> colorSet, CancelCheck cc)
	{
		ByteBitmap mapped = new ByteBitmap(state.getImage().width, state.getImage().height);
		byte[] destPixels = mapped.data;
		int[] srcPixels = state.getImage().pixels;

		HashMapWrapper<Integer, ArgbColor> colMap = new HashMapWrapper<Integer, ArgbColor>();

		for (int i = 0; i < colorSet.size(); i++)
		{
			// Keys are the packed argb ints, so each pixel is tested with one lookup; repeated
			// colors are skipped.
			if (!colMap.containsKey(colorSet.getItem(i).argb))
				colMap.put(colorSet.getItem(i).argb, colorSet.getItem(i).deepCopy());
		}

		for (int y = 0; y < mapped.height; y++)
		{
			// Cancellation is polled once per row; when it is reported, the loops stop and the
			// final checkCancelled(true) runs before returning.
			if (cc.checkCancelled(false))
			{
				break;
			}

			for (int x = 0; x < mapped.width; x++)
			{
				int index = y * mapped.width + x;
				int cv = state.getImage().pixels[index];

				destPixels[index] = (byte) 0xFF;

				if (colMap.containsKey(cv))
					destPixels[index] = (byte) 0x0;
			}
		}

		cc.checkCancelled(true);

		return mapped;
	}
}
