package com.aspose.omr.xmp4;

/** 
 Represents the namespace-related information used with the metadata processing.
*/
final class XmpDefaults
{
	/**
	 Namespace prefix
	*/
	public static final String prefix = "";
}
