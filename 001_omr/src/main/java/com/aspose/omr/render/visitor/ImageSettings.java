/*
 * Holds the output width, height, bit depth and resolution that PageEncoder reads when it builds
 * the header record.
 */
package com.aspose.omr.render.visitor;

public class ImageSettings
{
	public int width = 0;
	public int height = 0;
	public int bitDepth = 0;
	public double resolution = 96;
	
	public ImageSettings(int width, int height, int bitDepth, double resolution)
	{
		this.width = width;
		this.height = height;
		this.bitDepth = bitDepth;
		this.resolution = resolution;
	}
}
