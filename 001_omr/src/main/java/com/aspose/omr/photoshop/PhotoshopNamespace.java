/*
 * Holds the "photoshop" prefix that PhotoshopProperties joins to each key.
 */
package com.aspose.omr.photoshop;

class PhotoshopNamespace
{
	/** 
	 Namespace prefix
	*/
	public static final String PREFIX = "photoshop";
}
