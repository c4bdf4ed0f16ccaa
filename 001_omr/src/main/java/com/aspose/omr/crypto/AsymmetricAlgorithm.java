/*
 * Stores one key, fixed at construction, for the public-key algorithm subclasses; null is not
 * rejected.
 */
package com.aspose.omr.crypto;

import java.security.Key;

/**
 * Base of the public-key algorithms; holds the key that the algorithm works with.
 */
public abstract class AsymmetricAlgorithm
{
	private final Key key;

	protected AsymmetricAlgorithm(Key key)
	{
		this.key = key;
	}

	public Key getKey()
	{
		return key;
	}
}
