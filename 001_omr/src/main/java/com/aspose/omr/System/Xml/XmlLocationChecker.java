/*
 * Parses an optional xsd:boolean setting with XmlConvert.toBoolean, returning whether it parsed
 * and passing the value back through a one-element array.
 */
package com.aspose.omr.System.Xml;

/**
 * Reads the xsd:boolean values of XML settings.
 */
public final class XmlLocationChecker {
    private XmlLocationChecker() {
    }

    /**
     * Reads s as an xsd:boolean into result[0]; false, with result[0] false, when s is null or
     * not a boolean.
     */
    public static boolean check(String s, boolean[] result) {
        // This is cleared first so the out value is false on every failure path.
        result[0] = false;
        if (s == null)
            return false;
        try {
            result[0] = XmlConvert.toBoolean(s);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
