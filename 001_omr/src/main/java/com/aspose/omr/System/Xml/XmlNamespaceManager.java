/*
 * Resolves prefixes against a stack of maps. Lookups scan from the innermost scope outward, so an
 * inner binding shadows an outer one. Two base scopes exist from the start: the fixed bindings and
 * a writable base scope. popScope refuses to remove either, so pushScope and popScope calls must
 * pair. Added prefixes and URIs are interned through the name table.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.collections5.IDictionary;
import com.aspose.omr.collections5.SortedList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds prefixes to namespace URIs, in nested scopes, for resolving the prefixes of XPath
 * expressions and of the nodes being validated. The prefixes "xml" and "xmlns" are always bound,
 * and the empty prefix to the empty namespace until it is bound otherwise.
 */
public class XmlNamespaceManager implements IXmlNamespaceResolver
{
    private final NameTable nameTable;
    /**
     * The scopes, outermost first; the first holds the bindings that are always there.
     */
    private final List<Map<String, String>> scopes = new ArrayList<Map<String, String>>();

    protected XmlNamespaceManager()
    {
        this(new NameTable());
    }

    public XmlNamespaceManager(NameTable nameTable)
    {
        this.nameTable = nameTable;
        Map<String, String> namespaces = new HashMap<String, String>();
        namespaces.put("xml", "http://www.w3.org/XML/1998/namespace");
        namespaces.put("xmlns", "http://www.w3.org/2000/xmlns/");
        namespaces.put("", "");
        scopes.add(namespaces);
        // The second base scope takes addNamespace calls made before any pushScope, which keeps
        // them out of the fixed scope.
        scopes.add(new HashMap<String, String>());
    }

    public NameTable getNameTable()
    {
        return nameTable;
    }

    public void addNamespace(String prefix, String uri)
    {
        // Only the two names are refused. Binding the empty prefix is allowed, and it shadows the
        // built-in empty default.
        if (prefix.equals("xml") || prefix.equals("xmlns"))
            throw new IllegalArgumentException("Prefix \"" + prefix + "\" is reserved.");
        scopes.get(scopes.size() - 1).put(nameTable.add(prefix), nameTable.add(uri));
    }

    /**
     * Opens a scope; the bindings added in it end with popScope.
     */
    public void pushScope()
    {
        scopes.add(new HashMap<String, String>());
    }

    /**
     * Ends the innermost scope; false when no scope was pushed.
     */
    public boolean popScope()
    {
        // The two base scopes always stay. For example, after one pushScope the size is 3 and a
        // pop returns true; a second pop returns false.
        if (scopes.size() <= 2)
            return false;
        scopes.remove(scopes.size() - 1);
        return true;
    }

    /**
     * The namespace bound to prefix, or null.
     */
    @Override
    public String lookupNamespace(String prefix)
    {
        for (int i = scopes.size() - 1; i >= 0; i--)
        {
            String uri = scopes.get(i).get(prefix);
            if (uri != null)
                return uri;
        }
        return null;
    }

    @Override
    public String resolveNamespace(String prefix)
    {
        return lookupNamespace(prefix);
    }

    /**
     * A prefix bound to uri, or null.
     */
    @Override
    public String lookupPrefix(String uri)
    {
        for (int i = scopes.size() - 1; i >= 0; i--)
            for (Map.Entry<String, String> e : scopes.get(i).entrySet())
                if (e.getValue().equals(uri) && uri.equals(lookupNamespace(e.getKey())))
                    return e.getKey();
        return null;
    }

    /**
     * The bindings in scope, inner ones first; scope 0 (all) includes the xml prefix, 1 leaves it
     * out, 2 (local) takes only the innermost scope. xmlns and an empty default namespace are
     * left out.
     */
    @Override
    public IDictionary<String, String> getNamespaces(int scope)
    {
        IDictionary<String, String> result = new SortedList<String, String>();
        java.util.Set<String> seen = new java.util.HashSet<String>();
        // Scope 2 starts the loop at the innermost map only; any other value walks every map down
        // to the fixed one.
        int first = scope == 2 ? scopes.size() - 1 : 0;
        for (int i = scopes.size() - 1; i >= first; i--)
        {
            for (Map.Entry<String, String> e : scopes.get(i).entrySet())
            {
                String prefix = e.getKey();
                // seen is updated before the filters are applied. An inner binding therefore hides
                // an outer binding of the same prefix even when the inner one is itself skipped,
                // such as an empty default hiding an outer non-empty one.
                if (!seen.add(prefix) || prefix.equals("xmlns") || prefix.equals("xml") && scope != 0
                        || prefix.length() == 0 && e.getValue().length() == 0)
                    continue;
                result.add(prefix, e.getValue());
            }
        }
        return result;
    }
}
