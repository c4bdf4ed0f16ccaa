package com.aspose.omr.internal;

/** 
 Provides a static parse method for int values.
*/
final public class IntParser {
 
    /**
     * Passes value, style and provider unchanged to IntParser2.
     */
    public static int parseInt(String value, int style, IFormatProvider provider) {
          return IntParser2.parseInt(value, style, provider);
    }


}
