/*
 * Helpers for decoding a single byte row and for building column masks: a majority mask of set
 * columns, and variants with the border cells forced to 0 on the left and 0xFF on the right.
 */
package com.aspose.omr.barcode2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.Arrays;
import java.util.List;

class MatrixMasks extends BarcodeRowDecoder
{

	protected static List<TransitionCandidate> decodeBytes(final byte[] bits, final boolean reverse, final int[] offsets, final int mod, final float minScore, final float maxScore)
	{
		// Accepted total width runs from length minus max(length/17*1.5, 3) to length plus
		// max(length/17, 3); 340 bits give 310..360.
		final int d1 = (int)(((double)bits.length / 17.0) * 1.5);
		final int min = bits.length - MathHelper.maxInt(d1, 3);
		
		final int d2 = (int)(((double)bits.length / 17.0));
		final int max = bits.length + MathHelper.maxInt(d2, 3);

		return decodeRow(null, bits, reverse, offsets, mod, minScore, maxScore, min, max, false);
	}
	
	// build a mask marking the columns of the image
	// in which more than half of the pixels are set
	protected static byte[] majorityMask(final ByteBitmap image)
	{
		final byte[] out = new byte[image.width];
		
		final int h = image.height;
		
		if (h <= 0)
		{
			return out;
		}
		
		final int[] counts = new int[image.width];
		final byte[] data  = image.data;
		
		for (int y=0; y < image.height; ++y)
		{
			for (int x=0; x < image.width; ++x)
			{
				final int q1 = y * image.width + x;
				if (0 != (data[q1] & 0xFF) )
				{	
					++counts[x];
				}
			}
		}

		for (int n=0; n < out.length; ++n)
		{
			final double p = (double)(counts[n]) / (double)h;
			// A column is set only when strictly more than half its pixels are nonzero; exactly
			// half stays 0.
			if (0.5 < p)
			{
				out[n] = (byte)0xFF;
			}
		}
		
		return out;
	}
	
	// mark-off left and right borders, sized from the mask length
	protected static byte[] markBorders(final byte[] mask, final boolean copy)
	{
		final double d = (double)(mask.length) / 17.0;
		// Border width is about 0.9 of a cell, rounded; a 170-byte mask gets 9 on each side.
		int n = (int)(d * 0.9 + 0.5);
		
		n = MathHelper.maxInt(n, 1);
		int l = n;
		int r = n;
		
		return clearEdges(mask, l, r, copy);
	}
	
	// mark-off left and right edges
	protected static byte[] clearEdges(final byte[] mask, final int l, final int r, final boolean copy)
	{
		// With copy false the caller's mask is changed in place.
		final byte[] buf = (!copy) ? (mask) 
				                 : (Arrays.copyOf(mask, mask.length));
		
		int ex = l;
		if (buf.length <= ex)
		{
			ex = buf.length - 1;
		}
		int rx = buf.length - r;
		if (rx < 0)
		{
			rx = 0;
		}
		
		// The left loop is inclusive, so l + 1 leading bytes become 0, while the last r bytes
		// become 0xFF; both limits are clamped to the array.
		for (int k=0; k <= ex; ++k)
		{
			buf[k] = 0;
		}
		for (int k=rx; k < buf.length; ++k)
		{
			buf[k] = (byte)0xFF;
		}
		
		return buf;
	}
	
}
