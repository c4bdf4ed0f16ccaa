package com.aspose.omr.checksum;

/**
 * Passthrough checksum calculator.
 */
class PassthroughChecksum extends ChecksumBase {

    /**
     * Only passes the data on to ChecksumBase. It declares no calculation of its own.
     */
    public PassthroughChecksum(String data) {
        super(data);
    }
}
