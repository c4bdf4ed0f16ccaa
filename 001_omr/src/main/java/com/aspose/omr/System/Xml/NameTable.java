/*
 * Interns names: add hands back one shared String per distinct value, so equal names can be
 * compared by reference, and both methods lock the table so readers may share it.
 */
package com.aspose.omr.System.Xml;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance of each name, so that names can be compared by reference.
 */
public class NameTable extends XmlNameTable
{
    private final Map<String, String> names = new HashMap<String, String>();

    /**
     * Returns the table's instance of name, adding name when it is new.
     */
    @Override
    public synchronized String add(String name)
    {
        // The first string added for a value becomes its instance; a later equal string gets that
        // first one back.
        String atom = names.get(name);
        if (atom == null)
        {
            atom = name;
            names.put(name, name);
        }
        return atom;
    }

    /**
     * Returns the table's instance of name, or null when it was never added.
     */
    @Override
    public synchronized String get(String name)
    {
        return names.get(name);
    }
}
