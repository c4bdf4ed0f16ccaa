/*
 * Pairs a CipherAlgorithm with a byte array; the constructor stores both as given and the getters
 * return them without copying.
 */
package com.aspose.omr.cms;

public final class AlgorithmAndData
{
	private CipherAlgorithm algorithm;
	private byte[] data;

	public AlgorithmAndData(CipherAlgorithm algorithm, byte[] data)
	{
		this.algorithm = algorithm;
		this.data = data;
	}

	public final CipherAlgorithm getAlgorithm()
	{
		return algorithm;
	}

	public final byte[] getData()
	{
		return data;
	}
}
