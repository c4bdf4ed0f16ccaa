package com.aspose.omr.tiff7;

import com.aspose.omr.bitstream.StripDecoder;
import com.aspose.omr.codec2.BitReader;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.SettingsBundle;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * An image decoder reading JPEG data from TIFF file.
 */
public class JpegStripDecoder extends TiffImageDecoder {

	/**
	 * Returns the lossy compression quality level used by the decoder.
	 */
	public final int getQuality() {
		return quality;
	}
	/**
	 * Sets the lossy compression quality level used by the decoder.
	 */
	public final void setQuality(int value) {
		quality = value;
	}

	/**
	 * The codec which performs actual decompression
	 */
	private BitReader codec;
	/**
	 * The desired image JPEG compression quality
	 */
	private int quality;

	@Override
	protected void configure(StripDecoder rawDecoder) {
		// The quality is read only here, so a later setQuality has no effect on a codec that
		// already exists.
		this.codec = new BitReader(rawDecoder, this.quality);
		this.codec.reset();
	}

	@Override
	protected SettingsBundle decompress(byte[] buffer, int size) {
		return this.codec.decode(buffer, size);
	}

	/**
	 * Initializes a new TIFF strip decoder based on options provided.
	 */
	public JpegStripDecoder(TiffOptions options, int width, int height, LoadOptions streamSource) {
		super(options, width, height, streamSource);
	}
}
