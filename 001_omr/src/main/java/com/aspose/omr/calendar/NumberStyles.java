/*
 * Defines bit flags for the elements a number string may contain, plus composite masks built by
 * OR-ing them. Callers combine values with | and test them with &. The static block registers a
 * descriptor with EnumBase that pairs each name with its integer.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.SerializableAnnotation;

@MarkerAnnotation
@SerializableAnnotation
public final class NumberStyles extends EnumBase {
	public static final int NONE = 0;

	public static final int ALLOW_LEADING_WHITE = 0x0001;

	public static final int ALLOW_TRAILING_WHITE = 0x0002;

	public static final int ALLOW_LEADING_SIGN = 0x0004;

	public static final int ALLOW_TRAILING_SIGN = 0x0008;

	public static final int ALLOW_PARENTHESES = 0x0010;

	public static final int ALLOW_DECIMAL_POINT = 0x0020;

	public static final int ALLOW_THOUSANDS = 0x0040;

	public static final int ALLOW_EXPONENT = 0x0080;

	public static final int ALLOW_CURRENCY_SYMBOL = 0x0100;

	public static final int ALLOW_HEX_SPECIFIER = 0x0200;

	/**
	 * 0x1 | 0x2 | 0x4 = 0x7.
	 */
	public static final int INTEGER = (ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE
			| ALLOW_LEADING_SIGN);

	/**
	 * 0x203: white space on either side plus the hex specifier, with no sign allowed.
	 */
	public static final int HEX_NUMBER = (ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE
			| ALLOW_HEX_SPECIFIER);

	/**
	 * 0x6F: white space, a sign at either end, a decimal point and thousands separators.
	 */
	public static final int NUMBER = (ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE
			| ALLOW_LEADING_SIGN | ALLOW_TRAILING_SIGN | ALLOW_DECIMAL_POINT |
			ALLOW_THOUSANDS);

	/**
	 * 0xA7: allows an exponent but no thousands separator or trailing sign.
	 */
	public static final int FLOAT = (ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE
			| ALLOW_LEADING_SIGN | ALLOW_DECIMAL_POINT | ALLOW_EXPONENT);

	/**
	 * 0x17F: every single flag except ALLOW_EXPONENT and ALLOW_HEX_SPECIFIER.
	 */
	public static final int CURRENCY = (ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE
			| ALLOW_LEADING_SIGN | ALLOW_TRAILING_SIGN
			| ALLOW_PARENTHESES | ALLOW_DECIMAL_POINT
			| ALLOW_THOUSANDS | ALLOW_CURRENCY_SYMBOL);

	/**
	 * 0x1FF: every single flag except ALLOW_HEX_SPECIFIER (0x200), so hex input is not part of
	 * ANY.
	 */
	public static final int ANY = (ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE
			| ALLOW_LEADING_SIGN | ALLOW_TRAILING_SIGN
			| ALLOW_PARENTHESES | ALLOW_DECIMAL_POINT
			| ALLOW_THOUSANDS | ALLOW_EXPONENT
			| ALLOW_CURRENCY_SYMBOL);

	static {
		// An anonymous EnumDescriptor subclass adds the constants in its instance initializer.
		// Composite names such as Integer share their values with combinations of the single
		// flags.
		register(new EnumDescriptor(NumberStyles.class, Integer.class) {
			{
				this.addConstant("None", NumberStyles.NONE);
				this.addConstant("AllowLeadingWhite", NumberStyles.ALLOW_LEADING_WHITE);
				this.addConstant("AllowTrailingWhite", NumberStyles.ALLOW_TRAILING_WHITE);
				this.addConstant("AllowLeadingSign", NumberStyles.ALLOW_LEADING_SIGN);
				this.addConstant("AllowTrailingSign", NumberStyles.ALLOW_TRAILING_SIGN);
				this.addConstant("AllowParentheses", NumberStyles.ALLOW_PARENTHESES);
				this.addConstant("AllowDecimalPoint", NumberStyles.ALLOW_DECIMAL_POINT);
				this.addConstant("AllowThousands", NumberStyles.ALLOW_THOUSANDS);
				this.addConstant("AllowExponent", NumberStyles.ALLOW_EXPONENT);
				this.addConstant("AllowCurrencySymbol", NumberStyles.ALLOW_CURRENCY_SYMBOL);
				this.addConstant("AllowHexSpecifier", NumberStyles.ALLOW_HEX_SPECIFIER);
				this.addConstant("Integer", NumberStyles.INTEGER);
				this.addConstant("HexNumber", NumberStyles.HEX_NUMBER);
				this.addConstant("Number", NumberStyles.NUMBER);
				this.addConstant("Float", NumberStyles.FLOAT);
				this.addConstant("Currency", NumberStyles.CURRENCY);
				this.addConstant("Any", NumberStyles.ANY);
			}
		});
	}
}
