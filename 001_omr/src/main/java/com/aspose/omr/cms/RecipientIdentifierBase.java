/*
 * Abstract base whose type code is fixed at construction; subclasses supply the encoding, cipher
 * algorithm, signer identifier and version.
 */
package com.aspose.omr.cms;

public abstract class RecipientIdentifierBase
{
	private int type;

	public RecipientIdentifierBase(int type)
	{
		this.type = type;
	}

	public abstract byte[] getEncoded();
	public abstract CipherAlgorithm getEncryptionAlgorithm();
	public abstract SignerIdentifierValue getSignerIdentifier();
	public abstract int getVersion();

	public final int getType()
	{
		return type;
	}
}
