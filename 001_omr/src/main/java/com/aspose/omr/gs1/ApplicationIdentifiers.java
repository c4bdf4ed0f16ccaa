/*
 * Holds one ordered, static table of application-identifier definitions and uses it to split a raw
 * element string into identifier codes and data. parse hands off to parseWithSeparators, which may
 * first strip a start and end wrapper and turn an inner marker into the first separator. It tries
 * parseElements on that form and falls back to parsing the untouched text. parseElements walks the
 * message from the front: it looks up each identifier with findDefinition, which returns the first
 * prefix match in table order, then takes either a fixed count of data characters or everything up
 * to a separator. ElementStringParser and Element2 read the same table.
 */
package com.aspose.omr.gs1;

import java.util.Iterator;

public class ApplicationIdentifiers
{
	/**
	 * Order is significant: findDefinition returns the first entry whose identifier is a prefix of
	 * the text, so an earlier entry with a shorter matching identifier shadows any later, longer
	 * one. The list is public and mutable, and every lookup sees whatever it holds at call time.
	 */
	public static final com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.ApplicationIdentifier> definitions = new com.aspose.omr.collections5.ObjectList<com.aspose.omr.gs1.ApplicationIdentifier>();
	
	/**
	 * Runs once, when the class is first used, so the table is complete before any parse,
	 * findDefinition or ElementStringParser lookup. For DigitsAi, the three-argument form gives
	 * min = max = quantity with numericOnly false, and the last argument is always passed on as
	 * fixedQuantity.
	 */
	static
	{
		// Entries that take a CheckDigitCalculator store it in the inherited checkDigitCalculator
		// field, set after the chained constructor runs. ElementStringParser.tryParse later calls
		// applyCheckDigit on each matched element.
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 18, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 14, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 14, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 2, false));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 28, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.PrefixedIdentifier("", 13, 30, true, 13, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		// This VariableDigitsAi runs the PrefixedIdentifier checks first and then also rejects any
		// value that is not all digits.
		definitions.addItem(new com.aspose.omr.gs1.VariableDigitsAi("", 13, 25, true, 13, new com.aspose.omr.gs1.CheckDigitCalculator()));
		// The (identifier, min, max, fixed) DigitsAi form keeps numericOnly false but lets the
		// data length range, here from 1 to 8.
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 1, 8, true));
		// The (identifier, true, quantity, fixed) form sets numericOnly to true. In tryParse,
		// numericOnly forces a separator after the element, unless it is last, even when the
		// definition is fixed-length.
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 1, 8, true));
		// The five-argument form sets numericOnly true with a range, here from 1 to 15 characters.
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 1, 15, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 3, 18, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 1, 15, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 3, 18, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 4, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 17, true, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 13, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 13, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 13, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 13, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 13, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 13, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 13, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 13, false, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.PrefixedIdentifier("", 3, 12, true, 3));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 3, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 3, 15, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 3, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 3, 15, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 3, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 3, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 35, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 35, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 2, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 35, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 35, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 2, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 1, 35, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 1, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 1, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 1, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 10, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 10, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 13, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 10, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 1, 4, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 12, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", true, 6, false));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, 12, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 3, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 10, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 2, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.PrefixedIdentifier("", true, 3, 30, true, 3));
		definitions.addItem(new com.aspose.omr.gs1.PrefixedIdentifier("", 4, 4, true, 1));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", true, 3, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 14, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.PrefixedIdentifier("", 14, 30, true, 14, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, true));
		definitions.addItem(new com.aspose.omr.gs1.PrefixedIdentifier("", 14, 18, true, 14, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 34, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 8, 12, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 50, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 1, 12, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 20, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 18, true, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 18, true, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 1, 10, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 25, true));
		definitions.addItem(new com.aspose.omr.gs1.PrefixedIdentifier("", 14, 18, true, 14, new com.aspose.omr.gs1.CheckDigitCalculator()));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 6, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 10, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 2, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.DigitsAi("", 4, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 70, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 30, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 90, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 90, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 90, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 90, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 90, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 90, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 90, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 90, true));
		definitions.addItem(new com.aspose.omr.gs1.ApplicationIdentifier("", 1, 90, true));
		
	}
	
	/**
	 * There are no separators here, so every parseElements call it reaches returns the text
	 * unchanged with false. A non-empty message fails the first-character separator check, and a
	 * null or empty one falls to the final return.
	 */
	public static com.aspose.omr.isbn.Pair<java.lang.String, java.lang.Boolean> parse(java.lang.String text)
	{
		return parseWithSeparators(text, new char[]{});
	}
	
	/**
	 * Returns the rebuilt text with true when parsing succeeds. Otherwise it returns the outcome
	 * of parsing the original text, so a failed attempt on the stripped form never leaks out.
	 */
	public static com.aspose.omr.isbn.Pair<java.lang.String, java.lang.Boolean> parseWithSeparators(java.lang.String text, char[] separators)
	{
		// The stripping attempt is made only when the text carries both the start and the end
		// marker.
		if (com.aspose.omr.System.StringHelper.startsWith(text, "") && com.aspose.omr.System.StringHelper.endsWith(text, ""))
		{
			java.lang.String s = text;
			java.lang.String separator = "";
			
			// Only separators[0] is used for normalizing. With an empty array, separator keeps its
			// initial value.
			if (0 < separators.length)
			{
				separator = "" + separators[0];
			}
			
			// Strips the wrapper by marker lengths, then swaps each inner marker for the
			// separator, so the stripped text uses one uniform delimiter.
			s = com.aspose.omr.System.StringHelper.replace(com.aspose.omr.System.StringHelper.substring(s, "".length(), s.length() - "".length() - "".length()), "", separator);
			
			// parseElements rejects a message whose first character is not a separator, so one is
			// put in front when it is absent.
			if (!com.aspose.omr.System.StringHelper.startsWith(s, separator))
				s = com.aspose.omr.System.StringHelper.concatAll(new java.lang.String[]{separator, s});
			
			// The stripped form is kept only on success. Otherwise control falls through to
			// reparse the original text with the same separators.
			com.aspose.omr.isbn.Pair<java.lang.String, java.lang.Boolean> result = parseElements(s, separators);
			if (result.second)
				return result;
		}
		
		return parseElements(text, separators);
	}
	
	/**
	 * Rebuilds the message as identifier code plus data, piece by piece. It returns that text with
	 * true when the whole message is consumed or variable data runs to the end. Any
	 * RuntimeException is swallowed and reported as the original m with false.
	 */
	protected static com.aspose.omr.isbn.Pair<java.lang.String, java.lang.Boolean> parseElements(java.lang.String m, char[] separators)
	{
		java.lang.String message = m;
		
		try
		{
			if (!com.aspose.omr.System.StringHelper.isNullOrEmpty(message))
			{
				// A non-empty message must begin with one of the separators. With separators
				// {'|'}, the message "AB" returns ("AB", false) at once.
				if (!containsChar(message.charAt(0), separators))
					return new com.aspose.omr.isbn.Pair<>(message, false);
				
				com.aspose.omr.System.Text.msStringBuilder realText = new com.aspose.omr.System.Text.msStringBuilder();
				// Each pass either drops one leading separator or consumes one identifier plus its
				// data. The loop ends with success once the message is empty.
				while (message.length() > 0)
				{
					if (containsChar(message.charAt(0), separators))
					{
						message = com.aspose.omr.System.StringHelper.remove(message, 0, 1);
						continue;
					}
					
					com.aspose.omr.gs1.ApplicationIdentifier ai = findDefinition(message);
					// An unknown identifier aborts the walk. The text rebuilt so far, followed by
					// the unparsed rest, is returned with false.
					if (ai == null)
					{
						return new com.aspose.omr.isbn.Pair<>(realText.append(message).toString(), false);
					}
					
					// The code width comes from the definition's getEncodedLength, not from the
					// identifier string, and that many characters are cut off the front.
					java.lang.String aiCode = com.aspose.omr.System.StringHelper.substring(message, 0, ai.getEncodedLength());
					java.lang.String processed = com.aspose.omr.System.StringHelper.remove(message, 0, ai.getEncodedLength());
					
					// The code is written out through the format string before its data is
					// appended.
					java.lang.String toAppend = com.aspose.omr.System.StringHelper.format("", new Object[]{aiCode});
					realText.append(toAppend);
					
					if (ai.isFixedLength())
					{
						// Fixed-length data takes minLength characters, or fewer if the message is
						// shorter. With minLength 4, "ABCDEF" yields "ABCD" and leaves "EF", while
						// "AB" yields "AB" and empties the message, which ends the loop with
						// success.
						int i = com.aspose.omr.System.MathHelper.min(processed.length(), ai.minLength);
						toAppend = com.aspose.omr.System.StringHelper.substring(processed, 0, i);
						message = com.aspose.omr.System.StringHelper.remove(processed, 0, i);
						realText.append(toAppend);
					}
					else
					{
						// Variable-length data runs up to the first separator
						int index = -1;
						// Separators are tried in array order, and the first one present anywhere
						// wins, not the nearest. With {'|','#'} and "AB#CD|E", '|' is found at 5,
						// so the data is "AB#CD".
						for (int k = 0; k < separators.length; k++)
						{
							index = com.aspose.omr.System.StringHelper.indexOf(processed, separators[k]);
							if (index >= 0)
								break;
						}
						
						// With no separator left, the data runs to the end of the message and the
						// method returns success straight away.
						if (index == -1)
							return new com.aspose.omr.isbn.Pair<>(realText.append(processed).toString(), true);
						
						toAppend = com.aspose.omr.System.StringHelper.substring(processed, 0, index);
						// The separator stays at the front of message and is dropped by the next
						// pass's separator check.
						message = com.aspose.omr.System.StringHelper.remove(processed, 0, index);
						realText.append(toAppend);
					}
				}
				
				return new com.aspose.omr.isbn.Pair<>(realText.toString(), true);
			}
		}
		catch (RuntimeException e)
		{
			
		}
		
		// Reached for a null or empty message and after any swallowed exception. The caller's
		// original string is returned with false.
		return new com.aspose.omr.isbn.Pair<>(m, false);
	}
	
	/**
	 * A linear scan in table order that returns the first definition whose identifier is a prefix
	 * of s, or null when none matches.
	 */
	public static com.aspose.omr.gs1.ApplicationIdentifier findDefinition(java.lang.String s)
	{
		Iterator iterator = definitions.getIterator();
		while (iterator.hasNext())
		{
			com.aspose.omr.gs1.ApplicationIdentifier valueLocal = (com.aspose.omr.gs1.ApplicationIdentifier) iterator.next();
			if (com.aspose.omr.System.StringHelper.startsWith(s, valueLocal.identifier))
				return valueLocal;
		}
		return null;
	}
	
	/**
	 * A linear search. An empty separators array never matches.
	 */
	private static boolean containsChar(char c, char[] separators)
	{
		for (char separatorLocal : separators)
		{
			if (separatorLocal == c)
				return true;
		}
		return false;
	}
}
