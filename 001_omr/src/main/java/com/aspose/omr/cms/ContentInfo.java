/*
 * Holds a content-type Oid together with a byte array, and can also decode just the content type
 * from an encoded message. Both constructors require non-null parts, and the one-argument form
 * supplies the data type OID. The array passed in is stored without copying, so later changes by
 * the caller show through. getContent, by contrast, hands out a fresh clone on every call.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.crypto.Oid;
import com.aspose.omr.flags.StringSwitchMap;

/**
 *  Represents the content and the type of content that must be encrypted, decrypted, signed, or verified.
 */
public final class ContentInfo
{
	private Oid contentType;
	private byte[] content;

	/**
	 * Lookup table for decodeContentType: positions 0 to 4 are the only content types it accepts,
	 * and their order has to match the case labels of the switch.
	 */
	private static final StringSwitchMap knownContentTypes
			= new StringSwitchMap("1.2.840.113549.1.7.1", "1.2.840.113549.1.7.2", "1.2.840.113549.1.7.3", "1.2.840.113549.1.7.5",
					"1.2.840.113549.1.7.6");

	/**
	 *  Initializes a new instance of the ContentInfo class using a byte array and assuming a "pkcs7-data" content type (1.2.840.113549.1.7.1).
	*/
	public ContentInfo(byte[] content)
	{
		this(new Oid("1.2.840.113549.1.7.1"), content);
	}

	/**
	 *  Initializes a new instance of the ContentInfo class using a byte array and an Oid representing the type of content represented by the byte array.
	 */
	public ContentInfo(Oid contentType, byte[] content)
	{
		// Pre-condition check
		if (contentType == null)
		{
			throw new ArgumentNullException("oid");
		}

		if (content == null)
		{
			throw new ArgumentNullException("content");
		}

		this.contentType = contentType;
		this.content = content;
	}

	/**
	 *  Gets the byte array represented by the current ContentInfo class object
	 */
	public byte[] getContent()
	{
		// Cloning keeps callers from changing the stored bytes through the returned array.
		return content.clone();
	}

	/**
	 *  Gets the Oid representing the type of content contained in the byte array represented by the current ContentInfo class object
	 */
	public Oid getContentType()
	{
		return contentType;
	}

	/**
	 *  Gets the content type of the specified ASN.1-encoded content information.
	 */
	public static Oid decodeContentType(byte[] algorithm)
	{
		if (algorithm == null)
		{
			throw new ArgumentNullException("algorithm");
		}

		com.aspose.omr.security.Pkcs7.EncodedContent algorithmId;
		try
		{
			algorithmId = new com.aspose.omr.security.Pkcs7.EncodedContent(algorithm);

			Oid ret;
			// indexOf gives the position of the parsed type in knownContentTypes; any type outside
			// the five listed falls to the default branch and is rejected.
			switch (knownContentTypes.indexOf(algorithmId.getContentType()))
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					ret = new Oid(algorithmId.getContentType());
					break;
				default:
					throw new CryptographicException(StringHelper.format("Bad ASN1 - invalid OID '{0}'", new Object[]{algorithmId.getContentType()}));
			}

			return ret;
		}
		catch (RuntimeException exp)
		{
			// Thrown when the encoded content information cannot be parsed
			throw new CryptographicException("Bad ASN1 - invalid structure", exp);
		}
	}
}
