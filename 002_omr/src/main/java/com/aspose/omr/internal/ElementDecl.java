/*
 * Keeps an element's name and a live list of its attribute declarations, which DocBuilder fills
 * and keeps free of repeated names.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * An element declared in a document type, with the attributes declared for it in declaration
 * order.
 */
class ElementDecl {
    private final String name;
    private final List<AttributeDecl> attributeDecls = new ArrayList<AttributeDecl>();

    ElementDecl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<AttributeDecl> getAttributeDecls() {
        return attributeDecls;
    }

    public AttributeDecl getAttributeDecl(int index) {
        // index must lie between 0 and the size minus one, or the list throws
        // IndexOutOfBoundsException.
        return attributeDecls.get(index);
    }
}
