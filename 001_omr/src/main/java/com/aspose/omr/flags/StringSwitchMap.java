/*
 * The position table is filled once in the constructor and never changed. The methods of, getIndex
 * and match all call indexOf, so they always agree.
 */
package com.aspose.omr.flags;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each of a fixed list of strings to its position in the list, so that a string can be
 * switched over: {@code switch (map.indexOf(name)) { case 0: ... }}. A string not in the list,
 * or null, gives -1.
 */
public class StringSwitchMap
{
    private final Map<String, Integer> indexes = new HashMap<String, Integer>();

    public StringSwitchMap(String... keys)
    {
        for (int i = 0; i < keys.length; i++)
        {
            // A repeated key keeps its first position: for keys "a", "b", "a", indexOf("a") is 0.
            if (!this.indexes.containsKey(keys[i]))
            {
                this.indexes.put(keys[i], i);
            }
        }
    }

    public int indexOf(String key)
    {
        // A null key is never looked up, so a null among the keys is stored but can never be
        // found.
        Integer index = key == null ? null : this.indexes.get(key);
        return index == null ? -1 : index;
    }

    public int of(String key)
    {
        return indexOf(key);
    }

    public int getIndex(String key)
    {
        return indexOf(key);
    }

    public int match(String key)
    {
        return indexOf(key);
    }
}
