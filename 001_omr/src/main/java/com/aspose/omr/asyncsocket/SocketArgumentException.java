package com.aspose.omr.asyncsocket;

/**
 * An argument of a socket operation is invalid (socket error 10022).
 */
public class SocketArgumentException extends RuntimeException
{
}
