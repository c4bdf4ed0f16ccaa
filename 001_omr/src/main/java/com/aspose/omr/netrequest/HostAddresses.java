/*
 * Wraps the addresses found for a host; getAddressList returns the very array passed in.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.internal.IPAddress;

/**
 * The addresses a host name resolves to.
 */
public class HostAddresses
{
    private final IPAddress[] addressList;

    public HostAddresses(String hostName, IPAddress[] addressList)
    {
        this.addressList = addressList;
    }

    public IPAddress[] getAddressList()
    {
        return addressList;
    }
}
