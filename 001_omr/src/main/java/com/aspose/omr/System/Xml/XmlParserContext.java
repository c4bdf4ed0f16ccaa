/*
 * Immutable holder for a fragment reader's context: a base URI plus the name, public id, system id
 * and internal subset of the document type in force.
 */
package com.aspose.omr.System.Xml;

/**
 * What a reader of a fragment needs to know of the document around it: its base URI and the
 * document type declaration in force.
 */
public class XmlParserContext
{
    private final String baseURI;
    private final String docTypeName;
    private final String publicId;
    private final String systemId;
    private final String internalSubset;

    public XmlParserContext(String baseURI, String docTypeName, String publicId, String systemId, String internalSubset)
    {
        // Every null argument is stored as empty text, so the getters never return null and
        // callers can use length or equals without null checks.
        this.baseURI = baseURI == null ? "" : baseURI;
        this.docTypeName = docTypeName == null ? "" : docTypeName;
        this.publicId = publicId == null ? "" : publicId;
        this.systemId = systemId == null ? "" : systemId;
        this.internalSubset = internalSubset == null ? "" : internalSubset;
    }

    public String getBaseURI()
    {
        return baseURI;
    }

    public String getDocTypeName()
    {
        return docTypeName;
    }

    public String getPublicId()
    {
        return publicId;
    }

    public String getSystemId()
    {
        return systemId;
    }

    public String getInternalSubset()
    {
        return internalSubset;
    }
}
