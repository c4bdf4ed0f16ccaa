/*
 * Font helpers: a substring test for symbol font names, a fixed table of legacy names and their
 * substitutes, and a shift of characters between the 0xF020 to 0xF0FF range and single-byte codes.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;

public class SymbolFonts
{
	public static boolean isSymbolFont(String fontName)
	{
		// A name counts as a symbol font if it contains any of the four words anywhere.
		return 0 <= StringHelper.indexOf(fontName, "Symbol") || 0 <= StringHelper.indexOf(fontName, "Webdings") || 0 <= StringHelper.indexOf(fontName, "Wingdings") || 0 <= StringHelper.indexOf(fontName, "Dingbats");
	}
	
	public static String mapFontName(String name)
	{
		// Maps exactly five names by exact equals; any other name, including null, is returned
		// unchanged.
		if ("Helv".equals(name))
			return "Arial";
		else if ("Tms Rmn".equals(name))
			return "Times New Roman";
		else if ("MS Serif".equals(name))
			return "Times New Roman";
		else if ("MS Sans Serif".equals(name))
			return "Microsoft Sans Serif";
		else if ("Courier".equals(name))
			return "Courier New";
		else
			return name;
	}
	
	public static char unmapSymbolChar(char ch)
	{
		// Subtracting 61440 (0xF000) moves a character in the range down, so U+F041 becomes
		// U+0041; characters outside the range pass through unchanged.
		return isSymbolRangeChar(ch) ? (char) ((int) ch - 61440) : ch;
	}
	
	public static String unmapSymbolString(String str)
	{
		msStringBuilder result = new msStringBuilder(str.length());
		
		for (int i = 0; i < str.length(); ++i)
			result.append(unmapSymbolChar(str.charAt(i)));
		
		return result.toString();
	}
	
	public static boolean isSymbolRangeChar(char ch)
	{
		return ch >= '\uf020' && ch <= '\uf0ff';
	}
	
	public static char mapSymbolChar(char ch)
	{
		// There is no range check, so only inputs from 0x20 to 0xFF land in the range that
		// isSymbolRangeChar accepts.
		return (char) (ch + 61440);
	}
}
