/*
 * Holds the "xmpRights" prefix that XmpRightsProperties joins to each key.
 */
package com.aspose.omr.xmprights;

class XmpRightsNamespace
{
	/** 
	 Namespace prefix
	*/
	public static final String PREFIX = "xmpRights";
}
