package com.aspose.omr.internal;

/** 
 Provides a static parse method for long values.
*/
final public class LongParser {

    /**
     * Passes value, style and provider unchanged to LongParser2.
     */
    public static long parseLong( String value, int style, IFormatProvider provider ) {
          return LongParser2.parseLong(value, style, provider);
    }

}
