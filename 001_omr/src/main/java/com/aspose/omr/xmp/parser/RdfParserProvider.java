package com.aspose.omr.xmp.parser;

import com.aspose.omr.xmp2.XmpMetadata;

/**
 * Implementations return the XmpMetadata that serves as the RDF parser.
 */
interface RdfParserProvider
{
	/**
	 Gets parsed metadata.
	
	 @return Parsed metadata.
	 */
	XmpMetadata getRdfParser();
}
