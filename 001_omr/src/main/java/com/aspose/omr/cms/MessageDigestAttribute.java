/*
 * Represents the PKCS#9 message digest attribute (OID "1.2.840.113549.1.9.4"), whose value is the
 * digest bytes held in an ASN.1 OCTET STRING. A digest arrives either by decoding or copying at
 * construction, or lazily: copyFrom only stores the encoded bytes in cachedEncoded, and getDigest
 * decodes them on its next call.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.asn1.Asn1Element;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.crypto.Oid;

public final class MessageDigestAttribute extends Pkcs9Attribute
{
	public static final String messageDigestOid = "1.2.840.113549.1.9.4";
	public static final String messageDigestName = "Message Digest";
	private byte[] digest;
	/**
	 * Holds encoded bytes awaiting decoding; it is non-null only between copyFrom and the next
	 * getDigest, because decode clears it.
	 */
	private byte[] cachedEncoded;

	public MessageDigestAttribute()
	{
		super();
		com.aspose.omr.flags.TypeUtil.<com.aspose.omr.crypto.AsnEncodedData>as(this, com.aspose.omr.crypto.AsnEncodedData.class).setOid(new Oid(messageDigestOid, messageDigestName));
		cachedEncoded = null;
	}

	public MessageDigestAttribute(byte[] messageDigest, boolean lazyDecoding)
	{
		super();
		if (messageDigest == null)
		{
			throw new ArgumentNullException("messageDigest");
		}
	
		// With lazyDecoding true, the argument is the encoded OCTET STRING and is decoded at once.
		// With false, it is the raw digest, which is cloned and encoded into raw data.
		if (lazyDecoding)
		{
			com.aspose.omr.flags.TypeUtil.<com.aspose.omr.crypto.AsnEncodedData>as(this, com.aspose.omr.crypto.AsnEncodedData.class).setOid(new Oid(messageDigestOid, messageDigestName));
			setRawData(messageDigest);
			decode(messageDigest);
		}
		else
		{
			com.aspose.omr.flags.TypeUtil.<com.aspose.omr.crypto.AsnEncodedData>as(this, com.aspose.omr.crypto.AsnEncodedData.class).setOid(new Oid(messageDigestOid, messageDigestName));
			digest = messageDigest.clone();
			setRawData(encode());
		}
	}

	public final byte[] getDigest()
	{
		if (cachedEncoded != null)
		{
			decode(cachedEncoded);
		}
	
		return digest;
	}

	@Override
	public final void copyFrom(com.aspose.omr.crypto.AsnEncodedData encodedData)
	{
		// Through Pkcs9Attribute.copyFrom, input that is not a Pkcs9Attribute is rejected before
		// anything is cached.
		super.copyFrom(encodedData);
		cachedEncoded = encodedData.getRawData();
	}

	public final void decode(byte[] data)
	{
		// Null data, or a first byte other than tag 4, throws CryptographicException, whereas
		// DocumentNameAttribute.decode returns silently.
		if (data != null && com.aspose.omr.flags.TypeUtil.unboxToInt(data[0], 6) == 4)
		{
			Asn1Element reader = new Asn1Element(data);
			digest = reader.getValue();
			cachedEncoded = null;
		}
		else
		{
			throw new CryptographicException("Expected an OCTETSTRING.");
		}
	}

	public final byte[] encode()
	{
		Asn1Element writer = new Asn1Element((byte)4, digest);
		return writer.getEncoded();
	}
}
