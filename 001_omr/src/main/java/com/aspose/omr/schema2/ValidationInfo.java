/*
 * A mutable record of one node's schema information. A validator sets each part through the
 * setters as it learns it, and consumers read the values through the SchemaInfo getters. One
 * instance can be reused across nodes, with reset clearing it in between.
 */
package com.aspose.omr.schema2;

/**
 * A settable SchemaInfo, which a validator fills for the node it validates.
 */
public class ValidationInfo implements SchemaInfo {
    private int validity;
    private boolean isDefault;
    private boolean isNil;
    private SimpleType memberType;
    private SchemaType schemaType;
    private SchemaElement schemaElement;
    private XmlSchemaAttribute schemaAttribute;

    /**
     * Clears everything, as for a node not yet validated.
     */
    public final void reset() {
        // Without reset, values from the previous node would carry over to the next one. Validity
        // returns to 0, both flags to false, and every reference to null.
        validity = 0;
        isDefault = false;
        isNil = false;
        memberType = null;
        schemaType = null;
        schemaElement = null;
        schemaAttribute = null;
    }

    @Override
    public final int getValidity() {
        return validity;
    }

    public final void setValidity(int value) {
        validity = value;
    }

    @Override
    public final boolean isDefault() {
        return isDefault;
    }

    public final void setDefault(boolean value) {
        isDefault = value;
    }

    @Override
    public final boolean isNil() {
        return isNil;
    }

    public final void setNil(boolean value) {
        isNil = value;
    }

    @Override
    public final SimpleType getMemberType() {
        return memberType;
    }

    public final void setMemberType(SimpleType value) {
        memberType = value;
    }

    @Override
    public final SchemaType getSchemaType() {
        return schemaType;
    }

    public final void setSchemaType(SchemaType value) {
        schemaType = value;
    }

    @Override
    public final SchemaElement getSchemaElement() {
        return schemaElement;
    }

    public final void setSchemaElement(SchemaElement value) {
        schemaElement = value;
    }

    @Override
    public final XmlSchemaAttribute getSchemaAttribute() {
        return schemaAttribute;
    }

    public final void setSchemaAttribute(XmlSchemaAttribute value) {
        schemaAttribute = value;
    }
}
