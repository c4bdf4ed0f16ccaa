package com.aspose.omr.quantize;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap4.ArgbBitmap;
import com.aspose.omr.bitmap4.ArgbColor;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.maps.HashMapWrapper;

class ColorQuantizer implements BidirectionalConverter {
	private final int bits;

	/**
	 * Ctor
	 */
	public ColorQuantizer(int bits) {
		this.bits = bits;
	}

	/**
	 * Maps every pixel to the nearest color of the color tree and counts the
	 * resulting colors.
	 *
	 * @param input
	 *            - image to quantize
	 * @param check
	 *            - cancellation check
	 * @return the state so far when cancelled, null for a null input
	 */
	public QuantizeState quantize(ArgbBitmap input, CancelCheck check) {
		QuantizeState quantizeState = new QuantizeState();
		TreeNode root = TreeNode.create(8, bits, true, true);
		if (input == null) {
			return null;
		}

		for (int x = 0; x < input.width; x++) {
			for (int y = 0; y < input.height; y++) {
				// Cancellation returns the state before its counts and image are set.
				if (check.checkCancelled(false)) {
					return quantizeState;
				}
				ArgbColor color = input.getPixel(x, y);
				// The first three bits of each channel choose the insert path, and the full 0-255
				// channel values are passed along with it.
				root.insert(encodeBits(color, (byte) 3), new int[] { color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff });
			}
		}
		HashMapWrapper<ArgbColor, Integer> colorCounts = new HashMapWrapper<>();
		ArgbBitmap nqImage = new ArgbBitmap(input.width, input.height);
		// A second pass is needed because every pixel must be in the tree before nearest() is
		// asked for any pixel.
		for (int x = 0; x < input.width; x++) {
			for (int y = 0; y < input.height; y++) {
				if (check.checkCancelled(false)) {
					return quantizeState;
				}
				ArgbColor pixel = input.getPixel(x, y);
				int[] nearest = root.nearest(new int[] { pixel.getRed() & 0xff, pixel.getGreen() & 0xff, pixel.getBlue() & 0xff });

				ArgbColor newColor = new ArgbColor(nearest[0], nearest[1], nearest[2]);
				// An unseen color starts at 0 so that the following increment always finds an
				// entry.
				if (!colorCounts.containsKey(newColor))
					colorCounts.put(newColor, 0);
				colorCounts.store(newColor, colorCounts.get(newColor) + 1);
				nqImage.setRawPixel(x, y, newColor.argb);
			}
		}
		quantizeState.setColorCounts(colorCounts);
		quantizeState.setImage(nqImage);
		return quantizeState;
	}

	/**
	 * Not supported.
	 */
	public ArgbBitmap dequantize(QuantizeState input, CancelCheck check) {
		throw new NotSupportedException();
	}

	/**
	 * Combines the leading bits of the blue, green and red channels into one
	 * value per bit position.
	 *
	 * @param color
	 *            - color to encode
	 * @param bitCount
	 *            - number of leading bits to encode
	 * @return one value (0-7) per bit position
	 */
	private static byte[] encodeBits(ArgbColor color, byte bitCount) {
		String[] s_colors = { Integer.toString(color.getRed() & 0xff, 2), Integer.toString(color.getGreen() & 0xff, 2), Integer.toString(color.getBlue() & 0xff, 2) };
		for (int i = 0; i < s_colors.length; i++) {
			// Pads each channel to 8 binary digits so that index 0 is always the most significant
			// bit.
			while (s_colors[i].length() < 8)
				s_colors[i] = "0" + s_colors[i];
		}
		char[] blue = s_colors[2].toCharArray();
		char[] green = s_colors[1].toCharArray();
		char[] red = s_colors[0].toCharArray();
		// Only the leading bitCount bits of each channel are encoded, so bitCount must be at most
		// 8. For red 200 (11001000), green 15 (00001111) and blue 128 (10000000), three bits give
		// {5, 4, 0}.
		byte[] bytes = new byte[bitCount & 0xff];
		for (int i = 0; i < (bitCount & 0xff); i++) {
			bytes[i] = (byte) ((blue[i] == '0' ? 0 : 1) + (green[i] == '0' ? 0 : 1) * 2 + (red[i] == '0' ? 0 : 1) * 4);
		}
		return bytes;
	}

	@Override
	public Object reverse(Object object, CancelCheck ct) {
		// dequantize always throws, so reverse never returns.
		return dequantize((QuantizeState) object, ct);
	}

	@Override
	public Object convert(Object object, CancelCheck ct) {
		return quantize((ArgbBitmap) object, ct);
	}
}
