/*
 * Mutable holder that pairs a qualified name, fixed at construction, with a namespace URI and a
 * prefix that callers assign later. Both of those stay null until their setters run, and no setter
 * checks its argument.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

public final class NamespaceBinding {

    public static final int MODE_NONE = 0;
    public static final int MODE_ANY = 1;

    private QName qualifiedName;
    private String namespaceUri;
    private String prefix;

    public NamespaceBinding(QName qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    public final QName getQualifiedName() {
        return this.qualifiedName;
    }

    public final String getNamespaceUri() {
        return this.namespaceUri;
    }

    public final void setNamespaceUri(String value) {
        this.namespaceUri = value;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final void setPrefix(String value) {
        this.prefix = value;
    }
}
