package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.asn1.Asn1Element;
import com.aspose.omr.crypto.AsnEncodedData;
import com.aspose.omr.crypto.Oid;
import com.aspose.omr.flags.TypeUtil;

/**
 * Represents a document description as defined in the cryptography cryptographic message syntax (CMS).
 */
public final class DocumentDescription extends Pkcs9Attribute {
    /**
     * The object identifier (OID) for this document description.
     */
    public static final String DOCUMENT_DESCRIPTION_OID = "1.3.6.1.4.1.311.88.2.2";
    public static final String DEFAULT_LOCATION = null;

    private String documentName;

    /**
     * Initializes a new instance of the DocumentDescription class.
     */
    public DocumentDescription() {
        TypeUtil.attach(this, AsnEncodedData.class).setOid(new Oid(DOCUMENT_DESCRIPTION_OID, DEFAULT_LOCATION));
    }

    /**
     * Initializes a new instance of the DocumentDescription class with a specified document name.
     *
     * @param documentName The name of the document to describe.
     */
    public DocumentDescription(String documentName) {
        if (documentName == null) {
            throw new ArgumentNullException("documentName");
        }

        TypeUtil.attach(this, AsnEncodedData.class).setOid(new Oid(DOCUMENT_DESCRIPTION_OID, DEFAULT_LOCATION));
        this.documentName = documentName;
        setRawData(encode());
    }

    /**
     * Initializes a new instance of the DocumentDescription class with the specified DER-encoded byte array.
     *
     * @param encodedDocumentDescription The DER-encoded byte array to copy.
     */
    public DocumentDescription(byte[] encodedDocumentDescription) {
        if (encodedDocumentDescription == null) {
            throw new ArgumentNullException("encodedDocumentDescription");
        }

        TypeUtil.attach(this, AsnEncodedData.class).setOid(new Oid(DOCUMENT_DESCRIPTION_OID, DEFAULT_LOCATION));
        setRawData(encodedDocumentDescription);
        decode(encodedDocumentDescription);
    }

    /**
     * Gets the name of the document to describe.
     */
    public String getDocumentName() {
        return this.documentName;
    }

    /**
     * Adds an AsnEncodedData object to the DocumentDescription object and reads the document name from the result.
     *
     * @param encodedData The encoded data to add.
     */
    @Override
    public void copyFrom(AsnEncodedData encodedData) {
        super.copyFrom(encodedData);

        decode(getRawData());
    }

    /**
     * Sets the document name from a specified DER-encoded octet string.
     *
     * @param encodedDocumentDescription Specifies the DER-encoded information to use to create the document description.
     */
    public void decode(byte[] encodedDocumentDescription) {
        if (!(TypeUtil.getBits(Byte.valueOf(encodedDocumentDescription[0]), 6) == 4)) {

        } else {
            Asn1Element node = new Asn1Element(encodedDocumentDescription);
            byte[] bytes = node.getValue();
            int usedLen = bytes.length;

            if (TypeUtil.getBits(Byte.valueOf(bytes[usedLen - 2]), 6) == 0) {
                usedLen -= 2;
            }

            this.documentName = Encoding.getUnicode().decode(bytes, 0, usedLen);
        }
    }

    /**
     * Exports the DocumentDescription object to an array of bytes.
     */
    public byte[] encode() {
        Asn1Element node = new Asn1Element((byte) 4, Encoding.getUnicode().getBytes(StringHelper.concat(new Object[]{documentName, TypeUtil.box('\0')})));

        return node.getEncoded();
    }
}
