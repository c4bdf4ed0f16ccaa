/*
 * Holds the state a validating layer keeps beside an XmlTextReader, while the XmlWrappingReader
 * base forwards all node navigation to that same reader. The DTD, schema type and typed value
 * fields only store values: getters, hasNodeValue and hasPendingEvent report whatever was last
 * set, and nothing here resets them between nodes. tryAddAttribute and isNilElement read and
 * change the current element through the reader, so they apply only while it is positioned on an
 * element. Line number and position come straight from the reader.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.schema2.XmlAttributeDecl;

/**
 * The state a validating reader keeps on the text reader under it: parse mode, resolver, the DTD
 * read, the schema type and typed value of the current node, and where validation events go.
 * Nodes come from the XmlTextReader it belongs to.
 */
public class XmlTextReaderImpl extends XmlWrappingReader implements IXmlLineInfo
{
    /**
     * The XML Schema instance namespace, used to look up the nil attribute.
     */
    private static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * The same object is passed to the base as the node source, so forwarded reads and this
     * class's attribute edits act on one reader.
     */
    private final XmlTextReader reader;
    private int parseMode;
    private boolean compatibilityMode;
    private boolean entityResolving;
    private IValidationEventHandling validationEventHandling;
    private DefaultAttributeCallback defaultAttributeCallback;
    private XmlResolver xmlResolver;
    /**
     * Records that setXmlResolver was called at all, so a resolver deliberately set to null can be
     * told apart from one never set.
     */
    private boolean resolverSet;
    private IDtdInfo dtdInfo;
    private Object schemaTypeObject;
    private Object typedValueObject;

    /**
     * Package-private: only code in this package builds the impl around its reader.
     */
    XmlTextReaderImpl(XmlTextReader reader)
    {
        super(reader);
        this.reader = reader;
    }

    /**
     * Called for each attribute default that the DTD adds to an element.
     */
    public abstract static class DefaultAttributeCallback
    {
        public abstract String getDelegateName();

        public abstract void invoke(XmlNodeItem defAttr, XmlTextReaderImpl readerImpl);
    }

    /**
     * What the DTD parser is given of the reader: its resolver.
     */
    public static class DtdParserAdapter
    {
        private final XmlTextReaderImpl reader;

        /**
         * The adapter keeps a reference to the reader, so getXmlResolver returns a resolver even
         * if it was set after the adapter was made.
         */
        public DtdParserAdapter(XmlTextReaderImpl reader)
        {
            this.reader = reader;
        }

        public XmlResolver getXmlResolver()
        {
            return reader.getXmlResolver();
        }
    }

    public int getParseMode()
    {
        return parseMode;
    }

    public void setParseMode(int value)
    {
        parseMode = value;
    }

    public void setCompatibilityMode(boolean value)
    {
        compatibilityMode = value;
    }

    /**
     * True when the reader behaves as the old validating reader did (no settings object).
     */
    public boolean isLegacyCompatible()
    {
        return compatibilityMode;
    }

    public void setEntityResolving(boolean value)
    {
        entityResolving = value;
    }

    public void setValidationEventHandling(IValidationEventHandling value)
    {
        validationEventHandling = value;
    }

    public void setDefaultAttributeCallback(DefaultAttributeCallback value)
    {
        defaultAttributeCallback = value;
    }

    public XmlResolver getXmlResolver()
    {
        return xmlResolver;
    }

    public void setXmlResolver(XmlResolver value)
    {
        xmlResolver = value;
        // Set even when value is null.
        resolverSet = true;
    }

    public boolean isResolverSet()
    {
        return resolverSet;
    }

    public int getFragmentType()
    {
        return reader.getFragmentType();
    }

    public Encoding getEncoding()
    {
        String name = reader.getEncodingName();
        // A null encoding name from the reader gives null instead of an encoding lookup.
        return name == null ? null : Encoding.getEncoding(name);
    }

    @Override
    public IDtdInfo getDtdInfo()
    {
        return dtdInfo;
    }

    public void setDtdInfo(IDtdInfo value)
    {
        dtdInfo = value;
    }

    /**
     * True when a DTD has been read that the validator is to be given.
     */
    public boolean hasPendingEvent()
    {
        // Depends only on the stored DTD: setDtdInfo(null) ends the pending state.
        return dtdInfo != null;
    }

    public Object getSchemaTypeObject()
    {
        return schemaTypeObject;
    }

    public void setSchemaTypeObject(Object value)
    {
        schemaTypeObject = value;
    }

    public Object getTypedValueObject()
    {
        return typedValueObject;
    }

    public void setTypedValueObject(Object value)
    {
        typedValueObject = value;
    }

    public boolean hasNodeValue()
    {
        // A typed value stored as null reads as no value, so null and unset look the same.
        return typedValueObject != null;
    }

    /**
     * True when the current element carries xsi:nil="true".
     */
    public boolean isNilElement()
    {
        String nil = reader.getAttribute("nil", XSI_NAMESPACE);
        // After trimming, both "true" and "1" count as nil; "false", "0", any other text, or no
        // attribute give false.
        return nil != null && ("true".equals(nil.trim()) || "1".equals(nil.trim()));
    }

    public void changeCurrentNodeType(int newNodeType)
    {
        reader.changeNodeType(newNodeType);
    }

    /**
     * Adds the declaration's default to the current element when the element does not carry the
     * attribute; false when it does, or when there is no default.
     */
    public boolean tryAddAttribute(XmlAttributeDecl attrDecl)
    {
        // A null namespace URI is treated as "", so the lookup and the added attribute use the
        // empty namespace.
        String ns = attrDecl.getNamespaceUri() == null ? "" : attrDecl.getNamespaceUri();
        String value = attrDecl.getDefaultValue();
        // Returns before any change when the default is null or empty or the element already has
        // the attribute; an empty default is therefore never added.
        if (value == null || value.length() == 0 || reader.getAttribute(attrDecl.getLocalName(), ns) != null)
            return false;
        // An unqualified attribute gets no prefix; otherwise the prefix already bound to the
        // namespace is reused, and when none is bound the attribute is added with an empty prefix.
        String prefix = ns.length() == 0 ? "" : reader.lookupPrefix(ns);
        reader.addAttribute(prefix == null ? "" : prefix, attrDecl.getLocalName(), ns, value);
        // The callback runs after the attribute is on the element, so it can see the attribute
        // there.
        if (defaultAttributeCallback != null)
            defaultAttributeCallback.invoke(attrDecl, this);
        return true;
    }

    /**
     * Closes the reader; the stream parser under it never closes its input itself.
     */
    public void close(boolean closeInput)
    {
        reader.close();
    }

    @Override
    public boolean hasLineInfo()
    {
        // Always true, because line and position are taken from the reader.
        return true;
    }

    @Override
    public int getLineNumber()
    {
        return reader.getLineNumber();
    }

    @Override
    public int getLinePosition()
    {
        return reader.getLinePosition();
    }
}
