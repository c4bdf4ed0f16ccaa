package com.aspose.omr.checksum;

/**
 * Passthrough checksum calculator.
 */
class PassthroughChecksum extends CheckDigitBase {

    /**
     * Only passes the data on to CheckDigitBase. It declares no calculation of its own.
     */
    public PassthroughChecksum(String data) {
        super(data);
    }
}
