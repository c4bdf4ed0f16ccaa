/*
 * Holds one AI code and value pair, plus the definition that tryParse matched for it. getAiCode
 * and getDataValue return the same fields as getAi and getValue. Static helpers find an element by
 * AI, concatenate pairs, and put parentheses back around identifiers in a flat string by scanning
 * it with ApplicationIdentifiers.findDefinition and skipping each matched definition's data
 * length.
 */
package com.aspose.omr.gs1;

public class Element2
{
	private java.lang.String ai;
	private java.lang.String value;
	/**
	 * Stays null until ElementStringParser.tryParse finds a matching definition and sets it.
	 */
	private com.aspose.omr.gs1.ApplicationIdentifier definition;
	
	public Element2(String ai, String value)
	{
		setAi(ai);
		setValue(value);
	}
	
	public java.lang.String getAi()
	{
		return this.ai;
	}
	public void setAi(java.lang.String value)
	{
		this.ai = value;
	}
	
	public java.lang.String getValue()
	{
		return this.value;
	}
	public void setValue(java.lang.String value)
	{
		this.value = value;
	}
	
	public com.aspose.omr.gs1.ApplicationIdentifier getDefinition()
	{
		return this.definition;
	}
	public void setDefinition(com.aspose.omr.gs1.ApplicationIdentifier value)
	{
		this.definition = value;
	}
	
	public java.lang.String getAiCode()
	{
		return getAi();
	}
	
	public java.lang.String getDataValue()
	{
		return getValue();
	}
	
	/**
	 * Returns the first item whose AI equals value, or null if there is none.
	 */
	public static com.aspose.omr.gs1.Element2 findByAi(com.aspose.omr.collections5.CodewordSequence<com.aspose.omr.gs1.Element2> list, java.lang.String value)
	{
		for (com.aspose.omr.gs1.Element2 item : list)
		{
			if (com.aspose.omr.System.StringHelper.areEqual(item.getAi(), value))
				return item;
		}
		
		return null;
	}
	
	/**
	 * Plain concatenation with no separators or parentheses: (A,"1") and (B,"2") give "A1B2". An
	 * empty list gives "".
	 */
	public static java.lang.String joinElements(com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.Element2> elementsLocal)
	{
		java.lang.String result = "";
		
		for (com.aspose.omr.gs1.Element2 elLocal : elementsLocal)
			result += com.aspose.omr.System.StringHelper.concatAll(new java.lang.String[]{elLocal.getAi(), elLocal.getValue()});
		
		return result;
	}
	
	// Wraps each recognised AI at the start of a segment in parentheses
	public static java.lang.String addParentheses(java.lang.String elements)
	{
		// Empty lines are skipped, and processed lines are joined with no newline between them.
		java.lang.String[] lines = com.aspose.omr.System.StringHelper.split(elements, '\n');
		java.lang.String result = "";
		
		for (int line1 = 0; line1 < lines.length; line1++)
		{
			if (lines[line1].length() == 0)
				continue;
			
			java.lang.String line = lines[line1];
			int pos = 0;
			if (com.aspose.omr.System.StringHelper.startsWith(line, "(01)"))
				pos = 18;
			while (pos + 2 < line.length())
			{
				{
					char[] charsLocal = com.aspose.omr.System.StringHelper.toCharArray(line);
					
					if (charsLocal.length <= pos + 1)
						continue;
					
					java.lang.String str = com.aspose.omr.System.StringHelper.EMPTY;
					
					// The candidate is up to four characters from pos, but never includes the
					// line's last character. With a line of length 6 and pos 3, only characters 3
					// and 4 are read.
					for (int j = pos; j < com.aspose.omr.System.MathHelper.min(pos + 4, charsLocal.length - 1); j++)
					{
						str = com.aspose.omr.System.StringHelper.concat(str, com.aspose.omr.System.StringHelper.fromChars(new char[]{charsLocal[j]}));
					}
					
					com.aspose.omr.gs1.ApplicationIdentifier ap = null;
					
					if (com.aspose.omr.gs1.ApplicationIdentifiers.findDefinition(str) != null)
					{
						ap = com.aspose.omr.gs1.ApplicationIdentifiers.findDefinition(str);
					}
					
					// With no match, the line goes back to its input form, dropping every
					// parenthesis inserted so far on it.
					if (ap == null)
					{
						line = lines[line1];
						break;
					}
					
					if ("".equals(ap.identifier))
						break;
					
					{
						// The parenthesized width is the identifier length, plus one for "393",
						// "392" and "310", and plus two for "32". For "310" that makes four
						// characters inside the parentheses.
						int num1 = ap.identifier.length();
						if ("393".equals(ap.identifier) || "392".equals(ap.identifier) || "310".equals(ap.identifier))
							num1++;
						
						if ("32".equals(ap.identifier))
							num1 += 2;
						
						int num2 = com.aspose.omr.System.MathHelper.min(num1, charsLocal.length);
						// Inserts "(" at pos and then ")" after num2 characters. The second insert
						// offset counts the "(" just added.
						line = com.aspose.omr.System.StringHelper.insert(com.aspose.omr.System.StringHelper.insert(line, pos, "("), pos + 1 + num2, ")");
						
						// The data skipped is minLength for fixed-length definitions and maxLength
						// otherwise. From pos 0 with num2 4 and a fixed minLength of 6, the next
						// pos is 0+1+4+1+6 = 12.
						int num3 = ap.minLength;
						if (!ap.isFixedLength())
							num3 = ap.maxLength;
						
						pos = pos + 1 + num2 + 1 + num3;
					}
				}
			}
			
			result = com.aspose.omr.System.StringHelper.concat(result, line);
		}
		
		return result;
	}
	
	/**
	 * Passes the AI text itself, not its length, to StringUtil.isIntInRange.
	 */
	public boolean isAiLengthBetween(int min, int max)
	{
		return com.aspose.omr.util4.StringUtil.isIntInRange(getAi(), min, max);
	}
	
	public boolean isValueLengthBetween(int min, int max)
	{
		return com.aspose.omr.util4.StringUtil.isIntInRange(getValue(), min, max);
	}
	
	/**
	 * True only when the value parses exactly with the format under the shared provider. Any
	 * RuntimeException from parsing gives false.
	 */
	public boolean isEncodableAs(java.lang.String format)
	{
		try
		{
			com.aspose.omr.System.DateTimeTicks.parseExact(getValue(), format, com.aspose.omr.calendar.CallingConventionFlags.getFormatProvider());
			return true;
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}
	
	/**
	 * An empty value counts as numeric because the loop never runs.
	 */
	public boolean isNumeric()
	{
		for (int _i = 0; _i < getValue().length(); _i++)
		{
			if (!com.aspose.omr.System.CharHelper.isDigit(getValue().charAt(_i)))
				return false;
		}
		
		return true;
	}
}
