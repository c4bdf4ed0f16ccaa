/*
 * Holds the prefix that every XmpBasicKeys name begins with.
 */
package com.aspose.omr.xmp3;

class XmpPrefix {
    public static final String PREFIX = "xmp";
}
