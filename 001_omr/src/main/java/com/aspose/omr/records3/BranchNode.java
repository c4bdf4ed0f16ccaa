package com.aspose.omr.records3;

/**
 * A branch child of a Container.
 */
public class BranchNode extends ChildNode
{
}
