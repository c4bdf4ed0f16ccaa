/*
 * Chains handlers for schema errors and warnings: a handler either overrides handleEvent to act on
 * an event or, by default, forwards it to every handler in invocationList. invoke and handleError
 * only lead into handleEvent, and addSchemaHandler and removeSchemaHandler wrap add and remove.
 * Handlers can be nested, since each forwarded handler runs its own invoke and may forward again.
 */
package com.aspose.omr.schema2;

import java.util.List;

import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.flags.UniqueItemList;

/**
 * Handler of the errors and warnings that reading or validating against a schema reports. A
 * handler either does its own work in handleEvent, or holds other handlers (add, remove) and
 * passes each event on to them in the order they were added.
 */
public abstract class SchemaContext extends ObservableBase {

    /**
     * The handlers this one passes events on to, in the order added.
     */
    protected final List<SchemaContext> invocationList = new UniqueItemList.SnapshotList<SchemaContext>();

    /**
     * The name of the method this handler stands for.
     */
    public String getName() {
        return getClass().getName();
    }

    /**
     * Handles one event; unless overridden, passes it on to each handler of the list.
     */
    public void handleEvent(Object sender, XmlWriter e) {
        // Forwarding goes through invoke, so an override of invoke or handleEvent in a listed
        // handler takes effect.
        for (SchemaContext handler : invocationList) {
            handler.invoke(sender, e);
        }
    }

    /**
     * Runs this handler for one event.
     */
    public void invoke(Object sender, XmlWriter e) {
        handleEvent(sender, e);
    }

    /**
     * Same as invoke.
     */
    public void handleError(Object sender, XmlWriter e) {
        invoke(sender, e);
    }

    /**
     * Adds a handler to pass events on to; null is ignored.
     */
    public void add(SchemaContext handler) {
        if (handler != null) {
            invocationList.add(handler);
        }
    }

    /**
     * Removes the last added occurrence of the handler.
     */
    public void remove(SchemaContext handler) {
        // lastIndexOf, which compares with equals, picks the most recently added entry when the
        // list holds duplicates; a handler that is not in the list is ignored.
        int index = invocationList.lastIndexOf(handler);
        if (index >= 0) {
            // The int overload removes by position, so only that one entry goes.
            invocationList.remove(index);
        }
    }

    public final void addSchemaHandler(SchemaContext handler) {
        add(handler);
    }

    public final void removeSchemaHandler(SchemaContext handler) {
        remove(handler);
    }
}
