/*
 * Keeps per-pixel colour in three parallel float arrays, row-major at y * width + x, and fills
 * them from an ArgbBitmap. The conversion flattens each pixel over white, linearises sRGB, maps to
 * XYZ relative to the D65 white point and derives CIE L*, a* and b*. It then stores lightness,
 * chroma sqrt(a*^2 + b*^2) and hue angle in degrees, not a* and b*. The work is split into
 * contiguous chunks run through ParallelRunner. Neutrality tests read the lightness and second
 * arrays, and the getters hand out the live arrays.
 */
package com.aspose.omr.bitmap4;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

public class LabBitmap {
	protected float[] lightness;
	/**
	 * When built from an ArgbBitmap, chromaA holds chroma C and chromaB holds the hue in [0, 360);
	 * the other constructors store whatever LabColor values they are given.
	 */
	protected float[] chromaA;
	protected float[] chromaB;
	protected int width;
	protected int height;

	// D65
	private static final float whitePointX = 95.047f;
	private static final float whitePointY = 100.0f;
	private static final float whitePointZ = 108.883f;

	// Constants for the Lab conversion
	private static final float epsilon = 0.008856f;
	private static final float kappa = 903.3f;

	/**
	 * Returns a new LabColor on each call; changing it does not write back, so use setColor for
	 * that.
	 */
	public LabColor getColor(int x, int y) {
		return new LabColor(lightness[y * width + x], chromaA[y * width + x], chromaB[y * width + x]);
	}

