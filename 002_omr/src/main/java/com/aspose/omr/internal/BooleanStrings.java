package com.aspose.omr.internal;

/**
 * Parsing and formatting of boolean values.
 * 
 */
public final
class BooleanStrings {

	public static boolean parseBoolean(String value) {
		if(value == null) {
			throw new ArgumentNullException("value");
		}
		// The value is trimmed and matched case-insensitively under the invariant culture, so "
		// TRUE " parses to true.
		value = StringUtils.trim(value);
		if(StringUtils.compare(value,"True",true,CultureInfo.getInvariantCulture()) == 0) {
			return true;
		}
		if(StringUtils.compare(value,"False",true,CultureInfo.getInvariantCulture()) == 0) {
			return false;
		}
		// Any other text, including an empty string, throws FormatException.
		throw new FormatException("Value is not equivalent to either TrueString or FalseString.");
	}

	/**
     * Converts primitive boolean to string.
	 * @param b primitive boolean value
	 * @return boolean value has been converted to string representation.
     */
	public static String boolToString(boolean b) {
		return !b ? "False" : "True";
	}

	/**
     * Converts primitive boolean to string.
	 * @param value primitive boolean value
	 * @param provider format provider
	 * @return boolean value has been converted to string representation.
     */
	public static String boolToStringWithCulture(boolean value,
			IFormatProvider provider) {
		// The provider does not change the output.
		return boolToString(value);
	}

}
