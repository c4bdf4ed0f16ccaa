package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.xmp2.XmpPropertyList;

/**
 * Reads XMP packet from XML document
 */
interface DocumentPacketReader
{
	/**
	 Extracts XMP packet from xml document.
	 
	 @param xmlDocument The XML document.
	 
	 @return <see cref="XmpPropertyList" />.
	 */
	XmpPropertyList extractPacket(XmlDocument xmlDocument);
}
