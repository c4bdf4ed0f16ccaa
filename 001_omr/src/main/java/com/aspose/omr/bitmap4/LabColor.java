/*
 * Carries one pixel's three LabBitmap values; isNearNeutral applies the same lightness and
 * second-value thresholds as LabBitmap.isNeutralAt.
 */
package com.aspose.omr.bitmap4;

class LabColor {
	float lightness;
	float greenRed;
	float blueYellow;
	public LabColor(float lightness, float greenRed, float blueYellow) {
		this.lightness = lightness;
		this.greenRed = greenRed;
		this.blueYellow = blueYellow;
	}
	public boolean isNearNeutral() {
		if(lightness <= 3 || lightness >= 97)
			return true;
		if(greenRed <= 5)
			return true;
		return false;
	}
}
