package com.aspose.omr.fourier;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

public class FourierTransform
{
	/**
	 Checks whether the vector dimension is 2^k, where k = 1, 2, 3, 4...
	*/
	public static boolean isPowerOfTwo(int width)
	{
		// Rejects 1 and anything below: 8 & 7 == 0 passes, 6 & 5 == 4 fails.
		return (width > 1) && (0 == (width & (width - 1)));
	}
	
	/**
	 Returns how many elements must be added to the given length to reach the next power of two (0 if it already is one)
	*/
	public static int paddingToPowerOfTwo(int currentLength)
	{
		// The log is rounded to the nearest integer, so lowPw can be above or below currentLength:
		// 5 gives pw 2 and 4, 6 gives pw 3 and 8.
		int pw = (int)MathHelper.round(MathHelper.logBase((double)currentLength, 2.0));
		int lowPw = (int)MathHelper.round(MathHelper.pow(2.0, pw));
		if (lowPw == currentLength) return 0;
		
		// 6 -> 8 - 6 = 2; 5 -> 2^3 - 5 = 3.
		if (currentLength < lowPw) return lowPw - currentLength;
		else return (int)MathHelper.round(MathHelper.pow(2.0, pw + 1)) - currentLength;
	}
	
	/**
	 Discrete Fourier transform
	 Note that the 'forward' transform applied to 'real' input produces symmetric output.
	 The 'inverse' transform returns corresponding timespace data which contains (supposed) symmetric real part and antisymmetric imaginary part.
	 It is normal to use the important part of the returning signal, namely the real part of the time-domain output.
	*/
	public static Complex[] dft(Complex[] v, boolean inverse)
	{
		// O(l^2) reference transform with no power-of-two limit. It divides the inverse by l,
		// whereas the FFT methods here divide the forward result.
		int l = v.length;
		Complex[] result = new Complex[l];
		float scl;
		if (inverse) scl = -1; else scl = 1;
	
		for (int i = 0; i < l; i ++)
		{
			Complex s = new Complex(0, 0);
			for (int j = 0; j < l; j ++)
			{
				// Forward uses exp(-2*pi*i*i*j/l) and inverse uses the opposite sign.
				float c = (float)(-2.0f * scl * 3.141592653589793 * (double)i * j / l);
				Complex poss = new Complex((float)MathHelper.cos((double)c), (float)MathHelper.sin((double)c));
				s = Complex.add(s, Complex.multiply(v[j], poss));
			}
			if (inverse)
			{
				s.real /= l;
				s.imag /= l;
			}
			result[i] = s;
		}
		return result;
	}
	
	/**
	 2D FFT for complex array. W and H must be 2^k
	*/
	public static ComplexGrid fft2d(ComplexGrid grid1, boolean inverse)
	{
		if (!FourierTransform.isPowerOfTwo(grid1.getWidth())) throw new ArgumentException(StringHelper.concat(new String[]{"Bitmap width in FFT2DC must be 2^k. Now it is:", IntegerHelper.toString(grid1.getWidth())}));
		if (!FourierTransform.isPowerOfTwo(grid1.getHeight())) throw new ArgumentException(StringHelper.concat(new String[]{"Bitmap height in FFT2DC must be 2^k. Now it is:", IntegerHelper.toString(grid1.getHeight())}));
		
		// Works on a copy of grid1. Rows are transformed first, then columns; each 1D forward pass
		// divides by its own length, so the total forward scale is 1/(W*H).
		ComplexGrid grid = new ComplexGrid(grid1);
		if (inverse)// inverse FFT
		{
			for (int i = 0; i < grid.getHeight(); i += 1)
			{
				Complex[] row = grid.getRow(i);
				grid.setRow(FourierTransform.fft1dIterative(row, true), i);
			}
			for (int i = 0; i < grid.getWidth(); i += 1)
			{
				Complex[] column = grid.getColumn(i);
				grid.setColumn(FourierTransform.fft1dIterative(column, true), i);
			}
		}
		else// directly FFT
		{
			for (int i = 0; i < grid.getHeight(); i += 1)
			{
				Complex[] row = grid.getRow(i);
				grid.setRow(FourierTransform.fft1dIterative(row, false), i);
			}
			for (int i = 0; i < grid.getWidth(); i += 1)
			{
				Complex[] column = grid.getColumn(i);
				grid.setColumn(FourierTransform.fft1dIterative(column, false), i);
			}
		}
		return grid;
	}
	
