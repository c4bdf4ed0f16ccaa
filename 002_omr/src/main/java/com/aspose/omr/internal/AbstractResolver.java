package com.aspose.omr.internal;

/**
 * Abstract Resolver used for resolving QName or Type.
 */
public abstract class AbstractResolver extends NodeLocation
{
    /**
     * Constructor for Abstract Resolver.
     */
    protected AbstractResolver()
    {
        // Each resolver gets its own new name table.
        super(new StringInterner());
    }

    /**
     * Creates a type for the given local name and namespace.
     *
     * @param localName
     * @param namespaceUri
     * @param name
     * @return
     */
    public abstract ComplexType createType(String localName, String namespaceUri, int[] name);
    /**
     * Finds an element by namespace and local name.
     *
     * @param namespace
     * @param localName
     * @return
     */
    public abstract ElementDecl findElement(String namespace, String localName);

    /**
     * Resolves an element from a qualified name.
     *
     * @param qName
     * @return
     */
    ElementDecl resolveElement(QName qName)
    {
        // Only the namespace passes through resolveNamespace before the lookup; the local name is
        // used as given.
        return findElement(resolveNamespace(qName.getNamespaceUri()), qName.getLocalName());
    }

    /**
     * Resolves a type from a qualified name.
     *
     * @param qName
     * @param name
     * @return
     */
    ComplexType resolveType(QName qName, int[] name)
    {
        // Unlike resolveElement, the namespace URI goes to createType unresolved.
        return createType(qName.getLocalName(), qName.getNamespaceUri(), name);
    }
}
