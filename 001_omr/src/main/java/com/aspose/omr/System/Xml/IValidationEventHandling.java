package com.aspose.omr.System.Xml;

import com.aspose.omr.System.ComparerException;

/**
 * Receives the errors and warnings that validation finds.
 */
public interface IValidationEventHandling {
    /**
     * The handler the events go to, or null.
     */
    Object getEventHandler();

    /**
     * Reports exception; severity 0 is an error, 1 a warning.
     */
    void sendEvent(ComparerException exception, int severity);
}