	/**
	 1D FFT for complex array. L must be 2^k
	*/
	public static Complex[] fft1dIterative(Complex[] v, boolean inverse)
	{
		if (!FourierTransform.isPowerOfTwo(v.length)) throw new ArgumentException(StringHelper.concat(new String[]{"vector in FFT1DC must be 2^k. Now it is:", IntegerHelper.toString(v.length)}));
		
		int m = (int)MathHelper.round(MathHelper.logBase((double)v.length, 2));
		// The butterflies below write into result's elements, so they run on the clone rather than
		// on v.
		Complex[] result = TypeUtil.cast(ArrayBase.getUnderlyingValue((Object)v).deepClone(), Complex[].class);
		int N = 1;
		for (int i = 0; i < m; i += 1)
		{
			N *= 2;
		}
		int n = N >> 1;
		int nm1 = N - 1;
		// bit reversal permutation
		int j = 0;
		// j holds i with its m bits reversed (N=8: 1<->4, 3<->6). Swapping only when i < j
		// exchanges each pair once. The last index is its own reverse.
		for (int i = 0; i < nm1; i ++)
		{
			if (i < j)
			{
				Complex t = result[i].copy();
				result[j].copyTo(result[i]);
				result[j] = t;
			}
			int k = n;
			// Adds one to j from the top bit down, clearing set bits as a carry.
			while (k <= j)
			{
				j -= k;
				k >>= 1;
			}
			j += k;
		}
		// FFT
		float scl;
		if (inverse) scl = 1; else scl = -1;
		// exp(i*pi) is the twiddle step for the first stage, where le = 1.
		float wr = -(float)1;
		float wi = 0;
		int ex = 1;
		for (int lg = 0; lg < m; lg += 1)
		{
			int le = ex;
			ex <<= 1;
			float ur = 1;
			float ui = 0;
			for (int i = 0; i < le; i += 1)
			{
				for (int p = i; p < N; p += ex)
				{
					int q = p + le;
					float tr = ur * result[q].real - ui * result[q].imag;
					float ti = ur * result[q].imag + ui * result[q].real;
					result[q].real = result[p].real - tr;
					result[q].imag = result[p].imag - ti;
					result[p].real += tr;
					result[p].imag += ti;
				}
				// The temporary keeps the old ur for computing ui.
				float sur = ur * wr - ui * wi;
				ui = ur * wi + ui * wr;
				ur = sur;
			}
			// Half-angle step for the next stage: sin(t/2) = sqrt((1-cos t)/2) with sign scl,
			// cos(t/2) = sqrt((1+cos t)/2). wi must be computed before wr is overwritten. Stage 2
			// gives wr 0, wi = scl.
			wi = scl * MathHelper.sqrt((1 - wr) / 2);
			wr = MathHelper.sqrt((1 + wr) / 2);
		}
		if (!inverse)
		{
			// Only the forward result is divided by N; the inverse is left unscaled.
			for (int i = 0; i < N; i ++)
			{
				result[i].real /= N;
				result[i].imag /= N;
			}
		}
		return result;
	}
	
	/**
	 Lomont FFT
	*/
	public static Complex[] fft1dLomont(Complex[] z, boolean inverse)
	{
		if (!FourierTransform.isPowerOfTwo(z.length)) throw new ArgumentException(StringHelper.concat(new String[]{"vector in FFT1DC_Lomont must be 2^k. Now it is:", IntegerHelper.toString(z.length)}));
	
		int n = z.length;
		// Interleaved layout expected by fftInPlace: d[2i] real, d[2i+1] imaginary.
		float[] d = new float[2 * n];
		for (int i = 0; i < n; i += 1)
		{
			// from complex to float
			d[2 * i] = z[i].real;
			d[2 * i + 1] = z[i].imag;
		}
		// FFT for real and imaginary parts
		FourierTransform.fftInPlace(d, inverse);
		Complex[] result = new Complex[n];
		// back to complex
		for (int i = 0; i < n; i += 1)
		{
			result[i] = new Complex();
			result[i].real = d[2 * i];
			result[i].imag = d[2 * i + 1];
		}
		return result;
	}
	
	/**
	 Bit-reversal permutation of interleaved complex data; nh is the number of complex values
	*/
	protected static void bitReversePermute(float[] d, int nh)
	{
		int i;
	
	
		i = 0;
		int k = 0;
		// i and k are float offsets, 2 per complex value. Each pass handles two swaps, one of them
		// against the upper half of the layout, at offset nh. k advances 4 floats per pass, and
		// the method returns once k reaches nh.
		int k1 = nh / 2;
		do
		{
			float v1 = d[i + 2];
			d[i + 2] = d[k + nh];
			d[k + nh] = v1;
			v1 = d[i + 3];
			d[i + 3] = d[k + nh + 1];
			d[k + nh + 1] = v1;
			if (i > k)
			{
				v1 = d[i];
				d[i] = d[k];
				d[k] = v1;
				v1 = d[i + 1];
				d[i + 1] = d[k + 1];
				d[k + 1] = v1;
				v1 = d[i + nh + 2];
				d[i + nh + 2] = d[k + nh + 2];
				d[k + nh + 2] = v1;
				v1 = d[i + nh + 3];
				d[i + nh + 3] = d[k + nh + 3];
				d[k + nh + 3] = v1;
			}
			k += 4;
			if (k >= nh) return;
			int j = k1;
			while (i >= j)
			{
				i -= j;
				j /= 2;
			}
			i += j;
		}
		while (true);
	}
	
