/*
 * Holds compression results for each colour component in three maps keyed by component index:
 * sample values, quantization bits and error arrays. set adds one entry to each map at once,
 * keeping the three in step. Each accessor checks the index against the size of the map it reads,
 * so keys are expected to run contiguously from 0. Error sums feed the PSNR calculation and
 * quantization-bit sums feed bits per pixel. snapshot and copy both produce separate instances.
 */
package com.aspose.omr.quant;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.arrays2.ArrayMath;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ObjectCloner;
import com.aspose.omr.xmp.XmpUnsupportedException;

import java.util.Iterator;

/** 
 Compression statistics class.
*/
@SerializableAnnotation
public class ComponentData
{
	private final ByteKeyedMap<Integer, int[]> values;
	private final ByteKeyedMap<Integer, int[]> quantBits;
	private final ByteKeyedMap<Integer, double[]> errors;
	

//    
//         Constructor. Initializes a new instance of the <see cref="ComponentData"/> class.
//     
//    <param name="componentCount">The component count.</param>
	public ComponentData(int componentCount)
	{
		this.values = new ByteKeyedMap<Integer, int[]>();
		this.quantBits = new ByteKeyedMap<Integer, int[]>();
		this.errors = new ByteKeyedMap<Integer, double[]>();
	}

//    
//         Initializes a new instance of the <see cref="ComponentData"/> class.
//     
//    <param name="values">The values.</param>
//    <param name="quantBits">The quantization bits.</param>
//    <param name="errors">The errors.</param>
	private ComponentData(ByteKeyedMap<Integer, int[]> values, ByteKeyedMap<Integer, int[]> quantBits, ByteKeyedMap<Integer, double[]> errors)
	{
		this.values = values;
		this.quantBits = quantBits;
		this.errors = errors;
	}

//    
//         Gets number of color components.
//     
//    <value>
//         The color component count.
//    <value>
	public final int getComponentCount()
	{
		// Counts entries in the values map, which grows with each set call.
		return values.size();
	}

//    
//         Initializes a new instance of the <see cref="ComponentData" /> class.
//     
//    <param name="values">The values.</param>
	public static ComponentData of(ByteKeyedMap<Integer, int[]> values, ByteKeyedMap<Integer, int[]> quantBits, ByteKeyedMap<Integer, double[]> errors)
	{
		return new ComponentData(values, quantBits, errors);
	}
	
//    
//         Returns deep copy of this object.
//     
	public final ComponentData copy()
	{
		// Hands the whole object graph to ObjectCloner, while snapshot copies only the arrays into
		// new maps.
		return (ComponentData)ObjectCloner.deepClone(this);
	}
	
//    
//         Snapshots this instance.
//     
//    <returns>
//         Copy of this object with copied arrays.
//    <returns>
	public final Object snapshot()
	{
		// Each map is rebuilt with fresh arrays of the same length, so later writes into the
		// source arrays do not reach the snapshot. Null arrays stay null.
		return of(copyIntArrays(values), copyIntArrays(quantBits), copyDoubleArrays(errors));
	}
	
	public static double psnr(double[] error, int maximum)
	{
		// The static form works on any error array and applies the same checks and formula as
		// getPsnr.
		if (maximum <= 0)
		{
			throw new XmpUnsupportedException("Maximum sample coefficient should be positive");
		}
		double sumOfAllErrors = ArrayMath.sum(error);
		// A zero total would make the logarithm undefined, so it is rejected along with negative
		// totals.
		if (sumOfAllErrors <= 0)
		{
			throw new XmpUnsupportedException("Total error should be positive to calculate PSNR");
		}
		else
		{
			// Gives PSNR in decibels from the total error, not a mean. For maximum 100 and errors
			// summing to 10, the result is 20*2 - 10*1 = 30.
			return 20 * MathHelper.log10(maximum) - 10 * MathHelper.log10(sumOfAllErrors);
		}
	}
	
	public final double getBitsPerPixel(int component, int size)
	{
		if (size <= 0)
		{
			throw new XmpUnsupportedException("BPP scale coefficient should be positive");
		}
		if ((component < 0) || (component >= quantBits.size()))
		{
			throw new XmpUnsupportedException("Color component number is out of range");
		}
		// Divides the sum of the component's quantization bits by size; bits summing to 4096 with
		// size 1024 give 4.
		return ArrayMath.sum(quantBits.get(component)) / size;
	}
	
	/**
	 * Returns the same total that the PSNR methods pass to the logarithm.
	 */
	public final double getError(int component)
	{
		if ((component < 0) || (component >= errors.size()))
		{
			throw new XmpUnsupportedException("Color component number is out of range");
		}
		else
		{
			return ArrayMath.sum(errors.get(component));
		}
	}
	
