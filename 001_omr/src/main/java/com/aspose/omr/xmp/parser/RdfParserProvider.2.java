package com.aspose.omr.xmp.parser;

import com.aspose.omr.xmp2.XmpMetadata;

/**
 * RDF parser provider
 */
interface RdfParserProvider
{
	/**
	 Gets parsed metadata.
	
	 @return Parsed metadata.
	 */
	XmpMetadata getRdfParser();
}
