package com.aspose.omr.records3;

/**
 * A leaf child of a Container.
 */
public class LeafNode extends ChildNode
{
}
