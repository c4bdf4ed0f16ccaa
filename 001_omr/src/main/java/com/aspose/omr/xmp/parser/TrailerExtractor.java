package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.xmp2.XpacketTrailer;

/**
 * Extracts trailer
 */
interface TrailerExtractor
{
	/**
	 Extracts trailer from xml document.
	 
	 @param xmlDocument The XML document.
	 
	 @return <see cref="XpacketTrailer" />.
	 */
	XpacketTrailer extractTrailer(XmlDocument xmlDocument);
}
