/*
 * Keeps request or response headers in two insertion-ordered maps keyed by the lower-cased name.
 * One map holds the name as first spelled and the other holds the list of values. Adding appends a
 * value, setting replaces all values, and getters return joined text or copies, so callers never
 * hold the internal lists.
 */
package com.aspose.omr.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The headers of a request or a response. Names compare case-insensitively and keep the order in
 * which they were first added; a name may hold several values.
 */
public class HeaderCollection implements Iterable<String>
{
    /**
     * The first spelling of a name is kept: addHeader("Accept", "a") followed by
     * addHeader("ACCEPT", "b") still iterates as "Accept".
     */
    private final Map<String, String> names = new LinkedHashMap<String, String>();
    /**
     * Always holds exactly the same keys as names; both maps are updated together in addHeader and
     * removeHeader.
     */
    private final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();

    /**
     * Adds a value to the header, after the values it already holds.
     */
    public void addHeader(String name, String value)
    {
        // A null name throws NullPointerException here, from toLowerCase.
        String key = name.toLowerCase(Locale.ROOT);
        List<String> list = values.get(key);
        if (list == null)
        {
            list = new ArrayList<String>();
            values.put(key, list);
            // Only a new name is recorded, so a later spelling never overwrites the first one.
            names.put(key, name);
        }
        list.add(value);
    }

    /**
     * Replaces every value of the header with the given one.
     */
    public void setHeader(String name, String value)
    {
        // Removing first drops the old entry, so the header moves to the end of the order and
        // takes the spelling passed here.
        removeHeader(name);
        addHeader(name, value);
    }

    public void removeHeader(String name)
    {
        String key = name.toLowerCase(Locale.ROOT);
        values.remove(key);
        names.remove(key);
    }

    /**
     * The values of the header joined with commas; null when the header is absent.
     */
    public String getHeader(String name)
    {
        List<String> list = values.get(name.toLowerCase(Locale.ROOT));
        // With the values "a" and "b" this returns "a,b", with no space after the comma; an empty
        // list cannot occur because entries are created together with their first value.
        return list == null ? null : String.join(",", list);
    }

    public List<String> getValues(String name)
    {
        List<String> list = values.get(name.toLowerCase(Locale.ROOT));
        // Returns a fresh list in both cases, so changing it never alters the collection.
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    public int size()
    {
        return names.size();
    }

    /**
     * Iterates over the header names, as first added.
     */
    @Override
    public Iterator<String> iterator()
    {
        // Iterates over a snapshot, so adding or removing headers while iterating does not disturb
        // the loop.
        return new ArrayList<String>(names.values()).iterator();
    }
}
