/*
 * Static settings shared by every caller in the process. reset restores level 48, enabled true and
 * threshold 0, leaves strict as it was, and runs once when the class loads.
 */
package com.aspose.omr;

class ProcessingSettings {
    static int getBlockSize() {
        // The result is 256 only for level 128 with processing disabled; the defaults (level 48,
        // enabled) give 4096.
        return level == 128 && !enabled ? 256 : 4096;
    }

    static int getThreshold() {
        return threshold;
    }

    static void setThreshold(int value) {
        threshold = value;
    }

    static int getLevel() {
        return level;
    }

    static void setLevel(int value) {
        level = value;
    }

    static boolean isEnabled() {
        return enabled;
    }

    static void setEnabled(boolean value) {
        enabled = value;
    }

    static boolean isStrict() {
        return strict;
    }

    static void setStrict(boolean value) {
        strict = value;
    }

    static void reset() {
        level = 48;
        enabled = true;
        threshold = 0;
    }

    private static int level;
    private static boolean enabled;
    private static boolean strict;
    private static int threshold;

    static {
        reset();
    }
}
