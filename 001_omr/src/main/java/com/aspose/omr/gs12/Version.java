/*
 * Lists version constants, currently only V2_0 with code 0. getAll returns a fresh copy of
 * values(), and fromName resolves an exact constant name.
 */
package com.aspose.omr.gs12;

public enum Version {

    V2_0(0);

    public static Version[] getAll() {
        return Version.values().clone();
    }

    public static Version fromName(String name) {
        return Enum.valueOf(Version.class, name);
    }

    private final int code;

    Version(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
