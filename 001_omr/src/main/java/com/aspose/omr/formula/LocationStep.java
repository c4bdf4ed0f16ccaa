/*
 * Holds one parsed step of a location path as an immutable Token: the axis code, the token the
 * step starts from, an optional prefix, a name and a node type. The public five-argument
 * constructor builds a step written in full, and the two-argument one builds an abbreviated step.
 * Like the other path tokens here, it reports category TokenKind.AXIS and value type 3.
 */
package com.aspose.omr.formula;

/**
 * One step of a location path: an axis from the input nodes, a node type and a name test. Axis
 * codes follow the axis table of XPathParser; node types are 0 root, 1 element, 2 attribute, 3
 * namespace, 4 text, 7 processing instruction, 8 comment, 9 any node. An empty name matches any
 * name.
 */
public class LocationStep extends Token
{
	private final int axis;
	private final Token input;
	private final String prefix;
	private final String name;
	private final int nodeType;
	private final boolean abbreviated;

	/**
	 * An abbreviated step: "//" (descendant-or-self), "." (self) or ".." (parent), of any node.
	 */
	public LocationStep(int axis, Token input)
	{
		// The empty prefix and name pass every name test, and the true flag is all that tells this
		// step apart from the same step written in full.
		this(axis, input, "", "", 9, true);
	}

	public LocationStep(int axis, Token input, String prefix, String name, int nodeType)
	{
		this(axis, input, prefix, name, nodeType, false);
	}

	private LocationStep(int axis, Token input, String prefix, String name, int nodeType, boolean abbreviated)
	{
		this.axis = axis;
		this.input = input;
		this.prefix = prefix;
		this.name = name;
		this.nodeType = nodeType;
		this.abbreviated = abbreviated;
	}

	@Override
	public int getCategory()
	{
		return TokenKind.AXIS;
	}

	@Override
	public int getValueType()
	{
		return 3;
	}

	public final int getAxis()
	{
		return axis;
	}

	public final Token getInput()
	{
		return input;
	}

	public final String getPrefix()
	{
		return prefix;
	}

	public final String getName()
	{
		return name;
	}

	public final int getNodeType()
	{
		return nodeType;
	}

	public final boolean isAbbreviated()
	{
		return abbreviated;
	}
}
