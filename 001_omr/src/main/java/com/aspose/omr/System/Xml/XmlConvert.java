/*
 * Static helpers turn names, booleans, integers, decimals and floating-point values into their XML
 * text forms and back. They also apply the XPath rules for turning values into numbers and for
 * rounding. Floating-point output goes through BigDecimal, so that only the printed digits are
 * kept and the exponent form is chosen by magnitude.
 */
package com.aspose.omr.System.Xml;

/**
 * Conversions between values and their XML Schema text forms, and the number rules of XPath.
 */
public final class XmlConvert
{
    private XmlConvert()
    {
    }

    /**
     * Makes name a valid XML name: each character that may not stand where it is, and the "_"
     * of a "_x" sequence, is written as _xHHHH_ with its UTF-16 code in hex.
     */
    public static String encodeName(String name)
    {
        // Null and empty names come back unchanged.
        if (name == null || name.length() == 0)
            return name;
        StringBuilder sb = new StringBuilder(name.length() + 8);
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            // These local checks accept ':' and any Unicode letter, which is looser than the
            // ranges in XmlChars.
            boolean valid = i == 0 ? isNameStartChar(c) : isNameChar(c);
            // An underscore before 'x' is encoded too, so that "_x" in a name cannot be taken for
            // an escape. For example, "_x1" becomes "_x005F_x1" and "a b" becomes "a_x0020_b".
            if (c == '_' && i + 1 < name.length() && name.charAt(i + 1) == 'x')
                valid = false;
            if (valid)
                sb.append(c);
            else
                sb.append(String.format("_x%04X_", (int) c));
        }
        return sb.toString();
    }

    private static boolean isNameStartChar(char c)
    {
        return c == ':' || c == '_' || Character.isLetter(c);
    }

    private static boolean isNameChar(char c)
    {
        return isNameStartChar(c) || Character.isDigit(c) || c == '-' || c == '.' || c == '\u00B7'
                || Character.getType(c) == Character.NON_SPACING_MARK || Character.getType(c) == Character.COMBINING_SPACING_MARK;
    }

    /**
     * The XPath number of a value: numbers as they are, true 1 and false 0, text read as a
     * decimal number (NaN when it is not one), NaN for null.
     */
    public static double toDouble(Object value)
    {
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return ((Boolean) value) ? 1 : 0;
        if (value == null)
            return Double.NaN;
        // Text must be plain decimal with an optional minus sign: " 12. " gives 12.0, while "+1",
        // "1e3" and "" give NaN.
        String s = value.toString().trim();
        if (!s.matches("-?([0-9]+(\\.[0-9]*)?|\\.[0-9]+)"))
            return Double.NaN;
        return Double.parseDouble(s);
    }

    /**
     * XPath round: the nearest integer, halves rounded up; NaN, infinities and zeros unchanged.
     */
    public static double round(double value)
    {
        if (Double.isNaN(value) || Double.isInfinite(value) || value == 0)
            return value;
        // Values from -0.5 up to just below zero round to negative zero. Everything else takes the
        // floor of value plus 0.5, so 2.5 gives 3 and -2.5 gives -2.
        if (value < 0 && value >= -0.5)
            return -0.0;
        return Math.floor(value + 0.5);
    }

    /**
     * Reads an xsd:boolean: "true" or "1", "false" or "0", with surrounding whitespace.
     */
    public static boolean toBoolean(String s)
    {
        String t = s.trim();
        if (t.equals("true") || t.equals("1"))
            return true;
        if (t.equals("false") || t.equals("0"))
            return false;
        // Any other text, including "True" or "yes", throws; a null string throws
        // NullPointerException at trim.
        throw new IllegalArgumentException("The string '" + s + "' is not a valid Boolean value.");
    }

    /**
     * Reads an xsd:long, with surrounding whitespace and an optional sign.
     */
    public static long toInt64(String s)
    {
        String t = s.trim();
        // Text that is not an integer, or that lies outside the long range, makes parseLong throw
        // NumberFormatException.
        return Long.parseLong(t.startsWith("+") ? t.substring(1) : t);
    }

    public static String toXmlString(boolean value)
    {
        return value ? "true" : "false";
    }

    public static String toXmlString(long value)
    {
        return Long.toString(value);
    }

    /** The xs:decimal text of value, with "." and no exponent, e.g. "12.5". */
    public static String toXmlString(com.aspose.omr.System.Decimal value)
    {
        return value.toBigDecimal().toPlainString();
    }

    /** Reads an xs:decimal, e.g. " +12.50 ". */
    public static com.aspose.omr.System.Decimal parseDecimal(String s)
    {
        String t = s.trim();
        return new com.aspose.omr.System.Decimal(new java.math.BigDecimal(t.startsWith("+") ? t.substring(1) : t));
    }

    /**
     * The shortest text that reads back as value: "1.5", "3", "0.0001", "1E-05"; INF, -INF and NaN for the
     * special values.
     */
    public static String toXmlString(double value)
    {
        if (Double.isNaN(value))
            return "NaN";
        if (Double.isInfinite(value))
            return value > 0 ? "INF" : "-INF";
        // Building the BigDecimal from the text of Double.toString keeps only the printed digits,
        // not the full binary expansion.
        return shortest(new java.math.BigDecimal(Double.toString(value)));
    }

    public static String toXmlString(float value)
    {
        if (Float.isNaN(value))
            return "NaN";
        if (Float.isInfinite(value))
            return value > 0 ? "INF" : "-INF";
        return shortest(new java.math.BigDecimal(Float.toString(value)));
    }

    private static String shortest(java.math.BigDecimal d)
    {
        if (d.signum() == 0)
            return "0";
        // Stripping trailing zeros makes precision count significant digits only.
        d = d.stripTrailingZeros();
        // exponent is the power of ten of the first digit. 1.5 has precision 2, scale 1 and
        // exponent 0, so it stays "1.5". 0.00001 has precision 1, scale 5 and exponent -5, so it
        // becomes "1E-05". 1E+20 gives "1E+20".
        int exponent = d.precision() - d.scale() - 1;
        if (exponent > -5 && exponent < 15)
            return d.toPlainString();
        String digits = d.unscaledValue().abs().toString();
        String mantissa = digits.length() == 1 ? digits : digits.charAt(0) + "." + digits.substring(1);
        return (d.signum() < 0 ? "-" : "") + mantissa + "E" + (exponent < 0 ? "-" : "+") + (Math.abs(exponent) < 10 ? "0" : "") + Math.abs(exponent);
    }
}
