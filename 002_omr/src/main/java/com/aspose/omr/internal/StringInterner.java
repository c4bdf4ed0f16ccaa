package com.aspose.omr.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The name table of a document: one shared instance of each name string, and of each
 * qualified name.
 */
public class StringInterner {
    private final Map<String, String> strings = new HashMap<String, String>();
    private final Map<String, QualifiedName> names = new HashMap<String, QualifiedName>();

    public synchronized String intern(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        String existing = strings.get(value);
        if (existing == null) {
            strings.put(value, value);
            existing = value;
        }
        return existing;
    }

    /**
     * The shared qualified name of these parts; with add false, null when there is none yet.
     */
    public synchronized QualifiedName getOrAdd(String namespace, String localName, String prefix, boolean add) {
        String key = namespace + '\u0000' + localName + '\u0000' + prefix;
        QualifiedName name = names.get(key);
        if (name == null && add) {
            name = new QualifiedName(namespace, localName, prefix);
            names.put(key, name);
        }
        return name;
    }
}
