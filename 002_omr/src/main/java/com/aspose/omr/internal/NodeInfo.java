/*
 * Per-node record of a defaulted flag, an index, a generation and a property map created on first
 * access while its pending flag is set.
 */
package com.aspose.omr.internal;

/**
 * For internal use only.
 */
public final class NodeInfo implements Cloneable {

    private boolean defaulted;

    private int index;

    public boolean isDefaulted() {
        return this.defaulted;
    }

    public int getIndex() {
        return this.index;
    }

    private PropertyMap properties;

    public PropertyMap getProperties() {
        if (this.propertiesPending) {
            this.properties = new PropertyMap();
            this.propertiesPending = false;
        }
        return this.properties;
    }

    private boolean propertiesPending;

    private int generation;

    public int getGeneration() {
        return this.generation;
    }
}
