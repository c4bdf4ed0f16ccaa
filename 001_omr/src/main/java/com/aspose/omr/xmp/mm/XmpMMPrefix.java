/*
 * Holds the xmpMM schema prefix as one package-visible string constant.
 */
package com.aspose.omr.xmp.mm;

class XmpMMPrefix {
    public static final String prefix = "xmpMM";
}
