/*
 * Parses certificate bytes once with Bouncy Castle and answers field queries from the parsed
 * structure. The getters read from the parsed Certificate, and the getters that return encodings
 * re-encode their part as DER through one helper. Every parse or encoding failure surfaces as
 * CryptographicException, so callers handle a single exception type.
 */
package com.aspose.omr.x509;

import com.aspose.omr.crypto.AsnEncodedData;
import com.aspose.omr.crypto.CryptographicException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;

/**
 * The decoded fields of a DER-encoded X.509 certificate.
 */
public class CertificateData
{
	/**
	 * Parsed once in the constructor; all the getters read from it and never from the input bytes.
	 */
	private final Certificate certificate;

	public CertificateData(byte[] rawData)
	{
		try
		{
			// Any RuntimeException thrown while parsing is rethrown as CryptographicException,
			// keeping the original as the cause.
			this.certificate = Certificate.getInstance(rawData);
		}
		catch (RuntimeException e)
		{
			throw new CryptographicException(e.getMessage(), e);
		}
	}

	/**
	 * Gets the extensions keyed by their OID in dotted form; empty for a certificate without any.
	 */
	public Map<String, Extension> getExtensions()
	{
		// A LinkedHashMap keeps the extensions in the order getExtensionOIDs yields them.
		Map<String, Extension> result = new LinkedHashMap<String, Extension>();
		Extensions extensions = certificate.getTBSCertificate().getExtensions();
		// When the TBS part has no extensions, the loop is skipped and the map stays empty.
		if (extensions != null)
		{
			for (ASN1ObjectIdentifier oid : extensions.getExtensionOIDs())
			{
				result.put(oid.getId(), extensions.getExtension(oid));
			}
		}

		return result;
	}

	/**
	 * Gets the issuer's distinguished name as a string.
	 */
	public String getIssuer()
	{
		return certificate.getIssuer().toString();
	}

	/**
	 * Gets the DER encoding of the issuer's distinguished name.
	 */
	public AsnEncodedData getIssuerName()
	{
		// The issuer name is re-encoded from the parsed structure, not sliced out of the input
		// bytes.
		return new AsnEncodedData(encode(certificate.getIssuer()));
	}

	/**
	 * Gets the serial number as big-endian two's complement bytes.
	 */
	public byte[] getSerialNumber()
	{
		// toByteArray gives the minimal two's-complement form, so a serial with its top bit set
		// gains a leading zero byte; for example, 128 becomes 00 80.
		return certificate.getSerialNumber().getValue().toByteArray();
	}

	/**
	 * Gets the OID of the public key algorithm.
	 */
	public String getKeyAlgorithm()
	{
		// getId gives the dotted-decimal text, such as 1.2.840.113549.1.1.1 for RSA.
		return certificate.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm().getId();
	}

	/**
	 * Gets the DER encoding of the public key algorithm's parameters (NULL when absent).
	 */
	public byte[] getKeyAlgorithmParameters()
	{
		org.bouncycastle.asn1.ASN1Encodable parameters = certificate.getSubjectPublicKeyInfo().getAlgorithm().getParameters();
		// When the parameters field is absent, DER NULL is encoded instead, giving the two bytes
		// 05 00.
		return encode(parameters != null ? parameters : DERNull.INSTANCE);
	}

	/**
	 * Gets the bits of the subject public key.
	 */
	public byte[] getPublicKeyBytes()
	{
		// Returns the content of the BIT STRING, not an encoded SubjectPublicKeyInfo.
		return certificate.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
	}

	private static byte[] encode(org.bouncycastle.asn1.ASN1Encodable value)
	{
		try
		{
			// Calling toASN1Primitive and then getEncoded("DER") forces DER form. An IOException
			// here is wrapped just like a parse failure.
			return value.toASN1Primitive().getEncoded("DER");
		}
		catch (IOException e)
		{
			throw new CryptographicException(e.getMessage(), e);
		}
	}
}
