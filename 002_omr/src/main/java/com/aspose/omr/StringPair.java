/*
 * Holds an immutable pair of a key string and a value string, neither of which is checked for
 * null.
 */
package com.aspose.omr;

class StringPair {
    private final String key;
    private final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
