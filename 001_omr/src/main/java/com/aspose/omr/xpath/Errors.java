/*
 * Formats an XPath error message with MessageFormat and wraps it in an XmlException.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.Xml.XmlException;

import java.text.MessageFormat;

/**
 * Builds the exceptions of XPath compilation.
 */
public final class Errors
{
	private Errors()
	{
	}

	/**
	 * The exception for message with {0}, {1}... replaced by args.
	 */
	public static XmlException create(String message, String... args)
	{
		// Single quotes are doubled because MessageFormat treats a lone quote as the start of
		// quoted text, which would stop the placeholders after it from being filled.
		return new XmlException(MessageFormat.format(message.replace("'", "''"), (Object[]) args));
	}
}
