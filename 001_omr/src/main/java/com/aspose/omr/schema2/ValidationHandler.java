/*
 * Abstract callbacks that a validator drives for element start, text, attributes and element end,
 * plus error reporting and name matching.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.XmlNode;

public abstract class ValidationHandler {
    public abstract void startElement();
    public abstract void handleCharacters(String value);
    public abstract void processAttributes(XmlNode[] attrs);
    public abstract void endElement();
    public abstract boolean hasMoreContent();
    public abstract void reportError(String arg1, String arg2, String arg3, String arg4);
    public abstract boolean matchesName(String arg1, String arg2, String arg3);
}
