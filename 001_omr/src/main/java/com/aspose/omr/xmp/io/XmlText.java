/*
 * Provides static helpers for XML text: escaping the five XML special characters, and removing an
 * xmlns: prefix from attribute names.
 */
package com.aspose.omr.xmp.io;

import com.aspose.omr.System.StringHelper;

public class XmlText
{
	public static String normalize(String txt, boolean norm)
	{
		return escapeXml(txt);
	}

	public static String stripXmlnsPrefix(String value)
	{
		if (StringHelper.startsWith(value, "xmlns:"))
		{
			// Every piece after the first is joined without separators, so "xmlns:dc" gives "dc"
			// and "xmlns:a:b" gives "ab".
			String[] prefix = StringHelper.split(value, new char[]{':'});
			value = StringHelper.EMPTY;
			for (int i = 1; i < prefix.length; i++)
			{
				value = StringHelper.concat(value, prefix[i]);
			}
		}

		return value;
	}

	private static String escapeXml(String value)
	{
		// Null and empty input come back unchanged, so callers may pass either.
		if (StringHelper.isNullOrEmpty(value))
			return value;

		String result = value;
		// ampersands first, so the entities added below are not escaped again
		result = StringHelper.replace(result, "&", "&amp;");
		result = StringHelper.replace(result, "'", "&apos;");
		result = StringHelper.replace(result, "<", "&lt;");
		result = StringHelper.replace(result, ">", "&gt;");
		result = StringHelper.replace(result, "\"", "&quot;");

		return result;
	}
}
