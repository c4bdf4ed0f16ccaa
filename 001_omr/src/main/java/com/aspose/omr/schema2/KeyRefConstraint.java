/*
 * Adds to the shared constraint name the qualified name of the key or unique constraint being
 * referred to; the field starts as QName.EMPTY and the setter maps null to it, so callers need no
 * null check.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

/**
 * The xsd:keyref identity constraint: the field values of every selected element must match a key or unique value of the referred constraint.
 */
public class KeyRefConstraint extends IdentityConstraint {
    private QName refer = QName.EMPTY;

    /**
     * The name of the key or unique constraint referred to; never null.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "refer")
    public final QName getRefer() {
        return refer;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "refer")
    public final void setRefer(QName value) {
        refer = value == null ? QName.EMPTY : value;
    }
}
