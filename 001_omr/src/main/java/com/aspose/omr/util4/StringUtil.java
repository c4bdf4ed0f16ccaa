/*
 * Provides string helpers for joining, splitting, blank checks, repetition and reversal. Both join
 * methods append each kept item followed by the separator, then strip the final separator, and
 * return an empty string when nothing was kept.
 */
package com.aspose.omr.util4;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.ObjectList;

public class StringUtil 
{

	/**
	 * Always trims items and drops those that become empty, because joinItems passes true.
	 */
	public static String joinObjects(String separator, Object... objects) 
	{
		return joinItems(ArrayBase.asList(objects), separator);
	}

	/**
	 * Null parts are skipped, and with trimming on, blank parts are dropped too, so ["a", " ",
	 * null, "b"] with "," gives "a,b".
	 */
	public static String joinStrings(String[] parts, String separator, boolean trimSpaces) 
	{
		msStringBuilder builder = new msStringBuilder();
		for (String part: parts)
			if (part != null) 
			{
				String toAdd = part;
				if (trimSpaces) 
				{
					toAdd = toAdd.trim();
					if (toAdd.equals(StringHelper.Empty))
						continue;
				}
				builder.append(toAdd).append(separator);
			}
		if (builder.getLength() == 0)
			return StringHelper.Empty;
		// Removes only the trailing separator; with an empty separator this removes nothing.
		builder.remove(builder.getLength() - separator.length(), separator.length());
		return builder.toString();
	}
	public static String joinItems(CodewordSequence<Object> items, String separator) 
	{
		return joinItemsTrimmed(items, separator, true);
	}
	public static String joinItemsTrimmed(CodewordSequence<Object> items, String separator, boolean trimSpace) 
	{
		msStringBuilder builder = new msStringBuilder();
		for (Object objectItem: items)
			if (objectItem != null) 
			{
				String itemStr = objectItem.toString();
				if (trimSpace) 
				{
					itemStr = itemStr.trim();
					if (itemStr.equals(StringHelper.Empty))
						continue;
				}
				builder.append(itemStr).append(separator);
			}
		if (builder.getLength() == 0)
			return StringHelper.Empty;
		builder.remove(builder.getLength() - separator.length(), separator.length());
		return builder.toString();
	}
	
	public static ObjectList<String> splitToList(String source, char separator)
	{
		ObjectList<String> items = new ObjectList<String>();
		items.addRange(java.util.Arrays.asList(StringHelper.split(source, new char[] { separator }, (short) 1)));
		return items;
	}

	
	public static String emptyIfBlank(String text) 
	{
		return defaultIfBlank(text, StringHelper.Empty);
	}

	/**
	 * A null or whitespace-only text yields defaultText. Otherwise the original text is returned
	 * untrimmed, so " a " stays " a ".
	 */
	public static String defaultIfBlank(String text, String defaultText) 
	{
		String str = (text == null) ? StringHelper.Empty : text;
		String trimmed = StringHelper.trim(str);
		return StringHelper.equals(trimmed, StringHelper.Empty) ? defaultText : text;
	}
	
	/**
	 * A count of zero or less gives an empty string.
	 */
	public static String repeat(String str, int count)
	{
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < count; i++)
			builder.append(str);
		return builder.toString();
	}
	/**
	 * Null and empty input are returned as given; otherwise the characters are appended from last
	 * to first.
	 */
	public static String reverse(String str)
	{
		if (StringHelper.isNullOrEmpty(str))
			return str;

		String result = StringHelper.Empty;
		for (int i = str.length() - 1; i >= 0; --i)
			result += str.charAt(i);

		return result;
	}
	/**
	 * target works as an out-parameter holding one string. A newline goes before each addition
	 * unless the string is still empty, so "" with "x" and a count of 2 becomes "x", a newline,
	 * then "x".
	 */
	public static void appendRepeated(String[] target, String addition, int count)
	{
		for (int rep = 0; rep < count; rep++)
			if (!target[0].equals(""))
				target[0] += "\n" + addition;
			else 
				target[0] += addition;
	}
	/**
	 * The range is inclusive at both ends, and text that fails to parse returns false; "5" with a
	 * range of 1 to 5 gives true.
	 */
	public static boolean isIntInRange(String text, int from, int to)
	{
		int[] retIntVal = { 0 };
		if (!Int32Helper.tryParse(text, retIntVal))
			return false;
		if (retIntVal[0] >= from && retIntVal[0] <= to)
			return true;
		return false;
	}
}
