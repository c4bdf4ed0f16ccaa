package com.aspose.omr.System.Xml;

import com.aspose.omr.collections5.IDictionary;

/**
 * Resolves namespace prefixes and namespace URIs at a reader's or node's position.
 */
public interface IXmlNodeReader {
    /**
     * The prefix-to-namespace bindings in scope; scope 0 gives all, 1 all but the xml prefix, 2
     * only those declared on the current element.
     */
    IDictionary<String, String> getAttributeTable(int scope);

    /**
     * A prefix bound to the namespace URI, or null.
     */
    String getAttributeValueRaw(String namespaceName);

    /**
     * The namespace URI bound to the prefix, or null.
     */
    String getNamespaceResolved(String prefix);
}
