/*
 * Implementers put the values they want stored into info themselves.
 */
package com.aspose.omr.serialization;

/**
 * An object that writes its own data for serialization instead of having its fields read.
 */
public interface CustomSerializable
{
    void getObjectData(SerializationInfo info, ReferenceKey context);
}
