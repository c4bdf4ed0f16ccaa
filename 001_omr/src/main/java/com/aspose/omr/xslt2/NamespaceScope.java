/*
 * Keeps a stack of ElementState objects, one per open output element, together with the default
 * namespace currently in force. pushScope and popScope must come in matching pairs, and an
 * element's pushNamespace calls must be made while it is the current scope. Prefix lookups walk
 * the stack from the innermost element outward, and findPrefix and generatePrefix build on
 * resolveNamespace to pick or invent a prefix for a URI.
 */
package com.aspose.omr.xslt2;

import com.aspose.omr.System.Xml.Ref;
import com.aspose.omr.System.Xml.XmlNameTable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The stack of output elements in scope with their namespace declarations.
 */
public final class NamespaceScope {
    private final XmlNameTable nameTable;
    private final NameResolver names;
    private final List<ElementState> scopes = new ArrayList<ElementState>();
    /**
     * Tracked apart from the stack so that an empty prefix resolves at once; restored from a
     * popped scope's previousDefault.
     */
    private String defaultNamespace;
    /**
     * Only grows, so no generated name is tried twice by the same scope object.
     */
    private int generated;

    public NamespaceScope(XmlNameTable nameTable, NameResolver names) {
        this.nameTable = nameTable;
        this.names = names;
        this.defaultNamespace = names.getEmpty();
        // An outer scope with empty name and namespace; getCurrentElementScope needs the stack to
        // be non-empty, so this scope must never be popped.
        pushScope(names.getEmpty(), names.getEmpty(), names.getEmpty());
    }

    public final ElementState getCurrentElementScope() {
        return scopes.get(scopes.size() - 1);
    }

    public final String getDefaultNamespace() {
        return defaultNamespace;
    }

    /**
     * Starts the scope of an element, which inherits xml:space and xml:lang.
     */
    public final void pushScope(String name, String namespaceUri, String prefix) {
        ElementState parent = scopes.isEmpty() ? null : getCurrentElementScope();
        // Only the outer scope starts with space 0 and no lang; every later element copies its
        // parent's values, which setSpace and setLang may then change.
        scopes.add(new ElementState(name, namespaceUri, prefix, parent == null ? 0 : parent.getSpace(), parent == null ? null : parent.getLang()));
    }

    /**
     * Ends the current element's scope; the default namespace it declared goes out of scope.
     */
    public final void popScope() {
        ElementState scope = scopes.remove(scopes.size() - 1);
        // Only a scope that declared a default namespace restores the one before it.
        if (scope.previousDefault != null)
            defaultNamespace = scope.previousDefault;
    }

    /**
     * Declares prefix (empty for the default namespace) as uri on the current element.
     */
    public final void pushNamespace(String prefix, String uri) {
        ElementState scope = getCurrentElementScope();
        scope.addDeclaration(prefix, uri);
        if (prefix == null || prefix.length() == 0) {
            // Only the first saved value is kept. Example: with outer default a, an element that
            // declares b and then c restores a when popped.
            if (scope.previousDefault == null)
                scope.previousDefault = defaultNamespace;
            defaultNamespace = uri;
        }
    }

    /**
     * The URI bound to prefix, or null; thisScope[0] tells whether the current element binds it.
     */
    public final String resolveNamespace(String prefix, boolean[] thisScope) {
        // Left true for the empty, xml and xmlns prefixes even when the current element declares
        // none of them.
        thisScope[0] = true;
        if (prefix == null || prefix.length() == 0)
            return defaultNamespace;
        if (Ref.equal(prefix, names.getXml()))
            return names.getXmlNamespace();
        if (Ref.equal(prefix, names.getXmlns()))
            return names.getXmlnsNamespace();
        for (int i = scopes.size() - 1; i >= 0; i--) {
            String uri = scopes.get(i).resolve(prefix);
            if (uri != null) {
                // Example: with stack [outer, x, y] and the binding declared on x, the URI comes
                // from index 1 and thisScope is false.
                thisScope[0] = i == scopes.size() - 1;
                return uri;
            }
        }
        return null;
    }

    /**
     * Finds the nearest prefix bound to uri that no inner declaration hides.
     */
    public final boolean findPrefix(String uri, String[] prefix) {
        boolean[] thisScope = { false };
        for (int i = scopes.size() - 1; i >= 0; i--) {
            String found = scopes.get(i).findPrefix(uri);
            if (found != null) {
                // The nearest declaration of uri is accepted only if its prefix is non-empty and
                // still resolves to uri here; otherwise the search stops without looking further
                // out. Example: p bound to u on the parent but to v on the current element gives
                // false.
                if (found.length() != 0 && Ref.equal(resolveNamespace(found, thisScope), uri)) {
                    prefix[0] = found;
                    return true;
                }
                break;
            }
        }
        prefix[0] = null;
        return false;
    }

    /**
     * The first name of pattern ({0} is a counter) that is not bound in scope.
     */
    public final String generatePrefix(String pattern) {
        boolean[] thisScope = { false };
        for (;;) {
            // Example: the pattern "ns{0}" tries ns0, ns1 and so on, skips any prefix already
            // bound, and returns the first free one as stored in the name table.
            String prefix = nameTable.add(MessageFormat.format(pattern, String.valueOf(generated++)));
            if (resolveNamespace(prefix, thisScope) == null)
                return prefix;
        }
    }
}
