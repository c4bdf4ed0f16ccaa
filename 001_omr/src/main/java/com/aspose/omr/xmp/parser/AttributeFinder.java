package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.Xml.XmlProcessingInstruction;

/**
 * Finds attributes at XMP metadata
 */
interface AttributeFinder
{
	/**
	 Finds value for the attribute.
	 
	 @param piNode PI node.
	 @param attributeName Name of the attribute.
	 @param result The result.
	 
	 @return <see cref="T:System.Boolean" />.
	 */
	boolean findAttribute(XmlProcessingInstruction piNode, String attributeName, String[] result);

	/**
	 Finds value for the attribute.
	 
	 @param piValue PI value
	 @param attributeName Name of the attribute.
	 @param result The result.
	 
	 @return <see cref="T:System.Boolean" />.
	 */
	boolean findAttribute(String piValue, String attributeName, String[] result);

	/**
	 Determines whether this instance has the attribute.
	 
	 @param piNode PI node.
	 @param attributeName Name of the attribute.
	 
	 @return <c>true</c> if this instance has attribute; otherwise, <c>false</c>.
	 */
	boolean hasAttribute(XmlProcessingInstruction piNode, String attributeName);
}
