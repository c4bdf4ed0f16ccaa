/*
 * Describes the outcome of validating one node: whether it was found valid, whether its value came
 * from a schema default or xsi:nil, and which declaration, type and union member type applied.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.IXmlSchemaInfo;

/**
 * What validating a node against a schema found out about it.
 */
public interface SchemaInfo extends IXmlSchemaInfo {
    /**
     * 0 not known, 1 invalid, 2 valid.
     */
    int getValidity();

    /**
     * True when the node's value came from a default in the schema.
     */
    boolean isDefault();

    /**
     * True when the element was given xsi:nil="true".
     */
    boolean isNil();

    /**
     * For a value of a union type, the member type that took it.
     */
    SimpleType getMemberType();

    SchemaType getSchemaType();

    SchemaElement getSchemaElement();

    XmlSchemaAttribute getSchemaAttribute();
}
