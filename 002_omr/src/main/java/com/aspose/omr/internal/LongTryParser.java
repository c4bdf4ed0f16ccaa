/*
 * Wraps NumberParser.parse in a try-parse form that returns false on an OverflowException or
 * BaseException instead of throwing. The value comes back through slot 0 of a one-element array,
 * which stays unchanged on failure.
 */
package com.aspose.omr.internal;

public final class LongTryParser {

    public static boolean tryParse(String input, int style, IFormatProvider provider, long[] result) {
        try {
          result[0] = parse(input, style, provider);
        } catch (OverflowException e) {
          return false;
        }
        catch (BaseException e) {
          return false;
        }

        return true;
    }
    
    public static boolean tryParse(String input, long[] result) {
        return tryParse(input, 7, NumberFormatInfo.getCurrentInfo(), result);
    }
    
    public static long parse(String input, int style, IFormatProvider provider) {
        return NumberParser.parse(input,style,provider);
    }
}
