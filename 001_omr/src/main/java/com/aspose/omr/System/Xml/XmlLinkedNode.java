/*
 * Groups the node kinds that have siblings under XmlNode, passing the owner document straight
 * through.
 */
package com.aspose.omr.System.Xml;

/**
 * A node that has siblings: every node but the document and attributes.
 */
public abstract class XmlLinkedNode extends XmlNode
{
    protected XmlLinkedNode(XmlDocument doc)
    {
        super(doc);
    }
}
