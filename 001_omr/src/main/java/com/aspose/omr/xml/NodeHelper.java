/*
 * Packs a page's number and a node's index into one int location code.
 */
package com.aspose.omr.xml;

/**
 * Helpers over pages of nodes.
 */
final class NodeHelper {
    private NodeHelper() {
    }

    /**
     * The location of the node at index on the page: the page number in the upper 16 bits, the
     * index in the lower.
     */
    static int hash(NodeItem[] page, int index) {
        // Page 3, index 5: 3 << 16 is 196608, and OR 5 gives 196613; an index over 65535 would run
        // into the page bits.
        return (page[0].getHash().value() << 16) | index;
    }
}
