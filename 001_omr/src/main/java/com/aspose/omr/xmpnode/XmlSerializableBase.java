package com.aspose.omr.xmpnode;

/**
 *  Base class for XML serializable stuff.
 */
public abstract class XmlSerializableBase implements XmlConvertible
{
	/**
	 * Redeclared abstract so every subclass must supply its own XML form.
	 */
	@Override
	/**
     * Converts current object to XML metadata.
     * @return String object as XML.
     */
    public abstract String toXml();
}
