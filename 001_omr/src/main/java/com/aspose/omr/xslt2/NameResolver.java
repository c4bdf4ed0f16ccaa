/*
 * Adds the fixed names used in namespace handling to one name table up front, so other code can
 * compare names against them by reference rather than by content.
 */
package com.aspose.omr.xslt2;

import com.aspose.omr.System.Xml.XmlNameTable;

/**
 * The names the output compares by reference, atomized in one name table.
 */
public final class NameResolver {
    private final String empty;
    private final String xml;
    private final String lang;
    private final String space;
    private final String xmlns;
    private final String xmlNamespace;
    private final String xmlnsNamespace;

    public NameResolver(XmlNameTable nameTable) {
        // Each value is the instance the table returns for that text, and so the one to compare
        // against names taken from the same table.
        empty = nameTable.add("");
        xml = nameTable.add("xml");
        lang = nameTable.add("lang");
        space = nameTable.add("space");
        xmlns = nameTable.add("xmlns");
        xmlNamespace = nameTable.add("http://www.w3.org/XML/1998/namespace");
        xmlnsNamespace = nameTable.add("http://www.w3.org/2000/xmlns/");
    }

    public final String getEmpty() {
        return empty;
    }

    public final String getXml() {
        return xml;
    }

    public final String getLang() {
        return lang;
    }

    public final String getSpace() {
        return space;
    }

    public final String getXmlns() {
        return xmlns;
    }

    public final String getXmlNamespace() {
        return xmlNamespace;
    }

    public final String getXmlnsNamespace() {
        return xmlnsNamespace;
    }
}
