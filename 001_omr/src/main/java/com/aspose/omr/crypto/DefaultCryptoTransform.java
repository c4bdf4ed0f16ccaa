/*
 * Streams every written block into one SHA-1 engine and completes the digest when the final block
 * is written.
 */
package com.aspose.omr.crypto;

/**
 * The default transform: feeds the data into a SHA-1 hash, completed by finish.
 */
public class DefaultCryptoTransform extends CryptoTransform
{
	private final HashEngine engine = new HashEngine();
	private byte[] hash;

	public DefaultCryptoTransform()
	{
	}

	@Override
	public void write(byte[] ib)
	{
		engine.update(ib, 0, ib.length);
	}

	@Override
	public void finish(byte[] ib)
	{
		engine.update(ib, 0, ib.length);
		// MessageDigest.digest resets the engine, so a later write starts a new hash.
		hash = engine.digest();
	}
}
