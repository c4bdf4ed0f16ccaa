package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.xmp2.RdfRootElement;

/**
 * XmpParser treats a null result as a missing rdf:RDF root.
 */
interface RdfExtractor
{
	/**
	 Extracts rdf from xml document.
	 
	 @param xmlDocument The XML document.
	 
	 @return <see cref="RdfRootElement" />.
	 */
	RdfRootElement extract(XmlDocument xmlDocument);
}
