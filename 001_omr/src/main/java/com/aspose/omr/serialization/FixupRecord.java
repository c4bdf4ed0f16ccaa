/*
 * Both records are fixed at construction; invoke is meant to run only once requiredObject.instance
 * is set, and each subclass decides where the reference is stored.
 */
package com.aspose.omr.serialization;

/**
 * A reference from objectToFix to requiredObject that is set once requiredObject exists.
 */
abstract class FixupRecord
{
    protected final ObjectRecord objectToFix;
    protected final ObjectRecord requiredObject;

    protected FixupRecord(ObjectRecord objectToFix, ObjectRecord requiredObject)
    {
        this.objectToFix = objectToFix;
        this.requiredObject = requiredObject;
    }

    /**
     * Stores requiredObject's instance in objectToFix's instance.
     */
    protected abstract void invoke(FixupContext context);
}
