/*
 * Base for XMP model nodes, carrying an integer kind that is fixed at construction.
 */
package com.aspose.omr.xmp.model;

abstract class XmpNode
{
	private int kind;
	
	protected XmpNode(int nodeType)
	{
		setKind(nodeType);
	}
	
	public final int getKind()
	{
		return kind;
	}
	
	private void setKind(int nodeType)
	{
		kind = nodeType;
	}
}
