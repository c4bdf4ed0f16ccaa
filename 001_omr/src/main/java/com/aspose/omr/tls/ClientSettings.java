/*
 * Holds only the target host name, fixed at construction.
 */
package com.aspose.omr.tls;

/**
 * What the client side of a TLS connection is set up with: the host it connects to.
 */
public class ClientSettings
{
    private final String targetHost;

    public ClientSettings(String targetHost)
    {
        this.targetHost = targetHost;
    }

    public String getTargetHost()
    {
        return targetHost;
    }
}
