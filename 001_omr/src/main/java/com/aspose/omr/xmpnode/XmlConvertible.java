package com.aspose.omr.xmpnode;

/**
 * Interface for objects which can convert themselves to XML.
 */
public interface XmlConvertible
{
	/**
     * Converts object class to XML metadata.
     * @return String object as XML.
     */
    String toXml();
}
