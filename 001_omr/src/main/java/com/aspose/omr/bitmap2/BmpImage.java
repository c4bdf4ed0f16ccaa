/*
 * Converts between in-memory AWT images and the BMP/DIB byte layouts found in metafile records.
 * The data array holds a BMP file image: a 14-byte file header, then the DIB with its info header,
 * optional palette or masks, and pixels. dataLength counts only the bytes after that file header,
 * and copyTo and writeTo emit exactly that DIB part. Constructors and the read methods fill data
 * from encoded files, EMF DIB records or raw bitmap records, while decodeImage and getImage turn
 * BMP bytes back into a BufferedImage. writeFileHeader and writeInfoHeader need data allocated
 * first, and the short writeInfoHeader overload also needs image set.
 */
package com.aspose.omr.bitmap2;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;

import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

public final class BmpImage {
	static final boolean DEBUG = false;

	static final int BMP_HEADER_SIZE = 14;
	/**
	 * Packs four characters with the first one in the low byte, so an int written low byte first
	 * lays them out in reading order.
	 */
	static final int COLOR_SPACE_WINDOWS = 'W' | ('i' << 8) | ('n' << 16) | (' ' << 24);
	static final int COLOR_SPACE_SRGB = 's' | ('R' << 8) | ('G' << 16) | ('B' << 24);

	/**
	 * Values of the info header's compression field; decodeImage handles RGB, BITFIELDS, JPEG and
	 * PNG, and any other value leaves its result null.
	 */
	static final int COMPRESSION_RGB = 0;
	static final int COMPRESSION_RLE8 = 1;
	static final int COMPRESSION_RLE4 = 2;
	static final int COMPRESSION_BITFIELDS = 3;
	static final int COMPRESSION_JPEG = 4;
	static final int COMPRESSION_PNG = 5;

	/**
	 * Decoded pixel view; may stay null until getImage decodes data.
	 */
	private BufferedImage image;
	/**
	 * Full BMP file bytes, with the 14-byte file header at indices 0 to 13.
	 */
	byte[] data;
	/**
	 * Length of the DIB after the file header; setData and readDibBlock pad data beyond it, so it
	 * can be smaller than data.length - 14.
	 */
	int dataLength;
	/**
	 * Zero means not computed yet; a hash that evaluates to zero is recomputed on each call.
	 */
	private int hashCache = 0;

	public BmpImage() {
	}

	/**
	 * Keeps the array as given without parsing it; dataLength stays 0, so getSize, copyTo and
	 * equals treat the object as empty until a read method sets it.
	 */
	public BmpImage(byte[] encodedImage) {
		data = encodedImage;
	}

	/**
	 * Creates a new BmpImage proxy from the given image data. <code>rawImageData</code> can be PNG, JPG or BMP data.
	 * 
	 * @param rawImageData
	 *            JPEG, PNG or BMP image data
	 * @param compression
	 *            receives the type of compression used (integer-encoded)
	 */
	public BmpImage(byte[] rawImageData, int[] compression) throws WmfException {
		// Uses the first ImageIO reader that recognises the bytes. BMP input is stored verbatim,
		// PNG or JPEG input is wrapped behind a BMP header with compression 5 or 4, and bytes with
		// no reader fall back to decodeImage. The compression slot is filled only for the wrapped
		// case, and an IOException becomes a WmfException.
		try {
			ImageInputStream str = ImageIO.createImageInputStream(new ByteArrayInputStream(rawImageData));
			Iterator<ImageReader> it = ImageIO.getImageReaders(str);
			if (it.hasNext()) {
				ImageReader reader = it.next();
				String formatName = reader.getFormatName();
				reader.setInput(str);
				// Only the first image of a multi-image stream is decoded; its size is later
				// needed by writeInfoHeader.
				image = reader.read(0);
				if (formatName.equalsIgnoreCase("BMP")) {
					data = rawImageData;
					dataLength = data.length - BMP_HEADER_SIZE;
				}
				else if (formatName.equalsIgnoreCase("PNG") || formatName.equalsIgnoreCase("JPEG") || formatName.equalsIgnoreCase("JPG")) {
					int compressionType = (formatName.equalsIgnoreCase("JPEG") || formatName.equalsIgnoreCase("JPG")) ? COMPRESSION_JPEG : COMPRESSION_PNG;
					if (compression != null) {
						compression[0] = compressionType;
					}
					// wrap JPEG or PNG data into a BMP header
					int headerSize = 14 + 40;
					data = new byte[headerSize + rawImageData.length];
					writeFileHeader(headerSize);
					writeInfoHeader(40, 0, compressionType, rawImageData.length, 0, 0);
					for (int i = 0, offset = headerSize; i < rawImageData.length; i++) {
						data[offset++] = rawImageData[i];
					}
					dataLength = data.length - BMP_HEADER_SIZE;
				}
			}
			else {
				// No ImageIO reader accepted the bytes, so the local BMP parser is tried and the
				// bytes are kept unchanged.
				int[] dataType = new int[1];
				image = decodeImage(rawImageData, dataType);
				boolean isDib = image != null && dataType[0] != COMPRESSION_JPEG && dataType[0] != COMPRESSION_PNG;
				data = rawImageData;
				dataLength = data.length - BMP_HEADER_SIZE;
			}
		} catch (IOException ex) {
			throw new WmfException("Can't read image");
		}
	}

