/*
 * Classifies chars. getCategory turns Character.getType into its own numbering from 0 to 29, and
 * the isLetter, isLetterOrFormat, isFormat, isUpperCaseLetter and isWhiteSpace tests compare
 * against those numbers, so changing the table changes all of them. The surrogate tests work on
 * raw UTF-16 ranges, and the upper-case helpers differ only in which culture's rules apply.
 */
package com.aspose.omr.internal;

public final 
class CharUtil {
	public static boolean equalChars(char ch,char ch2) {
		return ch == ch2;
	}

	/**
	 * For example, 'A' has type UPPERCASE_LETTER and maps to 0, so both isLetter and
	 * isUpperCaseLetter return true.
	 */
	public static int getCategory(char c) {
		return categoryIndex(Character.getType(c));
	}

	/**
	 * Maps a java.lang.Character type to the category numbering used by this class.
	 */
	private static int categoryIndex(int value) {
		// The numbers do not follow Character's order. Letters take 0 to 4, marks 5 to 7, numbers
		// 8 to 10, separators 11 to 13, control 14, FORMAT 15, surrogate 16, private use 17,
		// punctuation 18 to 24 and symbols 25 to 28.
		int returnVal = 0;
		switch (value) {
		case Character.UPPERCASE_LETTER:
			returnVal = 0;
			break;

		case Character.LOWERCASE_LETTER:
			returnVal = 1;
			break;

		case Character.TITLECASE_LETTER:
			returnVal = 2;
			break;

		case Character.MODIFIER_LETTER:
			returnVal = 3;
			break;

		case Character.OTHER_LETTER:
			returnVal = 4;
			break;

		case Character.NON_SPACING_MARK:
			returnVal = 5;
			break;

		case Character.FORMAT:
			returnVal = 15;
			break;

		case Character.ENCLOSING_MARK:
			returnVal = 7;
			break;

		case Character.COMBINING_SPACING_MARK:
			returnVal = 6;
			break;

		case Character.DECIMAL_DIGIT_NUMBER:
			returnVal = 8;
			break;

		case Character.LETTER_NUMBER:
			returnVal = 9;
			break;

		case Character.OTHER_NUMBER:
			returnVal = 10;
			break;

		case Character.SPACE_SEPARATOR:
			returnVal = 11;
			break;

		case Character.LINE_SEPARATOR:
			returnVal = 12;
			break;

		case Character.PARAGRAPH_SEPARATOR:
			returnVal = 13;
			break;

		case Character.CONTROL:
			returnVal = 14;
			break;

		case Character.PRIVATE_USE:
			returnVal = 17;
			break;

		case Character.SURROGATE:
			returnVal = 16;
			break;

		case Character.DASH_PUNCTUATION:
			returnVal = 19;
			break;

		case Character.START_PUNCTUATION:
			returnVal = 20;
			break;

		case Character.END_PUNCTUATION:
			returnVal = 21;
			break;

		case Character.CONNECTOR_PUNCTUATION:
			returnVal = 18;
			break;

		case Character.OTHER_PUNCTUATION:
			returnVal = 24;
			break;

		case Character.MATH_SYMBOL:
			returnVal = 25;
			break;

		case Character.CURRENCY_SYMBOL:
			returnVal = 26;
			break;

		case Character.MODIFIER_SYMBOL:
			returnVal = 27;
			break;

		case Character.OTHER_SYMBOL:
			returnVal = 28;
			break;

		case Character.INITIAL_QUOTE_PUNCTUATION:
			returnVal = 22;
			break;

		case Character.FINAL_QUOTE_PUNCTUATION:
			returnVal = 23;
			break;

		// Any other type, including UNASSIGNED, becomes 29.
		default:
			returnVal = 29;
		}
		return returnVal;
	}

	/**
	 * XML white space: space, tab, line feed and carriage return.
	 */
	public static boolean isWhitespace(char ch) {
		// Narrower than isWhiteSpace below: only these four chars count, so a form feed is false
		// here but true there.
		return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r';
	}

	public static boolean isFormat(char ch) {
		return getCategory(ch) == 15;
	}

	public static boolean isSurrogatePair(char firstChar,char secondChar) {
		// True only when the first char is a high surrogate (0xD800 to 0xDBFF) and the second is a
		// low one (0xDC00 to 0xDFFF). Order matters, so a low surrogate followed by a high one
		// gives false.
		if(firstChar >= 0xD800 && firstChar <= 0xDBFF) {
			return secondChar >= 0xDC00 && secondChar <= 0xDFFF;
		}
		return false;
	}

	public static boolean isHighSurrogate(char c) {
		return c >= 0xD800 && c <= 0xDBFF;
	}

	public static boolean isLetter(char ch) {
		// True for categories 0 to 4, which are the five letter types.
		return getCategory(ch) <= 4;
	}

	public static boolean isLetterOrFormat(char ch) {
		int cch = getCategory(ch);
		return cch <= 4 || cch == 15;
	}

	public static boolean isUpperCaseLetter(char ch) {
		return getCategory(ch) == 0;
	}

	public static boolean isLowSurrogate(char c) {
		return c >= 0xDC00 && c <= 0xDFFF;
	}

	public static boolean isSurrogate(char c) {
		return c >= 0xD800 && c <= 0xDFFF;
	}

	public static boolean isWhiteSpace(char c) {
		// Below 0x1680 a fixed list decides: space, 0x09 to 0x0D, 0x85 and 0xA0. From 0x1680 up,
		// categories 11 to 13 (space, line and paragraph separators) count, except 0x200B. For
		// example, 0x2028 maps to 12 and so is white space.
		if(c < 0x1680) {
			return c == ' ' || c >= 0x09 && c <= 0x0D || c == 0x85 || c == 0xA0;
		}

		int cat = getCategory(c);
		return cat > 10 && cat <= 13 && c != 0x200B;
	}

	public static String toStringChar(char ch) {
		return 	StringUtils.newString(ch,1);
	}

	public static char toUpperCurrent(char ch) {
		return toUpperCulture(ch,CultureInfo.getCurrentCulture());
	}

	public static char toUpperCulture(char ch,
			CultureInfo culture) {
		if(culture == null)
			throw new ArgumentNullException("culture");

		return culture.getTextInfo().toUpper(ch);
	}

	public static char toUpperInvariant(char ch) {
		return Character.toUpperCase(ch);
	}



}
