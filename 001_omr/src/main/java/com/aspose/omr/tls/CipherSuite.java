/*
 * Wraps a suite's two-byte code as a Java short, so codes of 0x8000 and above read as negative.
 */
package com.aspose.omr.tls;

/**
 * A TLS cipher suite, known by its two-byte code (for example 0x002F, TLS_RSA_WITH_AES_128_CBC_SHA).
 */
public class CipherSuite
{
    private final short code;

    public CipherSuite(short code)
    {
        this.code = code;
    }

    public short getCode()
    {
        return code;
    }
}
