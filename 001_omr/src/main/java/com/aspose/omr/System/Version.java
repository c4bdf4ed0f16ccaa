package com.aspose.omr.System;

/**
 * A version number: major, minor, build and revision; build and revision may be undefined (-1).
 */
public final class Version {

    private final int major;
    private final int minor;
    private final int build;
    private final int revision;

    public Version(int major, int minor, int build, int revision) {
        if (major < 0 || minor < 0 || build < -1 || revision < -1 || (build < 0 && revision >= 0))
            throw new ArgumentOutOfRangeException("version", "Version's parameters must be greater than or equal to zero.");
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }

    /** The defined components joined by dots, e.g. "1.0.0.0". */
    public String toString() {
        StringBuilder sb = new StringBuilder().append(major).append('.').append(minor);
        if (build >= 0)
            sb.append('.').append(build);
        if (revision >= 0)
            sb.append('.').append(revision);
        return sb.toString();
    }
}
