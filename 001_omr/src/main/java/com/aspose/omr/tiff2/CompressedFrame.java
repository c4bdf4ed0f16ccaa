/*
 * CompressedFrame keeps a frame's encoded bytes in a stream together with its TIFF options, size
 * and color map. It picks a decoder from the options' compression code once, in the constructor.
 * Each render call rewinds the shared stream and wraps it in a reader that uses the options' byte
 * order. It then hands the requested region to that decoder, which writes rows to the sink. getBox
 * and draw throw NotSupportedException, so render is the only path that produces pixels.
 */
package com.aspose.omr.tiff2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.codecs.AbstractStripReader;
import com.aspose.omr.codecs.CcittDecoder;
import com.aspose.omr.codecs.JpegDecoder;
import com.aspose.omr.codecs.LzwImageReader;
import com.aspose.omr.codecs.PackBitsStripDecoder;
import com.aspose.omr.codecs.RawImageReader;
import com.aspose.omr.codecs.ScanlineImageReader;
import com.aspose.omr.codecs.StripImageReader;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiffio.TiffWriterFactory;
import com.aspose.omr.tiff3.TiffOptions;

/**
 * Renders a frame whose data is stored compressed in a stream.
 */
public class CompressedFrame implements ShapeRenderer {
	private final int width;
	private final int height;
	private final TiffOptions options;
	private final ByteStream dataStream;
	private final ColorSettings colorMap;
	private final StrippedFrame codec;

	public CompressedFrame(TiffOptions dataOptions, int width, int height, ByteStream dataStream,
			ColorSettings colorMap) {
		if (dataOptions == null) {
			throw new ArgumentNullException("dataOptions");
		}
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}
		this.options = dataOptions;
		this.dataStream = dataStream;
		this.width = width;
		this.height = height;
		this.colorMap = colorMap;
		// createCodec reads options, width, height and colorMap, so it must run after they are
		// assigned. An unsupported compression code makes the constructor itself throw
		// ArgumentOutOfRangeException.
		this.codec = this.createCodec();
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public ResizeSettings getBox() {
		throw new NotSupportedException();
	}

	public StrippedFrame getCodec() {
		return this.codec;
	}

	@Override
	public void render(Rectangle2 r, ScanlineWriter sink) {
		// Rewinds so every render decodes from the start of the stream.
		this.dataStream.seek(0L, 0);
		// The reader takes the byte order from the options, so every multi-byte value is read in
		// the order the data was stored with.
		TiffReader byteStream = TiffWriterFactory.create(this.dataStream, this.options.getByteOrder());
		// The decoder is the one chosen at construction and is reused on every call, so repeated
		// renders share its state as well as the stream position.
		this.getCodec().readRegion(byteStream, r, sink);
	}

	@Override
	public void draw(Rectangle2 window, ResizeSettings box, ByteRenderer renderer) {
		throw new NotSupportedException();
	}

	/**
	 * Creates the decoder matching the compression of the options.
	 */
	private StrippedFrame createCodec() {
		// Several codes share a decoder: 2, 3 and 4 all go to CcittDecoder, and 8 and 32946 both
		// go to LzwImageReader. Any code not listed reaches the default branch and throws.
		switch (this.options.getCompression()) {
		case 1:
			return new StripImageReader(this.options, this.width, this.height, this.colorMap);
		case 2:
		case 3:
		case 4:
			return new CcittDecoder(this.options, this.width, this.height, this.colorMap);
		case 5:
			ScanlineImageReader scanlineImageReader = new ScanlineImageReader(this.options, this.width, this.height,
					this.colorMap);
			// Case 5 and the LZW and PackBits branches make the same four setter calls. Case 5
			// also sets mode 8.
			scanlineImageReader.setBitsPerSample(this.options.getPredictor());
			((AbstractStripReader) scanlineImageReader)
					.setPlanarConfig(TypeUtil.castToInt32(Integer.valueOf(this.options.getSamplesPerPixel()), 8));
			scanlineImageReader
					.setRowsPerStrip(TypeUtil.castToInt32(Integer.valueOf(this.options.getBitsPerSample()[0]), 8));
			// The value passed is the image width times the samples per pixel, so a width of 100
			// with 3 samples per pixel gives 300.
			scanlineImageReader.setSamplesPerPixel(
					this.width * TypeUtil.castToInt32(Integer.valueOf(this.options.getSamplesPerPixel()), 8));
			scanlineImageReader.setMode(8);
			return scanlineImageReader;
		case 6:
			// The JPEG decoder and the raw reader in case 7 are built without the color map.
			return new JpegDecoder(this.options, this.width, this.height);
		case 7:
			return new RawImageReader(this.options, this.width, this.height);
		case 8:
		case 32946:
			// This flag is fixed at true, so both LZW codes are always read with it set.
			boolean greyScaleRequested = true;
			LzwImageReader lzwImageReader = new LzwImageReader(this.options, this.width, this.height,
					this.colorMap, greyScaleRequested);
			lzwImageReader.setBitsPerSample(this.options.getPredictor());
			((AbstractStripReader) lzwImageReader)
					.setPlanarConfig(TypeUtil.castToInt32(Integer.valueOf(this.options.getSamplesPerPixel()), 8));
			lzwImageReader
					.setRowsPerStrip(TypeUtil.castToInt32(Integer.valueOf(this.options.getBitsPerSample()[0]), 8));
			lzwImageReader.setSamplesPerPixel(
					this.width * TypeUtil.castToInt32(Integer.valueOf(this.options.getSamplesPerPixel()), 8));
			return lzwImageReader;
		case 32773:
			PackBitsStripDecoder packBitsStripDecoder = new PackBitsStripDecoder(this.options, this.width, this.height,
					this.colorMap);
			packBitsStripDecoder.setBitsPerSample(this.options.getPredictor());
			((AbstractStripReader) packBitsStripDecoder)
					.setPlanarConfig(TypeUtil.castToInt32(Integer.valueOf(this.options.getSamplesPerPixel()), 8));
			packBitsStripDecoder
					.setRowsPerStrip(TypeUtil.castToInt32(Integer.valueOf(this.options.getBitsPerSample()[0]), 8));
			packBitsStripDecoder.setSamplesPerPixel(
					this.width * TypeUtil.castToInt32(Integer.valueOf(this.options.getSamplesPerPixel()), 8));
			return packBitsStripDecoder;
		default:
			// The message names the code through the Compression enum rather than printing the raw
			// number.
			throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] { "codec not supported - Codec #",
					EnumBase.getName(Compression.class, this.options.getCompression()) }));
		}
	}

	/**
	 * Gets the TIFF options.
	 *
	 * @return The TIFF options
	 */
	public TiffOptions getOptions() {
		return options;
	}
}
