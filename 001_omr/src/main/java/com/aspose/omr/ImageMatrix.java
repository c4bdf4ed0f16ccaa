/*
 * Holds an 8-bit grayscale image as rows of bytes. Colour bitmaps enter through fromImage, reached
 * from a BufferedImage or an input stream. Formats other than 32 bpp ARGB, 32 bpp RGB or 24 bpp
 * RGB are first redrawn as 32 bpp RGB. The pixels are then read out of the locked bitmap, reduced
 * to gray by GrayscaleConverter, split into rows, and the input size is reported to the usage
 * meter. toBitmap goes the other way: it builds an indexed bitmap with a gray palette and writes
 * the rows back into it.
 */
package com.aspose.omr;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ArrayCopier;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.FormatException;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileLoadError;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.interop.NativeMemory;
import com.aspose.omr.metafile.ColorPalette;
import com.aspose.omr.metafile.LockedBitmap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

class ImageMatrix implements ImageSource {
	// pixel format code of the 8 bpp indexed grayscale bitmap
	private static final int formatCode = 198659;

	// region Fields
	public Bitmap image;
	// endregion

	private byte[][] pixels;

	/**
	 * Returns the row arrays themselves, so writes made by a caller change this matrix.
	 */
	@Override
	public final byte[][] getPixels() {
		return pixels;
	}

	private void setPixels(byte[][] value) {
		pixels = value;
	}

	private int width;

	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	public final void setWidth(int value) {
		width = value;
	}

	private int height;

	@Override
	public final int getHeight() {
		return height;
	}

	@Override
	public final void setHeight(int value) {
		height = value;
	}

	/**
	 * Keeps the given rows as they are; width and height are not checked against the array.
	 */
	ImageMatrix(int width, int height, byte[][] source) {
		setWidth(width);
		setHeight(height);
		setPixels(source);
	}

	/**
	 * Allocates height rows of width bytes each, all starting at zero.
	 */
	ImageMatrix(int width, int height) {
		setWidth(width);
		setHeight(height);
		setPixels(new byte[getHeight()][]);
		for (int r = 0; r < height; r++) {
			getPixels()[r] = new byte[width];
		}
	}

	// region Static methods


	static final ImageMatrix fromBufferedImage(BufferedImage bufferedImage) {
		// The byte count sent to the usage meter is estimated as width times height times 3. The
		// long cast keeps the product from overflowing int.
		return ImageMatrix.fromImage(Bitmap.fromBufferedImage(bufferedImage), (((long) (bufferedImage.getWidth())) * bufferedImage.getHeight()) * 3);
	}

	/**
	 * Any RuntimeException while decoding and any IOException, including one from close, becomes a
	 * FileLoadError. The stream is closed in every case, and its full length is the byte count
	 * reported.
	 */
	static final ImageMatrix fromInputStream(InputStream stream) {
		try {
			try {
				ByteStream byteStream = ByteStream.fromInputStream(stream);
				long byteCount = byteStream.getLength();

				return ImageMatrix.fromImage((Bitmap) BaseImage.loadStream(byteStream), byteCount);
			} catch (RuntimeException ex) {
				throw new FileLoadError("Could not read from the specified file.", ex);
			} finally {
				if (stream != null) {
					stream.close();
				}
			}
		} catch (IOException ex) {
			throw new FileLoadError("Could not read from the specified file.", ex);
		}
	}

	/**
	 * Reports ceiling(byteCount / 1048576) megabytes to the usage meter once the pixels are read.
	 * A format that still fails both checks after redrawing raises a FormatException.
	 */
	static final ImageMatrix fromImage(Bitmap image, long byteCount) {
		Bitmap sourceImage = image;
		Object unused = null;
		// 2498570: 32 bpp ARGB, 139273: 32 bpp RGB, 137224: 24 bpp RGB; any other format is redrawn as 32 bpp RGB
		if (image.getPixelFormat() == 2498570 || image.getPixelFormat() == 139273 || image.getPixelFormat() == 137224) {
			sourceImage = image;
		} else {
			sourceImage = new Bitmap(image.getWidth(), image.getHeight(), 139273);
			Graphics g = Graphics.fromImage(sourceImage);
			g.drawImage(image, new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()));
		}

		ImageMatrix ret;
		if (sourceImage.getPixelFormat() == 2498570 || sourceImage.getPixelFormat() == 139273) {
			ret = ImageMatrix.fromArgb(sourceImage);
			// input size in megabytes is reported to the usage meter
			Decimal umBudget = Decimal.divide(TypeUtil.changeType(Long.valueOf(byteCount), 11), TypeUtil.changeType(Integer.valueOf(1048576), 9)).ceiling();
			UsageMeter.getInstance().addSize(umBudget.ceiling(), true);
		} else if (sourceImage.getPixelFormat() == 137224) {
			ret = ImageMatrix.fromRgb(sourceImage);
			Decimal umBudget2 = Decimal.divide(TypeUtil.changeType(Long.valueOf(byteCount), 11), TypeUtil.changeType(Integer.valueOf(1048576), 9)).ceiling();
			UsageMeter.getInstance().addSize(umBudget2.ceiling(), true);
		} else {
			throw new FormatException("Failed to convert Image.To avoid this error with this file Pleas use 24bpp or 32bpp " + "images");
		}

