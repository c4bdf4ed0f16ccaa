package com.aspose.omr.records3;

/**
 * A child of a Container; it is either a LeafNode or a BranchNode.
 */
public abstract class ChildNode extends RecordBase
{
}
