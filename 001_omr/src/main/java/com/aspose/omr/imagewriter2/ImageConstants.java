package com.aspose.omr.imagewriter2;

/**
 * Holds a constant boolean flag.
 */
public class ImageConstants {
    /**
     * Compile-time constant, so Java inlines its value into every class that reads it; changing it
     * means recompiling those readers.
     */
    public static final boolean ENABLED = false;
}
