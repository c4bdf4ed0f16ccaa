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
		byte[] hash = finish();
		reset();
		return hash;
	}

	protected abstract void update(byte[] array, int ibStart, int cbSize);

	protected abstract byte[] finish();

	public abstract void reset();
}
