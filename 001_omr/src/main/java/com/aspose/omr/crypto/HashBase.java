/*
 * Gives the shared hash workflow on top of three subclass steps: update feeds bytes, finish yields
 * the digest, and reset clears the state. The one-shot computeHash methods run all three, so the
 * instance can be reused at once. transformBlock and transformFinalBlock split the work over
 * several calls and keep the result for getHash, and initialize starts over.
 */
package com.aspose.omr.crypto;

/**
 * Base of the hash algorithms: data is fed by update and the digest taken by finish.
 */
public abstract class HashBase
{
	/**
	 * 1 while data has been fed, 0 once the digest is taken.
	 */
	protected int state;

	private byte[] hashValue;

	/**
	 * Creates the default hash algorithm (SHA-1).
	 */
	public static HashBase create()
	{
		return new HashAdapter();
	}

	public byte[] computeHash(byte[] buffer)
	{
		return computeHash(buffer, 0, buffer.length);
	}

	public byte[] computeHash(byte[] buffer, int offset, int count)
	{
		update(buffer, offset, count);
		// The one-shot result is not kept in hashValue, so getHash still returns the previous
		// incremental hash.
		byte[] hash = finish();
		reset();
		return hash;
	}

	/**
	 * Hashes the whole remaining content of the stream.
	 */
	public byte[] computeHash(com.aspose.omr.file.ByteStream stream)
	{
		byte[] buffer = new byte[4096];
		int count;
		// Reads until read returns zero or less; an empty stream hashes no bytes.
		while ((count = stream.read(buffer, 0, buffer.length)) > 0)
		{
			update(buffer, 0, count);
		}

		hashValue = finish();
		reset();
		// Hands out a copy so that the caller cannot alter the value getHash returns.
		return hashValue.clone();
	}

	/**
	 * Feeds a block of data into the hash.
	 */
	public void transformBlock(byte[] buffer, int offset, int count)
	{
		update(buffer, offset, count);
	}

	/**
	 * Feeds the last block and completes the hash, which getHash then returns.
	 */
	public void transformFinalBlock(byte[] buffer, int offset, int count)
	{
		update(buffer, offset, count);
		// Does not call reset; the hash state after completion is left to the subclass's finish.
		hashValue = finish();
	}

	/**
	 * Gets the hash completed by the last transformFinalBlock.
	 */
	public byte[] getHash()
	{
		if (hashValue == null)
		{
			throw new CryptographicException("The hash has not been completed yet.");
		}

		return hashValue.clone();
	}

	/**
	 * Starts a new hash.
	 */
	public void initialize()
	{
		reset();
		// Clearing the value makes getHash throw until the next transformFinalBlock.
		hashValue = null;
	}

	protected abstract void update(byte[] array, int ibStart, int cbSize);

	protected abstract byte[] finish();

	public abstract void reset();
}
