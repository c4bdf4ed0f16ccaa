/*
 * Holds a schema child that carries a source URI, a language tag, and arbitrary element and text
 * content. The language value is parsed on each assignment through the XML Schema language simple
 * type. That type is looked up once, when the class loads.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.IXmlNodeReader;
import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlNode;

/**
 * schema component with a source URI, a language and markup content.
 */


public class SchemaImport extends SchemaComponent2 {

    private String source;

    private String lang;

    private XmlNode[] annotations;

    private static SimpleType languageType;

    static {
        languageType = DatatypeRegistry.getSimpleType(new QName("language", "http://www.w3.org/2001/XMLSchema"));
    }


    /**
     * source property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "source", dataType = "anyURI")
    public final String getSource() {
        return source;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "source", dataType = "anyURI")
    public final void setSource(String value) {
        source = value;
    }

    /**
     * xml:lang property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "xml:lang")
    public final String getLang() {
        return lang;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "xml:lang")
    public final void setLang(String value) {
        // The parsed result replaces the input, so getLang returns what parseValue produced, not
        // the raw string. No name table or node reader is given. If parseValue throws, lang keeps
        // its previous value.
        lang = (String) languageType.getDatatype().parseValue(value, (NameTable) null, (IXmlNodeReader) null);
    }

    /**
     * any elements and text content.
     */
    @com.aspose.omr.schema.AnyElementMapping
    @com.aspose.omr.schema.TextMapping
    public final XmlNode[] getAnnotations() {
        return annotations;
    }
    @com.aspose.omr.schema.AnyElementMapping
    @com.aspose.omr.schema.TextMapping
    public final void setAnnotations(XmlNode[] value) {
        // The array holds both elements and text, as the two mapping annotations on the accessors
        // show.
        annotations = value;
    }

}
