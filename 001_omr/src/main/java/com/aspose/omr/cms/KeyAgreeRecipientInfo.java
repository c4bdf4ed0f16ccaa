/*
 * A RecipientIdentifierBase built with 2 whose accessors carry no data: they return null, zero or
 * DateTimeTicks.EMPTY. decode never creates this type, since it records key-transport recipients
 * only.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.DateTimeTicks;

/**
 * Represents a recipient's identity (certificate) and the encrypted key.
 */
public final class KeyAgreeRecipientInfo extends RecipientIdentifierBase
{
	/**
	 * not implemented
	 */
	public KeyAgreeRecipientInfo()
	{
		super(2);
	}

	/**
	 * not implemented
	 */
	public DateTimeTicks getType2()
	{
		return DateTimeTicks.EMPTY;
	}

	/**
	 * not implemented
	 */
	@Override
	public byte[] getEncoded()
	{
		return null;
	}

	/**
	 * not implemented
	 */
	@Override
	public CipherAlgorithm getEncryptionAlgorithm()
	{
		return null;
	}

	/**
	 * not implemented
	 */
	public RecipientIdentifierValue getOriginator()
	{
		return null;
	}

	/**
	 * not implemented
	 */
	public com.aspose.omr.crypto.CryptographicAttribute getOriginatorKey()
	{
		return null;
	}

	/**
	 * not implemented
	 */
	@Override
	public SignerIdentifierValue getSignerIdentifier()
	{
		return null;
	}

	/**
	 * not implemented
	 */
	@Override
	public int getVersion()
	{
		return 0;
	}
}
