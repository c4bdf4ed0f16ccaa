/*
 * Two reference kinds, Corner and Rotation, carry int codes 0 and 1; byName uses Enum.valueOf, so
 * an unknown name throws IllegalArgumentException.
 */
package com.aspose.omr;

enum ReferenceType {
    Corner(0),
    Rotation(1);

    public int code;

    public static ReferenceType[] copyOfValues() {
        return values().clone();
    }

    public static ReferenceType byName(String value) {
        return Enum.valueOf(ReferenceType.class, value);
    }

    ReferenceType(int code) {
        this.code = code;
    }
}
