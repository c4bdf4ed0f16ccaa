/*
 * Holds the state shared by schema attribute components: a reference name, the constraint holder
 * that owns the attribute, and its attribute use. Only the reference is tagged as a mapped XML
 * attribute. The holder getter and both attribute-use accessors carry IgnoreMapping, so their
 * values are set by code outside this class.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

/**
 * base class of schema attributes.
 */


public class SchemaAttributeBase extends Particle {

    private QName ref;

    private ConstraintHolder holder;

    private SchemaAttributeUse attributeUse;


    public SchemaAttributeBase() {
        this.ref = QName.EMPTY;
    }


    /**
     * ref property.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "ref")
    public final QName getRef() {
        return ref;
    }
    @com.aspose.omr.schema.AttributeMapping(name = "ref")
    public final void setRef(QName value) {
        // Null is stored as QName.EMPTY, so getRef never returns null. The constructor starts from
        // the same value.
        ref = value == null ? QName.EMPTY : value;
    }

    /**
     * a ConstraintHolder
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final ConstraintHolder getHolder() {
        return holder;
    }

    public final void setHolder(ConstraintHolder value) {
        holder = value;
    }

    /**
     * SchemaAttributeUse
     */
    @com.aspose.omr.schema.IgnoreMapping()
    public final SchemaAttributeUse getAttributeUse() {
        return attributeUse;
    }

    @com.aspose.omr.schema.IgnoreMapping()
    public final void setAttributeUse(SchemaAttributeUse value) {
        attributeUse = value;
    }

}
