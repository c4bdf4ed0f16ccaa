/*
 * Mutable printer resolution made of X and Y values plus a quality code from PrintQuality2;
 * toString shows the quality name for non-CUSTOM codes and the X and Y values otherwise.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;

@SerializableAnnotation
public class PrinterResolution2 {
	private int x;
	private int y;
	private int quality;

	public PrinterResolution2() {
		quality = PrintQuality2.CUSTOM;
	}

	public PrinterResolution2(int x, int y, int quality) {
		// Overwritten three lines below by the quality argument.
		this.quality = PrintQuality2.CUSTOM;
		this.x = x;
		this.y = y;
		this.quality = quality;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	@Override
	public String toString() {
		// Example: quality -4 prints [PrinterResolution High]; CUSTOM with 300 and 600 prints
		// [PrinterResolution X=300 Y=600].
		if (quality != PrintQuality2.CUSTOM) {
			return StringHelper.concat(new String[] { "[PrinterResolution ",
					EnumBase.getName(PrintQuality2.class, quality), "]" });
		}
		return StringHelper
				.concat(new Object[] { "[PrinterResolution X=",
						Integer.valueOf(x), " Y=", Integer.valueOf(y), "]" });
	}
}
