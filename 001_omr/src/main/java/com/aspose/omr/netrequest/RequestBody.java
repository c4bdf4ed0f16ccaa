/*
 * Holds a request body's bytes; getData returns the same array passed in, not a copy.
 */
package com.aspose.omr.netrequest;

/**
 * The body of a queued request: the bytes to send.
 */
class RequestBody
{
    private final byte[] data;

    RequestBody(byte[] data)
    {
        this.data = data;
    }

    public byte[] getData()
    {
        return data;
    }
}
