/*
 * Holds an algorithm OID, a key size and an initialization vector as mutable properties. The
 * no-argument constructor uses OID "1.2.840.113549.3.7" labeled "3des". Every constructor starts
 * the IV as an empty array, and keySize stays 0 unless a constructor or setter supplies it.
 */
package com.aspose.omr.cms;

import com.aspose.omr.crypto.Oid;

public final class CipherAlgorithm
{
	private Oid algorithmOid;
	/**
	 * Zero unless set by the two-argument constructor or setKeySize.
	 */
	private int keySize;
	private byte[] iv;

	public CipherAlgorithm()
	{
		algorithmOid = new Oid("1.2.840.113549.3.7", "3des");
		iv = new byte[] {};
	}

	public CipherAlgorithm(Oid algorithmOid)
	{
		this.algorithmOid = algorithmOid;
		iv = new byte[] {};
	}

	public CipherAlgorithm(Oid algorithmOid, int keySize)
	{
		this.algorithmOid = algorithmOid;
		this.keySize = keySize;
		iv = new byte[] {};
	}

	public final int getKeySize()
	{
		return keySize;
	}

	public final void setKeySize(int value)
	{
		keySize = value;
	}

	public final Oid getAlgorithmOid()
	{
		return algorithmOid;
	}

	public final void setAlgorithmOid(Oid value)
	{
		algorithmOid = value;
	}

	public final byte[] getIv()
	{
		return iv;
	}

	public final void setIv(byte[] value)
	{
		this.iv = value;
	}
}
