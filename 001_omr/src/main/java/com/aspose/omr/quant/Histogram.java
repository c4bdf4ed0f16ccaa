/*
 * Turns each value into an integer key at twice its size, so half-unit steps stay distinct. It
 * counts how often each key occurs and tracks the smallest and largest key seen. rebucket folds
 * the keys into coarser buckets, and midpoints maps each key back to the value scale, shifted by a
 * bucket width. chooseBucketWidth limits a requested width using precision and the recorded key
 * range.
 */
package com.aspose.omr.quant;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

class Histogram
{
	private int minValue;
	private int maxValue;
	private ByteKeyedMap<Integer, Integer> counts;
	private int precision;


//    
//         Constructor. Initializes a new instance of the <see cref="Histogram"/> class.
//     
//    <param name="precision">The precision.</param>
	public Histogram(int precision)
	{
		this.setCounts(new ByteKeyedMap<Integer, Integer>());
		this.setPrecision(precision);
		// The extremes start inverted so that the first add sets both.
		this.minValue = Integer.MAX_VALUE;
		this.maxValue = Integer.MIN_VALUE;
	}

	public final ByteKeyedMap<Integer, Integer> getCounts()
	{
		return counts;
	}
	private void setCounts(ByteKeyedMap<Integer, Integer> value)
	{
		counts = value;
	}

	public final int getPrecision()
	{
		return precision;
	}
	private void setPrecision(int value)
	{
		precision = value;
	}

	/** 
	 Adds the specified value to the histogram.
	 
	 @param value The value.
	 
	 @return Quantized value
	*/
	public final int add(double value)
	{
		int v = quantize(value);
		// An existing key is incremented with set; a new key is inserted with a count of 1.
		if (getCounts().containsKey(v))
		{
			getCounts().set(v, getCounts().get(v) + 1);
		}
		else
		{
			getCounts().add(v, 1);
		}
		if (maxValue < v)
		{
			maxValue = v;
		}
		if (minValue > v)
		{
			minValue = v;
		}
		return v;
	}

	public final ByteKeyedMap<Integer, Integer> rebucket(int bucketWidth)
	{
		ByteKeyedMap<Integer, Integer> result = new ByteKeyedMap<Integer, Integer>();
		Iterator iterator = getCounts().entryIterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<Integer, Integer> p = (KeyValuePair<Integer, Integer>)iterator.next();
				// divide by twice bucket width, because we doubled values for comparison
				int newKey = p.getKey() / (bucketWidth << 1);
				// Integer division truncates toward zero. With width 3 the divisor is 6, so keys
				// -5 and 5 both land in bucket 0.
				if (result.containsKey(newKey))
				{
					result.set(newKey, result.get(newKey) + p.getValue());
					continue;
				}
				result.add(newKey, p.getValue());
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

//    
//         Gets midpoints of all ranges in histogram.
//     
//    <param name="bucketWidth">The bucket width.</param>
	public final ObjectList<Double> midpoints(double bucketWidth)
	{
		ObjectList<Double> result = new ObjectList<Double>();
		Iterator iterator = getCounts().entryIterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<Integer, Integer> p = (KeyValuePair<Integer, Integer>)iterator.next();
				// Halving the key restores the original scale. The width is added for non-negative
				// keys and subtracted for negative ones, so key 7 with width 1 gives 4.5.
				result.add((p.getKey() / 2d) + (p.getKey() >= 0 ? bucketWidth : -bucketWidth));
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
	
	public final int chooseBucketWidth(int startWidth, int minWidth)
	{
		// With precision 0, a start width above minWidth drops to minWidth. The result is then
		// capped by the key span: maxValue 10 and minValue -4 give 14, and a span of 0 becomes 1
		// so the width stays positive.
		int bucketWidth = (getPrecision() == 0 && startWidth > minWidth) ? minWidth : startWidth;
		int maxV = MathHelper.abs(maxValue);
		if (minValue < 0)
		{
			maxV -= minValue;
		}
		if (maxV == 0)
		{
			maxV++;
		}
		if (bucketWidth > maxV)
		{
			bucketWidth = maxV;
		}
		return bucketWidth;
	}
	
	public final int identity(int x)
	{
		return x;
	}
	
	// Doubles the value and converts it to an integer histogram key.
	private int quantize(double value)
	{
		// Both branches yield twice the value.
		double d2P = value >= 0 ? 2.0 * value : -2.0 * -value;
		return TypeUtil.castToInt(d2P, 14);
	}
}
