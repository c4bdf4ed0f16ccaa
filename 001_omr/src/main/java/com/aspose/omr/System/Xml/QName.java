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
        return ns.length() == 0 ? name : ns + ":" + name;
    }
}
