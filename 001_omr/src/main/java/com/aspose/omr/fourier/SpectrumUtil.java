/*
 * Pads, crops and shifts bitmaps and complex arrays around Fourier processing, and renders spectra
 * as byte images. padBitmap and padComplexArray centre data in a power-of-two buffer sized with
 * FourierTransform.paddingToPowerOfTwo and report the offset through a one-element array, so
 * cropBitmap and copyRange can later cut the original region back out. swapQuadrants and
 * swapHalves move the zero-frequency term to the centre, and magnitudeImage and phaseImage apply
 * swapQuadrants before scaling values to the 0..255 byte range.
 */
package com.aspose.omr.fourier;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.FloatBitmap;

/**
 Just graphical operations - not Fourier processing as such
*/
public class SpectrumUtil
{
	/**
	 * offsets must have at least one element; offsets[0] is replaced and then receives the offset
	 * where the input was placed.
	 */
	public static ByteBitmap padBitmap(ByteBitmap inputBitmap, int iExtraSpace, Point2[] offsets, byte fillValue1)
	{
	
		offsets[0] = new Point2(0, 0);
		ByteBitmap result = null;
	
		// The margin is added on both sides before rounding up; for example, width 100 with
		// iExtraSpace 10 gives 120, which is padded by 8 to 128.
		int iOldWidth = inputBitmap.width + 2 * iExtraSpace;
		int iOldHeight = inputBitmap.height + 2 * iExtraSpace;
		int padWidth = iOldWidth + FourierTransform.paddingToPowerOfTwo(iOldWidth);
		int padHeight = iOldHeight + FourierTransform.paddingToPowerOfTwo(iOldHeight);
	
		// The offset centres the input image itself, not the margin: (128 - 100) / 2 = 14. Integer
		// division puts any odd extra pixel on the right or bottom.
		int dx = (padWidth - inputBitmap.width) / 2;
		int dy = (padHeight - inputBitmap.height) / 2;
		// Masking with 255 treats the fill as unsigned, so every nonzero fill value goes to the
		// filling constructor.
		if (0 != (fillValue1 & 255))
		{
			result = new ByteBitmap(padWidth, padHeight, fillValue1);
		}
		else
		{
			result = new ByteBitmap(padWidth, padHeight);
		}
		int inputWidth = inputBitmap.width;
		int inputHeight = inputBitmap.height;
		byte[] inputData = inputBitmap.data;
		byte[] resultData = result.data;
	
		for (int out_y = 0,
				out_y_end = inputHeight;
				out_y < out_y_end; out_y ++)
		{
			int i1 = out_y * inputWidth;
			// Input row y lands on padded row y + dy, starting at column dx.
			int i2 = (out_y + dy) * result.width + dx;
	
			for (int out_x = 0,
					out_x_end = inputWidth;
					out_x < out_x_end; out_x ++)
			{
				resultData[i2 + out_x] = inputData[i1 + out_x];
			}
		}
		offsets[0].setX(dx);
		offsets[0].setY(dy);
		return result;
	}
	
	/**
	 * The region from offset with size newSize must lie inside inputBitmap. A row that runs past
	 * the input width reads into the next input row.
	 */
	public static ByteBitmap cropBitmap(ByteBitmap inputBitmap, Point2 offset, Size newSize)
	{
	
		ByteBitmap result = new ByteBitmap(newSize.getWidth(), newSize.getHeight());
		int outputWidth = newSize.getWidth();
		int outputHeight = newSize.getHeight();
		byte[] inputData = inputBitmap.data;
		byte[] resultData = result.data;
	
		for (int out_y = 0,
				out_y_end = outputHeight;
				out_y < out_y_end; out_y ++)
		{
			int i1 = (out_y + offset.getY()) * inputBitmap.width + offset.getX();
			int i2 = out_y * outputWidth;
	
			for (int out_x = 0,
					out_x_end = outputWidth;
					out_x < out_x_end; out_x ++)
			{
				resultData[i2 + out_x] = inputData[i1 + out_x];
			}
		}
		return result;
	}
	
	public static Complex[] padComplexArray(Complex[] v, int[] offset, int extraSpace, boolean fillWithMedian, Complex median)
	{
		Complex[] result = null;
	
		offset[0] = 0;
		int de = v.length + extraSpace * 2;
	
		// Example: length 50 with extraSpace 5 gives 60, padding 4, new length 64 and offset (64 -
		// 50) / 2 = 7.
		int padding = FourierTransform.paddingToPowerOfTwo(de);
		int newlength = de + padding;
		offset[0] = (newlength - v.length) / 2;
		if (fillWithMedian)
		{
			result = new Complex[newlength];
			for (int idx = 0; idx < result.length; idx ++)
			{
				// Each slot gets its own copy, so later in-place edits to one element do not
				// change the others.
				result[idx] = median.copy();
			}
		}
		else
		{
			result = new Complex[newlength];
			for (int idx = 0; idx < result.length; idx ++)
			{
				result[idx] = new Complex();
			}
		}
		for (int i = 0; i < v.length; i ++)
		{
			v[i].copyTo(result[i + offset[0]]);
		}
		return result;
	}
	
