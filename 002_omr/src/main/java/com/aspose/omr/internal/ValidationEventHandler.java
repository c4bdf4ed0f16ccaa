/*
 * Implementers receive each problem together with the object that raised it.
 */
package com.aspose.omr.internal;

/**
 * Receives the errors and warnings found while a document or a schema is validated.
 */
interface ValidationEventHandler {
    void handle(Object sender, ValidationEventArgs args);
}
