/*
 * Log sink whose write method takes a message and arguments and has an empty body, so calls
 * produce no output.
 */
package com.aspose.omr.internal;

public class Log
{
	public static void write(String message, Object[] args)
    {
    }
}
