/*
 * Produces DER bytes for X.500 names and dotted object identifiers through the BouncyCastle ASN.1
 * classes.
 */
package com.aspose.omr.crypto;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;

/**
 * DER encodings of distinguished names and object identifiers.
 */
public final class TypeLoader
{
	private TypeLoader()
	{
	}

	/**
	 * Encodes a distinguished name such as "CN=Test,O=Org".
	 */
	public static byte[] encodeName(String name)
	{
		try
		{
			// A malformed name makes X500Name throw IllegalArgumentException, which is wrapped
			// like an encoding failure.
			return new X500Name(name).getEncoded("DER");
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw new CryptographicException(e.getMessage(), e);
		}
	}

	/**
	 * Encodes an object identifier in dotted form, such as "1.2.840.113549.1.1.1".
	 */
	public static byte[] encodeOid(String oid)
	{
		try
		{
			// ASN1ObjectIdentifier rejects a string that is not a valid dotted identifier with
			// IllegalArgumentException.
			return new ASN1ObjectIdentifier(oid).getEncoded("DER");
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw new CryptographicException(e.getMessage(), e);
		}
	}
}
