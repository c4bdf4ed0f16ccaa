/*
 * Unchecked, so parsing helpers such as DataStream.readBytes can throw it without declaring it,
 * with the alert byte carried for the code that answers the peer.
 */
package com.aspose.omr.tls;

/**
 * A TLS failure, with the alert code the peer is told (50: decode error, 51: decrypt error...).
 */
public class TlsException extends RuntimeException
{
    private final byte alert;

    public TlsException(byte alert, String message)
    {
        super(message);
        this.alert = alert;
    }

    public byte getAlert()
    {
        return alert;
    }
}
