package com.aspose.omr.System.Xml;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;

/**
 * Represents an ordered collection of nodes.
 */
public abstract class XmlNodeList implements IDisposable, TypedIterable {
    public abstract XmlNode getNodeAt(int index);

    public abstract int getCount();

    @Override
    public abstract ResettableIterator iterator();

    /**
     * Delegates to getNodeAt.
     */
    public XmlNode get(int index) {
        return this.getNodeAt(index);
    }


    /**
     * Performs application-defined tasks associated with freeing, releasing,
     * or resetting unmanaged resources.
     *
     * @see IDisposable#dispose()
     */
    @Override
    public final void dispose() {
        // Final, so subclasses free resources by overriding releaseResources, which does nothing
        // by default.
        releaseResources();
    }

    /**
     * Performs resource finalization.
     */
    protected void releaseResources() {
    }
}
