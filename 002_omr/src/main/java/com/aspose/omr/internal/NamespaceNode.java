/*
 * A read-only node carrying a local name and namespace uri interned in the owning document's name
 * table, plus system and public identifiers stored as given. Cloning throws and accepting a writer
 * writes nothing.
 */
package com.aspose.omr.internal;

/**
 * Represents a namespace node.
 */
public class NamespaceNode extends XmlNode {
        
    private String localName;
    
    private String namespaceUri;
    
    private String systemId;
    
    private String publicId;
    
    NamespaceNode(String localName, String namespaceUri, String systemId, String publicId, XmlDocument doc)
    {
        super(doc);

        this.localName = doc.getNameTable().intern(localName);
        this.namespaceUri = doc.getNameTable().intern(namespaceUri);
        this.systemId = systemId;
        this.publicId = publicId;
    }
    

    /**
     * Always read-only; cloneNode() refuses to run for the same reason.
     */
    public boolean isReadOnly()
    {
        return true;
    }

    public String getLocalName()
    {
        return localName;
    }
    
    public String getName()
    {
        // A non-empty namespace uri is placed before the local name with a colon: "ns" and "a"
        // give "ns:a".
        return !StringUtils.equal(namespaceUri, StringUtils.EMPTY) ? StringUtils.concat(namespaceUri, ":", localName) : localName;
    }

    public int getNodeType()
    {
        return XmlNodeType.NOTATION;
    }

    public XmlNode cloneNode(boolean deep)
    {
        throw new InvalidStateError("This operation is not allowed.");
    }

    public void accept(NodeWriter writer) {
    }
}
