/*
 * Carries the image and the colors-to-counts map that ColorQuantizer.quantize returns.
 * ColorReducer reads the map's keys as the reduced palette and the image's pixels for remapping.
 */
package com.aspose.omr.quantize;

import com.aspose.omr.bitmap4.ArgbBitmap;
import com.aspose.omr.bitmap4.ArgbColor;
import com.aspose.omr.maps.HashMapWrapper;

class QuantizeState
{
	private ArgbBitmap image;

	private HashMapWrapper<ArgbColor, Integer> colorCounts;


	public ArgbBitmap getImage()
	{ return this.image; }


	public void setImage(ArgbBitmap value)
	{ this.image = value; }


	public HashMapWrapper<ArgbColor, Integer> getColorCounts()
	{ return this.colorCounts; }


	public void setColorCounts(HashMapWrapper<ArgbColor, Integer> value)
	{ this.colorCounts = value; }
}
