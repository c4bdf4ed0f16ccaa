package com.aspose.omr.internal;

/**
 * Represents an qualified name composed of a local name and an namespace uri.
 */
public class QName {
    
    public static QName EMPTY = new QName();
    
    /**
     * Initializes a new instance of the {@link QName} class.
     */
    public QName()
    {
        this(StringUtils.EMPTY, StringUtils.EMPTY);
    }

    /**
     * Initializes a new instance of the {@link QName} class.
     * 
     * @param localName The local name part of the qualified name.
     */
    public QName(String localName) {
        this(localName, StringUtils.EMPTY);
    }
    
    /**
     * Initializes a new instance of the {@link QName} class.
     * 
     * @param localName The local name part of the qualified name.
     * @param namespaceUri The namespace uri part of the qualified name.
     */
    public QName(String localName, String namespaceUri)
    {
        // Null parts become the empty string, so equals and hashCode never see null.
        this.localName = localName != null ? localName : StringUtils.EMPTY;
        this.namespaceUri = namespaceUri != null ? namespaceUri : StringUtils.EMPTY;
        // The hash is computed once; neither field is reassigned after construction.
        this.hash = this.localName.hashCode() ^ this.namespaceUri.hashCode();
    }
    
    /**
     * Indicates whether this instance is empty, which occurs when
     * both the local name and namespace uri are not initialized.
     */
    public boolean isEmpty()
    {
        return this.localName.length() == 0 && this.namespaceUri.length() == 0;
    }
    
    private String localName;
    
    /**
     * Gets the local name part of this qualified name.
     */
    public String getLocalName()
    {
        return this.localName;
    }
    
    private String namespaceUri;
    
    /**
     * Gets the namespace uri part of this qualified name.
     */
    public String getNamespaceUri()
    {
        return this.namespaceUri;
    }
    
    /**
     * Determines whether the specified object instance is equal to this instance.
     */
    @Override
    public boolean equals(Object obj)
    {
        return QName.areEqual(this, obj instanceof QName ? (QName)obj : null);
    }

    private int hash;

    @Override
    public int hashCode()
    {
        return this.hash;
    }

    /**
     * Returns a string that represents this instance.
     */
    @Override
    public String toString()
    {
        return StringUtils.equal(this.namespaceUri, StringUtils.EMPTY) ? this.localName : StringUtils.concat(this.namespaceUri, ":", this.localName);
    }

    /**
     * Without a colon and with optional false, no lookup happens and the name has no namespace.
     * With optional true, the empty prefix is looked up as the default namespace. For example,
     * "x:item" with x mapped to "urn:a" gives local name "item" in "urn:a".
     */
    static QName parseWithLookup(String text, NamespaceLookup nsLookup, boolean optional)
    {
        int colon = StringUtils.indexOf(text, ':');

        if (colon < 0 && !optional)
        {
          return new QName(text);
        }

        String prefix = colon < 0 ? StringUtils.EMPTY : StringUtils.substring(text, 0, colon);
        String localName = colon < 0 ? text : StringUtils.substring(text, colon + 1);
        String nsUri = nsLookup.lookup(prefix);

        // An unresolved non-empty prefix is an error. An unresolved default prefix just means no
        // namespace.
        if (null == nsUri)
        {
            if (prefix.length() > 0)
            {
                 throw new ArgumentOutOfRangeException("Invalid qualified name.");
            }

            nsUri = StringUtils.EMPTY;
        }

        return new QName(localName, nsUri);
    }

    static QName parse(String text, XmlReader ns)
    {
        return QName.parse(text, ns, false);
    }

    /**
     * Resolves the prefix through the reader's lookupNamespaceUri; a null result for the default
     * prefix becomes the empty namespace in the constructor.
     */
    static QName parse(String text, XmlReader ns, boolean optional)
    {
        int colon = StringUtils.indexOf(text, ':');

        if (colon < 0 && !optional)
        {
          return new QName(text);
        }

        String nsUri = ns.lookupNamespaceUri(colon < 0 ? StringUtils.EMPTY : StringUtils.substring(text, 0, colon));

        if (null == nsUri && colon > 0)
        {
            throw new ArgumentOutOfRangeException("Invalid qualified name.");
        }

        return new QName(colon < 0 ? text : StringUtils.substring(text, colon + 1), nsUri);
    }

    public static boolean areEqual(QName object1, QName object2)
    {
        if (object1 == object2)
        {
            return true;
        }

        if (object1 == null || object2 == null)
        {
            return false;
        }

        // Comparing hashes first rejects most unequal names without comparing strings.
        return object1.hash == object2.hash && object1.localName.equals(object2.localName) && object1.namespaceUri.equals(object2.namespaceUri);
    }

    public static boolean areNotEqual(QName object1, QName object2)
    {
        return !QName.areEqual(object1, object2);
    }
}
