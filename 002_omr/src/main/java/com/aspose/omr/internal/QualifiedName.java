/*
 * Holds the three parts of an XML name in public final fields. getQualifiedName builds the
 * prefixed form on demand and interns it through the table the caller supplies.
 */
package com.aspose.omr.internal;

/**
 * The name of an element or attribute: namespace, local name and prefix, interned by the
 * document's name table.
 */
public final class QualifiedName {
    public final String namespace;
    public final String localName;
    public final String prefix;

    QualifiedName(String namespace, String localName, String prefix) {
        this.namespace = namespace;
        this.localName = localName;
        this.prefix = prefix;
    }

    /**
     * "prefix:localName", or the local name alone when there is no prefix, interned by the table.
     */
    public String getQualifiedName(StringInterner nameTable) {
        // A null or empty prefix gives the local name alone, while prefix "x" with local name
        // "item" gives "x:item".
        String name = prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
        return nameTable.intern(name);
    }

    /**
     * Returns the local name only, without prefix or namespace.
     */
    public String getName() {
        return localName;
    }

    public String getNamespace() {
        return namespace;
    }
}
