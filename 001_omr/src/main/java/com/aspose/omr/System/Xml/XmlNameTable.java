package com.aspose.omr.System.Xml;

/**
 * A table of names that hands out one instance of each name, so that names can be compared by
 * reference.
 */
public abstract class XmlNameTable
{
    /**
     * Returns the table's instance of name, adding name when it is new.
     */
    public abstract String add(String name);

    /**
     * Returns the table's instance of name, or null when it was never added.
     */
    public abstract String get(String name);
}
