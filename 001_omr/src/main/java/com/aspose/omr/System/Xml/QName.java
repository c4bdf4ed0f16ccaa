/*
 * An immutable local name and namespace; null arguments become empty strings, so every method can
 * use both fields directly. Equality compares both parts, while the hash uses only the name, which
 * still agrees with equals because equal pairs share a name. validate checks the name's characters
 * and parses the namespace as a java.net.URI.
 */
package com.aspose.omr.System.Xml;

/**
 * An XML qualified name: a local name and a namespace URI, neither of them null.
 */
public class QName
{
    public static final QName EMPTY = new QName();

    private final String name;
    private final String ns;

    public QName()
    {
        this("", "");
    }

    public QName(String name)
    {
        this(name, "");
    }

    public QName(String name, String ns)
    {
        this.name = name == null ? "" : name;
        this.ns = ns == null ? "" : ns;
    }

    public String getName()
    {
        return name;
    }

    public String getNamespace()
    {
        return ns;
    }

    /**
     * True when both the name and the namespace are empty.
     */
    public boolean isEmpty()
    {
        return name.length() == 0 && ns.length() == 0;
    }

    /**
     * Throws XmlException unless the name is a valid NCName and the namespace a valid URI.
     */
    public void validate()
    {
        // Empty names and names with a colon fail at once; "a:b" is rejected before the character
        // loop.
        boolean ok = name.length() > 0 && name.indexOf(':') < 0;
        for (int i = 0; ok && i < name.length(); i++)
        {
            char c = name.charAt(i);
            // The first character must be a letter or underscore. Later ones may also be digits,
            // '-', '.', non-spacing marks or the middle dot, so "1a" fails and "a1" passes.
            ok = Character.isLetter(c) || c == '_' || i > 0 && (Character.isDigit(c) || c == '-' || c == '.'
                    || Character.getType(c) == Character.NON_SPACING_MARK || c == '\u00B7');
        }
        if (!ok)
            throw new XmlException("Invalid name character in '" + name + "'.");
        try
        {
            // An empty namespace is allowed; otherwise the trimmed text must parse as a URI.
            if (ns.length() != 0)
                new java.net.URI(ns.trim());
        }
        catch (java.net.URISyntaxException e)
        {
            throw new XmlException("The string '" + ns + "' is not a valid Uri.", e);
        }
    }

    /**
     * A new QName with the same name and namespace.
     */
    public QName copy()
    {
        return new QName(name, ns);
    }

    /**
     * Same as copy.
     */
    public QName cloneName()
    {
        return copy();
    }

    /**
     * Null equals only null.
     */
    public static boolean areEqual(QName a, QName b)
    {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        return a.name.equals(b.name) && a.ns.equals(b.ns);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof QName && areEqual(this, (QName) obj);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    /**
     * "ns:name", or just the name when the namespace is empty.
     */
    @Override
    public String toString()
    {
        // Name "x" in namespace "urn:a" prints as urn:a:x.
        return ns.length() == 0 ? name : ns + ":" + name;
    }
}
