/*
 * Holds string keys for XML feature switches. Two paths are built from them when the class loads,
 * each joining the system.xml prefix and a feature name with a slash.
 */
package com.aspose.omr.xmlconfig;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.calendar.CallingConventionFlags;

public class XmlFeatures {

    public static final String XML_READER = "xmlReader";
    public static final String XSLT = "Xslt";

    public static final String PROHIBIT_DEFAULT_RESOLVER = "prohibitDefaultResolver";
    public static final String LIMIT_XPATH_COMPLEXITY = "limitXPathComplexity";
    public static final String ENABLE_MEMBER_ACCESS_FOR_XSL_COMPILED_TRANSFORM =
            "enableMemberAccessForXslCompiledTransform";
    public static final String COLLAPSE_WHITESPACE_INTO_EMPTY_STRING = "CollapseWhiteSpaceIntoEmptyString";

    public static final String SYSTEM_XML_PREFIX = "system.xml";

    /**
     * Formatted with the provider from CallingConventionFlags, so "{0}/{1}" yields
     * system.xml/xmlReader here and system.xml/Xslt on the next line. Neither path field is final,
     * so assigning either one changes the value seen by every later reader.
     */
    public static String XML_READER_PATH = StringHelper.format(CallingConventionFlags.getFormatProvider(), "{0}/{1}", new Object[]{SYSTEM_XML_PREFIX, XML_READER});
    public static String XSLT_PATH = StringHelper.format(CallingConventionFlags.getFormatProvider(), "{0}/{1}", new Object[]{SYSTEM_XML_PREFIX, XSLT});
}
