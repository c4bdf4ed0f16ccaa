/*
 * FixupRecord.invoke copies one record's instance into another's, reading and writing this
 * package-level field directly.
 */
package com.aspose.omr.serialization;

/**
 * An object being deserialized; instance is null until the object has been created.
 */
class ObjectRecord
{
    Object instance;
}
