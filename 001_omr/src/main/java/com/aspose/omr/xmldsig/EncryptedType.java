/*
 * Shared fields of encrypted XML elements, plus a cached element. Subclasses keep the parsed
 * element in cachedXml, and each setter clears it so the next getXml reflects the new value.
 * hasCachedXml lets a subclass check whether that element is still there.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.System.Xml.XmlElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the encrypted elements of the XML encryption standard. Every setter drops the element
 * cached by parse, so getXml then builds a new one.
 */
public abstract class EncryptedType {
    private String id;
    private String type;
    private String mimeType;
    private String encoding;
    private EncryptionMethod encryptionMethod;
    /**
     * Starts as an empty KeyInfo, so getKeyInfo returns null only after setKeyInfo(null).
     */
    private KeyInfo keyInfo = new KeyInfo();
    /**
     * Null until set; CipherData.toXml itself throws when it holds neither a value nor a
     * reference.
     */
    private CipherData cipherData;
    private final List<EncryptionProperty> encryptionProperties = new ArrayList<EncryptionProperty>();

    /**
     * Cleared by every setter; while it is null, getXml has no parsed element to return.
     */
    protected XmlElement cachedXml;

    protected final boolean hasCachedXml() {
        return cachedXml != null;
    }

    public abstract void parse(XmlElement value);

    public abstract XmlElement getXml();

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
        // Every setter follows the same pattern: store the value, then drop the cached element so
        // it is not returned stale.
        cachedXml = null;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
        cachedXml = null;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        mimeType = value;
        cachedXml = null;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String value) {
        encoding = value;
        cachedXml = null;
    }

    public EncryptionMethod getEncryptionMethod() {
        return encryptionMethod;
    }

    public void setEncryptionMethod(EncryptionMethod value) {
        encryptionMethod = value;
        cachedXml = null;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(KeyInfo value) {
        keyInfo = value;
        cachedXml = null;
    }

    public CipherData getCipherData() {
        return cipherData;
    }

    public void setCipherData(CipherData value) {
        cipherData = value;
        cachedXml = null;
    }

    /**
     * The list is live; properties added to it go straight into this element.
     */
    public List<EncryptionProperty> getEncryptionProperties() {
        return encryptionProperties;
    }
}
