/*
 * Links are set with setNext and read with getNext; the one-element selector array lets a search
 * report which provider in the chain answered.
 */
package com.aspose.omr.serialization;

import com.aspose.omr.System.NetType;

/**
 * Finds the surrogate of a type; providers form a chain that is searched in order.
 */
public interface SurrogateProvider
{
    void setNext(SurrogateProvider value);

    SurrogateProvider getNext();

    /**
     * Returns the surrogate of type, or null; selector[0] receives the provider that had it.
     */
    SerializationSurrogate getSurrogate(NetType type, ReferenceKey keyValue, SurrogateProvider[] selector);
}
