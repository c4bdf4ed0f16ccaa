/*
 * String comparer built on a calling convention's CompareInfo. Pairs that are both pure ASCII take
 * the ordinal path, case-insensitive or not, and any other pair goes through CompareInfo.compare.
 * Equality means compare returns 0, hashing uses the CompareInfo sort key, and the Object
 * overloads cast to String and delegate.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.globalization.CompareInfo;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

final class CultureStringComparer extends StringComparer {
     
    private boolean ignoreCase;
    private CompareInfo comparer;
    /**
     * A single encoder is shared by all instances. CharsetEncoder is not thread-safe, so isAscii
     * synchronizes on it and resets it before each check.
     */
    private static CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder();
    
    public CultureStringComparer( CallingConventionFlags convention, boolean ignoreCase ) {
        comparer = convention.getCompareInfo();
        this.ignoreCase = ignoreCase;
    }
    
    @Override
    public int compareStrings(String t1, String t2) {        
        // plain ASCII strings are compared ordinally
        if( isAscii(t1) && isAscii(t2) )            
            return ignoreCase? 
                StringComparer.ordinalIgnoreCase.compareStrings(t1, t2) :
                StringComparer.ordinal.compareStrings(t1, t2);
        // Option 1 asks for a case-insensitive comparison and 0 for a case-sensitive one;
        // hashString maps ignoreCase the same way.
        long options = ignoreCase? 1L : 0L;
        return comparer.compare( t1, t2, options );
    }

    /**
     * A string counts as ASCII when every char can be encoded in US-ASCII, so "abc" passes and "é"
     * fails.
     */
    public static boolean isAscii( String s ) {
        boolean result = false;
        synchronized (asciiEncoder) {
            asciiEncoder.reset(); 
            result = asciiEncoder.canEncode( s );
        }
        return result;
    }
    
    @Override
    public boolean equalsStrings(String t1, String t2) {
        return compareStrings(t1,t2) == 0;
    }

    @Override
    public int hashString(String obj) {
        // Null is rejected here, before any sort key is built.
        if( obj == null ) throw new ArgumentNullException("s");
        long options = ignoreCase? 1L : 0L;
        return comparer.getSortKey( obj, options ).hashCode();
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareStrings((String)obj1, (String)obj2);
    }

    @Override
    public int hashKey(Object obj) {
        return hashString((String)obj);
    }

    @Override
    public boolean keysEqual(Object obj1, Object obj2) {
        return equalsStrings((String)obj1, (String)obj2);
    }
}
