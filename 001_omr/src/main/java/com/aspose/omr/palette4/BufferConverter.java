/*
 * Base for converters that turn a locked bitmap region into a LockedBitmap backed by a freshly
 * allocated byte buffer. createImage first validates the requested format. It then fills the
 * buffer either through the subclass's copyDirect, when the source flags equal the target pixel
 * format, or through packFromArgb over ARGB ints read from the bitmap. Subclasses supply both fill
 * methods and use region size, padding and stride fields inherited from PixelAccessor.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.converter.ImageProvider;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap3.PixelAccessor;

public abstract class BufferConverter extends PixelAccessor implements ImageProvider {
	protected BufferConverter(Bitmap imgToEdit, LockInfo locked) {
		super(imgToEdit, locked);
	}

	@Override
	public LockedBitmap createImage(boolean maskOnly) {
		// Validation runs before allocation, so a rejected format throws ArgumentException before
		// anything is filled.
		validateFormat();
		// Holds lockedHeight rows of bytesPerRow bytes each, zero-filled, and that zeroed buffer is
		// what maskOnly returns.
		byte[] target = new byte[bytesPerRow * lockedHeight];

		if (!maskOnly) {
			// Equal flags mean the raster already holds the target layout, so no ARGB round trip
			// is needed.
			if (getSourceFlags() == getPixelFormat())
				copyDirect(target);
			else
				packFromArgb(getBitmap().getRGB(offsetX, offsetY, lockedWidth, lockedHeight, null, 0, lockedWidth), target);
		}

		return new LockedBitmap(lockedWidth, lockedHeight, getPixelFormat(), bytesPerRow, 0, target);
	}

	protected abstract void packFromArgb(int[] source, byte[] target);

	protected abstract void copyDirect(byte[] target);

	protected void validateFormat( ) {
		int formatFlags = getPixelFormat();

		if (formatFlags == 1052676 && getSourceFlags() != 1052676 && hasReadFlag(getLockMode()))
			throw new ArgumentException("Parameter 'format' is not valid");
		if (getLockMode() == 4)
			throw new ArgumentException("Parameter 'format' is not valid");


		if (formatFlags == 131072 || formatFlags == 2097152 || formatFlags == 262144
				|| formatFlags == 0 || formatFlags == 1048576
				|| formatFlags == 65536 || formatFlags == 15
				|| formatFlags == 524288)
			throw new ArgumentException("Parameter 'format' is not valid");
	}
}
