package com.aspose.omr.System.Xml;

/**
 * Reads a document type declaration into the declarations it makes.
 */
public interface IDtdParser
{
    /**
     * Reads the declaration that a parser context describes (name, public and system ids,
     * internal subset) apart from any document; adapter gives the reader's resolver.
     */
    IDtdInfo parseFreeFloatingDtd(String baseUri, String docTypeName, String publicId, String systemId,
            String internalSubset, XmlTextReaderImpl.DtdParserAdapter adapter);
}
