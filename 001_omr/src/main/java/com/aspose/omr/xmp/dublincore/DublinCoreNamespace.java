/*
 * Holds the namespace prefix that all Dublin Core property names and the schema build on.
 */
package com.aspose.omr.xmp.dublincore;

class DublinCoreNamespace
{
	public static final String prefix = "dc";
}
