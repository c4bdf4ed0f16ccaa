/*
 * Two license modes, with a copied values array and lookup by name.
 */
package com.aspose.omr;

enum LicenseType {
    Evaluation,

    Licensed;

    public static LicenseType[] copyValues() {
        return values().clone();
    }

    public static LicenseType fromName(String name) {
        // Throws IllegalArgumentException when no constant has that name.
        return Enum.valueOf(LicenseType.class, name);
    }
}
