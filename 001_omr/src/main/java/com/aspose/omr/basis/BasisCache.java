package com.aspose.omr.basis;

import com.aspose.omr.memo.ValueCache;

/**
 * Memoization container for DCT basis function values
 */
class BasisCache extends ValueCache
{
	/**
	 * Returns the corresponding cached value of DCT basis
	 * @param i The row value.
	 * @param j The column value.
	 * @return DCT basis function value.
	 */
	public final double basis(int i, int j)
	{
		// A new key per call is fine: equal indices compare equal by hash, so the cached value is
		// reused.
		return GetValue(new BasisFunction(i, j));
	}
}
