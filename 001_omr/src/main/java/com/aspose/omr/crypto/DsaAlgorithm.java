/*
 * Wraps a JDK DSA key as an AsymmetricAlgorithm.
 */
package com.aspose.omr.crypto;

import java.security.interfaces.DSAKey;

/**
 * The DSA algorithm over a JDK DSA key.
 */
public class DsaAlgorithm extends AsymmetricAlgorithm
{
	public DsaAlgorithm(DSAKey key)
	{
		super((java.security.Key) key);
	}
}
