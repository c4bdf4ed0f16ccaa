/*
 * Parses DER bytes into a BouncyCastle ContentInfo once, in the EncodedContent constructor, and
 * exposes its content type OID. The outer class only holds the nested one.
 */
package com.aspose.omr.security;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * PKCS#7 structures.
 */
public final class Pkcs7
{
	private Pkcs7()
	{
	}

	/**
	 * A DER-encoded ContentInfo: the content type OID and the content, decoded by BouncyCastle.
	 */
	public static final class EncodedContent
	{
		private final ContentInfo contentInfo;

		/**
		 * Throws IllegalArgumentException (a RuntimeException) when the data is no ContentInfo.
		 */
		public EncodedContent(byte[] data)
		{
			try
			{
				contentInfo = ContentInfo.getInstance(ASN1Primitive.fromByteArray(data));
			}
			catch (IOException e)
			{
				// The checked IOException from malformed bytes is rethrown unchecked, keeping its
				// message and cause.
				throw new IllegalArgumentException(e.getMessage(), e);
			}
		}

		/**
		 * Gets the content type OID in dotted form.
		 */
		public String getContentType()
		{
			return contentInfo.getContentType().getId();
		}
	}
}
