package com.aspose.omr.System.Xml;

import com.aspose.omr.collections5.IDictionary;

/**
 * Resolves prefixes to namespaces and back, in the scope at hand.
 */
public interface IXmlNamespaceResolver {
    /**
     * The prefix-to-namespace bindings in scope; scope 0 gives all, 1 all but the xml prefix, 2
     * only those of the innermost scope.
     */
    IDictionary<String, String> getNamespaces(int scope);

    /**
     * The namespace bound to prefix, or null.
     */
    String lookupNamespace(String prefix);

    /**
     * The namespace a prefix of a qualified name stands for, or null.
     */
    String resolveNamespace(String prefix);

    /**
     * A prefix bound to namespaceName, or null.
     */
    String lookupPrefix(String namespaceName);
}