	/**
	 Lomont FFT: d[i*2] is real, d[i*2 + 1] is imag in complex array d that is already complex
	*/
	protected static void fftInPlace(float[] d, boolean inverse)
	{
		int na = d.length;
	
		// n2 is the number of complex values; it must be 2^k, as fft1dLomont checks.
		int n2 = na / 2;
		FourierTransform.bitReversePermute(d, n2);
		float dc = inverse ? -1 : 1;
	
		// ns is the butterfly half-span in complex values. ns2 is that span in floats, so the
		// partner k2 lies ns values past k.
		for (int ns = 1; n2 > ns; ns = ns + ns)
		{
			int ns2 = ns + ns;
			// twiddle factor step
			float ang = (float)(dc * 3.141592653589793 / (double)ns);
			float real = 1;
			float imag = 0;
			float cosa = (float)MathHelper.cos((double)ang);
			float sina = (float)MathHelper.sin((double)ang);
			for (int m = 0; m < ns2; m = m + 2)
			{
				for (int k = m; k < 2 * n2; k = k + 2 * ns2)
				{
					int k2 = k + ns2;
					float rpk2;
					float ipk2;
					rpk2 = real * d[k2] - imag * d[k2 + 1];
					ipk2 = imag * d[k2] + real * d[k2 + 1];
					d[k2] = d[k] - rpk2;
					d[k2 + 1] = d[k + 1] - ipk2;
					d[k] += rpk2;
					d[k + 1] += ipk2;
				}
				// rt keeps the old real part while the twiddle is rotated by ang.
				float rt = real;
				real = real * cosa - imag * sina;
				imag = imag * cosa + rt * sina;
			}
		}
		if (!inverse)
		{
			// Forward output is divided by the number of complex values, not by d.length.
			float dd = 1f / n2;
			for (int m = 0; m < d.length; m ++)
			{
				d[m] *= dd;
			}
		}
	}
	
	/**
	 Two-point butterfly. FFT1D calls it if iLength == 2
	*/
	protected static Complex[] butterfly2(Complex[] dInput)
	{
		Complex[] result = new Complex[2];
		// Length-2 DFT: the only twiddle is 1, so the direction does not matter and nothing is
		// scaled.
		result[0] = Complex.add(dInput[0], dInput[1]);
		result[1] = Complex.subtract(dInput[0], dInput[1]);
		return result;
	}
	
	/**
	 Recursive radix-2 FFT.
	 FFT1D calls it if iLength is at least 4 and it is 2^k
	 Scaling is left to the caller
	*/
	protected static Complex[] fftRecursive(Complex[] dInput, boolean inverse)
	{
		int iLength = dInput.length;
		Complex[] dEven = new Complex[iLength / 2];
		Complex[] dOdd = new Complex[iLength / 2];
		// splitting into odd and even
		for (int i = 0; i < iLength / 2; i += 1)
		{
			dEven[i] = dInput[2 * i].copy();
			dOdd[i] = dInput[2 * i + 1].copy();
		}
		Complex[] dFftEven;
		Complex[] dFftOdd;
		// Recursion stops at length 4 by transforming both halves of length 2 with butterfly2.
		if (4 == iLength)// last recursion step
		{
			dFftEven = FourierTransform.butterfly2(dEven);
			dFftOdd = FourierTransform.butterfly2(dOdd);
		}
		else// recursive step
		{
			dFftEven = FourierTransform.fftRecursive(dEven, inverse);
			dFftOdd = FourierTransform.fftRecursive(dOdd, inverse);
		}
		Complex[] result = new Complex[iLength];
		for (int id = 0; id < result.length; id ++)
		{
			result[id] = new Complex();
		}
		// sign of the exponent: -1 for inverse FFT
		float fSign = inverse ? -1 : 1;
		for (int i = 0; i < iLength / 2; i += 1)
		{
			double alpha = -2.0f * fSign * 3.141592653589793 * i / iLength;
			Complex t = new Complex((float)MathHelper.cos(alpha), (float)MathHelper.sin(alpha));
			t = Complex.multiply(t, dFftOdd[i]);
			// X[i] = E[i] + w*O[i] and X[i + N/2] = E[i] - w*O[i], using one twiddle for both
			// halves.
			result [i] = Complex.add(dFftEven[i], t);
			result[i + iLength / 2] = Complex.subtract(dFftEven[i], t);
		}
		return result;
	}
	
	/**
	 1D FFT for complex array. Length must be 2^k
	*/
	public static Complex[] fft1d(Complex[] dInput, boolean inverse)
	{
		// Throws ComparerException, not ArgumentException as the other methods here do.
		if (!FourierTransform.isPowerOfTwo(dInput.length)) throw new ComparerException(StringHelper.concat(new String[]{"Input in FFT1D must be 2^k. Now it is:", IntegerHelper.toString(dInput.length)}));
		Complex[] result;
		if (2 == dInput.length) result = FourierTransform.butterfly2(dInput);
		else result = FourierTransform.fftRecursive(dInput, inverse);
	
		int ll = result.length;
		if (!inverse)
		{
			for (int i = 0; i < ll; i ++)
			{
				// scaling factor - important!!!
				result[i].imag /= ll;
				result[i].real /= ll;
			}
		}
		return result;
	}
}
