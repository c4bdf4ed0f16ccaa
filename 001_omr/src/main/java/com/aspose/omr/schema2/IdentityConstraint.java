/*
 * Holds the name that key, keyref and unique constraints share, and routes the base class's
 * display-name accessors to that same field, so reading or writing the name either way sees one
 * value.
 */
package com.aspose.omr.schema2;

/**
 * Base of the xsd:key, xsd:keyref and xsd:unique identity constraints.
 */
public abstract class IdentityConstraint extends Annotated {
    private String name;

    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final String getName() {
        return name;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "name")
    public final void setName(String value) {
        name = value;
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public String getDisplayName() {
        return getName();
    }

    @Override
    @com.aspose.omr.schema.IgnoreMapping
    public void setDisplayName(String value) {
        setName(value);
    }
}
