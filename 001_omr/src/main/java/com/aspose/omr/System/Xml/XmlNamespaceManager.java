package com.aspose.omr.System.Xml;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds prefixes to namespace URIs, for resolving the prefixes of XPath expressions. The
 * prefixes "xml" and "xmlns" are always bound, and the empty prefix to the empty namespace until
 * it is bound otherwise.
 */
public class XmlNamespaceManager
{
    private final NameTable nameTable;
    private final Map<String, String> namespaces = new HashMap<String, String>();

    protected XmlNamespaceManager()
    {
        this(new NameTable());
    }

    public XmlNamespaceManager(NameTable nameTable)
    {
        this.nameTable = nameTable;
        namespaces.put("xml", "http://www.w3.org/XML/1998/namespace");
        namespaces.put("xmlns", "http://www.w3.org/2000/xmlns/");
        namespaces.put("", "");
    }

    public NameTable getNameTable()
    {
        return nameTable;
    }

    public void addNamespace(String prefix, String uri)
    {
        if (prefix.equals("xml") || prefix.equals("xmlns"))
            throw new IllegalArgumentException("Prefix \"" + prefix + "\" is reserved.");
        namespaces.put(nameTable.add(prefix), nameTable.add(uri));
    }

    /**
     * The namespace bound to prefix, or null.
     */
    public String lookupNamespace(String prefix)
    {
        return namespaces.get(prefix);
    }

    /**
     * A prefix bound to uri, or null.
     */
    public String lookupPrefix(String uri)
    {
        for (Map.Entry<String, String> e : namespaces.entrySet())
            if (e.getValue().equals(uri))
                return e.getKey();
        return null;
    }
}