	public final int[] getValues(int component)
	{
		if ((component < 0) || (component >= values.size()))
		{
			throw new XmpUnsupportedException("Color component number is out of range");
		}
		else
		{
			return values.get(component);
		}
	}
	
	public final byte[] getValuesAsBytes(byte component)
	{
		// The 0xff mask reads the byte as unsigned, so a component byte of -1 means index 255.
		if (((component & 0xff) < 0) || ((component & 0xff) >= values.size()))
		{
			throw new XmpUnsupportedException("Color component number is out of range");
		}
		else
		{
			byte[] bytevalues = new byte[values.get(component & 0xff).length];
			for(int i = 0; i < bytevalues.length; i++)
			{
				// Each int is narrowed to its low 8 bits, so 300 becomes 44 and 200 becomes the
				// byte -56.
				bytevalues[i] = (byte)(values.get(component & 0xff)[i]);
			}
			return bytevalues;
		}
	}
	
	/**
	 * Applies the psnr formula to one component's stored errors after checking both arguments.
	 */
	public final double getPsnr(int component, int maximum)
	{
		if (maximum <= 0)
		{
			throw new XmpUnsupportedException("Maximum sample coefficient should be positive");
		}
		if ((component < 0) || (component >= errors.size()))
		{
			throw new XmpUnsupportedException("Color component number is out of range");
		}
		double sumOfAllErrors = ArrayMath.sum(errors.get(component));
		if (sumOfAllErrors <= 0)
		{
			throw new XmpUnsupportedException("Total error should be positive to calculate PSNR");
		}
		else
		{
			return 20 * MathHelper.log10(maximum) - 10 * MathHelper.log10(sumOfAllErrors);
		}
	}
	
	/**
	 * Writes one component into all three maps together, which keeps their sizes equal as the
	 * range checks expect.
	 */
	final void set(int componentIdx, int[] componentValues, int[] componentQuantBits, double[] componentErrors)
	{
		this.values.add(componentIdx, componentValues);
		this.quantBits.add(componentIdx, componentQuantBits);
		this.errors.add(componentIdx, componentErrors);
	}

//    
//         Copies arrays.
//     
//    <typeparam name="TKey">The type of the key.</typeparam>
//    <typeparam name="TValue">The type of the value.</typeparam>
//    <param name="k2v">Source key/value collection.</param>
	private <TKey, TValue> ByteKeyedMap<TKey, TValue[]> copyArrays(Class<TKey> TKey, Class<TValue> TValue, ByteKeyedMap<TKey, TValue[]> k2v)
	{
		ByteKeyedMap<TKey, TValue[]> result = new ByteKeyedMap<TKey, TValue[]>();

		Iterator iterator = k2v.entryIterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<TKey, TValue[]> p = (KeyValuePair<TKey, TValue[]>)iterator.next();

				TValue[] ctv = null;
				if (p.getValue() != null)
				{
					ctv = TypeUtil.newArray(TValue, p.getValue().length);
					ArrayBase.copyRange(p.getValue(), 0, ctv, 0, ctv.length);
				}
				result.add(p.getKey(), ctv);
			}
		}
		finally
		{
			if (TypeUtil.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * Keys are reused, and each non-null array is duplicated with System.arraycopy.
	 */
	private ByteKeyedMap<Integer, int[]> copyIntArrays(ByteKeyedMap<Integer, int[]> k2v)
	{
		ByteKeyedMap<Integer, int[]> result = new ByteKeyedMap<Integer, int[]>();

		Iterator iterator = k2v.entryIterator();
		while (iterator.hasNext())
		{
			KeyValuePair<Integer, int[]> p = (KeyValuePair<Integer, int[]>)iterator.next();
			int[] ctv = null;
			if (p.getValue() != null)
			{
				ctv = new int[p.getValue().length];
				System.arraycopy(p.getValue(), 0, ctv, 0, ctv.length);
			}
			result.add(p.getKey(), ctv);
		}
		return result;
	}

	private ByteKeyedMap<Integer, double[]> copyDoubleArrays(ByteKeyedMap<Integer, double[]> k2v)
	{
		ByteKeyedMap<Integer, double[]> result = new ByteKeyedMap<Integer, double[]>();

		Iterator iterator = k2v.entryIterator();
		while (iterator.hasNext())
		{
			KeyValuePair<Integer, double[]> p = (KeyValuePair<Integer, double[]>)iterator.next();
			double[] ctv = null;
			if (p.getValue() != null)
			{
				ctv = new double[p.getValue().length];
				System.arraycopy(p.getValue(), 0, ctv, 0, ctv.length);
			}
			result.add(p.getKey(), ctv);
		}
		return result;
	}
}
