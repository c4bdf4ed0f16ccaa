/*
 * Holds a binary mask as rows of bytes, where a nonzero byte marks a set pixel and zero a clear
 * one. collectPixels samples each element's box into its ElementContext. toBitmap renders the mask
 * as an 8bpp indexed bitmap, using the gray palette built by createPalette, with set pixels black
 * and clear ones white.
 */
package com.aspose.omr;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.interop.NativeMemory;
import com.aspose.omr.metafile.ColorPalette;
import com.aspose.omr.metafile.LockedBitmap;

class BinaryImage implements ImageSource {

    // 8bpp indexed pixel format
    private static final int FORMAT_TYPE = 198659;
    /**
     * Indexed as pixels[y][x]; the constructor gives every row width bytes, all zero, so a new
     * image starts fully clear.
     */
    private byte[][] pixels;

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

    BinaryImage(int xWidth, int yHeight) {

		this.setWidth(xWidth);
        this.setHeight(yHeight);


        setPixels(new byte[getHeight()][]);
        for (int i = 0; i < yHeight; i++) {
            getPixels()[i] = new byte[xWidth];
        }
    }

    /**
     * Replaces each context's items with one sample per pixel of its owner's box, edges included,
     * then sets the index to the sample count. The box must lie inside the image or the array
     * access throws.
     */
    final void collectPixels(ElementContext[] contexts) {
        int i = 0;
        for (i = 0; i < contexts.length; i++) {
            ElementContext context = contexts[i];
            context.getItems().clear();

            int x;
            // x runs from the top-left x to the bottom-right x, and y from the top-left y to the
            // bottom-left y; only the start values are cast to int.
            for (x = (int)(context.getOwner().getTopLeft().getX()); x <= context.getOwner().getBottomRight().getX(); x++) {
                int y;
                for (y = (int)(context.getOwner().getTopLeft().getY()); y <= context.getOwner().getBottomLeft().getY(); y++) {
                    // Set pixels become sample value 0 and clear ones 255, the same mapping
                    // toBitmap uses.
                    int pixel = ((getPixels()[y][x] & 0xff) > 0) ? 0 : 255;
                    context.getItems().add(new PointSample(new Point2D2(x, y), (byte)pixel));
                }
            }

            context.setIndex(context.getItems().size());
        }
    }

    @Override
    public final Bitmap toBitmap() {
		Bitmap bmp = createPalette();
		// lock mode 3: read and write
        LockedBitmap data = bmp.lockRegion(new IntRectangle(0, 0, getWidth(), getHeight()).copy(), 3, FORMAT_TYPE);

        // Zero bytes that pad each row to a multiple of four: width 10 gives 2, width 12 gives 0.
        int alignWidth = (getWidth() % 4 == 0) ? 0 : (4 - (getWidth() % 4));
        byte[] bw = new byte[data.getStride() * data.getHeight()];
		try {
			int offset = 0;
			for (int j = 0; j < getHeight(); j++) {
				for (int i = 0; i < getWidth(); i++) {
					//8bpp pixels
					bw[offset++] = (byte)(((getPixels()[j][i] & 0xff) > 0) ? 0 : 255);
				}

				for (int i = 0; i < alignWidth; i++) {
					bw[offset++] = (byte)(0);
				}
			}
		} finally {
			// Copying and unlocking run in finally, so the locked region is written back and
			// released even if filling the buffer throws.
			NativeMemory.copyToNative(bw, 0, data.getData(), data.getStride() * data.getHeight());
			bmp.unlockRegion(data);
		}

		return bmp;
    }

    private Bitmap createPalette() {
		Bitmap bmp = new Bitmap(getWidth(), getHeight(), FORMAT_TYPE);
		ColorPalette palette = bmp.getPaletteInfo();

		// Entry id holds gray level id, so index 0 draws black and index 255 white.
		for (int id = 0; id < 256; id++) {
            BrushColor.fromRgb(id, id, id).copyTo(palette.getEntries()[id]);
        }
        bmp.setPaletteEntries(palette);
        return bmp;
    }
}
