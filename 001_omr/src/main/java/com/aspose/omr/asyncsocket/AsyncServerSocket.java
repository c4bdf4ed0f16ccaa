/*
 * Declares the listening half of an asynchronous socket API: opening, listening with a backlog,
 * reading the local address, accepting through a Future or a CompletionHandler, and closing. Since
 * open never returns an instance, none of the instance methods can be reached through it.
 */
package com.aspose.omr.asyncsocket;

import com.aspose.omr.internal.NotSupportedException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Future;
import java.nio.channels.CompletionHandler;

/**
 * The listening side of AsyncSocket2. Like AsyncSocket2, every member, open included, throws
 * NotSupportedException, and no completion handler passed here is ever invoked.
 */
public class AsyncServerSocket {
     public static AsyncServerSocket open() throws IOException {
        throw new NotSupportedException();
    }


     public void listen(InetSocketAddress local, int backlog) throws IOException {
        throw new NotSupportedException();
    }


     public InetSocketAddress getLocalAddress() throws IOException {
        throw new NotSupportedException();
    }


     public Future<AsyncSocket2> acceptFuture() {
        throw new NotSupportedException();
    }


     public void acceptAsync(Object attachment, CompletionHandler<AsyncSocket2, Object> completionHandler) throws ConnectionException {
        throw new NotSupportedException();
    }


     public void close() throws IOException {
        throw new NotSupportedException();
    }
}
