/*
 * Four character modes. copyValues returns a fresh array, and parse needs an exact constant name.
 */
package com.aspose.omr.pdf417;

public enum CharMode {
    Alpha,
    Lower,
    Mixed,
    Punct;

    public static CharMode[] copyValues() {
        return CharMode.values().clone();
    }

    public static CharMode parse(String s)
    {
        return CharMode.valueOf(CharMode.class,s);
    }
}
