/*
 * Mutable holder pairing a name, a DatatypeInfo and a SchemaDocument; SchemaIterator reads keyed
 * entries as this type and returns its document from next.
 */
package com.aspose.omr.schema2;

public final class TypedName {
    private String name;
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private DatatypeInfo type;
    public final DatatypeInfo getType() {
        return type;
    }

    public final void setType(DatatypeInfo value) {
        type = value;
    }

    private SchemaDocument value;
    public final SchemaDocument getValue() {
        return value;
    }

    public final void setValue(SchemaDocument value) {
        this.value = value;
    }

}
