package com.aspose.omr.reflection;

/**
 * Single shared marker instance.
 */
public final class Sentinel {
    /**
     * The only instance; compare with == against INSTANCE.
     */
    public static final Sentinel INSTANCE = new Sentinel();
    /**
     * Private so that no second instance can be made.
     */
    private Sentinel() {

    }
}
