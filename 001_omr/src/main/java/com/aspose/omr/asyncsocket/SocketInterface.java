/*
 * The contract a platform socket implements. It has synchronous calls for options, addresses,
 * bind, connect, listen, accept, polling, send, receive and shutdown. It also has begin and end
 * pairs for asynchronous accept, send and receive. Results beyond the return value go back to the
 * caller through one-element arrays, as errorCode does.
 */
package com.aspose.omr.asyncsocket;

import com.aspose.omr.System.ArraySegment;
import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.netrequest.BufferSegment;
import com.aspose.omr.netrequest.EndPoint;
import com.aspose.omr.socket.SocketState;

import java.nio.channels.Selector;

/**
 * The operations of a platform socket. Most report a failure as a socket error code in
 * errorCode[0] (0 for success).
 */
public interface SocketInterface
{
    int getErrorCode(int[] errorCode);

    void setOptionValue(boolean optionValue, int[] errorCode);

    EndPoint getLocalEndPoint(int[] errorCode);

    EndPoint getRemoteEndPoint(int[] errorCode);

    /**
     * The accepted connection comes back as a new SocketInterface.
     */
    SocketInterface accept(int[] errorCode);

    void bind(EndPoint endPoint, int[] errorCode);

    void close(int[] errorCode);

    void connect(EndPoint endPoint, int[] errorCode);

    void ioControl(int IOControlCode, int inLength, Object[] optionInValue, int[] errorCode);

    void ioControl(int ioControlCode, int level, byte[][] optionInValue, int[] errorCode);

    int ioControlRaw(int ioControlCode, byte[] optionInValue, byte[] optionOutValue, int[] errorCode);

    void listen(int backlog, int[] errorCode);

    boolean pollSelect(int microSeconds, int mode, SocketState state, int[] errorCode);

    int receive(byte[] buf, int offset, int count, int flags, int[] errorCode);

    int receiveBuffers(byte[] ptr, int offset, int size, int flags, BufferSegment[] bufferSegments, int[] errorCode);

    int send(byte[] buf, int offset, int count, int flags, int[] errorCode);

    int sendTo(byte[] buf, int offset, int count, int flags, EndPoint endPoint, int[] errorCode);

    void ioControlOptions(int ioControlCode, int optionLevel, Object optionValue, byte[] out, int optionLength, int[] errorCode);

    void shutdown(int how, int[] errorCode);

    void registerSelector(Selector selector, int ioEvents, SocketState tag, int[] errorCode);

    boolean isShutdown();

    SocketInterface createAccepted(EndPoint endPoint);

    boolean isConnected();

    boolean isListening();

    Job beginAcceptOn(SocketState receiver, int count, DeferredAction callback, Object tag);

    /**
     * Completes an accept; it takes the Job returned by beginAcceptOn and fills data and count as
     * out arrays for the caller.
     */
    SocketState endAcceptFrom(byte[][] data, int[] count, Job result);

    /**
     * buffer, offset and count mark the range to send; callback and tag are passed along with the
     * returned Job.
     */
    Job beginSendBytes(byte[] buffer, int offset, int count, int socketFlags, int[] errorCode, DeferredAction callback, Object tag);

    Job beginSendBuffers(Collection2<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, DeferredAction callback, Object tag);

    Job beginReceiveBytes(byte[] buffer, int offset, int count, int socketFlags, int[] errorCode, DeferredAction callback, Object tag);

    Job beginReceiveBuffers(Collection2<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, DeferredAction callback, Object tag);

    /**
     * Completes a receive started by beginReceiveBytes or beginReceiveBuffers, given the Job that
     * call returned.
     */
    int endReceive(Job result, int[] errorCode);

    /**
     * Completes a send started by beginSendBytes or beginSendBuffers, given the Job that call
     * returned.
     */
    int endSend(Job result, int[] errorCode);
}
