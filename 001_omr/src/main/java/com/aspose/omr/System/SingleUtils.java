/*
 * Static helpers for the float type: comparison, equality, hashing, classification, parsing and
 * formatting. Parsing is delegated to FloatParser and formatting to NumberFormatter; the invariant
 * NumberFormatInfo is used whenever no provider is given. Comparison and equality treat NaN as a
 * value equal to itself.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.NumberFormatInfo;
import com.aspose.omr.numbers.FloatParser;
import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.flags.TypeAnnotation;

@TypeAnnotation
public final class SingleUtils {
    /**
     * These equal the largest finite float in magnitude, negated for MIN_VALUE.
     */
    public final static float MIN_VALUE = -3.40282346638528859e+38f;
    /**
     * Despite the name, this is the smallest positive subnormal float, the same value as Java's
     * Float.MIN_VALUE.
     */
    public final static float EPSILON = 1.401298464324817e-45f;    
    public final static float MAX_VALUE = 3.40282346638528859e+38f;


    public final static float POSITIVE_INFINITY = Float.POSITIVE_INFINITY;
    public final static float NEGATIVE_INFINITY = Float.NEGATIVE_INFINITY;
    public final static float NAN = Float.NaN;


    /**
     * Orders NaN below every other value and equal to itself, which gives a total order for
     * sorting. For example, compare(NaN, 1f) returns -1, compare(1f, NaN) returns 1, and
     * compare(NaN, NaN) returns 0.
     */
    public static int compare(float from, float to) {
    	if (isPositiveInfinity(from) && isPositiveInfinity(to))
			return 0;

		if (isNegativeInfinity(from) && isNegativeInfinity(to))
			return 0;

		if (isNaN(to)) {
			if (isNaN(from))
				return 0;
			else
				return 1;
		}

		if (isNaN(from) && !isNaN(to))
			return -1;

		if (from > to)
			return 1;

		if (from < to)
			return -1;
		
        return 0;
    }
    
    /**
     * A null argument sorts before any float, so the result is 1. Only a boxed Float is accepted:
     * a Double holding 1.0 throws ArgumentException instead of being converted.
     */
    public static int compare(float from, Object vto) {
        if (vto == null)
			return 1;

		if (vto.getClass() != Float.class)
			throw new ArgumentException("Value is not a System.Single");

		float to = IntegerHelper.toFloat(vto);

		if (isPositiveInfinity(from) && isPositiveInfinity(to))
			return 0;

		if (isNegativeInfinity(from) && isNegativeInfinity(to))
			return 0;

		if (isNaN(to))
			return isNaN(from) ? 0 : 1;

		if (isNaN(from) && !isNaN(to))
			return -1;

		if (from > to)
			return 1;

		if (from < to)
			return -1;

		return 0;
    }
    
    /**
     * Unlike ==, this reports two NaN values as equal. As with ==, 0.0f and -0.0f are equal.
     */
    public static boolean equalsFloat(float from, float to) {
    	return to == from || (isNaN(to) && isNaN(from));
    }
    
    /**
     * Returns false for any argument that is not exactly a Float, so a boxed Double with the same
     * numeric value does not count as equal.
     */
    public static boolean equalsObject(float from, Object vobj) {
    	if (vobj.getClass() != Float.class)
			return false;

		return equalsFloat(from, IntegerHelper.toFloat(vobj));
    }
    
    public static int getHashCode(float aThis) {
    	return new Float(aThis).hashCode();
    }
    
    public static int getHashSeed() {
    	return 13;
    }
    
    public static boolean isInfinity(float from) {
    	if (from == Float.POSITIVE_INFINITY || from == Float.NEGATIVE_INFINITY)
			return true;

		return false;
    }
    
    /**
     * Widening the float to double keeps NaN as NaN, so the double check gives the same answer.
     */
    public static boolean isNaN(float aThis) {
    	return Double.isNaN(aThis);
    }
    
    public static boolean isNegativeInfinity(float from) {
    	if (from == Float.NEGATIVE_INFINITY)
			return true;

		return false;
    }
    
    public static boolean isPositiveInfinity(float from) {
    	if (from == Float.POSITIVE_INFINITY)
			return true;

		return false;
    }

    
    public static float parse(String s) {
    	return FloatParser.parse(s);
    }
    
    public static float parse(String s, int style) {
    	return FloatParser.parse(s, style);
    }
    
    public static float parse(String s, FormatProvider provider) {
    	return FloatParser.parse(s, provider);
    }
    
    public static float parse(String s, int style, FormatProvider provider) {
    	return FloatParser.parse(s, style, provider);
    }

    /**
     * Uses the "G" format string with invariant culture data. toText returns this same result.
     */
    public static String format(float aThis) {
    	return NumberFormatter.format("G", aThis, NumberFormatInfo.getInvariantInfo());
    }
    
    public static String toText(float aThis) {
    	return format(aThis);
    }
    
    /**
     * Passes a null format string but uses culture data from the caller's provider.
     */
    public static String format(float aThis, FormatProvider provider) {
    	return NumberFormatter.format(null, aThis, NumberFormatInfo.getInstance(provider));
    }
    
    public static String format(float aThis, String format) {
    	return NumberFormatter.format(format, aThis, NumberFormatInfo.getInvariantInfo());
    }
    
    public static String format(float aThis, String format, FormatProvider provider) {
		return NumberFormatter.format(format, aThis, NumberFormatInfo.getInstance(provider));
    }
    
    /**
     * The result goes into rslt[0], which must be a non-null array with at least one slot. Any
     * exception thrown while parsing is caught; rslt[0] is then set to 0 and false is returned.
     */
    public static boolean tryParse(String s, int flags, FormatProvider provider, float[] rslt) {
        try {
        	rslt[0] = parse(s, flags, provider);
            return true;
        } catch (Exception e) {
        	rslt[0] = 0.0f;
            return false;
        }
    }

    /**
     * Uses the fixed style value 231 and invariant culture data.
     */
    public static boolean tryParse(String s, float[] rslt) {
        return tryParse(s,
				231,
                NumberFormatInfo.getInvariantInfo(), rslt);
    }
}
