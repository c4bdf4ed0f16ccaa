/*
 * Records a connection group's name and connection limit, both fixed at construction.
 */
package com.aspose.omr.netrequest;

/**
 * A named group of connections to one server, at most getMaxConnections of them; its pools lock
 * on it.
 */
public class ConnectionGroup
{
    private final String name;
    private final int maxConnections;

    /**
     * Package-private, so only code in this package creates groups.
     */
    ConnectionGroup(String name, int maxConnections)
    {
        this.name = name;
        this.maxConnections = maxConnections;
    }

    public int getMaxConnections()
    {
        return maxConnections;
    }
}
