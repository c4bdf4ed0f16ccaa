/*
 * Reads extractor settings from lines of key=value text into three fields: sections_count,
 * options_count and bubble_size. The parser removes tabs, drops empty lines, trims keys and
 * ignores unknown keys. A value that appears more than once keeps the last one.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntegerParser;
import com.aspose.omr.flags.KeyIndex;

class SettingsParser
{
	//Extractor properties
	int sectionsCount = 8; //default
	int optionsCount = 10; //default

	String label = StringHelper.EMPTY;

	BubbleSize bubbleSize;

	private static final String SECTIONS_COUNT_KEY = "sections_count";
	private static final String OPTIONS_COUNT_KEY = "options_count";

	// region Constants
	private static final char KEY_VALUE_SEPARATOR = '=';
	private static final KeyIndex KEYS = new KeyIndex(SECTIONS_COUNT_KEY, OPTIONS_COUNT_KEY, "bubble_size");
	// endregion


	final void parse(String content)
	{
		content = StringHelper.replace(content, "\t", "");
		// 1: drop empty lines
		String[] lines = StringHelper.split(content, new String[]{"\r\n", "\r", "\n"}, 1);

		for (int i = 0; i < lines.length; i++)
		{
			String line = lines[i];
			int separatorIndex = StringHelper.indexOf(line, KEY_VALUE_SEPARATOR);
			// Skips lines that have no '=' or that start with '='.
			if (separatorIndex > 0)
			{
				String key = StringHelper.substring(line, 0, separatorIndex);
				// The third argument is a length. For example, in "options_count=5" the separator
				// is at 13, so the value starts at 14 with length 15 - 13 - 1 = 1, giving "5".
				String value = StringHelper.substring(line, separatorIndex+1, line.length() - separatorIndex - 1);
				{
					int oIntValue = 0;
					int[] tempVar = new int[]{oIntValue};
					boolean success = IntegerParser.tryParse(value, tempVar);
					oIntValue = tempVar[0];
					switch (KEYS.indexOf(StringHelper.trim(key)))
					{
					case 0:
						// If the integer parse fails, the earlier or default value stays.
						if (success)
						{
							this.sectionsCount = oIntValue;
						}
						break;
					case 1:
						if (success)
						{
							this.optionsCount = oIntValue;
						}
						break;
					case 2:
						// A value matching no size sets bubbleSize to null and overwrites any
						// earlier match. The value is not trimmed before it is compared.
						this.bubbleSize = findBubbleSize(value);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Compares the value with each size name, ignoring case, and returns the first that matches.
	 */
	private BubbleSize findBubbleSize(String value)
	{
		BubbleSize[] sizes = BubbleSize.values();
		for (int i = 0; i < sizes.length; i++)
		{
			if (value.toLowerCase().equals(sizes[i].toString().toLowerCase()))
			{
				return sizes[i];
			}
		}
		return null;
	}

}
