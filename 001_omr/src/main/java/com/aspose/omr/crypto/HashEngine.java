/*
 * Wraps one SHA-1 MessageDigest with separate update, digest and reset steps.
 */
package com.aspose.omr.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest, computed by java.security.MessageDigest.
 */
public class HashEngine
{
	/**
	 * One MessageDigest per engine. MessageDigest keeps mutable state, so one engine must not be
	 * fed from several threads at once.
	 */
	private final MessageDigest digest;

	public HashEngine()
	{
		try
		{
			digest = MessageDigest.getInstance("SHA-1");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new CryptographicException(e.getMessage());
		}
	}

	public void update(byte[] array, int offset, int count)
	{
		digest.update(array, offset, count);
	}

	public byte[] digest()
	{
		// Returns the hash and resets the digest, ready for new data.
		return digest.digest();
	}

	public void reset()
	{
		digest.reset();
	}
}
