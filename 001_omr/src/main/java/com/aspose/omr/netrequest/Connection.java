/*
 * Tracks the socket of one pool entry, along with a keep-alive flag and the credential it
 * authenticated with. The socket is attached through setSocket and dropped by close, after which
 * isAlive reports false. Switching keep-alive off closes at once only when the owning entry is
 * idle; otherwise the socket stays open.
 */
package com.aspose.omr.netrequest;

import java.io.IOException;
import java.net.Socket;

/**
 * One connection of a pool slot: its socket, whether it stays open after a request (keep-alive)
 * and the credential it was authenticated with. Turning keep-alive off closes it once its slot is
 * not in use.
 */
class Connection
{
    private final Poolable entry;
    private final ConnectionGroup group;
    private Socket socket;
    /**
     * Starts true, so a new connection is kept open until a caller turns keep-alive off.
     */
    private boolean keepAlive = true;
    private Credential credential;

    Connection(Poolable entry, ConnectionGroup group)
    {
        this.entry = entry;
        this.group = group;
    }

    public void setSocket(Socket value)
    {
        socket = value;
    }

    public boolean isAlive()
    {
        // False before a socket is attached and after close, because close sets the field back to
        // null.
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public boolean isKeepAlive()
    {
        return keepAlive;
    }

    public void setKeepAlive(boolean value)
    {
        keepAlive = value;
        // An entry still in use keeps its socket even with keep-alive now off; nothing here closes
        // it later.
        if (!value && !entry.isInUse())
        {
            close();
        }
    }

    public Credential getCredential()
    {
        return credential;
    }

    public void setCredential(Credential value)
    {
        credential = value;
    }

    public void close()
    {
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                // the socket is dropped either way
            }
            // Clearing the field makes a second close a no-op and makes isAlive false, even when
            // socket.close failed.
            socket = null;
        }
    }
}
