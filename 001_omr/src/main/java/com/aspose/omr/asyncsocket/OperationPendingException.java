package com.aspose.omr.asyncsocket;

/**
 * An operation of the same kind is still pending on the channel (socket error 10037).
 */
public class OperationPendingException extends IllegalStateException
{
}
