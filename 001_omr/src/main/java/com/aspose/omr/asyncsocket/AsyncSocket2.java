/*
 * Declares an asynchronous socket interface in which every method, including the static open
 * factory, throws NotSupportedException without touching its arguments.
 */
package com.aspose.omr.asyncsocket;

import com.aspose.omr.internal.NotSupportedException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.CompletionHandler;

public class AsyncSocket2 {
     /**
      * Callers of open must expect NotSupportedException rather than a socket instance.
      */
     public static AsyncSocket2 open() throws IOException {
        throw new NotSupportedException();
    }


     public InetSocketAddress getLocalAddress() throws ClosedChannelException, IOException {
        throw new NotSupportedException();
    }


     public InetSocketAddress getRemoteAddress() throws ClosedChannelException, IOException {
        throw new NotSupportedException();
    }


     public void connect(InetSocketAddress remote) throws IOException {
        throw new NotSupportedException();
    }


     public void bind(InetSocketAddress local) throws IOException {
        throw new NotSupportedException();
    }


     public void close() throws IOException {
        throw new NotSupportedException();
    }


     /**
      * The remote address and attachment are ignored, and completionHandler is never called, so no
      * completion or failure callback ever arrives.
      */
     public void connectAsync(InetSocketAddress remote, Object attachment, CompletionHandler<Void, Object> completionHandler) throws ConnectionException, IOException {
        throw new NotSupportedException();
    }


     /**
      * The dst buffer is left unchanged and completionHandler is never called.
      */
     public void readAsync(ByteBuffer dst, Object attachment, CompletionHandler<Integer, Object> completionHandler) throws ReadException {
        throw new NotSupportedException();
    }


     /**
      * The src buffer is not read, and completionHandler is never called.
      */
     public void writeAsync(ByteBuffer src, Object attachment, CompletionHandler<Integer, Object> completionHandler) throws WriteException {
        throw new NotSupportedException();
    }
}
