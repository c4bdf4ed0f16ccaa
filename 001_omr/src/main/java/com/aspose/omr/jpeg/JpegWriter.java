/*
 * Adapts a JpegDecoder into a ShapeRenderer pixel source. render wraps the scanline writer in an
 * RgbPixelWriter, asks for 24-bit RGB and passes the work to draw. draw builds a JpegTileDecoder
 * over the decoder, those settings and the attached image, then visits the requested bounds.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.jpeg4.JpegDecoder;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.ShapeRenderer;

public class JpegWriter implements ShapeRenderer {
	@Override
	public boolean isReady() {
		return getSource().getMcuCount() != 5;
	}

	@Override
	public ResizeSettings getBox() {
		return getSource().getOptions();
	}

	private final JpegDecoder source;

	public JpegDecoder getSource() {
		return source;
	}

	public JpegImage getImage() {
		return image;
	}

	public void setImage(JpegImage value) {
		image = value;
	}

	private JpegImage image;

	public JpegWriter(JpegDecoder source) {
		this.source = source;
	}

	@Override
	public void render(Rectangle2 rect, ScanlineWriter r) {
		RgbPixelWriter palette = new RgbPixelWriter(r);
		// Each render call builds fresh settings fixed to RGB, so a caller needing another pixel
		// format must call draw with its own settings.
		ResizeSettings options = new ResizeSettings();
		options.setProcessor(PixelFormat.rgb24Bpp());
		draw(rect.getBounds(), options, palette);
	}

	@Override
	public void draw(Rectangle2 rect, ResizeSettings options, ByteRenderer palette) {
		JpegTileDecoder decoder = new JpegTileDecoder(getSource(), palette, options, getImage());
		decoder.visit(rect.getBounds());
	}

}
