/*
 * Static helpers that create SymbolDescriptor instances, either by copying one or from explicit
 * values.
 */
package com.aspose.omr.barcode4;

public class ElementFactory
{
	public static SymbolDescriptor copyOf(SymbolDescriptor original)
	{
		return new SymbolDescriptor(original);
	}
	
	public static SymbolDescriptor create(String name, float size, MeasureUnit unit, float x, int displayExpr)
	{
		return new SymbolDescriptor(name, size, unit, x, displayExpr);
	}
}
