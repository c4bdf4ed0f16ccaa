package com.aspose.omr.xpath;

/**
 * Represents a source of XPath data.
 */
public interface NavigableSource
{
	/**
	 * Creates a navigator for this source.
	 */
	XPathNavigator createNavigator();
}
