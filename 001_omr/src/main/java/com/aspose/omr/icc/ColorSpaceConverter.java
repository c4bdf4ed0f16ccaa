package com.aspose.omr.icc;

import com.aspose.omr.System.MathHelper;

/**
 <summary>
 Contains support methods for converting color spaces
 </summary>
 */
class ColorSpaceConverter {
	private static float[] whitePoint = {0.9642F, 1.0000F, 0.8249F}; /* D50 */
	
	/**
	 <summary>
	 Executes color space conversion between transform stages
	 </summary>
	 <param name="buffer">buffer to convert</param>
	 <param name="previous">previous transform stage</param>
	 <param name="next">next transform stage</param>
	 */
	public static void transformBetween(float[] buffer, TransformStage previous, TransformStage next) {
		// Rewrites the first three buffer values in place so the previous stage's output encoding
		// matches what the next stage expects as input. With no previous stage, previousOutput
		// gets a value that matches neither case below, so a Lab input is only rescaled when next
		// is 16-bit.
		boolean src16 = false, dst16 = false;
		int nextInput = next.getInputColorSpace();
		int previousOutput = (previous != null) ? previous.getOutputColorSpace() : 1061109567;
		if (next.is16Bit()) {
			dst16 = true;
		}
		if (previous != null && previous.is16Bit()) {
			src16 = true;
		}
		switch (nextInput) {
			case 1281450528:    /* Lab input */
				switch (previousOutput) {
					case 1281450528: /* Lab output */
						// Both sides are Lab, so only the 8-bit and 16-bit encodings differ and a
						// rescale between the two full-scale values is enough.
						if (src16 && !dst16) {
							ColorSpaceConverter.scaleUp16(buffer, true);
						} else if (!src16 && dst16) {
							ColorSpaceConverter.scaleDown16(buffer, true);
						}
						break;
					case 1482250784:  /* XYZ output */
						// XYZ feeding Lab: 16-bit stages take the V2 encoding, all others the 0..1
						// encoding.
						if (dst16) {
							ColorSpaceConverter.xyzToLabV2(buffer, true);
						} else {
							ColorSpaceConverter.xyzToLabEncoded(buffer, true);
						}
						break;
					default:
						if (dst16) {
							ColorSpaceConverter.scaleDown16(buffer, true);
						}
						break;
				}
				break;
			case 1482250784:   /* XYZ input */
				// Only a Lab source needs conversion here; any other output feeding an XYZ input
				// passes through unchanged.
				if (previousOutput == 1281450528) { /* Lab output */
					if (src16) {
						ColorSpaceConverter.labV2ToXyz(buffer, true);
					} else {
						ColorSpaceConverter.labEncodedToXyz(buffer, true);
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 <summary>
	 Adjusts final results from transform stages
	 </summary>
	 <param name="buffer">buffer to adjust</param>
	 <param name="tf">transform stage</param>
	 */
	public static void transformFinal(float[] buffer, TransformStage tf) {
		// Runs once after the last stage. A 16-bit Lab result is rescaled back to the 0..1
		// encoding, and everything else is left as the stage produced it.
		int colorSpace = tf.getOutputColorSpace();
		if (colorSpace == 1281450528 && tf.is16Bit()) {
			ColorSpaceConverter.scaleUp16(buffer, true);
		}
	}
	
	/**
	 <summary>
	 Converts Lab color in encoded form 0..1 to scaled XYZ
	 </summary>
	 <param name="buffer">buffer containing Lab</param>
	 <param name="clip">whether to clamp values</param>
	 */
	public static void labEncodedToXyz(float[] buffer, boolean clip) {
		// The order matters: decode to real L*a*b*, convert, and scale XYZ into the fixed-point
		// range before clamping.
		ColorSpaceConverter.decodeLab8(buffer);
		ColorSpaceConverter.labToXyz(buffer);
		ColorSpaceConverter.toFixed15Array(buffer);
		if (clip) {
			Clamp.clampArray(buffer);
		}
	}
	
	/**
	 <summary>
	 Converts scaled XYZ to Lab encoded form 0..1
	 </summary>
	 <param name="buffer">buffer containing XYZ</param>
	 <param name="clip">whether to clamp values</param>
	 */
	public static void xyzToLabEncoded(float[] buffer, boolean clip) {
		// The scaled XYZ input is clamped first and the encoded Lab result again, so both ends go
		// through Clamp.
		if (clip) {
			Clamp.clampArray(buffer);
		}
		ColorSpaceConverter.fromFixed15Array(buffer);
		ColorSpaceConverter.xyzToLab(buffer);
		ColorSpaceConverter.encodeLab8(buffer);
		if (clip) {
			Clamp.clampArray(buffer);
		}
	}
	
	/**
	 <summary>
	 Converts 16-bit encoded Lab values to scaled XYZ
	 </summary>
	 <param name="buffer">buffer containing Lab</param>
	 <param name="clip">whether to clamp values</param>
	 */
	public static void labV2ToXyz(float[] buffer, boolean clip) {
		// The 16-bit encoding is rescaled to the 0..1 encoding first. For example, 0xFF00/0xFFFF ≈
		// 0.99611 becomes 1.0.
		ColorSpaceConverter.scaleUp16(buffer, clip);
		ColorSpaceConverter.labEncodedToXyz(buffer, clip);
	}
	
	/**
	 <summary>
	 Converts scaled XYZ to 16-bit encoded Lab values
	 </summary>
	 <param name="buffer">buffer containing XYZ</param>
	 <param name="clip">whether to clamp values</param>
	 */
	public static void xyzToLabV2(float[] buffer, boolean clip) {
		// The value is encoded to 0..1 first and then scaled down, so 1.0 becomes 0xFF00/0xFFFF ≈
		// 0.99611.
		ColorSpaceConverter.xyzToLabEncoded(buffer, clip);
		ColorSpaceConverter.scaleDown16(buffer, clip);
	}
	
	/**
	 <summary>
	 Scales values by 0xFFFF / 0xFF00
	 </summary>
	 <param name="buffer">buffer of float values to scale</param>
	 <param name="clip">whether to clamp values</param>
	 */
	public static void scaleUp16(float[] buffer, boolean clip) {
		// Only the first three elements are scaled; any further elements keep their values.
		for (var i = 0; i < 3; i++) {
			buffer[i] = buffer[i] * 0xFFFF / 0xFF00;
		}
		if (clip) {
			Clamp.clampArray(buffer);
		}
	}
	
	/**
	 <summary>
	 Scales values by 0xFF00 / 0xFFFF
	 </summary>
	 <param name="buffer">buffer of float values to scale</param>
	 <param name="clip">unused</param>
	 */
	public static void scaleDown16(float[] buffer, boolean clip) {
		for (var i = 0; i < 3; i++) {
			buffer[i] = buffer[i] * 0xFF00 / 0xFFFF;
		}
	}
	
	/**
	 <summary>
	 Normalizes Lab value into range 0..1
	 </summary>
	 <param name="buffer">buffer containing Lab values</param>
	 */
	public static void encodeLab8(float[] buffer) {
		// Example: L*=50, a*=0, b*=0 gives 0.5, 128/255 ≈ 0.502 and 0.502. An a* of -128 maps to 0
		// and 127 maps to 1.
		buffer[0] /= 100;
		buffer[1] = (buffer[1] + 128.0f) / 255.0f;
		buffer[2] = (buffer[2] + 128.0f) / 255.0f;
	}
	
	/**
	 <summary>
	 Denormalizes Lab value from range 0..1
	 </summary>
	 <param name="buffer">buffer containing float values</param>
	 */
	public static void decodeLab8(float[] buffer) {
		buffer[0] *= 100;
		buffer[1] = buffer[1] * 255.0f - 128.0f;
		buffer[2] = buffer[2] * 255.0f - 128.0f;
	}
	
	/**
	 <summary>
	 Scales XYZ value by 0x8000 / 0xFFFF
	 </summary>
	 <param name="value">input value</param>
	 <returns>output value</returns>
	 */
	public static float toFixed15(float value) {
		// Example: XYZ 1.0 becomes 32768/65535 ≈ 0.50001, so values up to about 2.0 fit into 0..1.
		return value * 0x8000 / 0xFFFF;
	}
	
	/**
	 <summary>
	 Scales XYZ value by 0xFFFF / 0x8000
	 </summary>
	 <param name="value">input value</param>
	 <returns>output value</returns>
	 */
	public static float fromFixed15(float value) {
		return value * 0xFFFF / 0x8000;
	}
	
	/**
	 <summary>
	 Scales XYZ values by 0x8000 / 0xFFFF
	 </summary>
	 <param name="buffer">buffer containing float values</param>
	 */
	public static void toFixed15Array(float[] buffer) {
		for (var i = 0; i < 3; i++) {
			buffer[i] = toFixed15(buffer[i]);
		}
	}
	
	/**
	 <summary>
	 Scales XYZ values by 0xFFFF / 0x8000
	 </summary>
	 <param name="buffer">buffer containing float values</param>
	 */
	public static void fromFixed15Array(float[] buffer) {
		for (var i = 0; i < 3; i++) {
			buffer[i] = fromFixed15(buffer[i]);
		}
	}
	
	/**
	 <summary>
	 Converts CIE Lab to XYZ value
	 </summary>
	 <param name="buffer">buffer containing Lab values</param>
	 */
	public static void labToXyz(float[] buffer) {
		float l = buffer[0], a = buffer[1], b = buffer[2];
		// This is the inverse of xyzToLab; cube undoes cubeRoot, including its linear segment.
		float fy = (l + 16.0f) / 116.0f;
		float fx = a / 500.0f + fy;
		float fz = fy - b / 200.0f;
		buffer[0] = ColorSpaceConverter.cube(fx) * whitePoint[0];
		buffer[1] = ColorSpaceConverter.cube(fy) * whitePoint[1];
		buffer[2] = ColorSpaceConverter.cube(fz) * whitePoint[2];
	}
	
	/**
	 <summary>
	 Converts CIE XYZ to Lab value
	 </summary>
	 <param name="buffer">buffer containing XYZ values</param>
	 */
	public static void xyzToLab(float[] buffer) {
		float x = buffer[0], y = buffer[1], z = buffer[2];
		float fx = ColorSpaceConverter.cubeRoot(x / whitePoint[0]);
		float fy = ColorSpaceConverter.cubeRoot(y / whitePoint[1]);
		float fz = ColorSpaceConverter.cubeRoot(z / whitePoint[2]);
		buffer[0] = 116.0f * fy - 16.0f;
		buffer[1] = 500.0f * (fx - fy);
		buffer[2] = 200.0f * (fy - fz);
	}
	
	/**
	 <summary>
	 Calculates cube root for part of CIE transform
	 </summary>
	 <param name="v">input value</param>
	 <returns>output value</returns>
	 */
	private static float cubeRoot(float v) {
		double r = 0.008856;
		// CIE Lab split: above (6/29)^3 the true cube root is used, and below it the linear
		// segment 7.787·v + 16/116, which keeps the slope finite near zero.
		if (v > r) {
			return (float) MathHelper.pow(v, 1.0d / 3.0d);
		}
		return (float) (7.787037037037037d * v + 0.13793103448275862d);
	}
	
	/**
	 <summary>
	 Calculates cube for part of CIE transform
	 </summary>
	 <param name="v">input value</param>
	 <returns>output value</returns>
	 */
	private static float cube(float v) {
		// Above the split point the true cube is used, and between 16/116 and the split point the
		// inverse linear segment. At or below 16/116 the result is 0, so the output is never
		// negative.
		double r = 0.20689303448275861d;
		if (v > r)
			return v * v * v;
		double r2 = 0.13793103448275862d;
		if (v > r2) {
			return (float) ((v - 0.13793103448275862d) / 7.787037037037037d);
		}
		return 0;
	}
}
