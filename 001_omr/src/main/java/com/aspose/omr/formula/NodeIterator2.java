/*
 * Serves as both the expression and the iterator of an axis step. evaluate runs the input
 * expression, restarts, and returns this object; its moveNext then pulls nodes from the subclass's
 * nextNode, while currentNode and position track progress. matchNode works the other way, from a
 * candidate node up through its parents to the input. The name, namespace and kind are fixed per
 * step, and only input, currentNode and position change while iterating.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;
import com.aspose.omr.xslt.XsltContext;

/**
 * An axis step over the nodes of an input expression, with a name test (an empty local name
 * matches any name) and a node type. Subclasses walk the axis in nextNode and test nodes in
 * matches.
 */
public abstract class NodeIterator2 extends Expression
{
	protected Expression input;
	protected XPathNavigator currentNode;
	protected int position;
	private final String name;
	private final String namespaceUri;
	private final int kind;

	protected NodeIterator2(Expression input, String localName, String namespaceURI, int kind)
	{
		this.input = input;
		this.name = localName;
		this.namespaceUri = namespaceURI;
		this.kind = kind;
	}

	protected NodeIterator2(NodeIterator2 other)
	{
		this.input = cloneExpression(other.input);
		// A copy taken before the first node has no navigator to clone, so null stays null.
		this.currentNode = other.currentNode == null ? null : other.currentNode.cloneNavigator();
		this.position = other.position;
		this.name = other.name;
		this.namespaceUri = other.namespaceUri;
		this.kind = other.kind;
	}

	public abstract boolean matches(XPathNavigator node);

	public final String getName()
	{
		return name;
	}

	public final String getNamespaceUri()
	{
		return namespaceUri;
	}

	public final int getKind()
	{
		return kind;
	}

	protected final boolean hasNameTest()
	{
		// Both null and empty count as no name test.
		return name != null && name.length() != 0;
	}

	@Override
	public void setContext(XsltContext context)
	{
		input.setContext(context);
	}

	@Override
	public Object evaluate(XPathNodeIterator context)
	{
		input.evaluate(context);
		// Resetting after evaluating means a step evaluated again for a new context starts before
		// its first node.
		reset();
		return this;
	}

	@Override
	public void reset()
	{
		input.reset();
		currentNode = null;
		position = 0;
	}

	@Override
	public boolean moveNext()
	{
		return nextNode() != null;
	}

	@Override
	public XPathNavigator current()
	{
		return currentNode;
	}

	@Override
	public int getPosition()
	{
		return position;
	}

	/**
	 * A matching node is matched further from its parent, the step's context.
	 */
	@Override
	public XPathNavigator matchNode(XPathNavigator node)
	{
		if (!matches(node))
			return null;
		// moveToParent runs on the result of cloneNavigator rather than on node itself, so the
		// caller's node is not moved; a node without a parent, such as the root, gives null.
		XPathNavigator parent = node.cloneNavigator();
		if (!parent.moveToParent())
			return null;
		return input.matchNode(parent);
	}

	@Override
	public int getResultType()
	{
		return 3;
	}

	@Override
	public void writeXml(XmlWriter w)
	{
		w.writeStartElement(ObjectHelper.getType(this).getName());
		w.writeAttributeString("name", name);
		w.writeAttributeString("nodeType", String.valueOf(kind));
		input.writeXml(w);
		w.writeEndElement();
	}
}
