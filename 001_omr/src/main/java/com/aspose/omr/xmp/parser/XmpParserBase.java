package com.aspose.omr.xmp.parser;

class XmpParserBase
{
	/**
	 * Subclasses read instruction attributes through this, e.g. the trailer's end attribute.
	 */
	protected final AttributeFinder schema=new PiAttributeFinder();

	public XmpParserBase()
	{
	}
}
