/*
 * One shared instance, built eagerly and reached through getInstance, with a private constructor.
 * It holds no state and only forwards a lookup to DatatypeRegistry.
 */
package com.aspose.omr.schema2;

/**
 * Settings shared by schema validation.
 */
public final class XmlSchemaSettings {
    private static final XmlSchemaSettings INSTANCE = new XmlSchemaSettings();

    private XmlSchemaSettings() {
    }

    public static XmlSchemaSettings getInstance() {
        return INSTANCE;
    }

    /**
     * The value type of content no declaration types: xs:anySimpleType's.
     */
    public SchemaValueType getDefaultValueType() {
        return DatatypeRegistry.getBuiltinType(12);
    }
}
