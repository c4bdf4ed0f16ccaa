/*
 * Holds one identity constraint in final fields set by the constructor: its name, its role, a
 * selector path, the field paths and, for a keyref, the key it refers to.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

/**
 * An identity constraint of an element declaration, ready for validation: its name and kind
 * (ROLE_UNIQUE, ROLE_KEY or ROLE_KEYREF), the selector path, one path per field, and for a keyref
 * the name of the key it refers to.
 */
public class ChildNode {
    /**
     * Role values stored as an int.
     */
    public static final int ROLE_UNIQUE = 0;
    public static final int ROLE_KEY = 1;
    public static final int ROLE_KEYREF = 2;

    private final QName name;
    private final int role;
    private final ContentModel2 selector;
    private final ContentModel2[] fields;
    private final QName refer;

    public ChildNode(QName name, int role, ContentModel2 selector, ContentModel2[] fields, QName refer) {
        this.name = name;
        this.role = role;
        this.selector = selector;
        this.fields = fields;
        this.refer = refer;
    }

    public final QName getName() {
        return name;
    }

    public final int getRole() {
        return role;
    }

    public final ContentModel2 getSelector() {
        return selector;
    }

    /**
     * The field paths, in the order the fields were declared.
     */
    public final ContentModel2[] getFields() {
        // The array itself is returned, so changes made through it reach this object.
        return fields;
    }

    public final QName getRefer() {
        return refer;
    }
}
