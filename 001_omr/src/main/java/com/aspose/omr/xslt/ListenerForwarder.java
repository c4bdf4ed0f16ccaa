/*
 * Execution node that passes each execute call to every node in its holder's items list, in list
 * order. It redirects child additions and removals to the holder's parent root node instead of
 * keeping children itself.
 */
package com.aspose.omr.xslt;

class ListenerForwarder extends ExecutionNode {
    final NodeHolder owner;

    ListenerForwarder(NodeHolder forwarder) {
        this.owner = forwarder;
    }

    @Override
    public void execute(Object context, NamedItem item) {
        for (ExecutionNode actionNode : this.owner.items) {
            actionNode.execute(context, item);
        }
    }

    @Override
    public void addChild(ExecutionNode node) {
        this.owner.parent.rootNode.addChild(node);
    }

    @Override
    public void removeChild(ExecutionNode node) {
        this.owner.parent.rootNode.removeChild(node);
    }
}