	public static Complex[] copyRange(Complex[] v, int offset, int rangeLength)
	{
	
		Complex[] result = new Complex[rangeLength];
		for (int i = 0; i < result.length; i ++)
		{
			result[i] = v[i + offset].copy();
		}
		return result;
	}
	
	public static ComplexGrid swapQuadrants(ComplexGrid cmplxGrid)
	{
		int w = cmplxGrid.getWidth();
		int h = cmplxGrid.getHeight();
		ComplexGrid shiftedGrid = new ComplexGrid(w, h);
		//shift the spectrum
		for (int i = 0; i <= w / 2 - 1; i += 1)
		{
			for (int j = 0; j <= h / 2 - 1; j += 1)
			{
				shiftedGrid.setValue(i + w / 2, j + h / 2, cmplxGrid.getValue(i, j));
				shiftedGrid.setValue(i, j, cmplxGrid.getValue(i + w / 2, j + h / 2));
				shiftedGrid.setValue(i + w / 2, j, cmplxGrid.getValue(i, j + h / 2));
				shiftedGrid.setValue(i, j + h / 2, cmplxGrid.getValue(i + w / 2, j));
			}
		}
		return shiftedGrid;
	}
	
	public static Complex[] swapHalves(Complex[] v)
	{
		Complex[] shifted = new Complex[v.length];
		for (int id = 0; id < shifted.length; id ++)
		{
			shifted[id] = new Complex();
		}
		int len = v.length;
		// For an odd length, the last element of the result stays a new Complex.
		for (int i = 0; i <= len / 2 - 1; i += 1)
		{
			v[i].copyTo(shifted[i + len / 2]);
			v[i + len / 2].copyTo(shifted[i]);
		}
		return shifted;
	}
	
	public static ByteBitmap magnitudeImage(ComplexGrid cmplxGrid)
	{
		ByteBitmap image = new ByteBitmap(cmplxGrid.getWidth(), cmplxGrid.getHeight());
		FloatBitmap floatLog = new FloatBitmap(cmplxGrid.getWidth(), cmplxGrid.getHeight());
		ComplexGrid shiftedGrid = SpectrumUtil.swapQuadrants(cmplxGrid);
		float maxval = -1E16F;
		for (int y = 0; y < floatLog.height; y += 1)
		{
			for (int x = 0; x < floatLog.width; x += 1)
			{
				Complex z = shiftedGrid.getValue(x, y);
				// log(1 + |z|^2) compresses the dynamic range and is 0 for a zero coefficient.
				float val = (float)MathHelper.log(1.0 + Complex.magnitudeSquared(z));
				floatLog.setValue(x, y, val);
				maxval = MathHelper.max(maxval, floatLog.getValue(x, y));
			}
		}
		for (int y = 0; y < floatLog.height; y += 1)
		{
			for (int x = 0; x < floatLog.width; x += 1)
			{
				// The largest log value maps to 255. The byte cast keeps the low 8 bits, so 255 is
				// stored as -1.
				float v1 = 255 * floatLog.getValue(x, y) / maxval;
				image.setValue(x, y, (byte)MathHelper.round(v1));
			}
		}
		return image;
	}
	
	public static ByteBitmap phaseImage(ComplexGrid cmplxGrid)
	{
		ByteBitmap image = new ByteBitmap(cmplxGrid.getWidth(), cmplxGrid.getHeight());
		FloatBitmap floatLog = new FloatBitmap(cmplxGrid.getWidth(), cmplxGrid.getHeight());
		ComplexGrid shiftedGrid = SpectrumUtil.swapQuadrants(cmplxGrid);
		// largest possible absolute phase (pi / 2)
		float maxval = 1.5707964F;
		for (int y = 0; y < floatLog.height; y += 1)
		{
			for (int x = 0; x < floatLog.width; x += 1)
			{
				Complex z = shiftedGrid.getValue(x, y);
				float phase;
				// atan of imag / real lies in (-pi/2, pi/2), so its absolute value fits [0, pi/2].
				// A zero real part uses a tiny denominator instead, giving about pi/2 when imag is
				// nonzero and 0 when imag is zero.
				if (0 == z.real) phase = (float)MathHelper.atan(z.imag / 1e-09);
				else phase = (float)MathHelper.atan(z.imag / z.real);
				floatLog.setValue(x, y, MathHelper.abs(phase));
			}
		}
		for (int y = 0; y < floatLog.height; y += 1)
		{
			for (int x = 0; x < floatLog.width; x += 1)
			{
				// A phase of pi/2 maps to 255.
				float v1 = 255 * floatLog.getValue(x, y) / maxval;
				image.setValue(x, y, (byte)MathHelper.round(v1));
			}
		}
		return image;
	}
}
