package com.aspose.omr.System.Xml;

/**
 * Receives the errors and warnings that reading a schema finds.
 */
public interface ValidationEventSink {
    /**
     * Reports exception; severity 0 is an error, 1 a warning.
     */
    void sendEvent(RuntimeException exception, int severity);
}
