/*
 * Presents an XmlSource as an AbstractNavigator by forwarding every call to a delegate navigator.
 * When the static typesMatch flag is set, the delegate is a NodeNavigator over the source's root
 * node; otherwise the source creates the delegate itself. Methods that take another navigator
 * unwrap a NavigatorProxy argument to its delegate first, so the delegate always compares against
 * a navigator of its own kind. copy builds a new proxy that shares the source but holds a copied
 * delegate. clone also goes through copy.
 */
package com.aspose.omr.internal;

class NavigatorProxy extends AbstractNavigator implements CurrentNodeProvider {
    private XmlSource source;
    private AbstractNavigator delegate;

    public NavigatorProxy(XmlSource source) {
        this.source = source;
        if (typesMatch)
            delegate = new NodeNavigator(source.getRootNode());
        else
            delegate = source.createNavigator();

    }

    /**
     * The source is shared but the delegate is copied, so the new proxy moves independently of m.
     */
    public NavigatorProxy(NavigatorProxy m) {
        this.source = m.source;
        this.delegate = m.delegate.copy();
    }

    // true when this class and XmlDocument report the same runtime type; the node navigator is then used directly
    static boolean typesMatch;
    static Class navigatorProxyClass;
    static Class xmlDocumentClass;
    static {
        Class clazz2;
        // Each Class is obtained from the component type of an empty array and kept in a static
        // field, and TypeWrappers then maps it to a TypeDescriptor2; typesMatch compares the two
        // descriptors by identity.
        clazz2 = navigatorProxyClass != null ? navigatorProxyClass : ((navigatorProxyClass = new NavigatorProxy[0].getClass().getComponentType()));
        TypeDescriptor2 t2 = TypeWrappers.getTypeInfo(clazz2).getType();

        clazz2 = xmlDocumentClass != null ? xmlDocumentClass : ((xmlDocumentClass = new XmlDocument[0].getClass().getComponentType()));
        TypeDescriptor2 t3 = TypeWrappers.getTypeInfo(clazz2).getType();

        typesMatch = (t2 == t3);
    }


    public String getPrefix() {
        return delegate.getPrefix();
    }

    public String getName() {
        return delegate.getName();
    }

    public String getLocalName() {
        return delegate.getLocalName();
    }

    public int getNodeType() {
        return delegate.getNodeType();
    }

    public String getNamespaceUri() {
        return delegate.getNamespaceUri();
    }

    public String getBaseUri() {
        return delegate.getBaseUri();
    }

    public boolean hasChildNodes() {
        return delegate.hasChildNodes();
    }

    public boolean hasNamespaceDeclarations() {
        return delegate.hasNamespaceDeclarations();
    }

    public AbstractNavigator copy() {
        return new NavigatorProxy(this);
    }

    public XmlNode getCurrentNode() {
        // The delegate must implement CurrentNodeProvider; a delegate that does not causes a
        // ClassCastException here.
        return ((CurrentNodeProvider) delegate).getCurrentNode();
    }

    public boolean isSamePosition(AbstractNavigator other) {
        // Another proxy is unwrapped to its delegate. Without this, a NodeNavigator delegate would
        // see a class that is not its own and answer false.
        NavigatorProxy d2 = other instanceof NavigatorProxy ? ((NavigatorProxy) other) : null;
        if (d2 != null)
            return delegate.isSamePosition(d2.delegate);
        else
            return delegate.isSamePosition(other);
    }

    public boolean moveTo(AbstractNavigator other) {
        // As in isSamePosition, unwrapping lets a NodeNavigator delegate take over another proxy's
        // position; given the proxy itself, moveTo would return false.
        NavigatorProxy d2 = other instanceof NavigatorProxy ? ((NavigatorProxy) other) : null;
        if (d2 != null)
            return delegate.moveTo(d2.delegate);
        else
            return delegate.moveTo(other);
    }

    public boolean moveToFirstAttribute() {
        return delegate.moveToFirstAttribute();
    }

    public boolean moveToFirstChild() {
        return delegate.moveToFirstChild();
    }

    public boolean moveToNamespace(int namespaceScope) {
        return delegate.moveToNamespace(namespaceScope);
    }

    public boolean moveToId(String id) {
        return delegate.moveToId(id);
    }

    public boolean moveToNext() {
        return delegate.moveToNext();
    }

    public boolean moveToNextSibling() {
        return delegate.moveToNextSibling();
    }

    public boolean moveToPreviousNamespace(int namespaceScope) {
        return delegate.moveToPreviousNamespace(namespaceScope);
    }

    public boolean moveToParent() {
        return delegate.moveToParent();
    }

    public void moveToRoot() {
        delegate.moveToRoot();
    }

    public boolean moveToNamespaceByPrefix(String s) {
        return delegate.moveToNamespaceByPrefix(s);
    }

    public boolean isEmptyElement() {
        return delegate.isEmptyElement();
    }

    public boolean moveToAttributeNs(String name, String ns) {
        return delegate.moveToAttributeNs(name, ns);
    }

    public boolean isDescendantOf(AbstractNavigator other) {
        NavigatorProxy d2 = other instanceof NavigatorProxy ? ((NavigatorProxy) other) : null;
        if (d2 != null)
            return delegate.isDescendantOf(d2.delegate);
        else
            return delegate.isDescendantOf(other);
    }

    public int comparePosition(AbstractNavigator other) {
        NavigatorProxy d2 = other instanceof NavigatorProxy ? ((NavigatorProxy) other) : null;
        if (d2 != null)
            return delegate.comparePosition(d2.delegate);
        else
            return delegate.comparePosition(other);
    }


    @Override
    public Object clone() {
        // Returns a new proxy built by copy, so the delegate is duplicated rather than shared.
        return copy();
    }
}
