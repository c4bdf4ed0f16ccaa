/*
 * Reads the expression one character at a time into ch, keeping index one past ch's position. next
 * classifies the token that starts at ch and leaves its value in the fields read by the getters.
 * Callers read the current token and then call next to advance, and every call first clears the
 * prefix, the local name and the function-name flag. Malformed input throws the error built by
 * Errors.create with the whole source.
 */
package com.aspose.omr.formula;

import com.aspose.omr.xpath.Errors;

/**
 * Splits an XPath expression into tokens. The token type is the character of a one-character
 * token, or a letter for the others: 'E' end, 'n' name, 's' string, 'd' number, 'a' axis name,
 * 'N' !=, 'L' <=, 'G' >=, 'D' .., 'S' //.
 */
public class XPathScanner
{
	private final String source;
	private int index;
	private char ch;
	private int type;
	private String localName;
	private String prefix;
	private String stringValue;
	private double numberValue;
	private boolean functionName;

	/**
	 * Reads the first token.
	 */
	public XPathScanner(String source)
	{
		this.source = source;
		// Loads the first character so that ch is valid before next runs; index then stands at 1.
		nextChar();
		next();
	}

	public final String getSource()
	{
		return source;
	}

	public final int getType()
	{
		return type;
	}

	/**
	 * The local name of a name or axis token; "*" for a "prefix:*" test.
	 */
	public final String getLocalName()
	{
		return localName;
	}

	public final String getPrefix()
	{
		return prefix;
	}

	public final String getStringValue()
	{
		return stringValue;
	}

	public final double getNumberValue()
	{
		return numberValue;
	}

	/**
	 * True for a name token followed by '(', which may name a function.
	 */
	public final boolean isName()
	{
		return functionName;
	}

	private void nextChar()
	{
		// Past the end, ch becomes '\0', which next turns into the end token.
		ch = index < source.length() ? source.charAt(index) : '\0';
		index++;
	}

	private char peek()
	{
		return index < source.length() ? source.charAt(index) : '\0';
	}

	private void skipSpace()
	{
		while (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n')
			nextChar();
	}

	private static boolean isNameStart(char c)
	{
		return c == '_' || Character.isLetter(c);
	}

	private static boolean isNamePart(char c)
	{
		return isNameStart(c) || Character.isDigit(c) || c == '.' || c == '-' || c == '\u00B7'
				|| Character.getType(c) == Character.NON_SPACING_MARK || Character.getType(c) == Character.COMBINING_SPACING_MARK;
	}

	/**
	 * Moves to the next token; false at the end of the expression.
	 */
	public final boolean next()
	{
		skipSpace();
		prefix = "";
		localName = "";
		functionName = false;
		switch (ch)
		{
			case '\0':
				type = 'E';
				return false;
			case ',': case '@': case '(': case ')': case '|': case '*': case '[': case ']': case '+': case '-': case '=': case '$':
				type = ch;
				nextChar();
				break;
			case '<':
				type = '<';
				nextChar();
				if (ch == '=')
				{
					type = 'L';
					nextChar();
				}
				break;
			case '>':
				type = '>';
				nextChar();
				if (ch == '=')
				{
					type = 'G';
					nextChar();
				}
				break;
			case '!':
				type = '!';
				nextChar();
				if (ch == '=')
				{
					type = 'N';
					nextChar();
				}
				break;
			case '.':
				// A dot followed by a digit, as in ".5", starts a number rather than a self or
				// parent step.
				if (Character.isDigit(peek()))
				{
					scanNumber();
					break;
				}
				type = '.';
				nextChar();
				if (ch == '.')
				{
					type = 'D';
					nextChar();
				}
				break;
			case '/':
				type = '/';
				nextChar();
				if (ch == '/')
				{
					type = 'S';
					nextChar();
				}
				break;
			case '"':
			case '\'':
				scanString();
				break;
			default:
				if (Character.isDigit(ch))
					scanNumber();
				else if (isNameStart(ch))
					scanName();
				else
					throw Errors.create("'{0}' has an invalid token.", source);
		}
		return true;
	}

	private void scanNumber()
	{
		// index - 1 is ch's position, so the substring runs from the number's first character to
		// the one before ch: for "12.5]" it parses "12.5" and leaves ch on ']'. A minus sign is
		// never part of the number, since '-' is a token of its own.
		int start = index - 1;
		while (Character.isDigit(ch))
			nextChar();
		if (ch == '.')
		{
			nextChar();
			while (Character.isDigit(ch))
				nextChar();
		}
		type = 'd';
		numberValue = Double.parseDouble(source.substring(start, index - 1));
	}

	private void scanString()
	{
		char quote = ch;
		// There are no escapes: the value runs to the next quote of the same kind. Setting index
		// past that quote and calling nextChar leaves ch on the character after it.
		int start = index;
		int end = source.indexOf(quote, start);
		if (end < 0)
			throw Errors.create("'{0}' has an invalid token.", source);
		stringValue = source.substring(start, end);
		index = end + 1;
		nextChar();
		type = 's';
	}

	private String scanNCName()
	{
		int start = index - 1;
		while (isNamePart(ch))
			nextChar();
		return source.substring(start, index - 1);
	}

	private void scanName()
	{
		localName = scanNCName();
		type = 'n';
		if (ch == ':')
		{
			// "child::x" arrives here with ch on the first colon; both colons are consumed, and
			// the token becomes axis 'a' with local name "child".
			if (peek() == ':')
			{
				nextChar();
				nextChar();
				type = 'a';
				return;
			}
			nextChar();
			prefix = localName;
			if (ch == '*')
			{
				nextChar();
				localName = "*";
				return;
			}
			if (!isNameStart(ch))
				throw Errors.create("'{0}' has an invalid token.", source);
			localName = scanNCName();
		}
		// Whitespace is skipped so that "child ::" is still an axis and "count (" still sets the
		// function-name flag; after a prefixed name, no axis is taken.
		skipSpace();
		if (ch == ':' && peek() == ':' && prefix.length() == 0)
		{
			nextChar();
			nextChar();
			type = 'a';
			return;
		}
		functionName = ch == '(';
	}
}
