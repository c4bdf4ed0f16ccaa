/*
 * Contract for checking for and reading the xmpmeta element of a parsed XML document.
 */
package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.xmp2.XmpMeta;

interface XmpDocumentReader
{
	boolean containsXmpMeta(XmlDocument xmlDocument);

	XmpMeta readXmpMeta(XmlDocument xmlDocument);
}