		return ret;
	}
	// endregion

	@Override
	public final Bitmap toBitmap() {
		// Rows are written into a byte buffer of stride times height, copied into the locked
		// bitmap memory, and the region is then unlocked.
		Bitmap result = createGrayscaleImage();

		// lock flags 3: read and write
		LockedBitmap bitmapData = result.lockRegion(new IntRectangle(0, 0, getWidth(), getHeight()).copy(), 3, formatCode);

		// Each row is padded with zeros to a multiple of four bytes. For example, width 10 gives
		// pad 2 and 12 bytes per row, while width 8 gives pad 0.
		int pad = (getWidth() % 4 != 0) ? 4 - getWidth() % 4 : 0;
		int index = 0;
		byte[] nativeMem = new byte[bitmapData.getStride() * bitmapData.getHeight()];
		try {
			for (int r = 0; r < getHeight(); r++) {
				for (int c = 0; c < getWidth(); c++) {
					nativeMem[index++] = getPixels()[r][c];
				}
				for (int p = 0; p < pad; p++) {
					nativeMem[index++] = 0;
				}
			}
		} finally {
			// Runs in finally so the bitmap is unlocked even if filling the buffer fails.
			NativeMemory.copyToNative(nativeMem, 0, bitmapData.getData(), bitmapData.getStride() * bitmapData.getHeight());
			result.unlockRegion(bitmapData);
		}
		return result;
	}

	private Bitmap createGrayscaleImage() {
		// Palette entry i is set to the gray colour (i, i, i), so each stored byte shows as its
		// own gray level.
		Bitmap result = new Bitmap(getWidth(), getHeight(), formatCode);
		ColorPalette ple = result.getPaletteInfo();
		for (int i = 0; i < 256; i++) {
			BrushColor color = BrushColor.fromRgb(i, i, i);
			color.copyTo(ple.getEntries()[i]);
		}
		result.setPaletteEntries(ple);
		return result;
	}

	/**
	 * Compares values as unsigned 0 to 255; an empty matrix returns 0.
	 */
	final byte maxValue() {
		byte max = 0;
		for (int i = 0; i < getHeight(); i++) {
			for (int j = 0; j < getWidth(); j++) {
				if ((((int) getPixels()[i][j]) & 255) > ((int) max & 255)) {
					max = getPixels()[i][j];
				}
			}
		}
		return max;
	}

	/**
	 * Compares values as unsigned; an empty matrix returns (byte) 255, which reads as -1 when
	 * signed.
	 */
	final byte minValue() {
		byte min = (byte) 255;
		for (int i = 0; i < getHeight(); i++) {
			for (int j = 0; j < getWidth(); j++) {
				if ((((int) getPixels()[i][j]) & 255) < ((int) min & 255)) {
					min = getPixels()[i][j];
				}
			}
		}
		return min;
	}

	static Bitmap convertFormat(Bitmap image) {
		// Redraws the image at the origin onto a new 24 bpp RGB bitmap of the same size.
		Bitmap result = new Bitmap(image.getWidth(), image.getHeight(), 137224);

		Graphics g = Graphics.fromImage(result);
		try {
			g.drawImageAt(image, 0, 0);
		} finally {
			if (g != null) {
				g.dispose();
			}
		}

		return result;
	}

	private static ImageMatrix fromRgb(Bitmap sourceImage) {
		int width = sourceImage.getWidth();
		int height = sourceImage.getHeight();
		IntRectangle rect = new IntRectangle(new Point2(), sourceImage.getSize().toSize());
		// lock flags 1: read only
		LockedBitmap data = sourceImage.lockRegion(rect, 1, sourceImage.getPixelFormat());

		byte[] rgbValues = new byte[width * height * 3];

		int length = width * 3;
		// Copies each row separately, starting at i * stride in the locked memory, so that any
		// padding past width * 3 bytes is left out. The rows end up packed tightly one after
		// another.
		for (int i = 0; i < height; i++) {
			NativeMemory.copyFromNative(NativePointer.fromAddress(NativePointer.toAddress(data.getData()) + i * data.getStride()), rgbValues, i * length, length);
		}
		// Step 3 matches the three bytes per pixel of the packed rows.
		rgbValues = GrayscaleConverter.toGrayscale(rgbValues, 3);

		byte[][] computedMatrix = new byte[height][];

		for (int i = 0; i < height; i++) {
			computedMatrix[i] = new byte[width];
			// After conversion, row i lies at offset i * width in the gray array.
			ArrayCopier.copy(rgbValues, i * width, computedMatrix[i], 0, width);
		}

		sourceImage.unlockRegion(data);

		return new ImageMatrix(width, height, computedMatrix);
	}

	private static ImageMatrix fromArgb(Bitmap sourceImage) {
		int width = sourceImage.getWidth();
		int height = sourceImage.getHeight();
		IntRectangle rect = new IntRectangle(new Point2(), sourceImage.getSize().toSize());
		// lock flags 1: read only
		LockedBitmap data = sourceImage.lockRegion(rect, 1, sourceImage.getPixelFormat());
		// Copies the whole locked buffer in one call, including any bytes past width * 4 in each
		// row.
		int bytes = data.getStride() * height;
		byte[] rgbValues = new byte[bytes];

		NativeMemory.copyFromNative(data.getData(), rgbValues, 0, bytes);

		sourceImage.unlockRegion(data);

		// Step 4 skips the fourth byte of each pixel. Gray byte i comes from bytes 4i to 4i+2.
		rgbValues = GrayscaleConverter.toGrayscale(rgbValues, 4);

		byte[][] computedMatrix = new byte[height][];
		for (int i = 0; i < height; i++) {
			computedMatrix[i] = new byte[width];
			ArrayCopier.copy(rgbValues, i * width, computedMatrix[i], 0, width);
		}
		return new ImageMatrix(width, height, computedMatrix);
	}

}
