/*
 * Reads the output method from the stylesheet's output properties. OutputWriter calls isText to
 * decide between writing the result as one string and writing its nodes one by one.
 */
package com.aspose.omr.xslt2;

import javax.xml.transform.OutputKeys;
import java.util.Properties;

/**
 * The output settings of a stylesheet (its xsl:output), as javax.xml.transform reports them.
 */
public class OutputHandler
{
	private final Properties properties;

	public OutputHandler(Properties properties)
	{
		this.properties = properties;
	}

	/**
	 * "xml", "html" or "text".
	 */
	public final String getMethod()
	{
		String method = properties.getProperty(OutputKeys.METHOD);
		// A missing method property counts as "xml", so getMethod never returns null.
		return method == null ? "xml" : method;
	}

	public final boolean isText()
	{
		return "text".equals(getMethod());
	}
}
