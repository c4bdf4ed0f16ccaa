package com.aspose.omr.xmp2;

/**
 * Provides method for performing serialization using XML
 */
public interface XmlSerializable {
    /**
     * Returns an XML fragment that callers embed as element content.
     */
    String toXmlString();
}
