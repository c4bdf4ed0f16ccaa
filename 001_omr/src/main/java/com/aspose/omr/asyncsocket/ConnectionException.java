package com.aspose.omr.asyncsocket;

/**
 * The connection of a socket channel failed or was aborted (socket error 995).
 */
public class ConnectionException extends RuntimeException
{
}
