package com.aspose.omr.xmp.parser;

/**
 * Base class for XMP parsers
 */
abstract class XmpParserBase
{
	/**
	 * Subclasses read instruction attributes through this, e.g. the trailer's end attribute.
	 */
	protected final AttributeFinder schema=new PiAttributeFinder();

	/**
	 Initializes a new instance of the {@link XmpParserBase} class.
	 */
	protected XmpParserBase()
	{
	}
}
