/*
 * Keeps one element's attributes in a list and keeps each attribute's owner pointer in step with
 * its membership. setNamedItem sets the owner when an attribute is added or replaces another, and
 * clears it on the one replaced; remove also clears it. Name lookups are linear scans, and
 * iteration walks a snapshot.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The attributes of one element, in the order they were set; a name occurs once.
 */
public class AttributeCollection implements net.sf.retrotranslator.runtime.java.lang.Iterable_ {
    private final ElementNode owner;
    private final List<AttributeNode> attributes = new ArrayList<AttributeNode>();

    AttributeCollection(ElementNode owner) {
        this.owner = owner;
    }

    public int size() {
        return attributes.size();
    }

    public AttributeNode item(int index) {
        // An out-of-range index gives null instead of throwing.
        return index >= 0 && index < attributes.size() ? attributes.get(index) : null;
    }

    public XmlNode getByName(String name) {
        return getAttributeNode(name);
    }

    public AttributeNode getAttributeNode(String name) {
        for (AttributeNode attribute : attributes) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    public AttributeNode getAttributeNodeNs(String localName, String namespaceUri) {
        for (AttributeNode attribute : attributes) {
            // Attributes store an absent namespace as the empty string, so pass "" rather than
            // null to find an attribute with no namespace; null never matches.
            if (attribute.getLocalName().equals(localName) && attribute.getNamespaceUri().equals(namespaceUri)) {
                return attribute;
            }
        }
        return null;
    }

    /**
     * Adds the attribute, replacing one of the same name, and returns the one replaced (or the
     * attribute itself when it was added anew).
     */
    public XmlNode setNamedItem(XmlNode node) {
        // Throws ClassCastException for any node that is not an AttributeNode.
        AttributeNode attribute = (AttributeNode) node;
        for (int i = 0; i < attributes.size(); i++) {
            AttributeNode existing = attributes.get(i);
            if (existing.getName().equals(attribute.getName())) {
                // A replacement takes the position of the attribute it replaces, so the attribute
                // order is unchanged.
                attributes.set(i, attribute);
                attribute.setOwnerElement(owner);
                existing.setOwnerElement(null);
                return existing;
            }
        }
        attributes.add(attribute);
        attribute.setOwnerElement(owner);
        return attribute;
    }

    public AttributeNode remove(AttributeNode attribute) {
        // Matches by equals; when the attribute is not in this collection, nothing is removed and
        // null is returned.
        if (attributes.remove(attribute)) {
            attribute.setOwnerElement(null);
            return attribute;
        }
        return null;
    }

    public Iterator iterator() {
        // Iterates over a copy, so attributes can be added or removed during iteration without a
        // ConcurrentModificationException.
        return new ArrayList<AttributeNode>(attributes).iterator();
    }
}
