/*
 * A plain mutable holder: setters store values as given without checks, and the only behaviour is
 * the handler list fired by raiseCompleted.
 */
package com.aspose.omr.socket;

import com.aspose.omr.System.ArraySegment;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.netrequest.EndPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * One asynchronous socket operation: its buffer (or list of buffers), the end point, the socket it
 * belongs to (the user token) and, once done, the bytes transferred and the socket error code. The
 * completed handlers run when the operation ends.
 */
public class SocketAsyncEventArgs
{
    private byte[] buffer;
    private int offset;
    private int count;
    private Collection2<ArraySegment<Byte>> bufferList;
    private EndPoint remoteEndPoint;
    private SocketState userToken;
    private int bytesTransferred;
    private int errorCode;
    /**
     * Copy-on-write, so a handler may add handlers while the list is being raised; the running
     * loop sees the list as it was when the loop began.
     */
    private final List<Consumer<SocketAsyncEventArgs>> completed = new CopyOnWriteArrayList<Consumer<SocketAsyncEventArgs>>();

    /**
     * Offset and count are stored unchecked and are not compared with the buffer's length; setting
     * a buffer does not clear a buffer list, nor the reverse.
     */
    public void setBuffer(byte[] buffer, int offset, int count)
    {
        this.buffer = buffer;
        this.offset = offset;
        this.count = count;
    }

    public byte[] getBuffer()
    {
        return buffer;
    }

    public int getOffset()
    {
        return offset;
    }

    public int getCount()
    {
        return count;
    }

    public Collection2<ArraySegment<Byte>> getBufferList()
    {
        return bufferList;
    }

    public void setBufferList(Collection2<ArraySegment<Byte>> value)
    {
        bufferList = value;
    }

    public EndPoint getRemoteEndPoint()
    {
        return remoteEndPoint;
    }

    public void setRemoteEndPoint(EndPoint value)
    {
        remoteEndPoint = value;
    }

    public SocketState getUserToken()
    {
        return userToken;
    }

    public void setUserToken(SocketState value)
    {
        userToken = value;
    }

    public int getBytesTransferred()
    {
        return bytesTransferred;
    }

    /**
     * Stays 0 until set, as errorCode does; nothing here resets either value between operations.
     */
    public void setBytesTransferred(int value)
    {
        bytesTransferred = value;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int value)
    {
        errorCode = value;
    }

    public void addCompleted(Consumer<SocketAsyncEventArgs> handler)
    {
        completed.add(handler);
    }

    /**
     * Runs the completed handlers, in the order they were added, with the given arguments.
     */
    public void raiseCompleted(SocketAsyncEventArgs e)
    {
        // Each handler gets e, which need not be this object; a handler that throws stops the ones
        // after it.
        for (Consumer<SocketAsyncEventArgs> handler : completed)
        {
            handler.accept(e);
        }
    }
}
