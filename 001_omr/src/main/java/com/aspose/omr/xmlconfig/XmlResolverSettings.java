/*
 * The static settings report that the default resolver is allowed and secure resolution is off. As
 * a result, createResolver returns a new DefaultXmlResolver on each call rather than null.
 */
package com.aspose.omr.xmlconfig;

import com.aspose.omr.System.Xml.DefaultXmlResolver;
import com.aspose.omr.System.Xml.XmlLocationChecker;
import com.aspose.omr.System.Xml.XmlResolver;

public final class XmlResolverSettings {

    public static XmlResolver createResolver() {
        return !isDefaultResolverProhibited() ? new DefaultXmlResolver() : null;
    }

    public static boolean isDefaultResolverProhibited() {
        return false;
    }

    public static boolean isSecureResolution() {
        return false;
    }

    /**
     * XmlLocationChecker reports its answer through the one-element array. getLocation returns
     * null, so the check is always given null.
     */
    private boolean isValidLocation() {
        boolean[] ref = {false};
        XmlLocationChecker.check(this.getLocation(), ref);
        return ref[0];
    }

    public final String getLocation() {
        return null;
    }

    public final void setLocation(String value) {
    }
}
