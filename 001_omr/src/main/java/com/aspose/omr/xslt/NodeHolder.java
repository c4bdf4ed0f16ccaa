/*
 * A unique-item list of execution nodes that keeps a fixed reference to the argument list owning
 * it.
 */
package com.aspose.omr.xslt;

import com.aspose.omr.flags.UniqueItemList;

/**
 * The execution nodes of an argument list, which it knows as its parent.
 */
abstract class NodeHolder extends UniqueItemList<ExecutionNode> {
    final XsltArgumentList parent;

    NodeHolder(XsltArgumentList parent) {
        this.parent = parent;
    }
}
