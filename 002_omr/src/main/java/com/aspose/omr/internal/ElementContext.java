/*
 * Holds the state of the element being parsed (name, base URI, level, emptiness) plus document
 * type data, and saves and restores that state as element scopes open and close. The constructors
 * chain toward the one that stores fields, and DocBuilder runs only when a document type name is
 * given. pushScope copies the element state into a reusable snapshot, and popScope writes the
 * latest one back; calls must pair. Namespace uri, identifiers, prefix, source and schema type are
 * not saved or restored.
 */
package com.aspose.omr.internal;

/**
 * For internal use only.
 */
public class ElementContext {
    
    /**
     * Traced through the chain, baseUri becomes the base URI and level the level, while the name
     * stays empty and no document type data is built.
     */
    public ElementContext(StringInterner doc, NodeLocation owner, String baseUri, int level)
    {
        this(doc, owner, null, null, null, null, null, baseUri, level, null);
    }
    
    public ElementContext(StringInterner doc, NodeLocation owner, String doctypeName, String doctypePublic, String doctypeSystem, String doctypeSubset, String baseUri, String docTypeSystemID, int docTypePublicID, Encoding xmlLang)
    {
        // A null or empty doctypeName skips DocBuilder, leaving the fields it would fill at their
        // empty defaults.
        this(doc, owner, doctypeName == null || StringUtils.equal(doctypeName, StringUtils.EMPTY) ? null : new DocBuilder(docTypeSystemID, Reader.EMPTY, doc).build(doctypeName, doctypePublic, doctypeSystem, doctypeSubset), baseUri, docTypeSystemID, docTypePublicID, xmlLang);
    }
    
    /**
     * Arguments are stored by position: baseUri becomes the name, docTypeSystemID the base URI and
     * docTypePublicID the level. The document type's name fills the namespace uri, and its
     * internal subset fills the prefix.
     */
    ElementContext(StringInterner doc, NodeLocation owner, DocTypeData source, String baseUri, String docTypeSystemID, int docTypePublicID, Encoding xmlLang)
    {
        this.owner = owner;
        // Falls back to the owner's interner, and is null when both are null.
        this.factory = doc != null ? doc : (owner != null ? owner.getFactory() : null);

        if (source != null)
        {
            setNamespaceUri(source.getName());
            setSystemId(source.getSystemId());
            setPublicId(source.getPublicId());
            setPrefix(source.getInternalSubset());
            this.source = source;
        }

        this.schemaType = xmlLang;
        setName(baseUri);
        setBaseUri(docTypeSystemID);
        this.level = docTypePublicID;
        this.scopeStack = new NamespaceSet();
    }
    

    private String name = StringUtils.EMPTY;
    
    public String getName()
    {
        return this.name;
    }
    
    public void setName(String value)
    {
        // Each string setter in this class turns null into the empty string.
        this.name = value != null ? value : StringUtils.EMPTY;
    }
    
    private String namespaceUri = StringUtils.EMPTY;
    
    public void setNamespaceUri(String value)
    {
        this.namespaceUri = value != null ? value : StringUtils.EMPTY;
    }
    
    private DocTypeData source;
    
    DocTypeData getSource()
    {
        return this.source;
    }
    
    void setSource(DocTypeData source)
    {
        this.source = source;
    }
    
    private Encoding schemaType;
    
    public void setSchemaType(Encoding value)
    {
        this.schemaType = value;
    }
    
    private String prefix = StringUtils.EMPTY;
    
    public String getPrefix()
    {
        return this.prefix != null ? this.prefix : (this.source != null ? this.source.getInternalSubset() : null);
    }
    
    public void setPrefix(String value)
    {
        this.prefix = value != null ? value : StringUtils.EMPTY;
    }
    
    private NodeLocation owner;
    
    public NodeLocation getOwner()
    {
        return this.owner;
    }
    
    private StringInterner factory;
    
    public StringInterner getFactory()
    {
        return this.factory;
    }
    
    private String systemId = StringUtils.EMPTY;
    
    public void setSystemId(String value)
    {
        this.systemId = value != null ? value : StringUtils.EMPTY;
    }
    
    private String publicId = StringUtils.EMPTY;
    
    public void setPublicId(String value)
    {
        this.publicId = value != null ? value : StringUtils.EMPTY;
    }
    
    private String baseUri = StringUtils.EMPTY;
    
    public String getBaseUri()
    {
        return this.baseUri;
    }
    
    public void setBaseUri(String value)
    {
        this.baseUri = value != null ? value : StringUtils.EMPTY;
    }
    
    private int level;
    
    public int getLevel()
    {
        return this.level;
    }
    
    public void setLevel(int value)
    {
        this.level = value;
    }
    
    private boolean empty;
    
    public boolean isEmpty()
    {
        return this.empty;
    }
    
    public void setEmpty(boolean value)
    {
        this.empty = value;
    }
    
    private NamespaceSet scopeStack;
    
    /**
     * Counts open scopes; snapshots at or past this index are kept for reuse.
     */
    private int scopeDepth;


    void pushScope()
    {
        ScopeSnapshot ckpt = null;

        // After push, push, pop the list holds two snapshots at depth 1, so the next push
        // overwrites the second instead of allocating.
        if (this.scopeStack.size() == this.scopeDepth)
        {
            ckpt = new ScopeSnapshot();
            this.scopeStack.add(ckpt);
        }
        else
        {
            ckpt = (ScopeSnapshot)this.scopeStack.get(this.scopeDepth);
        }
        
        ckpt.name = this.getName();
        // This snapshot field holds the base URI, which popScope restores into baseUri.
        ckpt.prefix = this.getBaseUri();
        ckpt.level = this.getLevel();
        ckpt.empty = this.isEmpty();

        this.scopeDepth++;
    }

    void popScope()
    {
        if (this.scopeDepth == 0)
        {
            // An unmatched pop throws here and leaves depth and fields untouched.
            throw new XmlParseException("Unexpected end of element scope.");
        }

        this.scopeDepth--;

        ScopeSnapshot ckpt = (ScopeSnapshot)this.scopeStack.get(this.scopeDepth);
        
        this.name = ckpt.name;
        this.baseUri = ckpt.prefix;
        this.level = ckpt.level;
        this.empty = ckpt.empty;
    }

    private static class ScopeSnapshot {
        public String name;

        public String prefix;

        public int level;

        public boolean empty;
    }
}