	public void setColor(int x, int y, LabColor labColor) {
		lightness[y * width + x] = labColor.lightness;;
		chromaA[y * width + x] = labColor.greenRed;
		chromaB[y * width + x] = labColor.blueYellow;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	
	public float[] getLightness() {	return lightness; }
	
	public float[] getChromaA() { return chromaA; }

	public float[] getChromaB() { return chromaB; }

	/**
	 * A pixel is neutral if it is nearly black (lightness at most 3), nearly white (at least 97),
	 * or its second value is at most 5, which for converted bitmaps is chroma. For example, L 50
	 * with chroma 4 is neutral, and L 50 with chroma 20 is not.
	 */
	public boolean isNeutralAt(int idx) {
		if (lightness[idx] <= 3 || lightness[idx] >= 97)
			return true;
		if (chromaA[idx] <= 5)
			return true;
		return false;
	}

	public boolean isNeutralAt(int x, int y) {
		if (lightness[y * width + x] <= 3 || lightness[y * width + x] >= 97)
			return true;
		if (chromaA[y * width + x] <= 5)
			return true;
		return false;
	}

	public LabBitmap(int width, int height) {
		this.width = width;
		this.height = height;
		lightness = new float[this.width * this.height];
		chromaA = new float[this.width * this.height];
		chromaB = new float[this.width * this.height];
	}

	public LabBitmap(int width, int height, LabColor labColor) {
		this.width = width;
		this.height = height;
		lightness = new float[this.width * this.height];
		chromaA = new float[this.width * this.height];
		chromaB = new float[this.width * this.height];
		for (int i = 0; i < lightness.length; i++) {
			lightness[i] = labColor.lightness;
			chromaA[i] = labColor.greenRed;
			chromaB[i] = labColor.blueYellow;
		}
	}
	

	/**
	 * Copies all three arrays, so the new bitmap can be edited without touching labGrid.
	 */
	public LabBitmap(LabBitmap labGrid) {
		this.width = labGrid.width;
		this.height = labGrid.height;
		
		lightness = new float[labGrid.lightness.length];
		System.arraycopy(labGrid.lightness, 0, lightness, 0, lightness.length);
		
		chromaA = new float[labGrid.chromaA.length];
		System.arraycopy(labGrid.chromaA, 0, chromaA, 0, chromaA.length);
		
		chromaB = new float[labGrid.chromaB.length];
		System.arraycopy(labGrid.chromaB, 0, chromaB, 0, chromaB.length);
	}

	/**
	 * Width and height come from source, so getColor indexing only lines up when source.pixels has
	 * width * height entries.
	 */
	public LabBitmap(ArgbBitmap source) {
		this.width = source.width;
		this.height = source.height;
		Triple<float[], float[], float[]> labData = new LabConversionTask(source).convert();
		this.lightness = labData.first;
		this.chromaA = labData.second;
		this.chromaB = labData.third;
	}

	// ###############################################################################################################
	//
	// Private utility methods
	//
	// ###############################################################################################################

	private static float linearize(int colorValue) {
		// Undoes the sRGB transfer curve: values below 0.04045 use the linear segment v / 12.92,
		// others ((v + 0.055) / 1.055)^2.4; 0 maps to 0 and 255 to 1.
		float normalized = colorValue / 255f;
		return normalized < 0.04045 ? normalized / 12.92f : (float) MathHelper.pow((normalized + 0.055) / 1.055, 2.4);
	}

	private static float labPivot(float t) {
		// Cube root above epsilon, otherwise the linear segment (kappa * t + 16) / 116 used for
		// very dark values.
		return t > epsilon ? (float) MathHelper.pow(t, 1.0 / 3) : (float) (((kappa * t) + 16) / 116.0);
	}

	private static Triple<Float, Float, Float> argbToLab(int color) {
		// Extract ARGB components and flatten over white
		float opacity = ((color >> 24) & 0xFF) * 1.0f / 255;
		byte aR = (byte) (color >> 16);
		byte aG = (byte) (color >> 8);
		byte aB = (byte) (color);
		// Blends each channel with white by opacity: with alpha 0 any pixel becomes (255, 255,
		// 255), and alpha 128 over a red of 0 gives about 127; the byte cast and later & 0xFF keep
		// the 0..255 range.
		byte r = (byte) ((aR & 0xFF) * opacity + 255 * (1f - opacity));
		byte g = (byte) ((aG & 0xFF) * opacity + 255 * (1f - opacity));
		byte b = (byte) ((aB & 0xFF) * opacity + 255 * (1f - opacity));

		float rf = linearize(r & 0xFF);
		float gf = linearize(g & 0xFF);
		float bf = linearize(b & 0xFF);

		// Linear sRGB to XYZ, scaled to 0..100 and divided by the D65 white point, so pure white
		// gives x, y and z near 1.
		float x = (rf * 0.4124f + gf * 0.3576f + bf * 0.1805f) * 100 / whitePointX;
		float y = (rf * 0.2126f + gf * 0.7152f + bf * 0.0722f) * 100 / whitePointY;
		float z = (rf * 0.0193f + gf * 0.1192f + bf * 0.9505f) * 100 / whitePointZ;

		float xPivot = labPivot(x);
		float yPivot = labPivot(y);
		float zPivot = labPivot(z);

		// L is clamped at 0; white gives 116 * 1 - 16 = 100.
		float l = MathHelper.max(0f, 116 * yPivot - 16);
		float a = 500 * (xPivot - yPivot);
		float bPrime = 200 * (yPivot - zPivot);

		// Chroma and hue take the place of a* and b* in the returned triple.
		float c = MathHelper.sqrt(MathHelper.pow(a, 2) + MathHelper.pow(bPrime, 2));
		// atan2 gives -180..180 degrees, and negatives are shifted by 360, so a* 0 and b* -10
		// yield 270.
		float h = (float) (MathHelper.atan2(bPrime, a) * (180 / Math.PI)) % 360;
		if (h < 0) {
			h += 360;
		}

		return new Triple<Float, Float, Float>(Float.valueOf(l), Float.valueOf(c), Float.valueOf(h));
	}

	private Triple<float[], float[], float[]> convertToLab(ArgbBitmap source) {
		Triple<float[], float[], float[]> returnTriple = new Triple<float[], float[], float[]>(
				new float[source.pixels.length], new float[source.pixels.length], new float[source.pixels.length]);

		for (int idx = 0; idx < source.pixels.length; idx++) {
			Triple<Float, Float, Float> pixelLab = argbToLab(source.pixels[idx]);
			returnTriple.first[idx] = pixelLab.first.floatValue();
			returnTriple.second[idx] = pixelLab.second.floatValue();
			returnTriple.third[idx] = pixelLab.third.floatValue();
		}

		return returnTriple;
	}

	// ###############################################################################################################
	//
	// LAB CIELAB conversion task
	//
	// ###############################################################################################################
	private static class LabConversionTask implements SlotAction {
		private ArgbBitmap source;
		private Triple<float[], float[], float[]> result;

		public LabConversionTask(ArgbBitmap source) {
			this.source = source;
		}

		public Triple<float[], float[], float[]> convert() {
			result = new Triple<float[], float[], float[]>(new float[source.pixels.length],
					new float[source.pixels.length], new float[source.pixels.length]);

			// One slot per full million pixels, at least one: 2,500,000 pixels ask for 2 and
			// 999,999 ask for 1; result is returned once runWithLimit comes back.
			int numThreads = MathHelper.max(source.pixels.length / 1000000, 1);
			ParallelRunner.DEFAULT.runWithLimit(numThreads, this);

			return result;
		}

		@Override
		public void run(Slot slot) {
			// Each slot converts one contiguous chunk of the pixel array
			int chunk = source.pixels.length / slot.count;
			// Chunk size is rounded up so the slots cover every pixel: 10 pixels over 3 slots
			// gives chunk 4 and ranges 0-4, 4-8 and 8-10. The ranges never overlap, so slots write
			// the result arrays without locking, and a slot whose start is past the end does
			// nothing.
			if (source.pixels.length % slot.count != 0)
				chunk++;

			int startValue = slot.index * chunk;
			int endValue = MathHelper.min(startValue + chunk, source.pixels.length);
			int avail = endValue - startValue;

			for (int idx = startValue; idx < endValue; idx++) {
				Triple<Float, Float, Float> pixelLab = argbToLab(source.pixels[idx]);
				result.first[idx] = pixelLab.first.floatValue();
				result.second[idx] = pixelLab.second.floatValue();
				result.third[idx] = pixelLab.third.floatValue();
			}
		}
	}

	/**
	 * Returns an independent copy made by the copy constructor.
	 */
	public Object copy() {
		return new LabBitmap(this);
	}

}
