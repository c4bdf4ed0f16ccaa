/*
 * Holds A4 and US Letter page dimensions in millimetres as mutable public statics; length and
 * breadth repeat height and width.
 */
package com.aspose.omr.symbology2;

public class PaperSizes
{
	public static float a4Width = (float)210.0;
	public static float a4Height = (float)297.0;
	public static float a4Length = (float)297.0;
	public static float a4Breadth = (float)210.0;
	public static float letterWidth = (float)215.9;
	public static float letterHeight = (float)279.4;
	public static float letterLength = (float)279.4;
	public static float letterBreadth = (float)215.9;
}
