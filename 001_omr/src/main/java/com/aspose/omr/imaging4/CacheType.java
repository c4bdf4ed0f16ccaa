package com.aspose.omr.imaging4;

/**
 * Specifies cache type.
 */
public final class CacheType extends com.aspose.omr.System.EnumBase {

    /**
     * Cache on disk or in memory, chosen automatically.
     */
    public static final int AUTO = 0;

    /**
     * Cache on disk only.
     */
    public static final int CACHE_ON_DISK_ONLY = 1;

    /**
     * Cache in memory only.
     */
    public static final int CACHE_IN_MEMORY_ONLY = 2;

    static {
        // Runs when the class loads, pairing each display name with the int constant above.
        register(new EnumBuilder(CacheType.class, Integer.class) {{
            add("Auto", AUTO);
            add("CacheOnDiskOnly", CACHE_ON_DISK_ONLY);
            add("CacheInMemoryOnly", CACHE_IN_MEMORY_ONLY);
        }});
    }

    /**
     * No instances are created. Only the int constants are used.
     */
    private CacheType() {
    }
}
