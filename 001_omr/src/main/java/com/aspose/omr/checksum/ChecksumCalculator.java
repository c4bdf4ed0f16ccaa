package com.aspose.omr.checksum;

/**
 * Calculates the check character(s) of one piece of data.
 */
public interface ChecksumCalculator {

    /**
     * Returns the check character(s), or null when none can be computed for the data.
     */
    String calculate();
}
