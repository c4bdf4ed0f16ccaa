/*
 * Carries one key-transport recipient as decode reads it: the encrypted key, key-encryption
 * algorithm, identifier and version, with 1 passed to the base constructor. When a caller passes
 * one back as the decryption target, decryptInternal uses only its getSignerIdentifier.
 */
package com.aspose.omr.cms;

/**
 * Represents a key transport recipient with its encrypted key.
 */
public final class KeyTransRecipient extends RecipientIdentifierBase
{
	private CipherAlgorithm keyEncryptionAlgorithm;
	private byte[] encryptedKey;
	/**
	 * Type 1 holds an issuer and serial StringPair, and type 2 an upper-case hex key id, as set by
	 * decode.
	 */
	private SignerIdentifierValue recipientId;
	private int version;

	/**
	 * Initializes a new instance of the KeyTransRecipient class.
	 */
	public KeyTransRecipient(byte[] encryptedKey, CipherAlgorithm keyEncryptionAlgorithm, SignerIdentifierValue recipientId, int version)
	{
		super(1);
		// The array is kept without a copy, and getEncoded returns that same array.
		this.encryptedKey = encryptedKey;
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
		this.recipientId = recipientId;
		this.version = version;
	}

	/**
	 * returns the encrypted key
	 */
	@Override
	public byte[] getEncoded()
	{
		return encryptedKey;
	}

	/**
	 * returns the key encryption algorithm
	 */
	@Override
	public CipherAlgorithm getEncryptionAlgorithm()
	{
		return keyEncryptionAlgorithm;
	}

	/**
	 * returns the recipient identifier
	 */
	@Override
	public SignerIdentifierValue getSignerIdentifier()
	{
		return recipientId;
	}

	/**
	 * returns the version
	 */
	@Override
	public int getVersion()
	{
		return version;
	}
}
