package com.aspose.omr.basis;

import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.memo.Evaluable;

/**
 * Defines cosinus function 'C[s, i, o] = cos((pi * (2*i + 1)*o)/(2*s))' on integer values.
 */
class CosineTerm extends Evaluable implements IEquatable<CosineTerm>
{
	private final int _size;
	private final int _index;
	private final int _order;
	private final int _hash;

	/**
	 * Initializes a new instance of cosinus function.
	 * @param size DCT block size.
	 * @param i The index of DCT element.
	 * @param j The order of DCT element.
	 */	
	public CosineTerm(int size, int i, int j)
	{
		_size = size;
		_index = i;
		_order = j;
		// Size starts at bit 20, index at bit 10, and order takes the low 10 bits, so (8, 1, 2)
		// gives 8389634. An index or order above 1023 spills into the neighbouring field and can
		// make different terms equal.
		_hash = (_size << 20) + (_index << 10) + _order;
	}

	/**
	 * Evaluates function value for current data.
	 * @return Function value.
	 */
	@Override
	public Double Evaluate()
	{
		// The shifts compute 2i + 1 and 2s, so s = 8, i = 0, o = 1 gives cos(pi / 16), about
		// 0.9808. The numerator is double, so the division is floating point.
		return MathHelper.cos((Math.PI * ((_index << 1) + 1) * _order) / (_size << 1));
	}

	public final int getSize()
	{
		return _size;
	}

	public final int getIndex()
	{
		return _index;
	}

	public final int getOrder()
	{
		return _order;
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
		return isEqualTo(TypeUtil.as(other, CosineTerm.class));
	}

	/**
	 * Compares the object instance with another cosinus function of the same type.
	 * @param obj Another cosinus function.
	 * @return True when both have the same type and hash code, otherwise false.
	 */
	public final boolean isEqualTo(CosineTerm obj)
	{
		if (ObjectHelper.referenceEquals(obj, null))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		if (ObjectHelper.getType(this) != ObjectHelper.getType(obj))
		{
			return false;
		}

		return hashCode() == obj.hashCode();
	}
}