	/**
	 * Creates a new BmpImage proxy from the given image. The image data will be encoded as Device Independent Bitmap (DIB).
	 * 
	 * @param image
	 *            the image to encapsulate
	 * @param allowEncodedFormat
	 *            if true, encoded image data (PNG or JPEG) will be used
	 * @param compressionRef
	 *            receives the compression used (as integer)
	 * @throws WmfException
	 */
	public BmpImage(BufferedImage image, boolean allowEncodedFormat, int[] compressionRef) throws WmfException {
		// Picks the encoding from the color model. Alpha with a palette of at most 8 bits gives a
		// paletted DIB that stores alpha in each entry's fourth byte. Other alpha gives 32-bit
		// BITFIELDS with a 108-byte header. Opaque images become PNG or JPEG when allowed and a
		// writer exists, and otherwise an indexed or 24-bit DIB. writeInfoHeader stores a negative
		// height, so rows are written top-down.
		this.image = image;
		ColorModel colorModel = image.getColorModel();
		int dibCompression = COMPRESSION_RGB;
		if (colorModel.hasAlpha()) {
			if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8) {
				// encode as paletted DIB with alpha stored in the palette
				IndexColorModel icm = (IndexColorModel) colorModel;
				int bits = icm.getPixelSize();
				// Pixel sizes 1 and 2 are kept, 3 and 4 become 4, and larger ones become 8; for
				// example, a 3-bit model is written with 4 bits and 16 palette entries.
				if (bits <= 2) {
				}
				else if (bits <= 4) {
					bits = 4;
				}
				else {
					bits = 8;
				}
				int palSize = 1 << bits;
				// Each row is padded to a multiple of 4 bytes; for width 10 at 4 bits, (40 + 31) /
				// 32 * 4 = 8 bytes per row, multiplied by the height.
				int dataSize = (image.getWidth() * bits + 31) / 32 * 4 * image.getHeight();
				// File header, info header and 4 bytes per palette entry; for 8 bits that is 14 +
				// 40 + 1024 = 1078.
				int headerSize = 14 + 40 + 4 * palSize;
				data = new byte[headerSize + dataSize];
				writeFileHeader(headerSize);
				writeInfoHeader(40, bits, dibCompression, dataSize, 0, 0);
				int ptr = 14 + 40;
				// Entries are stored blue, green, red, then alpha in the byte that opaque DIBs
				// leave zero.
				for (int i = 0; i < palSize; i++) {
					data[ptr++] = (byte) icm.getBlue(i);
					data[ptr++] = (byte) icm.getGreen(i);
					data[ptr++] = (byte) icm.getRed(i);
					data[ptr++] = (byte) icm.getAlpha(i);
				}
				Raster raster = image.getRaster();
				int shift = 8 / bits;
				int imageWidth = image.getWidth();
				int imageHeight = image.getHeight();
				headerSize = 14 + 40 + 4 * palSize;
				for (int y = 0; y < imageHeight; y++) {
					// dataSize is an exact multiple of the height, so dataSize / imageHeight is
					// the padded row size and byteCount starts at row y.
					int bitCount = 0, idx = 0, byteCount = headerSize + dataSize / imageHeight * y;
					for (int x = 0; x < imageWidth; x++) {
						int pixVal = raster.getSample(x, y, 0);
						// Flushes a full byte before the next pixel is added, so a row never
						// writes more than ceil(width * bits / 8) bytes.
						if (bitCount >= 8) {
							data[byteCount++] = (byte) idx;
							bitCount = 0;
							idx = 0;
						}
						// Pixels fill each byte from the high bits down; with 2 bits the shifts
						// are 6, 4, 2 and 0, and with 4 bits they are 4 and 0.
						idx |= (pixVal << (8 - bits - bitCount));
						bitCount += bits;
					}
					// Writes the last partly filled byte; its unused low bits stay zero.
					if (bitCount > 0) {
						data[byteCount] = (byte) idx;
					}
				}
			}
			else {
				// encode as BGRA with bit masks in a 108-byte info header
				int bits = 32;
				// The 108-byte info header leaves room for the masks written by writeBitMasks.
				// Rows of 4-byte pixels are already 4-byte aligned, so dataSize needs no padding.
				int headerSize = 14 + 108;
				int dataSize = image.getWidth() * image.getHeight() * (bits / 8);
				data = new byte[headerSize + dataSize];
				writeFileHeader(headerSize);
				dibCompression = COMPRESSION_BITFIELDS;
				writeInfoHeader(108, bits, dibCompression, dataSize, 0, 0);
				// Masks follow the packed ARGB layout that getRGB returns: alpha in the top byte,
				// then red, green and blue.
				writeBitMasks(0xff000000, 0x00ff0000, 0x0000ff00, 0x000000ff);
				int ptr = headerSize;
				for (int y = 0; y < image.getHeight(); y++) {
					for (int x = 0; x < image.getWidth(); x++) {
						ByteUtils.writeInt(data, ptr, image.getRGB(x, y));
						ptr += 4;
					}
				}
			}
		}
		else {
			// Encoded output is considered only when the caller allows it and ImageIO has a writer
			// for the format.
			boolean canSaveJpeg = false, canSavePng = false;
			if (allowEncodedFormat) {
				Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName("JPEG");
				canSaveJpeg = it.hasNext();
				it = ImageIO.getImageWritersByFormatName("PNG");
				canSavePng = it.hasNext();
			}
			byte[] rawImageData = null;
			if (canSaveJpeg || canSavePng) {
				try {
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					// PNG is used for indexed images or when no JPEG writer exists; a TYPE_INT_RGB
					// image with both writers available goes to JPEG.
					if (canSavePng && (colorModel instanceof IndexColorModel || !canSaveJpeg)) {
						dibCompression = COMPRESSION_PNG;
						ImageIO.write(image, "PNG", os);
					}
					else {
						dibCompression = COMPRESSION_JPEG;
						ImageIO.write(image, "JPEG", os);
					}
					rawImageData = os.toByteArray();
				} catch (IOException ex) {
				}
			}

			// rawImageData is non-null only when ImageIO encoding completed; it is then wrapped
			// behind the same 54-byte header as in the byte-array constructor.
			if (rawImageData != null) {
				// wrap JPEG or PNG data into a BMP header
				int headerSize = 14 + 40;
				data = new byte[headerSize + rawImageData.length];
				writeFileHeader(headerSize);
				writeInfoHeader(40, 0, dibCompression, rawImageData.length, 0, 0);
				for (int i = 0, offset = headerSize; i < rawImageData.length; i++) {
					data[offset++] = rawImageData[i];
				}
			}
			else if (colorModel instanceof IndexColorModel && ((IndexColorModel) colorModel).getPixelSize() <= 8) {
				// encode as indexed DIB
				IndexColorModel icm = (IndexColorModel) colorModel;
				int bits = icm.getPixelSize();
				if (bits <= 2) {
				}
				else if (bits <= 4) {
					bits = 4;
				}
				else {
					bits = 8;
				}
				int palSize = 1 << bits;
				int dataSize = (image.getWidth() * bits + 31) / 32 * 4 * image.getHeight();
				int headerSize = 14 + 40 + 4 * palSize;
				data = new byte[headerSize + dataSize];
				writeFileHeader(headerSize);
				writeInfoHeader(40, bits, dibCompression, dataSize, 0, 0);
				int ptr = 14 + 40;
				for (int i = 0; i < palSize; i++) {
					data[ptr++] = (byte) icm.getBlue(i);
					data[ptr++] = (byte) icm.getGreen(i);
					data[ptr++] = (byte) icm.getRed(i);
					// Opaque palette, so the fourth byte of each entry is zero.
					data[ptr++] = 0;
				}
				Raster raster = image.getRaster();
				int shift = 8 / bits;
				int imageWidth = image.getWidth();
				int imageHeight = image.getHeight();
				headerSize = 14 + 40 + 4 * palSize;
				for (int y = 0; y < imageHeight; y++) {
					int bitCount = 0, idx = 0, byteCount = headerSize + dataSize / imageHeight * y;
					for (int x = 0; x < imageWidth; x++) {
						int pixVal = raster.getSample(x, y, 0);
						if (bitCount >= 8) {
							data[byteCount++] = (byte) idx;
							bitCount = 0;
							idx = 0;
						}
						idx |= (pixVal << (8 - bits - bitCount));
						bitCount += bits;
					}
					if (bitCount > 0) {
						data[byteCount] = (byte) idx;
					}
				}
			}
			else {
				// encode as direct RGB DIB
				int bits = 24;
				int headerSize = 14 + 40;
				// 4-byte-packed rows
				int rowSize = (image.getWidth() * bits + 31) / 32 * 4;
				int dataSize = rowSize * image.getHeight();
				data = new byte[headerSize + dataSize];
				writeFileHeader(headerSize);
				dibCompression = COMPRESSION_RGB;
				writeInfoHeader(40, bits, dibCompression, dataSize, 0, 0);

				int rowStart = headerSize;
				for (int y = 0; y < image.getHeight(); y++, rowStart += rowSize) {
					int ptr = rowStart;
					for (int x = 0; x < image.getWidth(); x++) {
						// The low byte of the ARGB value is blue, so the bytes go out in blue,
						// green, red order.
						int pixel = image.getRGB(x, y);
						data[ptr++] = (byte) pixel;
						data[ptr++] = (byte) (pixel >> 8);
						data[ptr++] = (byte) (pixel >> 16);
					}
				}
			}
		}

