package com.aspose.omr.asyncsocket;

/**
 * A write of a socket channel could not start.
 */
public class WriteException extends RuntimeException
{
}
