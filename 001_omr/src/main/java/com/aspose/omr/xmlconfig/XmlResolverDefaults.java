/*
 * Gives fixed answers for XML resolver defaults: resolution is not disabled, the compiler is
 * reported as enabled, and legacy mode is off.
 */
package com.aspose.omr.xmlconfig;

import com.aspose.omr.System.Xml.DefaultXmlResolver;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.Xml.XmlResolvers;

public final class XmlResolverDefaults {

    private static boolean isResolverDisabled() {
        return false;
    }

    /**
     * isResolverDisabled returns false, so each call builds a new DefaultXmlResolver and
     * XmlResolvers.DISABLED is not reached.
     */
    public static XmlResolver getDefaultResolver() {
        return isResolverDisabled() ? XmlResolvers.DISABLED : new DefaultXmlResolver();
    }

    public static boolean isCompilerEnabled() {
        return true;
    }

    public static boolean isLegacyMode() {
        return false;
    }
}
