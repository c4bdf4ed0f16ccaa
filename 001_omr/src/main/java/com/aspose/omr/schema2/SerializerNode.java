/*
 * Adapts SchemaContext for handlers that are named by type: getName returns getTypeName, and
 * invoke passes each sender and event straight to writeItems.
 */
package com.aspose.omr.schema2;

/**
 * A handler known by a type name, whose work on each event is writeItems.
 */
public abstract class SerializerNode extends SchemaContext {

    /**
     * The full name of the type this handler belongs to.
     */
    public abstract String getTypeName();

    /**
     * Handles one event raised by source.
     */
    public abstract void writeItems(Object source, XmlWriter writer);

    @Override
    public String getName() {
        return getTypeName();
    }

    @Override
    public void invoke(Object sender, XmlWriter e) {
        writeItems(sender, e);
    }
}
