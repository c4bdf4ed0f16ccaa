/*
 * Lists the two supported symbol standards, each with a fixed integer value. parse looks a
 * constant up by name, and getAll returns a copy of the array.
 */
package com.aspose.omr.grid;

public enum IsoStandard {
    ISO_24728_Main(0),
    ISO_24723_Composite(1);

    public static IsoStandard[] getAll() {
        return values().clone();
    }

    public static IsoStandard parse(String name) {
        // Throws IllegalArgumentException unless name exactly matches a constant name such as
        // ISO_24728_Main.
        return Enum.valueOf(IsoStandard.class, name);
    }

    public int getValue() {
        return value;
    }

    private final int value;

    IsoStandard(int value) {
        this.value = value;
    }
}
