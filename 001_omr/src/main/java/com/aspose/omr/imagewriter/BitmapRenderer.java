/*
 * A JpegWriter that reuses the source and image of another writer and adds a second BufferedImage.
 * render wraps the ScanlineWriter in an RgbBytesSink, requests the rgb24BppAlt format through
 * ResizeSettings and calls draw. draw hands the area to a PageImageWriter built from the source,
 * sink, settings and both images.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.imagewriter2.PageImageWriter;
import com.aspose.omr.jpeg.JpegWriter;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;

import java.awt.image.BufferedImage;

class BitmapRenderer extends JpegWriter {
    private final BufferedImage image2;

    public BitmapRenderer(JpegWriter image, BufferedImage image2) {
        // The other writer's source and image are taken over, so this instance reads the same
        // data.
        super(image.getSource());
        setImage(image.getImage());
        this.image2 = image2;
    }

    @Override
    public void render(Rectangle2 page, ScanlineWriter output) {
        RgbBytesSink sink = new RgbBytesSink(output);
        ResizeSettings settings = new ResizeSettings();
        settings.setProcessor(PixelFormat.rgb24BppAlt());

        draw(page.copy(), settings, sink);
    }

    @Override
    public void draw(Rectangle2 area, ResizeSettings settings, ByteRenderer sink) {
        PageImageWriter visitor = new PageImageWriter(getSource(), sink, settings, getImage(),image2);
        visitor.visit(area.copy());
    }
}
