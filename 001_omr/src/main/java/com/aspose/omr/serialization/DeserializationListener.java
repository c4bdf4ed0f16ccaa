/*
 * Implementers can finish setup that needs the rest of the graph; sender is whatever the caller
 * passes.
 */
package com.aspose.omr.serialization;

/**
 * Notified when the whole object graph it belongs to has been deserialized.
 */
public interface DeserializationListener
{
    void onDeserialization(Object sender);
}
