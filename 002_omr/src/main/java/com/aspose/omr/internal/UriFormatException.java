package com.aspose.omr.internal;

/// <summary>
    /// Exception thrown when a Uri does not meet the parsing rules.
    /// </summary>
    public class UriFormatException extends FormatException
    {
        /**
         * Carries no message. The string constructor passes its message to FormatException.
         */
        public UriFormatException()
        {
        }

        public UriFormatException(String message)
        {
            super(message);
        }
    }
