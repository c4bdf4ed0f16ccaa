/*
 * Pairs an element name and namespace, kept by SchemaObject, with a TypeMapping and the schema
 * type's name and namespace. All names except the TypeMapping can be changed after construction.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.Xml.QName;

/**
 * Maps a type to an XML element and to an XML schema type.
 */
class XmlTypeMapping extends SchemaObject {

	private final TypeMapping typeData;

	/**
	 * May be replaced through setXmlName together with its namespace.
	 */
	private String xmlType;

	private String xmlTypeNamespace;

	XmlTypeMapping(String elementName, String ns, TypeMapping typeData, String xmlType, String xmlTypeNamespace) {
		super(elementName, ns);
		this.typeData = typeData;
		this.xmlType = xmlType;
		this.xmlTypeNamespace = xmlTypeNamespace;
	}

	/**
	 * Sets the name and namespace of the schema type.
	 */
	void setXmlName(QName value) {
		// Both parts are taken from one QName, so name and namespace stay matched.
		xmlType = value.getName();
		xmlTypeNamespace = value.getNamespace();
	}

	void setName(String value) {
		// Writes the element name field inherited from SchemaObject.
		name = value;
	}

	void setNamespace(String value) {
		namespace = value;
	}
}
