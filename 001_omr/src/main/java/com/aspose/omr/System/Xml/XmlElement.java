/*
 * An element node that owns its attribute collection and, through its base class, a linked list of
 * children. Attributes are found either by qualified name or by local name plus namespace. Setting
 * an attribute updates the one found, or else creates and appends a new one. lookupPrefix walks up
 * through the parents reading xmlns declarations, and writeTo uses the namespace in scope to
 * decide which namespace to pass for the start tag.
 */
package com.aspose.omr.System.Xml;

/**
 * An element, with its attributes and children.
 */
public class XmlElement extends XmlLinkedNode
{
    private final String prefix;
    private final String localName;
    private final String namespaceURI;
    private final XmlAttributeCollection attributes = new XmlAttributeCollection(this);

    XmlElement(String prefix, String localName, String namespaceURI, XmlDocument doc)
    {
        super(doc);
        // Null prefix and namespace become empty strings, so the comparisons in writeTo and
        // lookupPrefix never see null.
        this.prefix = prefix == null ? "" : prefix;
        this.localName = localName;
        this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
    }

    @Override
    boolean isContainer()
    {
        return true;
    }

    @Override
    public String getName()
    {
        return prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    @Override
    public String getLocalName()
    {
        return localName;
    }

    @Override
    public String getPrefix()
    {
        return prefix;
    }

    @Override
    public String getNamespaceURI()
    {
        return namespaceURI;
    }

    @Override
    public int getNodeType()
    {
        return XmlNodeType.ELEMENT;
    }

    @Override
    public XmlAttributeCollection getAttributes()
    {
        return attributes;
    }

    public boolean hasAttributes()
    {
        return attributes.getCount() > 0;
    }

    public boolean hasAttribute(String name)
    {
        return attributes.get(name) != null;
    }

    public boolean hasAttribute(String localName, String namespaceURI)
    {
        return attributes.get(localName, namespaceURI) != null;
    }

    /**
     * The value of the attribute of this qualified name; empty when there is none.
     */
    public String getAttribute(String name)
    {
        XmlAttribute a = attributes.get(name);
        // A missing attribute and an empty one both give ""; hasAttribute tells them apart.
        return a == null ? "" : a.getValue();
    }

    public String getAttribute(String localName, String namespaceURI)
    {
        XmlAttribute a = attributes.get(localName, namespaceURI);
        return a == null ? "" : a.getValue();
    }

    public XmlAttribute getAttributeNode(String name)
    {
        return attributes.get(name);
    }

    /**
     * Sets the attribute of this qualified name, adding it when missing.
     */
    public void setAttribute(String name, String value)
    {
        // A new attribute is created by qualified name through the document, so "xmlns:p" gets the
        // namespace for declarations.
        XmlAttribute a = attributes.get(name);
        if (a == null)
            a = attributes.append(ownerDocument.createAttribute(name));
        a.setValue(value);
    }

    public String setAttribute(String localName, String namespaceURI, String value)
    {
        XmlAttribute a = attributes.get(localName, namespaceURI);
        if (a == null)
        {
            String prefix = "";
            if (namespaceURI != null && namespaceURI.length() != 0)
            {
                // The prefix comes from the nearest declaration of namespaceURI; a
                // default-namespace declaration, or none at all, leaves the attribute unprefixed.
                prefix = lookupPrefix(namespaceURI);
                if (prefix == null)
                    prefix = "";
            }
            a = attributes.append(new XmlAttribute(prefix, localName, namespaceURI, ownerDocument));
        }
        a.setValue(value);
        // Returns the stored value, which is "" when value was null.
        return a.getValue();
    }

    public XmlAttribute setAttributeNode(XmlAttribute attribute)
    {
        // Returns the attribute passed in, not the one it replaced.
        return attributes.append(attribute);
    }

    public void removeAttribute(String name)
    {
        XmlAttribute a = attributes.get(name);
        if (a != null)
            attributes.remove(a);
    }

    /**
     * The prefix declared for namespaceURI in scope, or null.
     */
    public String lookupPrefix(String namespaceURI)
    {
        // Walks from this element up through its parents and passes over nodes with no attribute
        // collection. For <a xmlns:p="u"><b/></a>, b.lookupPrefix("u") gives "p", and the nearest
        // declaration wins.
        for (XmlNode n = this; n != null; n = n.parent)
        {
            XmlAttributeCollection list = n.getAttributes();
            if (list == null)
                continue;
            for (int i = 0; i < list.getCount(); i++)
            {
                XmlAttribute a = list.get(i);
                if (a.getPrefix().equals("xmlns") && a.getValue().equals(namespaceURI))
                    return a.getLocalName();
                // A matching default-namespace declaration yields an empty prefix.
                if (a.getName().equals("xmlns") && a.getValue().equals(namespaceURI))
                    return "";
            }
        }
        return null;
    }

    /**
     * The descendant elements of this qualified name, or all with "*", in document order; the list
     * follows later changes of the document.
     */
    public XmlNodeList getElementsByTagName(String name)
    {
        return new XmlElementList(this, name);
    }

    @Override
    public void removeAll()
    {
        // Clears the attributes too, then the children.
        attributes.removeAll();
        super.removeAll();
    }

    @Override
    public XmlNode cloneNode(boolean deep)
    {
        XmlElement copy = new XmlElement(prefix, localName, namespaceURI, ownerDocument);
        // Attributes are copied even for a shallow clone; only the children depend on deep.
        for (int i = 0; i < attributes.getCount(); i++)
            copy.attributes.append((XmlAttribute) attributes.get(i).cloneNode(true));
        if (deep)
            copyChildren(copy);
        return copy;
    }

    /**
     * Writes the element; its namespace is declared when no attribute in scope does.
     */
    @Override
    public void writeTo(XmlWriter w)
    {
        // When getNamespaceOfPrefix for the prefix already equals this namespace, an empty
        // namespace is passed in its place.
        boolean declared = namespaceURI.equals(getNamespaceOfPrefix(prefix));
        w.writeStartElement(prefix, localName, declared ? "" : namespaceURI);
        // Attributes go out right after the start tag and before any child, which is the order the
        // writer needs.
        for (int i = 0; i < attributes.getCount(); i++)
            attributes.get(i).writeTo(w);
        writeContentTo(w);
        w.writeEndElement();
    }

    @Override
    public void writeContentTo(XmlWriter w)
    {
        for (XmlNode n = firstChild; n != null; n = n.next)
            n.writeTo(w);
    }
}
