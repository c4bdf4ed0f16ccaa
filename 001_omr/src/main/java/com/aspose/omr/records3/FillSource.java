package com.aspose.omr.records3;

/**
 * Root of the blends of a gradient brush: blend colors (Palette) or blend factors (Gradient).
 */
public abstract class FillSource extends ChildNode
{
}
