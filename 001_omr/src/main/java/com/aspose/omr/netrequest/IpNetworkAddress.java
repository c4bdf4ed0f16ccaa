/*
 * Pairs an IP address with a port and prints them as host:port.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.internal.IPAddress;

/**
 * An IP address and a port.
 */
public class IpNetworkAddress extends EndPoint
{
    private final IPAddress address;
    private final int port;

    public IpNetworkAddress(IPAddress address, int port)
    {
        this.address = address;
        this.port = port;
    }

    public IPAddress getAddress()
    {
        return address;
    }

    public int getPort()
    {
        return port;
    }

    @Override
    public String toString()
    {
        String host = address.toString();
        return (host.indexOf(':') >= 0 ? "[" + host + "]" : host) + ":" + port;
    }
}
