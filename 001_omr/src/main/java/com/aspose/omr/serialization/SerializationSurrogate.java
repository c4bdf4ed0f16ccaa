package com.aspose.omr.serialization;

/**
 * Writes the data of objects of another type, in place of that type's own serialization.
 */
public interface SerializationSurrogate
{
    /**
     * Fills info with the data needed to rebuild obj.
     */
    void writeObject(Object obj, SerializationInfo info, ReferenceKey context);
}
