/*
 * Holds an array of node items with a count, an integer state that starts at 1, and an optional
 * second item array that is set later.
 */
package com.aspose.omr.xml;

public final class NodeGroup {
    private int count;
    private int state;
    private NodeItem[] items;
    private NodeItem[] extras;

    public NodeGroup(NodeItem[] items, int count) {
        this.items = items;
        this.count = count;
        // Every new group starts in state 1, and callers change it through setState.
        state = 1;
    }

    public final int getCount() {
        return count;
    }

    /**
     * The page number, the count given at construction.
     */
    public final int value() {
        return count;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int value) {
        this.state = value;
    }

    public final NodeItem[] getItems() {
        return items;
    }

    public final NodeItem[] getExtras() {
        return extras;
    }

    public final void setExtras(NodeItem[] value) {
        this.extras = value;
    }

}
