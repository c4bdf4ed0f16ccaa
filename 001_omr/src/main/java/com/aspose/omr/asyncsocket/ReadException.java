package com.aspose.omr.asyncsocket;

/**
 * A read of a socket channel could not start.
 */
public class ReadException extends RuntimeException
{
}
