package com.aspose.omr.icc;

import com.aspose.omr.System.FixedSizeException;

class ClutFactory {
	/**
	 <summary>
	 Create clut instance of appropriate dimension.
	 Only 3D and 4D are supported
	 </summary>
	 <param name="inputChannels">input channels number</param>
	 <param name="outputChannels">output channels number</param>
	 <param name="gridPoints">grid-points</param>
	 <param name="byteSize">bytes per value</param>
	 <returns>instance of ClutTable</returns>
	 <exception cref="FixedSizeException">Not supported dimensionality</exception>
	 */
	public static ClutTable create(byte inputChannels, byte outputChannels, byte gridPoints, byte byteSize) {
		// The dimensionality is the input channel count: 3 uses the base ClutTable, 4 uses Clut4D,
		// and anything else throws FixedSizeException.
		switch (inputChannels) {
			case 3:
				return new ClutTable(inputChannels, outputChannels, gridPoints, byteSize);
			case 4:
				return new Clut4D(inputChannels, outputChannels, gridPoints, byteSize);
			default:
				throw new FixedSizeException("Only 3D and 4D CLUT are supported");
		}
	}
}
