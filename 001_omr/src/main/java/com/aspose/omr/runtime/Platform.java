/*
 * Reports the JVM's native pointer size from the sun.arch.data.model system property.
 */
package com.aspose.omr.runtime;

/**
 * Facts about the platform the program runs on.
 */
public final class Platform {

    private Platform() {
    }

    /** The size in bytes of a native pointer: 4 on a 32-bit JVM, else 8. */
    public static int getPointerSize() {
        // A missing property or any value other than "32" counts as 64-bit.
        return "32".equals(System.getProperty("sun.arch.data.model")) ? 4 : 8;
    }
}
