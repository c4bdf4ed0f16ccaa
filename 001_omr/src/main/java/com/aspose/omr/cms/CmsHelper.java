/*
 * Converts between this library's CMS types and their Bouncy Castle and JDK counterparts:
 * certificates, attribute tables, RSA private keys and signer identifiers. Every member is static,
 * and the private constructor prevents instances. Failures from the underlying parsers are
 * rethrown as CryptographicException carrying only the original message. getProviderName picks a
 * provider name from a fixed list, so callers that need one depend on a provider in that list
 * being registered with java.security.Security.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.ByteHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.xmldsig.StringPair;
import com.aspose.omr.crypto.AsymmetricAlgorithm;
import com.aspose.omr.crypto.AttributeCollection;
import com.aspose.omr.crypto.CipherParams;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.crypto.Oid;
import com.aspose.omr.crypto.RsaAlgorithm;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.cms.SignerId;

import sun.security.rsa.RSAPrivateCrtKeyImpl;
import sun.security.util.DerOutputStream;
import sun.security.util.DerValue;
import sun.security.x509.AlgorithmId;
import sun.security.x509.X509CertImpl;

final class CmsHelper
{
	/**
	 * Provider names are tried in array order: "BCFIPS" first, then "BC".
	 */
	private static String primaryProviderName = "BCFIPS";
	private static String fallbackProviderName = "BC";
	private static String[] providerNames = new String[] { primaryProviderName, fallbackProviderName };

	private CmsHelper()
	{
	}

	public static String[] getProviderNames()
	{
		return providerNames;
	}

	/**
	 * Returns the first name in providerNames that java.security.Security has registered; if
	 * neither is registered it throws CryptographicException.
	 */
	public static String getProviderName()
	{
		for (String provider : getProviderNames())
		{
			if (Security.getProvider(provider) != null)
			{
				return provider;
			}
		}
	
		throw new CryptographicException("Cannot find factory provider for Bouncy Castle");
	}

	/**
	 * Re-encodes the Bouncy Castle certificate to bytes and builds an X509Certificate2 from them;
	 * an IOException during encoding becomes CryptographicException.
	 */
	public static com.aspose.omr.x509.X509Certificate2 wrapCertificate(Certificate cert)
	{
		try
		{
			byte[] encoded = cert.getEncoded();
			com.aspose.omr.x509.X509Certificate2 wrapped = new com.aspose.omr.x509.X509Certificate2(encoded);
			return wrapped;
		}
		catch (IOException ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}

	public static Certificate unwrapCertificate(com.aspose.omr.x509.X509Certificate2 cert)
	{
		return Certificate.getInstance(cert.getEncoded());
	}

	/**
	 * Null input gives null, not an empty table. Each attribute's values are parsed from their raw
	 * DER bytes and gathered into one DERSet under the attribute's OID. A value that fails to
	 * parse aborts the whole conversion with CryptographicException.
	 */
	public static AttributeTable toAttributeTable(AttributeCollection attributes)
	{
		if (attributes == null)
		{
			return null;
		}
	
		ASN1EncodableVector tableVector = new ASN1EncodableVector();
		for (com.aspose.omr.crypto.CryptographicAttribute attribute : (Iterable<com.aspose.omr.crypto.CryptographicAttribute>)attributes)
		{
			Iterable data = attribute.getValues();
			ASN1EncodableVector attributeVector = new ASN1EncodableVector();
			for (com.aspose.omr.crypto.AsnEncodedData asnEncodedData : (Iterable<com.aspose.omr.crypto.AsnEncodedData>)data)
			{
				try
				{
					ASN1Primitive prim = ASN1Primitive.fromByteArray(asnEncodedData.getRawData());
					attributeVector.add(prim);
				}
				catch (IOException ex)
				{
					throw new CryptographicException(ex.getMessage());
				}
			}
	
			Attribute attributeValue = new Attribute(new ASN1ObjectIdentifier(attribute.getOid().getValue()), new DERSet(attributeVector));
			tableVector.add(attributeValue);
		}
	
		return new AttributeTable(tableVector);
	}

	/**
	 * Null gives an empty collection, unlike toAttributeTable, which maps null to null. Entries
	 * come from a hashtable keyed by OID, so the resulting order follows hashtable iteration
	 * rather than the encoded order.
	 */
	public static AttributeCollection fromAttributeTable(AttributeTable table) throws IOException, IOException
	{
		if (table == null)
		{
			return new AttributeCollection();
		}
	
		AttributeCollection attributes = new AttributeCollection();
		for (Map.Entry entry : (Set<Map.Entry>)table.toHashtable().entrySet())
		{
			ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier)entry.getKey();
	
			Oid oIdentifier = new Oid(oid.getId());
			com.aspose.omr.crypto.AsnEncodedDataCollection asnEncodedDataCollection = new com.aspose.omr.crypto.AsnEncodedDataCollection();
			for (ASN1Encodable val : ((Attribute)entry.getValue()).getAttrValues().toArray())
			{
				// Each value is re-encoded on its own, so every AsnEncodedData holds one complete
				// DER element.
				com.aspose.omr.crypto.AsnEncodedData p = new com.aspose.omr.crypto.AsnEncodedData(val.toASN1Primitive().getEncoded());
				asnEncodedDataCollection.add(p);
			}
	
			attributes.addAttribute(new com.aspose.omr.crypto.CryptographicAttribute(oIdentifier, asnEncodedDataCollection));
		}
	
		return attributes;
	}

	/**
	 * Any Throwable from parsing, runtime errors included, is rethrown as CryptographicException.
	 */
	public static X509Certificate toX509Certificate(byte[] certificate)
	{
		try
		{
			return new X509CertImpl(certificate);
		}
		catch (Throwable ex)
		{
			throw new CryptographicException(ex.getMessage());
		}
	}

	/**
	 * Only RsaAlgorithm keys are converted. DSA keys throw NotSupportedException, and any other
	 * key type, including null, returns null.
	 */
	public static PrivateKey toPrivateKey(AsymmetricAlgorithm key)
	{
		PrivateKey pk = null;
		if (key instanceof RsaAlgorithm)
		{
			CipherParams param = ((RsaAlgorithm)key).exportParameters(true);

			// Each exported byte array goes through ensurePositive, so a value whose first byte
			// has the high bit set is not read by BigInteger as negative.
			BigInteger ticket = new BigInteger(ensurePositive(param.ticket));
			BigInteger seed = new BigInteger(ensurePositive(param.seed));
			BigInteger salt = new BigInteger(ensurePositive(param.salt));
			BigInteger psk = new BigInteger(ensurePositive(param.key));
			BigInteger iv = new BigInteger(ensurePositive(param.iv));
			BigInteger nonce = new BigInteger(ensurePositive(param.nonce));
			BigInteger tag = new BigInteger(ensurePositive(param.tag));
			BigInteger aad = new BigInteger(ensurePositive(param.aad));
			try
			{
				// Builds a SEQUENCE of a zero version followed by the eight integers in this fixed
				// order. The order of the putInteger calls sets each field's position in the
				// encoding, so reordering them changes the key that is produced.
				DerOutputStream derOut = new DerOutputStream();
				derOut.putInteger(BigInteger.ZERO);
				derOut.putInteger(ticket);
				derOut.putInteger(seed);
				derOut.putInteger(salt);
				derOut.putInteger(psk);
				derOut.putInteger(iv);
				derOut.putInteger(nonce);
				derOut.putInteger(tag);
				derOut.putInteger(aad);
				DerValue val = new DerValue((byte)0x30, derOut.toByteArray());

				DerOutputStream derId = new DerOutputStream();
				derId.putOID(AlgorithmId.RSAEncryption_oid);

				// Wraps the inner sequence in PKCS#8 form: a zero version, an algorithm SEQUENCE
				// holding the RSA encryption OID, and the inner sequence's bytes as an OCTET
				// STRING. KeyFactory "RSA" then decodes that structure.
				derOut = new DerOutputStream();
				derOut.putInteger(BigInteger.ZERO);
				derOut.putDerValue(new DerValue(DerValue.tag_Sequence, derId.toByteArray()));
				derOut.putOctetString(val.toByteArray());
				pk = java.security.KeyFactory.getInstance("RSA").generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(new DerValue(DerValue.tag_Sequence, derOut.toByteArray()).toByteArray()));
			}
			catch (Throwable ex)
			{
				// Any failure, whether from DER writing or from KeyFactory rejecting the encoding,
				// becomes CryptographicException.
				throw new CryptographicException(ex.getMessage());
			}
		}
		else if (key instanceof com.aspose.omr.crypto.DsaAlgorithm)
		{
			throw new NotSupportedException("DSA to java private key conversion is not implemented.");
		}
	
		return pk;
	}

	/**
	 * Prepends a zero byte when the first byte is negative as a signed Java byte. Example: {0x80}
	 * becomes {0x00, 0x80}, which BigInteger reads as 128 instead of -128, while {0x7F} is
	 * returned as the same array. An empty array throws ArrayIndexOutOfBoundsException at
	 * number[0].
	 */
	private static byte[] ensurePositive(byte[] number)
	{
		int length = number.length;
		byte[] bytes = null;
		if (number[0] < 0)
		{
			bytes = new byte[number.length + 1];
			System.arraycopy(number, 0, bytes, 1, length);
		}
		else
		{
			bytes = number;
		}
	
		return bytes;
	}

	/**
	 * The subject key identifier is checked first, so it wins when both forms are present; the
	 * value is then a String made of the identifier bytes, each formatted with "X2". For issuer
	 * and serial number, the value is a boxed StringPair of the issuer's toString text and the
	 * serial's bytes formatted the same way. A SignerId with neither form throws
	 * NotSupportedException.
	 */
	public static SignerIdentifierValue toSignerIdentifier(SignerId sid)
	{
		int type = SignerIdentifierType.unknown;
		int offset = 0;
		if (sid.getSubjectKeyIdentifier() != null)
		{
			type = SignerIdentifierType.subjectKeyIdentifier;
			msStringBuilder sb = new msStringBuilder();
	
            for(offset = 0; offset < sid.getSubjectKeyIdentifier().length; offset++)
			{
                sb.append(ByteHelper.toString(sid.getSubjectKeyIdentifier()[offset], "X2"));
			}
	
			return new SignerIdentifierValue(type, sb.toString());
		}
		else if (sid.getIssuer() != null && sid.getSerialNumber() != null)
		{
			type = SignerIdentifierType.issuerAndSerialNumber;
			msStringBuilder sb = new msStringBuilder();
	
            // BigInteger.toByteArray is two's complement and may carry a leading zero byte. A
            // serial of 128 yields {0x00, 0x80}, so its text holds one more formatted byte than a
            // serial of 127.
            for(offset = 0; offset < sid.getSerialNumber().toByteArray().length; offset++)
			{
                sb.append(ByteHelper.toString(sid.getSerialNumber().toByteArray()[offset], "X2"));
			}
	
			return new SignerIdentifierValue(type, com.aspose.omr.flags.TypeUtil.box(new StringPair(sid.getIssuer().toString(), sb.toString())));
		}
		else
		{
			throw new NotSupportedException();
		}
	}

	/**
	 * Formats every byte with "X2" and concatenates the results. It walks from the last byte to
	 * the first when reverse is true, and from first to last otherwise.
	 */
	private static String toHexString(byte[] buffer, boolean reverse)
	{
		msStringBuilder sb = new msStringBuilder();
		int offset = 0;
		if (reverse)
		{
            for(offset = buffer.length - 1; offset >= 0; offset--)
			{
                sb.append(ByteHelper.toString(buffer[offset], "X2"));
			}
		}
		else
		{
            for(offset = 0; offset < buffer.length; offset++)
			{
                sb.append(ByteHelper.toString(buffer[offset], "X2"));
			}
		}
	
		return sb.toString();
	}
}
