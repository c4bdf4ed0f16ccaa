/*
 * Holds the qualified name of the attribute group it refers to.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

/**
 * A reference to a named attribute group, whose attributes it brings in.
 */
public class AttributeGroupRef extends Annotated {
    /**
     * Starts as QName.EMPTY rather than null.
     */
    private QName ref = QName.EMPTY;

    @com.aspose.omr.schema.AttributeMapping(name = "ref")
    public final QName getRef() {
        return ref;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "ref")
    public final void setRef(QName value) {
        // Null is stored as QName.EMPTY, so ref is never null.
        ref = value == null ? QName.EMPTY : value;
    }
}
