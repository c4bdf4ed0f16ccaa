package com.aspose.omr.internal;

/** 
 Provides a static parse method for long values.
*/
final public class LongParser {

    /**
     * Passes value, style and provider unchanged to NumberParser.parseLong.
     */
    public static long parseLong( String value, int style, IFormatProvider provider ) {
          return NumberParser.parseLong(value, style, provider);
    }

}
