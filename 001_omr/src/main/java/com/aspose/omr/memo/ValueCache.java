package com.aspose.omr.memo;

import com.aspose.omr.collections5.ByteKeyedMap;

/**
 * Serves as a memoization container for Evaluable objects. 
 * Do value calculations and storage using GetValue method.
 */
public class ValueCache {

	private final ByteKeyedMap<Evaluable, Double> _cache = new ByteKeyedMap<>();

	/** 
	 * The method requires a data key (function) and returns a calculated value.
	 * @param func Function to be evaluated.
	 * @return Calculated value.
	 */
	public Double GetValue(Evaluable func)
	{
		// The one-element array receives tryGetValue's output. The returned flag, not a null
		// value, decides a hit, so a stored null is returned without re-evaluation.
		Double[] tmpDouble = new Double[] { null };
		boolean tmpBoolean = _cache.tryGetValue(func, tmpDouble);
		Double value = tmpDouble[0];
		
		if (tmpBoolean)
		{
			return value;
		}

		value = func.Evaluate();

		_cache.set(func, value);

		return value;
	}
}
