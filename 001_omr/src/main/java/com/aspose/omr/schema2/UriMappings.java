/*
 * Adds each namespace URI once to the caller's name table and keeps the instance the table
 * returns, so code that shares that table can compare URIs by reference. All fields are final and
 * set in the constructor. getRootKind classifies a document's root element against these URIs.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.QName;

/**
 * The namespace URIs that schema reading and validation compare against, added to one name table
 * so they can be compared by reference. The aliases are the older uuid: forms of the XDR
 * namespaces, in the lower case that SchemaValueType.normalizeUriValue brings them to.
 */
public final class UriMappings {
    /** The XDR data types namespace. */
    public final String primaryUri;
    /** Its uuid: alias. */
    public final String primaryAlias;
    /** Its older urn:uuid: alias. */
    public final String primaryAltAlias;
    /** The XDR schema namespace. */
    public final String secondaryUri;
    /** Its uuid: alias. */
    public final String secondaryAlias;
    /** The XML Schema namespace. */
    public final String xsdUri;

    /** The namespace of the attributes that declare namespaces. */
    public final String namespaceAttributeName;
    /** The namespace of the schema location and type attributes of instances. */
    public final String locationAttributeName;
    /** The XDR dt:dt attribute, which gives an element's data type. */
    public final QName typeAttributeName;

    public UriMappings(NameTable nameTable) {
        // Each field keeps what add returns, not the literal, so it is the table's own instance.
        primaryUri = nameTable.add("urn:schemas-microsoft-com:datatypes");
        primaryAlias = nameTable.add("uuid:c2f41010-65b3-11d1-a29f-00aa00c14882");
        primaryAltAlias = nameTable.add("urn:uuid:c2f41010-65b3-11d1-a29f-00aa00c14882/");
        secondaryUri = nameTable.add("urn:schemas-microsoft-com:xml-data");
        secondaryAlias = nameTable.add("uuid:bdc6e3f0-6da3-11d1-a2a3-00aa00c14882");
        xsdUri = nameTable.add("http://www.w3.org/2001/XMLSchema");
        locationAttributeName = nameTable.add("http://www.w3.org/2001/XMLSchema-instance");
        namespaceAttributeName = nameTable.add("http://www.w3.org/2000/xmlns/");
        // The local name dt is bound to the XDR data types namespace, so dt in any other namespace
        // does not match.
        typeAttributeName = new QName(nameTable.add("dt"), primaryUri);
    }

    /**
     * The DatatypeInfo kind of a document with this root element: 3 for an XML Schema, 2 for an
     * XDR schema, 0 for anything else.
     */
    public final int getRootKind(String ns, String localName) {
        // Compares with equals, so strings that did not come from the name table match too, and a
        // null ns matches neither case and yields 0. Local names are case-sensitive: Schema in the
        // XML Schema namespace, or schema in the XDR namespace, gives 0.
        if (xsdUri.equals(ns) && "schema".equals(localName)) {
            return 3;
        }
        if (secondaryUri.equals(ns) && "Schema".equals(localName)) {
            return 2;
        }
        return 0;
    }
}