		if (compressionRef != null) {
			compressionRef[0] = dibCompression;
		}
		// Both branches size data exactly, so the DIB is everything after the 14-byte file header.
		dataLength = data.length - BMP_HEADER_SIZE;
	}

	/**
	 * Reads a DIB block in raw EMF format into this bitmap. The source data is not modified
	 * 
	 * @param emfData
	 *            - raw EMF data
	 * @param recordStart
	 *            - position of the DIB record header
	 * @param bitsOffset
	 *            - offset of the pixel data from the start of the DIB header (reported by the EMF record)
	 * @param dataStart
	 *            - start of the raw DIB data
	 * @param dataSize
	 *            - size of the raw DIB data
	 * @return position of the next EMF record
	 */

	public int readDibBlock(byte[] emfData, int recordStart, int bitsOffset, int dataStart, int dataSize) throws IOException {
		// Rebuilds a BMP file from an EMF DIB record whose header and pixel bits may lie apart.
		// The initial length spans from the header to the end of the pixel bits. It then rebuilds
		// the palette, pads the file size to 4 bytes and returns recordStart plus the possibly
		// grown length. A span under 40 bytes clears the image and returns recordStart unchanged.
		dataLength = dataStart + dataSize - recordStart;
		if (dataLength < 40) {
			// raw DIB header is unavailable, can't proceed
			image = null;
			dataLength = 0;
			return recordStart;
		}

		// Sums are taken in long so that large offsets cannot wrap to negative and slip past the
		// bounds check.
		if (recordStart < 0 || dataStart < 0 || dataSize < 0 || (long) dataStart + dataSize > emfData.length || (long) recordStart + 40 > emfData.length) {
			throw new IOException("Invalid DIB record");
		}

		// the DIB header is copied behind a new BMP file header
		int colorTableLength;
		// Bit count is read at +14, header size at 0 and compression at +16 from the start of the
		// DIB header.
		int bitsPerPixel = ByteUtils.readUnsignedShort(emfData, recordStart + 14);
		int headerSize = ByteUtils.readInt(emfData, recordStart);
		int compression = ByteUtils.readInt(emfData, recordStart + 16);
		if (headerSize < 0 || (long) recordStart + headerSize > emfData.length) {
			throw new IOException("Invalid DIB record");
		}
		// Below 15 bits the table size comes from the used-colors field at +32, and 0 or an
		// oversized value means the full 1 << bits entries; for example, 8 bits with 0 gives 256
		// entries or 1024 bytes.
		if (bitsPerPixel < 15) {
			int colorsInTable = ByteUtils.readInt(emfData, recordStart + 32);
			if (colorsInTable == 0 || colorsInTable > (1 << bitsPerPixel)) {
				colorsInTable = 1 << bitsPerPixel;
			}
			colorTableLength = colorsInTable * 4;
		}
		else {
			colorTableLength = 0;
			// A 40-byte header with BITFIELDS compression is followed by three 4-byte masks, which
			// are handled like a 12-byte table.
			if (headerSize == 40 && (compression == COMPRESSION_BITFIELDS)) {
				// 3 bit masks for red, green and blue components
				colorTableLength = 12;
			}
		}

		// make room for the full palette if the data is shorter
		if ((dataLength - headerSize - dataSize) < colorTableLength) {
			dataLength = headerSize + dataSize + colorTableLength;
		}

		// Rounds up to a multiple of 4; for example, 14 + 1063 = 1077 becomes 1080.
		int fileSize = BMP_HEADER_SIZE + dataLength;
		if (fileSize % 4 != 0) {
			// extend size to 4-byte boundary
			fileSize = (fileSize / 4 + 1) * 4;
		}

		data = new byte[fileSize];
		for (int i = 0; i < headerSize; i++) {
			data[BMP_HEADER_SIZE + i] = emfData[recordStart + i];
		}

		// Rewrites the used-colors field (DIB offset 32, so file offset 46) with the number of
		// entries actually laid out; BITFIELDS headers keep the copied value.
		if (compression != 3) {
			// replace # of color table entries written in EMF file
			ByteUtils.writeInt(data, 46, colorTableLength / 4);
		}

		// remove/add color palette, if needed
		int paletteSrcLen = bitsOffset - headerSize;
		if (paletteSrcLen < colorTableLength) {
			// The source table is short, so a gray ramp is written starting at bitsOffset inside
			// the DIB, and any source entries are copied over it afterwards.
			if (bitsOffset < 0 || BMP_HEADER_SIZE + (long) bitsOffset + colorTableLength > fileSize) {
				throw new IOException("Invalid DIB record");
			}
			for (int i = 0; i < colorTableLength; i += 4) {
				// Entry i / 4 gets 255 * i / (length - 4); a 2-entry table (8 bytes) becomes black
				// at i = 0 and white at i = 4.
				byte gray = (byte) (255 * i / (colorTableLength - 4));
				data[BMP_HEADER_SIZE + bitsOffset + i] = gray;
				data[BMP_HEADER_SIZE + bitsOffset + i + 1] = gray;
				data[BMP_HEADER_SIZE + bitsOffset + i + 2] = gray;
				data[BMP_HEADER_SIZE + bitsOffset + i + 3] = 0;
			}
		}
		else if (paletteSrcLen > colorTableLength) {
			// Extra source bytes beyond the computed table are not copied.
			paletteSrcLen = colorTableLength;
		}
		if ((long) recordStart + headerSize + Math.max(paletteSrcLen, 0) > emfData.length) {
			throw new IOException("Invalid DIB record");
		}

		// copy color palette, if any
		for (int i = 0, srcPtr = recordStart + headerSize, destPtr = BMP_HEADER_SIZE + headerSize; i < paletteSrcLen; i++, srcPtr++, destPtr++) {
			data[destPtr] = emfData[srcPtr];
		}

		// copy pixel data
		for (int i = 0, srcPtr = dataStart, destPtr = BMP_HEADER_SIZE + headerSize + colorTableLength; i < dataSize; i++, srcPtr++, destPtr++) {
			data[destPtr] = emfData[srcPtr];
		}

		// pad with zeros
		for (int i = dataLength + BMP_HEADER_SIZE; i < fileSize; i++) {
			data[i] = 0;
		}

		// update BMP header
		data[0] = 'B';
		data[1] = 'M';
		// The size field records the padded array length, and the pixel offset field skips the
		// file header, the DIB header and the table.
		ByteUtils.writeInt(data, 2, data.length);
		ByteUtils.writeInt(data, 6, 0);
		ByteUtils.writeInt(data, 10, BMP_HEADER_SIZE + headerSize + colorTableLength);
		// recordStart plus the possibly enlarged length.
		return recordStart + dataLength;
	}

	private void writeFileHeader(int dataOffset) {
		data[0] = 'B';
		data[1] = 'M';
		ByteUtils.writeInt(data, 2, data.length);
		ByteUtils.writeInt(data, 6, 0);
		ByteUtils.writeInt(data, 10, dataOffset);
	}

	private void writeInfoHeader(int headerSize, int bitsPerPixel, int compression, int imageSize, int xPelsPerMeter, int yPelsPerMeter) {
		writeInfoHeader(headerSize, image.getWidth(), image.getHeight(), bitsPerPixel, compression, imageSize, xPelsPerMeter, yPelsPerMeter);
	}

	private void writeInfoHeader(int headerSize, int width, int height, int bitsPerPixel, int compression, int imageSize, int xPelsPerMeter, int yPelsPerMeter) {
		ByteUtils.writeInt(data, 14, headerSize);
		ByteUtils.writeInt(data, 18, width);
		ByteUtils.writeInt(data, 22, -height);
		ByteUtils.writeShort(data, 26, (short) 1);
		ByteUtils.writeShort(data, 28, (short) bitsPerPixel);
		ByteUtils.writeInt(data, 30, compression);
		ByteUtils.writeInt(data, 34, imageSize);
		ByteUtils.writeInt(data, 38, xPelsPerMeter);
		ByteUtils.writeInt(data, 42, yPelsPerMeter);
		ByteUtils.writeInt(data, 46, 0);
		ByteUtils.writeInt(data, 50, 0);
	}

	private void writeBitMasks(int aMask, int rMask, int gMask, int bMask) {
		ByteUtils.writeInt(data, 54, rMask);
		ByteUtils.writeInt(data, 58, gMask);
		ByteUtils.writeInt(data, 62, bMask);
		ByteUtils.writeInt(data, 66, aMask);
		ByteUtils.writeInt(data, 70, COLOR_SPACE_WINDOWS);
		Arrays.fill(data, 74, 108, (byte) 0);
	}

	/**
	 * Read bitmap header (BITMAPINFOHEADER or BITMAPCOREHEADER) and image data from <code>emfData</code>. The source data can be a part of the given segment of data, or a separate bitmap.
	 * 
	 * @param emfData
	 *            byte array
	 * @param offset
	 *            start of the bitmap data (header and pixels)
	 * @param length
	 *            total length of bitmap data
	 * @param useCoreHeader
	 *            if true, color table entries take 2 bytes instead of 4
	 */
	public void setData(byte[] emfData, int offset, int length, boolean useCoreHeader) throws IOException {
		// Copies a header-and-pixels block verbatim behind a new file header and computes only the
		// pixel offset. Blocks under 40 bytes clear the image and length.
		dataLength = length;
		if (dataLength < 40) {
			image = null;
			dataLength = 0;
			return;
		}
		if (offset < 0 || (long) offset + dataLength > emfData.length) {
			throw new IOException("Invalid bitmap data");
		}

		int fileSize = BMP_HEADER_SIZE + dataLength;
		// When not already aligned, rounds up and adds 4 more bytes; for example, 14 + 101 = 115
		// becomes (28 + 2) * 4 = 120.
		if (fileSize % 4 != 0) {
			// extend size to 4-byte boundary
			fileSize = (fileSize / 4 + 2) * 4;
		}

		data = new byte[fileSize];
		for (int i = 0; i < dataLength; i++) {
			data[BMP_HEADER_SIZE + i] = emfData[offset + i];
		}

		// pad with zeros
		for (int i = dataLength + BMP_HEADER_SIZE; i < fileSize; i++) {
			data[i] = 0;
		}

		// update BMP header
		data[0] = 'B';
		data[1] = 'M';
		// Records the unpadded length, not the padded array size.
		ByteUtils.writeInt(data, 2, BMP_HEADER_SIZE + dataLength);
		ByteUtils.writeInt(data, 6, 0);
		int headerSize = ByteUtils.readInt(emfData, offset);
		short bitsPerPixel = ByteUtils.readShort(emfData, offset + 14);
		int colorTableLength = ByteUtils.readInt(emfData, offset + 32);
		// A zero used-colors count at 8 bits or fewer means the full 1 << bits entries.
		if (colorTableLength == 0 && bitsPerPixel <= 8) {
			colorTableLength = 1 << bitsPerPixel;
		}
		// No table is counted above 8 bits with a core header or above 16 bits in any case.
		if ((useCoreHeader && bitsPerPixel > 8) || bitsPerPixel > 16) {
			colorTableLength = 0;
		}
		// Pixel offset = file header + DIB header + entries times 2 bytes for core headers, or 4
		// bytes otherwise.
		ByteUtils.writeInt(data, 10, BMP_HEADER_SIZE + headerSize + colorTableLength * (useCoreHeader ? 2 : 4));
	}

	/**
	 * Read a raw HBITMAP into this BITMAP object.
	 * 
	 * @param srcData
	 *            source data
	 * @param offset
	 *            position of the HBITMAP record
	 * @param endOffset
	 *            end of the available data
	 * @return number of bytes read
	 * @throws WmfException
	 */
	public int readRawBitmap(byte[] srcData, int offset, int endOffset) throws WmfException {
		// Parses a legacy bitmap record of four 16-bit fields (width, height, planes, bits)
		// followed by rows padded to 2 bytes. Each pixel becomes a gray value in a TYPE_3BYTE_BGR
		// image. Fewer than 16 available bytes clears the state and returns 0.
		int start = offset;
		if (endOffset - offset < 16) {
			image = null;
			dataLength = 0;
			return 0;
		}
		int bmpWidth = ByteUtils.readUnsignedShort(srcData, offset);
		offset += 2;
		int bmpHeight = ByteUtils.readUnsignedShort(srcData, offset);
		offset += 2;
		int planes = ByteUtils.readUnsignedShort(srcData, offset);
		offset += 2;
		int bitsPerPixel = ByteUtils.readUnsignedShort(srcData, offset);
		offset += 2;

		if (planes != 1) {
			throw new WmfException("Error reading bitmap.");
		}

		// In long arithmetic, so width * bits * height cannot overflow before the comparison with
		// the bytes left.
		long rowBytes = ((long) bmpWidth * bitsPerPixel + 15) / 16 * 2;
		if (bitsPerPixel == 24 || bitsPerPixel == 32) {
			rowBytes += (long) bmpWidth * (bitsPerPixel / 8);
		}
		if (rowBytes <= 0 || rowBytes * bmpHeight > endOffset - offset) {
			throw new WmfException("Error reading bitmap.");
		}

		// Rows are 2-byte aligned; width 10 at 1 bit gives (10 + 15) / 16 * 2 = 2 bytes.
		int sourceStride = (bmpWidth * bitsPerPixel + 15) / 16 * 2;
		BufferedImage bmpImage = new BufferedImage(bmpWidth, bmpHeight, BufferedImage.TYPE_3BYTE_BGR);

		switch (bitsPerPixel) {
		case 1:
		case 2:
		case 4:
			int pixPerByte = 8 / bitsPerPixel;
			// Even gray ramp over all indices; 2 bits give 0, 85, 170 and 255.
			int defPixelNumber = 1 << bitsPerPixel;
			int[] defaultColor = new int[defPixelNumber];
			for (int i = 0; i < defPixelNumber; i++) {
				int value = (int) ((double) 255 * i / (defPixelNumber - 1) + 0.5);
				defaultColor[i] = value | (value << 8) | (value << 16);
			}

			// The next pixel is always in the top bits; shifting the byte left after each pixel
			// brings the following one up.
			int shift = 8 - bitsPerPixel;
			for (int y = 0; y < bmpHeight; y++) {
				int pixCount = 0, rowOffset = offset;
				byte pixel = 0;

				for (int x = 0; x < bmpWidth; x++) {
					if (pixCount == 0) {
						pixCount = pixPerByte;
						pixel = srcData[rowOffset++];
					}

					bmpImage.setRGB(x, y, defaultColor[(pixel & 0xff) >> shift]);
					pixel <<= bitsPerPixel;
					pixCount--;
				}
				offset += sourceStride;
			}
			break;
		case 8:
			for (int y = 0; y < bmpHeight; y++) {
				int rowOffset = offset;
				for (int x = 0; x < bmpWidth; x++) {
					int pixel = srcData[rowOffset] & 0xff;
					// The 8-bit value is copied into all three channels.
					bmpImage.setRGB(x, y, pixel | (pixel << 8) | (pixel << 16));
					rowOffset++;
				}
				offset += sourceStride;
			}
			break;
		case 16:
			for (int y = 0; y < bmpHeight; y++) {
				int rowOffset = offset;
				for (int x = 0; x < bmpWidth; x++) {
					short pixel = ByteUtils.readShort(srcData, rowOffset);
					// Three 5-bit fields scaled to 0 to 255 with rounding; field value 16 gives 16
					// / 31 * 255 + 0.5 = 132. The low field ends in the lowest byte of the value
					// passed to setRGB.
					int r = (int) (((double) ((pixel >> 0) & 31) / 31) * 255 + 0.5);
					int g = (int) (((double) ((pixel >> 5) & 31) / 31) * 255 + 0.5);
					int b = (int) (((double) ((pixel >> 10) & 31) / 31) * 255 + 0.5);
					bmpImage.setRGB(x, y, r | (g << 8) | (b << 16));
					rowOffset += 2;
				}
				offset += sourceStride;
			}
			break;
		case 24:
		case 32:
			int pixelSize = bitsPerPixel / 8;
			for (int y = 0; y < bmpHeight; y++) {
				int rowOffset = offset;
				for (int x = 0; x < bmpWidth; x++) {
					// Four bytes are read even for 24-bit pixels, and the mask keeps only the low
					// three.
					int pixel = ByteUtils.readInt(srcData, rowOffset);
					bmpImage.setRGB(x, y, pixel & 0x00FFFFFF);
					rowOffset += pixelSize;
				}
				offset += sourceStride;
			}
			break;
		default:
			throw new WmfException("Error reading bitmap: unknown pixel format.");
		}

		image = bmpImage;
		// Bytes consumed: the 8 header bytes plus height times the source stride.
		dataLength = offset - start;
		// The record is copied behind 14 zero bytes; no BMP file header is written here.
		data = new byte[BMP_HEADER_SIZE + dataLength];
		for (int i = 0; i < dataLength; i++) {
			data[BMP_HEADER_SIZE + i] = srcData[start++];
		}
		return dataLength;
	}

	/**
	 * Read RAW DIB data
	 */
	public int readRawDib(byte[] singleBuffer, int recordStart, int limit) throws WmfException {
		// Reads a legacy header (type, width, height, width bytes, planes byte, bits byte) and
		// rebuilds a 40-byte-header DIB. Rows are widened from 2-byte to 4-byte alignment, and
		// zeroed palette space of 2 << bits entries is reserved. Fewer than 16 bytes before limit
		// clears data and returns 0.
		int offset = recordStart;
		if (limit - offset < 16) {
			image = null;
			data = null;
			dataLength = 0;
			return 0;
		}

		ByteUtils.readShort(singleBuffer, offset);
		offset += 2;
		short bmpWidth = ByteUtils.readShort(singleBuffer, offset);
		offset += 2;
		short bmpHeight = ByteUtils.readShort(singleBuffer, offset);
		offset += 2;
		ByteUtils.readShort(singleBuffer, offset);
		offset += 2;
		offset++;
		byte bitCount = singleBuffer[offset++];
		// Rejects negative sizes and rows that would run past limit or the end of the array, using
		// long math.
		if (bmpWidth < 0 || bmpHeight < 0 || bitCount < 0 || ((long) bitCount * bmpWidth + 15) / 16 * 2 * bmpHeight > (long) Math.min(limit, singleBuffer.length) - offset) {
			throw new WmfException("Error reading bitmap.");
		}
		// Width 10 at 4 bits: source rows are (40 + 15) / 16 * 2 = 6 bytes and target rows (40 +
		// 31) / 32 * 4 = 8, and the extra 2 bytes per row stay zero.
		int sourceStride = (bitCount * bmpWidth + 15) / 16 * 2;
		int targetStride = (bitCount * bmpWidth + 31) / 32 * 4;
		int colorReserve = 0;
		if (bitCount < 16) {
			colorReserve = 2 << bitCount;
		}

		int dataOffset = 14 + 40 + colorReserve * 4;
		int colorsSize = targetStride * bmpHeight;
		data = new byte[dataOffset + colorsSize];
		dataLength = data.length - 14;

		writeFileHeader(dataOffset);
		writeInfoHeader(40, bmpWidth, bmpHeight, bitCount, 0, colorsSize, 0, 0);

		for (int i = 0; i < bmpHeight; i++) {
			System.arraycopy(singleBuffer, offset + sourceStride * i, data, dataOffset + targetStride * i, sourceStride);
		}
		// Bytes consumed: the 10 header bytes plus height times the source stride.
		return offset + sourceStride * bmpHeight - recordStart;
	}

	/**
	 * Creates a AWT BufferedImage.
	 */
	static BufferedImage decodeImage(byte[] data) {
		return decodeImage(data, null);
	}

	/**
	 * Creates a buffered image from BMP file data
	 * 
	 * @param compression
	 *            - ref parameter where to write the image compression type
	 */
	static BufferedImage decodeImage(byte[] data, int[] compression) {
		// Parses BMP file bytes into an image and returns null for short or inconsistent headers
		// or pixel data. Core (12-byte) and info headers are read, with masks when present.
		// Bottom-up rows are reordered top-down, and indexed and direct-color results are
		// round-tripped through PNG. Embedded JPEG or PNG is handed to ImageIO.
		BufferedImage image = null;
		ColorModel colorModel = null;
		if (data == null || data.length < 18) {
			return null;
		}
		// Pixel offset field of the file header.
		int pixelDataStart = ByteUtils.readInt(data, 10);
		int dibHeaderStart = 14;
		int dibVersion = ByteUtils.readInt(data, dibHeaderStart);
		if (dibVersion < 12) {
			return null;
		}
		int width = 0, height = 0;
		int redMask = 0, greenMask = 0, blueMask = 0, alphaMask = 0;
		int alphaStart = 0;

		int bitsPerPixel;
		int compressionType;

		if (dibVersion == 12) {
			// BITMAPCOREHEADER
			if (data.length < dibHeaderStart + 12) {
				return null;
			}
			// Core headers store width and height as 16-bit values.
			width = ByteUtils.readShort(data, dibHeaderStart + 4);
			height = ByteUtils.readShort(data, dibHeaderStart + 6);
			bitsPerPixel = ByteUtils.readShort(data, dibHeaderStart + 10);
			compressionType = COMPRESSION_RGB;
		}
		else {
			// BITMAPINFOHEADER
			if (data.length < dibHeaderStart + 36) {
				return null;
			}
			width = ByteUtils.readInt(data, dibHeaderStart + 4);
			height = ByteUtils.readInt(data, dibHeaderStart + 8);
			bitsPerPixel = ByteUtils.readShort(data, dibHeaderStart + 14);
			compressionType = ByteUtils.readInt(data, dibHeaderStart + 16);
			int colorsUsed = ByteUtils.readInt(data, dibHeaderStart + 32);

			// Masks follow the first 40 header bytes; headers longer than 52 bytes also carry an
			// alpha mask at +52.
			if (dibVersion > 40 || compressionType == COMPRESSION_BITFIELDS) {
				// red, green and blue masks follow the header, larger headers also have an alpha mask
				if (data.length < dibHeaderStart + (dibVersion > 52 ? 56 : 52)) {
					return null;
				}
				redMask = ByteUtils.readInt(data, dibHeaderStart + 40);
				greenMask = ByteUtils.readInt(data, dibHeaderStart + 44);
				blueMask = ByteUtils.readInt(data, dibHeaderStart + 48);
				if (dibVersion > 52) {
					alphaMask = ByteUtils.readInt(data, dibHeaderStart + 52);
				}
			}
		}

		int rowStart = 0;
		int rowStep = 0;
		int absHeight = Math.abs(height);
		// The compression is reported even when decoding later returns null.
		if (compression != null) {
			compression[0] = compressionType;
		}
		switch (compressionType) {
		case COMPRESSION_RGB: {
			int pixelsPerRow = width;
			// 4-byte-aligned row length, in long so that huge widths cannot wrap.
			long rowBytes = (((long) pixelsPerRow * bitsPerPixel + 31) / 32) * 4;
			if (!hasPixelData(data, pixelDataStart, width, absHeight, bitsPerPixel, rowBytes)) {
				return null;
			}
			int sourceStride = (int) rowBytes;

			if (bitsPerPixel == 1) {
				// 1-bit palette: three 4-byte entries after the header are read, stored blue first
				// and turned into red-first triples, of which the first two form the color model.
				if ((long) dibHeaderStart + dibVersion + 12 > data.length) {
					return null;
				}
				int defPixelNumber = 2;
				byte[] palette = new byte[defPixelNumber * 3 + 3];
				int palPtr = 0;
				for (int i = 0; i < 3; i++) {
					int ptr = dibHeaderStart + dibVersion + i * 4;
					palette[palPtr++] = data[ptr + 2];
					palette[palPtr++] = data[ptr + 1];
					palette[palPtr++] = data[ptr];
				}
				colorModel = new IndexColorModel(bitsPerPixel, defPixelNumber, palette, 0, false);
				image = buildRasterImage(colorModel, width, absHeight, data, pixelDataStart, bitsPerPixel, sourceStride);
			}
			else if (bitsPerPixel <= 8) {
				// Entry count is derived from the gap before the pixels; a pixel offset of 1078
				// with a 40-byte header gives (1078 - 14 - 40) / 4 = 256.
				int defPixelNumber = (pixelDataStart - dibHeaderStart - dibVersion) / 4;
				if (defPixelNumber < 0) {
					return null;
				}
				byte[] palette = new byte[defPixelNumber * 3 + 3];

				int palPtr = 0;
				for (int i = 0; i < defPixelNumber; i++) {
					int ptr = dibHeaderStart + dibVersion + i * 4;
					palette[palPtr++] = data[ptr + 2];
					palette[palPtr++] = data[ptr + 1];
					palette[palPtr++] = data[ptr];
				}
				colorModel = new IndexColorModel(bitsPerPixel, defPixelNumber, palette, 0, false);
				image = buildRasterImage(colorModel, width, absHeight, data, pixelDataStart, bitsPerPixel, sourceStride);
			}
			else if (bitsPerPixel == 16) {
				// 16-bit RGB uses fixed 5-5-5 masks, and the signed height lets createDirectImage
				// flip bottom-up rows.
				return reencodeAsPng(createDirectImage(width, height, data, pixelDataStart, bitsPerPixel, 0x7c00, 0x03E0, 31, alphaMask, sourceStride));
			}
			else {
				if (bitsPerPixel == 24) {
					colorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
					// Signed height, so buildRasterImage flips bottom-up 24-bit rows.
					image = buildRasterImage(colorModel, width, height, data, pixelDataStart, bitsPerPixel, sourceStride);
				}
				else {
					// absHeight is positive, so createDirectImage reads these 32-bit rows as
					// bottom-up.
					return reencodeAsPng(createDirectImage(width, absHeight, data, pixelDataStart, bitsPerPixel, 0xff0000, 0xff00, 0xff, 0x0, sourceStride));
				}
			}
			break;
		}
		case COMPRESSION_BITFIELDS: {
			long rowBytes = (((long) width * bitsPerPixel + 31) / 32) * 4;
			if (!hasPixelData(data, pixelDataStart, width, absHeight, bitsPerPixel, rowBytes)) {
				return null;
			}
			return reencodeAsPng(createDirectImage(width, absHeight, data, pixelDataStart, bitsPerPixel, redMask, greenMask, blueMask, alphaMask, (int) rowBytes));
		}
		case COMPRESSION_JPEG:
		case COMPRESSION_PNG: {
			// embedded JPG or PNG image
			if (pixelDataStart >= 0 && pixelDataStart <= data.length) {
				try {
					image = ImageIO.read(new ByteArrayInputStream(data, pixelDataStart, data.length - pixelDataStart));
				} catch (IOException ex) {
				}
			}
		}
			break;
		default:
			break;
		}

		if (colorModel != null && colorModel instanceof IndexColorModel) {
			// re-encode indexed images through PNG
			image = reencodeAsPng(image);
		}
		return image;
	}

	/**
	 * True only when the dimensions and bit count are positive, the offset lies within the array
	 * and stride times rows fit after it.
	 */
	private static boolean hasPixelData(byte[] data, int pixelDataStart, int width, int absHeight, int bitsPerPixel, long stride) {
		if (width <= 0 || absHeight <= 0 || bitsPerPixel <= 0 || pixelDataStart < 0 || pixelDataStart > data.length) {
			return false;
		}
		return stride * absHeight <= data.length - pixelDataStart;
	}

	/**
	 * Writes the image as PNG, appends four zero bytes and reads it back. If an IOException or
	 * IndexOutOfBoundsException occurs, the input image is returned.
	 */
	private static BufferedImage reencodeAsPng(BufferedImage image) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", bos);
			bos.write(0);
			bos.write(0);
			bos.write(0);
			bos.write(0);
			image = ImageIO.read(new ByteArrayInputStream(bos.toByteArray()));
		} catch (IOException | IndexOutOfBoundsException ex) {
		}
		return image;
	}

	/**
	 * Copies rows into a tightly packed top-down buffer in the byte order the color model expects,
	 * then wraps it in a raster. At 8 bits or fewer each row keeps (width * bpp + 7) / 8 bytes;
	 * width 10 at 1 bit keeps 2.
	 */
	private static BufferedImage buildRasterImage(ColorModel cm, int width, int height, byte[] data, int pixelDataOffset, int bpp, int stride) {
		BufferedImage image;
		int sourceDataStart = pixelDataOffset;
		byte[] imageData = new byte[(Math.abs(height) * (((width * bpp + 15) / 16 * 2) * 4) + 3) / 4];
		int offsetChange = 0;
		// Positive height means bottom-up storage, so copying starts at the last stored row and
		// steps back one stride per row; height 3 with stride 8 reads rows at +16, +8 and +0.
		if (height > 0) {
			// source data starts with the bottom row
			offsetChange = -stride;
			sourceDataStart += (Math.abs(height) - 1) * stride;
		}
		else {
			offsetChange = stride;
		}

		if (bpp <= 8) {
			for (int y = 0, index = 0, srcIndex = sourceDataStart, rowBytes = (width * bpp + 7) / 8, len = Math.abs(height); y < len; y++) {
				for (int x = 0; x < rowBytes; x++) {
					imageData[index++] = data[srcIndex++];
				}
				sourceDataStart += offsetChange;
				srcIndex = sourceDataStart;
			}
		}
		else if (bpp == 16) {
			for (int y = 0, index = 0, srcIndex = sourceDataStart, len = Math.abs(height); y < len; y++) {
				for (int x = 0; x < width; x++) {
					// swap the two bytes of each pixel
					imageData[index++] = data[srcIndex + 1];
					imageData[index++] = data[srcIndex];
					srcIndex += 2;
				}
				sourceDataStart += offsetChange;
				srcIndex = sourceDataStart;
			}
		}
		else if (bpp == 24) {
			for (int y = 0, index = 0, srcIndex = sourceDataStart, len = Math.abs(height); y < len; y++) {
				for (int x = 0; x < width; x++) {
					// reverse bytes
					imageData[index++] = data[srcIndex + 2];
					imageData[index++] = data[srcIndex + 1];
					imageData[index++] = data[srcIndex];
					srcIndex += 3;
				}
				sourceDataStart += offsetChange;
				srcIndex = sourceDataStart;
			}
		}
		else if (bpp == 32) {
			for (int y = 0, index = 0, srcIndex = sourceDataStart, len = Math.abs(height); y < len; y++) {
				for (int x = 0; x < width; x++) {
					// reverse bytes
					imageData[index++] = data[srcIndex + 3];
					imageData[index++] = data[srcIndex + 2];
					imageData[index++] = data[srcIndex + 1];
					imageData[index++] = data[srcIndex];
					srcIndex += 4;
				}
				sourceDataStart += offsetChange;
				srcIndex = sourceDataStart;
			}
		}

		DataBufferByte dbb = new DataBufferByte(imageData, imageData.length);
		WritableRaster raster = WritableRaster.createWritableRaster(cm.createCompatibleSampleModel(width, Math.abs(height)), dbb, null);
		image = new BufferedImage(cm, raster, false, null);

		return image;
	}

	/**
	 * Builds a DirectColorModel image from the given masks, with a fourth mask of 0 meaning no
	 * alpha. Pixel values are gathered top-down into byte, short or int arrays. Bit counts other
	 * than 8 or fewer, 16, 24 and 32 return null.
	 */
	private static BufferedImage createDirectImage(int width, int height, byte[] data, int pixDataStart, int bitsPerPixel, int mask1, int mask2, int mask3, int mask4, int sourceStride) {
		boolean usesAlpha = mask4 != 0;
		int absHeight = Math.abs(height);
		DataBuffer buf = null;

		int offsetChange = 0;
		if (height > 0) {
			// source data starts with the bottom row
			offsetChange = -sourceStride;
			pixDataStart += (absHeight - 1) * sourceStride;
		}
		else {
			offsetChange = sourceStride;
		}

		ColorModel cm;
		if (usesAlpha) {
			cm = new DirectColorModel(bitsPerPixel, mask1, mask2, mask3, mask4);
		}
		else {
			cm = new DirectColorModel(bitsPerPixel, mask1, mask2, mask3);
		}
		int bytesPerPixel = bitsPerPixel / 8;
		if (bitsPerPixel <= 8) {
			byte[] pixelData = new byte[width * absHeight];
			for (int i = 0, pPtr = pixDataStart; i < absHeight; i++) {
				int ptr = pPtr;
				for (int j = 0; j < width; j++) {
					pixelData[i * width + j] = data[ptr];
					ptr += bytesPerPixel;
				}
				pixDataStart += offsetChange;
				pPtr = pixDataStart;
			}
			buf = new DataBufferByte(pixelData, pixelData.length);
		}
		else if (bitsPerPixel == 16) {
			short[] pixelData = new short[width * absHeight];
			for (int i = 0, pPtr = pixDataStart; i < absHeight; i++) {
				int ptr = pPtr;
				for (int j = 0; j < width; j++) {
					pixelData[i * width + j] = ByteUtils.readShort(data, ptr);
					ptr += bytesPerPixel;
				}
				pixDataStart += offsetChange;
				pPtr = pixDataStart;
			}
			buf = new DataBufferUShort(pixelData, pixelData.length);
		}
		else if (bitsPerPixel == 24) {
			int[] pixelData = new int[width * absHeight];
			for (int i = 0, pPtr = pixDataStart; i < absHeight; i++) {
				int ptr = pPtr;
				for (int j = 0; j < width; j++) {
					// The third byte goes to the top of the 24-bit value and the first byte to the
					// bottom, matching the 0xff0000, 0xff00, 0xff masks.
					int bgrPixelValue = (data[ptr + 2] << 16) + (data[ptr + 1] << 8) + data[ptr];
					pixelData[i * width + j] = bgrPixelValue;
					ptr += bytesPerPixel;
				}
				pixDataStart += offsetChange;
				pPtr = pixDataStart;
			}
			buf = new DataBufferInt(pixelData, pixelData.length);
		}
		else if (bitsPerPixel == 32) {

			int[] pixelData = new int[width * absHeight];
			for (int i = 0, pPtr = pixDataStart; i < absHeight; i++) {
				int ptr = pPtr;
				for (int j = 0; j < width; j++) {
					pixelData[i * width + j] = ByteUtils.readInt(data, ptr);
					ptr += bytesPerPixel;
				}
				pixDataStart += offsetChange;
				pPtr = pixDataStart;
			}
			buf = new DataBufferInt(pixelData, pixelData.length);
		}
		else {
			return null;
		}

		WritableRaster raster = WritableRaster.createWritableRaster(cm.createCompatibleSampleModel(width, absHeight), buf, null);
		BufferedImage image = new BufferedImage(cm, raster, false, null);
		return image;
	}

	/**
	 * DIB length, or 0 while data is null.
	 */
	public int getSize() {
		if (data == null) {
			return 0;
		}
		return dataLength;
	}

	/**
	 * Computes the size of a DIB
	 */
	public int getByteCount() {
		if (data == null) {
			return 0;
		}
		return dataLength;
	}

	public int getFileSize() {
		if (data == null) {
			return 0;
		}
		else {
			// 10 plus 2-byte-aligned rows, from the bit count at file offset 28 and the image
			// size; image must be set.
			return 10 + (((int) ByteUtils.readShort(data, 28) * image.getWidth() + 15) / 16 * 2 * image.getHeight());
		}
	}

	public int getHeaderSize() {
		if (data == null) {
			return 0;
		}
		else {
			// Pixel offset minus the file header, i.e. DIB header plus table; an offset of 1078
			// gives 1064.
			return ByteUtils.readInt(data, 10) - 14;
		}
	}

	public int getPixelDataSize() {
		if (data == null) {
			return 0;
		}
		else {
			// DIB length minus header and table; dataLength + 14 - offset.
			int pixelDataOffset = ByteUtils.readInt(data, 10);
			return dataLength - pixelDataOffset + 14;
		}
	}

	/**
	 * Copy raw DIB data to given buffer
	 * 
	 * @param singleBuffer
	 *            buffer where data will be written
	 * @param start
	 *            offset to start writing at
	 * @return stream position after writing
	 */
	public int copyTo(byte[] singleBuffer, int start) {
		// Copies the DIB without its file header; the target needs dataLength bytes free from
		// start.
		if (data == null) {
			return start;
		}
		System.arraycopy(data, 14, singleBuffer, start, dataLength);
		return start + dataLength;
	}

	/**
	 * Write raw DIB data to given buffer
	 * 
	 * @param singleBuffer
	 *            buffer where data will be written
	 * @param offset
	 *            offset to start writing at
	 * @return stream position after writing
	 */
	public int writeTo(byte[] singleBuffer, int offset) {
		if (data == null) {
			return offset;
		}
		System.arraycopy(data, 14, singleBuffer, offset, dataLength);
		return offset + dataLength;
	}

	/**
	 * Write BITMAPCOREHEADER and the pixel rows to the given buffer
	 * 
	 * @param singleBuffer
	 *            buffer where data will be written
	 * @param offset
	 *            offset to start writing at
	 * @return stream position after the header
	 */
	public int writeCoreHeader(byte[] singleBuffer, int offset) {
		// Writes a 10-byte legacy header (zero type, width, height, 2-byte-aligned row bytes, an
		// untouched byte, bit count), then copies rows from 4-byte to 2-byte stride in stored
		// order. It returns the offset just after the header, not after the rows, and needs image
		// and data set.
		ByteUtils.writeShort(singleBuffer, offset, (short) 0);
		offset += 2;
		ByteUtils.writeShort(singleBuffer, offset, (short) image.getWidth());
		offset += 2;
		ByteUtils.writeShort(singleBuffer, offset, (short) image.getHeight());
		offset += 2;
		short bitsPerPixel = ByteUtils.readShort(data, 28);
		int stride = (bitsPerPixel * image.getWidth() + 15) / 16 * 2;
		ByteUtils.writeShort(singleBuffer, offset, (short) stride);
		offset += 2;
		offset++;
		singleBuffer[offset++] = (byte) bitsPerPixel;
		int dibStride = (bitsPerPixel * image.getWidth() + 31) / 32 * 4;
		int ptr = getHeaderSize() + 14;
		for (int i = 0; i < image.getHeight(); i++) {
			System.arraycopy(data, ptr + i * dibStride, singleBuffer, offset + i * stride, stride);
		}
		return offset;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal when dataLength matches and the first dataLength bytes of data, counted from index
		// 0 including the file header, are the same.
		if (obj != null && obj instanceof BmpImage) {
			BmpImage other = (BmpImage) obj;
			if (dataLength != other.dataLength) {
				return false;
			}
			for (int i = 0; i < dataLength; i++) {
				if (data[i] != other.data[i]) {
					return false;
				}
			}
		}
		else {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Polynomial 31 hash over the same bytes equals compares, cached in hashCache.
		if (hashCache == 0) {
			int result = 0;
			for (int i = 0; i < dataLength; i++) {
				result = 31 * result + data[i];
			}
			hashCache = result;
		}
		return hashCache;
	}

	public BufferedImage getImage() {
		// Lazily decodes data, first with ImageIO and then with decodeImage; exceptions are
		// swallowed, so the result can still be null.
		if (image == null) {
			try {
				image = ImageIO.read(new ByteArrayInputStream(data));
			} catch (Exception ex) {
			}
			if (image == null) {
				try {
					image = decodeImage(data);
				} catch (Exception ex) {
				}
			}
		}
		return image;
	}

	/**
	 * Replaces only the image; data is not re-encoded, but later header writes and getters use the
	 * new dimensions.
	 */
	public void setImage(BufferedImage image) {
		this.image = image;
	}

	/**
	 * Returns the internal array itself, so changes by the caller affect this object.
	 */
	public byte[] getData() {
		return data;
	}
}
