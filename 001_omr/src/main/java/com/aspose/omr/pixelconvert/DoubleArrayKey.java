/*
 * Wraps a double array so it can serve as a hash key, with equality and hash defined on the
 * elements' 64-bit patterns rather than on array identity.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.imaging.ArrayHelper;

class DoubleArrayKey {

	private double[] values;

	public DoubleArrayKey(double[] values)
	{
		this.values = ArrayHelper.cloneDoubleArray(values);
	}

	@Override
	public boolean equals(Object arg0) 
	{
		if (this == arg0)
			return true;

		// Classes are compared with ==, so a key equals only an object whose ObjectHelper.getClass
		// result is the same class.
		if (arg0 != null && ObjectHelper.getClass(this) == ObjectHelper.getClass(arg0))
		{
	        DoubleArrayKey other = (DoubleArrayKey) arg0;
			return arraysEqual(values, other.values);
		}

		return false;
	}

	@Override
	public int hashCode() 
	{
		return hashArray(values);
	}

	/**
	 * Seeds with 1, folds each element's 64-bit pattern into 32 bits by XOR of its halves, then
	 * accumulates 31 * result + hash; a null array hashes to 0 and an empty one to 1.
	 */
	public static int hashArray(double[] values) 
	{
		if (values == null)
	        return 0;
	    int result = 1;

	    for (int i = 0; i < values.length; i++)
	    {
	        long bits = DoubleHelper.doubleToInt64Bits(values[i]);
	        int hash = (int)(bits ^ (bits >> 32));
	        result = 31 * result + hash;
	    }

	    return result;
	}	
	
    public static boolean arraysEqual(double[] arr1, double[] arr2) 
    {
        if (arr1 == arr2)
            return true;

        if (arr1 == null || arr2 == null)
            return false;

        if (arr1.length != arr2.length)
            return false;

        for (int i = 0; i < arr1.length; i++)
        {
            // Comparing bit patterns rather than using == keeps equals consistent with hashArray,
            // which hashes the same patterns.
            if (DoubleHelper.doubleToInt64Bits(arr1[i]) != DoubleHelper.doubleToInt64Bits(arr2[i]))
                return false;
        }

        return true;
    }
}
