/*
 * Keeps an element's attributes in a list and finds them either by qualified name or by local name
 * plus namespace. Every add and remove also updates each attribute's ownerElement, so an attribute
 * belongs to at most one collection at a time.
 */
package com.aspose.omr.System.Xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The attributes of an element, in the order they were set.
 */
public class XmlAttributeCollection implements Iterable<XmlAttribute>
{
    private final XmlElement owner;
    private final List<XmlAttribute> items = new ArrayList<XmlAttribute>();

    XmlAttributeCollection(XmlElement owner)
    {
        this.owner = owner;
    }

    public int getCount()
    {
        return items.size();
    }

    public XmlAttribute get(int index)
    {
        return items.get(index);
    }

    /**
     * The attribute of this qualified name, or null.
     */
    public XmlAttribute get(String name)
    {
        // This is a linear scan in which the first attribute whose qualified name matches wins.
        for (XmlAttribute a : items)
            if (a.getName().equals(name))
                return a;
        return null;
    }

    /**
     * The attribute of this local name and namespace, or null.
     */
    public XmlAttribute get(String localName, String namespaceURI)
    {
        for (XmlAttribute a : items)
            if (a.getLocalName().equals(localName) && a.getNamespaceURI().equals(namespaceURI))
                return a;
        return null;
    }

    /**
     * Adds attribute, replacing the one of the same name and namespace.
     */
    public XmlAttribute append(XmlAttribute attribute)
    {
        // An attribute still held by another element is first removed from it, which also clears
        // its ownerElement.
        if (attribute.ownerElement != null && attribute.ownerElement != owner)
            attribute.ownerElement.getAttributes().remove(attribute);
        // Matching ignores the prefix, so "a:x" in namespace N replaces an existing "b:x" in N,
        // takes its place in the order and detaches it. Appending an attribute that is already
        // here leaves the list unchanged.
        XmlAttribute old = get(attribute.getLocalName(), attribute.getNamespaceURI());
        if (old != null && old != attribute)
        {
            items.set(items.indexOf(old), attribute);
            old.ownerElement = null;
        }
        else if (old == null)
            items.add(attribute);
        attribute.ownerElement = owner;
        return attribute;
    }

    public XmlAttribute remove(XmlAttribute attribute)
    {
        if (items.remove(attribute))
        {
            attribute.ownerElement = null;
            return attribute;
        }
        return null;
    }

    public void removeAll()
    {
        // Owners are cleared before the list is emptied, so removed attributes report no element.
        for (XmlAttribute a : items)
            a.ownerElement = null;
        items.clear();
    }

    public Iterator<XmlAttribute> iterator()
    {
        return items.iterator();
    }
}
