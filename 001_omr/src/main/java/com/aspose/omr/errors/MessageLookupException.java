package com.aspose.omr.errors;

import com.aspose.omr.System.ComparerException;

/**
 * The exception that is thrown when a message resource cannot be looked up.
 */
public class MessageLookupException extends ComparerException {
}
