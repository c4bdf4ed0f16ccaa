/*
 * Builds a palette by bucketing pixels on the top six bits of each RGB channel and averaging the
 * most populated buckets. Repeated addColors calls accumulate into one box map, and buildPalette
 * needs that map to exist.
 */
package com.aspose.omr.palette3;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.Argb32Palette;

import java.util.Iterator;

class ColorBoxPalette extends PaletteQuantizer
{
	private ByteKeyedMap<Integer, ColorBox> boxes;

	public ColorBoxPalette() {
	}

	@Override
	public ColorTable quantize(int[] pixels, int numColors) {
		addColors(pixels);
		return buildPalette(numColors);
	}

	@Override
	public void addColors(int[] colors) {
		// Also records each distinct color in the base class map that later remapping reads.
		super.addColors(colors);

		if (boxes == null) {
			boxes = new ByteKeyedMap<>();
		}

		for (int pal : colors)
		{
			byte a = (byte)(pal >> 24);
			byte r = (byte)(((pal >> 16) & 0xFF));
			byte g = (byte)(((pal >> 8) & 0xFF));
			byte b = (byte)(pal & 0xFF);

			// Dropping each channel's low two bits merges nearby colors: r=200, g=100, b=7 gives
			// (50<<12)+(25<<6)+1 = 206401.
			int key = ColorBox.colorKey(r & 0xFF, g & 0xFF, b & 0xFF);
			ColorBox[] boxHolder = new ColorBox[]{null};
			boolean found = boxes.tryGetValue(key, boxHolder);

			ColorBox box = boxHolder[0];
			if (found)
			{
				box.addComponents(a & 0xFF, r & 0xFF, g & 0xFF, b & 0xFF);
			}
			else
			{
				boxes.put(key, new ColorBox(a & 0xFF, r & 0xFF, g & 0xFF, b & 0xFF));
			}
		}
	}

	@Override
	public ColorTable buildPalette(int numColors) {
		ObjectList sortedList = new ObjectList();
		Iterator<ColorBox> iterator = boxes.values().iterator();
		try
		{
			while (iterator.hasNext()) {
				sortedList.add(iterator.next());
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}

		// ColorBox.compareTo is the other box's pixel count minus this one's, so sorting puts the
		// largest boxes first.
		sortedList.sort();

		ObjectList list = new ObjectList();

		// A 256-color palette takes at most 252 boxes
		int cntBoxes = (numColors == 256) ? numColors - 4 : numColors;

		iterator = sortedList.iterator();
		try
		{
			while (iterator.hasNext()) {
				ColorBox kvp = iterator.next();

				if (list.size() >= cntBoxes) {
					break;
				}

				// Entries are box averages with alpha forced to 255.
				list.add(kvp.averageColor().copy());
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}

		// Pads to numColors with copies of the most populated color, so a 256-color table ends
		// with at least four such copies.
		for (int i = list.size(); i < numColors; i++) {
			list.add(((BrushColor)list.get(0)).copy());
		}


		return new Argb32Palette((BrushColor[])list.toArray(new BrushColor[]{}), false);
	}
}
