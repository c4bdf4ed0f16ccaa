/*
 * Holds the per-element output state that NamespaceScope pushes and pops: a fixed name and
 * namespace, a changeable prefix, the inherited xml:lang and xml:space, and the namespace
 * declarations made on this element in order. Lookups scan the declarations from the end, so the
 * latest declaration of a prefix or a URI wins.
 */
package com.aspose.omr.xslt2;

import com.aspose.omr.System.Xml.Ref;

import java.util.ArrayList;
import java.util.List;

/**
 * An output element in scope: its name, the namespaces it declares, and its xml:lang and
 * xml:space (0 none, 1 default, 2 preserve), which its children inherit.
 */
public final class ElementState {
    private final String name;
    private final String namespace;
    private String prefix;
    private String lang;
    /**
     * Copied from the parent element when NamespaceScope pushes this one.
     */
    private int space;
    /**
     * The default namespace before this element declared its own; null when it declares none.
     */
    String previousDefault;
    /**
     * Each entry is a {prefix, uri} pair; duplicates are kept, and later entries shadow earlier
     * ones.
     */
    private final List<String[]> declarations = new ArrayList<String[]>();

    ElementState(String name, String namespace, String prefix, int space, String lang) {
        this.name = name;
        this.namespace = namespace;
        this.prefix = prefix;
        this.space = space;
        this.lang = lang;
    }

    public final String getName() {
        return name;
    }

    public final String getNamespace() {
        return namespace;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(String value) {
        prefix = value;
    }

    public final String getLang() {
        return lang;
    }

    public final void setLang(String value) {
        lang = value;
    }

    public final int getSpace() {
        return space;
    }

    public final void setSpace(int value) {
        space = value;
    }

    final void addDeclaration(String prefix, String uri) {
        declarations.add(new String[] { prefix, uri });
    }

    /**
     * The URI this element binds prefix to, or null.
     */
    final String resolve(String prefix) {
        // Searches newest first. Example: declaring p as a and then as b makes resolve(p) give b.
        for (int i = declarations.size() - 1; i >= 0; i--) {
            if (Ref.equal(declarations.get(i)[0], prefix))
                return declarations.get(i)[1];
        }
        return null;
    }

    /**
     * A prefix this element binds to uri, or null.
     */
    final String findPrefix(String uri) {
        // Only this element's declarations are searched; enclosing elements are left to
        // NamespaceScope.
        for (int i = declarations.size() - 1; i >= 0; i--) {
            if (Ref.equal(declarations.get(i)[1], uri))
                return declarations.get(i)[0];
        }
        return null;
    }
}
