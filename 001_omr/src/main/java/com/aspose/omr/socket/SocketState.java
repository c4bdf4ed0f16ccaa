/*
 * Wraps one SocketInterface fixed at construction, so it can be carried as a user token and read
 * back with getSocket.
 */
package com.aspose.omr.socket;

import com.aspose.omr.asyncsocket.SocketInterface;

/**
 * A socket as its users hold it: the platform socket its operations run on.
 */
public class SocketState
{
    private final SocketInterface socket;

    public SocketState(SocketInterface socket)
    {
        this.socket = socket;
    }

    public SocketInterface getSocket()
    {
        return socket;
    }
}
