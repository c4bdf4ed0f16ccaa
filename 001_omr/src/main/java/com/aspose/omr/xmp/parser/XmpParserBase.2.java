package com.aspose.omr.xmp.parser;

/**
 * Base class for XMP parsers
 */
abstract class XmpParserBase
{
	/**
	 Attribute finder.
	 */
	protected AttributeFinder schema;

	/**
	 Initializes a new instance of the {@link XmpParserBase} class.
	 */
	protected XmpParserBase()
	{
		// Each parser gets its own finder; PiAttributeFinder holds no fields.
		this.schema = new PiAttributeFinder();
	}
}
