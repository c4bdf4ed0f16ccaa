/*
 * Represents a PKCS#9 attribute under OID "1.3.6.1.4.1.311.88.2.1" whose value is a document name,
 * stored as an ASN.1 OCTET STRING of Unicode text ending in a null character. encode builds raw
 * data from documentName, and decode fills documentName from raw data. The string constructor, the
 * byte constructor and copyFrom use these two methods to keep the name and the bytes in step.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.asn1.Asn1Element;
import com.aspose.omr.crypto.Oid;

public final class DocumentNameAttribute extends Pkcs9Attribute
{
	public static final String documentNameOid = "1.3.6.1.4.1.311.88.2.1";
	public static final String documentNameDefault = null;
	private String documentName;

	public DocumentNameAttribute()
	{
		super();
		// The OID is set through the AsnEncodedData view of this object. This constructor leaves
		// documentName null and sets no raw data.
		com.aspose.omr.flags.TypeUtil.<com.aspose.omr.crypto.AsnEncodedData>as(this, com.aspose.omr.crypto.AsnEncodedData.class).setOid(new Oid(documentNameOid, documentNameDefault));
	}

	public DocumentNameAttribute(String documentName)
	{
		super();
		if (documentName == null)
		{
			throw new ArgumentNullException("documentName");
		}
	
		com.aspose.omr.flags.TypeUtil.<com.aspose.omr.crypto.AsnEncodedData>as(this, com.aspose.omr.crypto.AsnEncodedData.class).setOid(new Oid(documentNameOid, documentNameDefault));
		this.documentName = documentName;
		setRawData(encode());
	}

	public DocumentNameAttribute(byte[] encodedDocumentName)
	{
		super();
		if (encodedDocumentName == null)
		{
			throw new ArgumentNullException("encodedDocumentName");
		}
	
		com.aspose.omr.flags.TypeUtil.<com.aspose.omr.crypto.AsnEncodedData>as(this, com.aspose.omr.crypto.AsnEncodedData.class).setOid(new Oid(documentNameOid, documentNameDefault));
		setRawData(encodedDocumentName);
		decode(encodedDocumentName);
	}

	public final String getDocumentName()
	{
		return documentName;
	}

	@Override
	public final void copyFrom(com.aspose.omr.crypto.AsnEncodedData encodedData)
	{
		super.copyFrom(encodedData);
		// Decoding after the base copy keeps documentName matched to the new raw data.
		decode(getRawData());
	}

	/**
	 * data[0] is read without a length check, so an empty array throws; non-octet input in the
	 * byte constructor leaves documentName null.
	 */
	public final void decode(byte[] data)
	{
		if (com.aspose.omr.flags.TypeUtil.unboxToInt(data[0], 6) != 4)
		{
			// Return silently if this is not an ASN.1 octet string.
			return;
		}
	
		Asn1Element reader = new Asn1Element(data);
		byte[] octets = reader.getValue();
		int lastIndex = octets.length;
		// Drops the two-byte null terminator that encode appends. Example: "ab" plus its
		// terminator is six bytes; when octets[4] is zero, lastIndex falls to 4 and only the four
		// bytes of "ab" are decoded. Fewer than two octets make this index check throw.
		if (com.aspose.omr.flags.TypeUtil.unboxToInt(octets[lastIndex - 2], 6) == 0)
		{
			lastIndex -= 2;
		}
		documentName = Encoding.getUnicode().getString(octets, 0, lastIndex);
	}

	public final byte[] encode()
	{
		// Appends '\0' to the name before encoding so that decode can find and strip the
		// terminator.
		Asn1Element writer = new Asn1Element((byte)4, Encoding.getUnicode().getBytes(StringHelper.concat(new Object[] { documentName, com.aspose.omr.flags.TypeUtil.box('\0') })));
		return writer.getEncoded();
	}
}
