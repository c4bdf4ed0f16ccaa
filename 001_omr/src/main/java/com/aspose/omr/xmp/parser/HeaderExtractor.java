package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.xmp2.XmpPacket;

/**
 * Extracts header
 */
interface HeaderExtractor
{
	/**
	 Extracts header from xml document.
	 
	 @param xmlDocument The XML document.
	 @param strict if set to <c>true</c> [strict].
	 
	 @return <see cref="XmpPacket" />.
	 */
	XmpPacket extractHeader(XmlDocument xmlDocument, boolean strict);
}
