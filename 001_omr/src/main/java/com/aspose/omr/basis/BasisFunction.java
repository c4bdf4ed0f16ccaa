package com.aspose.omr.basis;

import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.memo.Evaluable;

/**
 * Defines key for a DCT basis function value.
 */
class BasisFunction extends Evaluable implements IEquatable<BasisFunction>
{
	private final int _row;
	private final int _col ;
	private final int _hash;

	/**
	 * Initializes a new basis function wrapper instance for the storing in Memo.
	 * @param i The row value.
	 * @param j The column value.
	 */
	public BasisFunction(int i, int j)
	{
		_row = i;
		_col = j;
		// Packs the row into the upper bits and the column into the low 16, so (2, 3) gives
		// 131075. Keys stay distinct only for columns 0 to 65535.
		_hash = (i << 16) + j;
	}

	/**
	 * Evaluates DCT basis function value for current indices.
	 * @return DCT basis function value.
	 */
	@Override
	public Double Evaluate()
	{
		// Product of the two scale factors: (0, 0) gives 0.125, (0, 3) about 0.1768, and (2, 3)
		// gives 0.25.
		return 0.25 * scaleFactor(_row) * scaleFactor(_col);
	}

	/**
	 * Hash code the object instance.
	 *
	 * @return A hash code for this object.
	 */
	@Override
	public int hashCode()
	{
		return _hash;
	}
	
	/**
	 * Compares the object instance with another object.
	 * @param other Another object.
	 * @return True when two objects are equal, otherwise false.
	 * Two objects considered equal when their hash codes are equal.
	 */
	@Override
	public boolean equals(Object other)
	{
		return isEqualTo(TypeUtil.as(other, BasisFunction.class));
	}

	/**
	 * Compares the object instance with another basis function of the same type.
	 * @param other Another basis function.
	 * @return True when both have the same type and hash code, otherwise false.
	 */
	public final boolean isEqualTo(BasisFunction other)
	{
		if (ObjectHelper.referenceEquals(other, null))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, other))
		{
			return true;
		}

		if (ObjectHelper.getType(this) != ObjectHelper.getType(other))
		{
			return false;
		}

		// Equality rests on the packed hash alone, which lets a freshly built key find an existing
		// cache entry.
		return hashCode() == other.hashCode();
	}

	// 1/sqrt(2) for the zero index, otherwise 1
	private static double scaleFactor(int index)
	{
		return (index == 0) ? 0.7071067811865475 : 1.0;
	}
}
