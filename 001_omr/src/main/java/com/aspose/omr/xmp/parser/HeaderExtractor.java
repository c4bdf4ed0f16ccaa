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
	 @param bomOptional if set to <c>true</c>, a header without the byte order marker is accepted.
	 
	 @return <see cref="XmpPacket" />.
	 */
	XmpPacket extractHeader(XmlDocument xmlDocument, boolean bomOptional);
}
