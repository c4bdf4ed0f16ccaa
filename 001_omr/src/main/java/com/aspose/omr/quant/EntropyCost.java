package com.aspose.omr.quant;

import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.memo.Evaluable;
import com.aspose.omr.xmp.XmpUnsupportedException;

/**
 * Defines the cost of coding occurrence number specified in the sense of coding a fraction equal to the number by specified number of occurrencies of all elements.
 */
class EntropyCost extends Evaluable implements IEquatable<EntropyCost>
	/**
	 * Evaluates the entropy term -p * log2(p) for p = count / total.
	 */
{
    private final double logBase = MathHelper.log(2.0);
	private final int count;
	private final int total;
	private final int hash;

	/**
	 * Initializes a new Entropy object.
	 * @param value The value which occurred to be coded.
	 * @param total Total elements number to process.
	 */
	 
	public EntropyCost(int value, int total)
	{
		count = value;
		this.total = total;
		// The total starts at bit 12 and the count takes the low 12 bits, so 25 of 100 gives
		// 409625. A count of 4096 or more can collide with another total, so equality compares
		// the count and total themselves.
		hash = (this.total << 12) + count;
	}

	@Override
	public Double Evaluate()
	{
		double rel = (double)count / total;
		// A count above the total throws, and so does any positive count over a total of 0, since
		// that ratio is infinite.
		if (rel > 1)
		{
			throw new XmpUnsupportedException(StringHelper.format("Ocurrences number {0} could not be more than total blocks count {1}", new Object[] {count, total}));
		}

		// Zero probability contributes 0, the limit of -p log2 p. For example, 25 of 100 gives
		// -0.25 × log2(0.25) = 0.5. Count 0 over total 0 yields NaN, which also returns 0.
		return (rel > 0) ? -rel * (MathHelper.log(rel) / logBase) : 0.0;
	}

	/**
	 * Hash code the object instance.
	 *
	 * @return A hash code for this object.
	 */
	@Override
	public int hashCode()
	{
		return hash;
	}
	
	/**
	 * Compares the object instance with another object.
	 * @param other Another object.
	 * @return True when two objects are equal, otherwise false.
	 * Two objects considered equal when their counts and totals are equal.
	 */
	@Override
	public boolean equals(Object other)
	{
		return isEqualTo(TypeUtil.as(other, EntropyCost.class));
	}

	/**
	 * Compares the object instance with another entropy cost of the same type.
	 * @param other Another entropy cost.
	 * @return True when both have the same type, count and total, otherwise false.
	 */
	public final boolean isEqualTo(EntropyCost other)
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

		return count == other.count && total == other.total;
	}
}
