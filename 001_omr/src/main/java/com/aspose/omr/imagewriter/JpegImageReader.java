/*
 * An ImageIO ImageReader for a single JPEG image. setInput accepts a ByteStream, or an
 * ImageInputStream converted through ImageStreams, and resets the cached state. The first size,
 * type, metadata or pixel request runs ensureLoaded, which decodes once with JpegLoader and
 * adjusts the image by its sampling factor. getImageTypes maps that factor to a destination type.
 * read builds the destination, installs a ColorSpaceRenderer delegate for it, fetches the pixels,
 * and returns the image with properties from JpegImageUtils.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.IccProfiles;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imageio.JpegLoader;
import com.aspose.omr.jpeg.JpegImage;
import com.aspose.omr.jpeg.JpegWriter;
import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.pixels.PixelConverter;
import com.aspose.omr.imagetype.ImageTypeFactory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

@Deprecated
public class JpegImageReader extends ImageReader {
    /**
     * Set by setInput and non-null after any setInput call that returns normally.
     */
    private ByteStream input = null;
    private JpegImage jpegImage = null;
    /**
     * Guards jpegImage so decoding runs once per input.
     */
    private boolean loaded = false;

    public JpegImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setInput(Object input) {
        // Clearing the cache makes the next request decode the new input instead of reusing the
        // previous image.
        loaded = false;
        jpegImage = null;
        if (input instanceof ByteStream) {
            this.input = (ByteStream) input;
        } else if (input instanceof ImageInputStream) {
            try {
                this.input = ImageStreams.fromImageInputStream((ImageInputStream) input);
            } catch(IOException ex) {
                // A failed conversion is reported below as the same IllegalArgumentException as an
                // unsupported input type.
                this.input = null;
            }
        }

        if (this.input == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }
    }

    /**
     * Must run before any use of jpegImage. A missing input raises IllegalArgumentException and a
     * failed load raises IOException; loaded stays false in both cases, so a later call tries
     * again.
     */
    private void ensureLoaded() throws IOException {
        if (!loaded) {
            if (input == null) {
                throw new IllegalArgumentException("input object was not set");
            } else {
                OffsetStream stream = new OffsetStream(input);
                jpegImage = new JpegLoader().loadImage(stream, null);
                if (jpegImage == null) {
                    throw new IOException("Unable to read jpeg Image");
                } else {
                    jpegImage.getPixelData().setQuality(100);
                    // For sampling factor 2, a missing preview is filled from getSwopProfile, and
                    // a missing thumbnail leads to replacing the buffer with getSrgbProfile.
                    if (jpegImage.getPixelData().getSamplingFactor() == 2) {
                        if (jpegImage.getPreview() == null) {
                            jpegImage.setPreview(IccProfiles.getSwopProfile());
                        }

                        if (jpegImage.getThumbnail() == null) {
                            jpegImage.replaceBuffer(IccProfiles.getSrgbProfile());
                        }
                    }

                    if (jpegImage.getPixelData().getSamplingFactor() == 3) {
                        jpegImage.setEnabled(true);
                    }

                    // Set only after every adjustment, so an image that failed partway is not
                    // treated as loaded.
                    loaded = true;
                }
            }
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureLoaded();
        // Always reports one image, but still decodes first so that a bad stream fails here.
        return 1;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        // Only negative indices are rejected, so any non-negative index reads the single image.
        checkImageIndex(imageIndex);
        ensureLoaded();
        return jpegImage.getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        return jpegImage.getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        // create a list and populate it properly depending on the jpeg's color type
        ArrayList<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>(1);
        // Exactly one type is produced. Factor 0 gives 8-bit grayscale and 1 or 4 give
        // TYPE_3BYTE_BGR. Factors 2 and 3 give CMYK or YCCK only when isCmykColorSpace or
        // isYcckColorSpace holds, and 3-byte BGR otherwise. Any other factor throws
        // ArgumentException.
        switch(jpegImage.getPixelData().getSamplingFactor()) {
            case 0:
                list.add(ImageTypeFactory.createGrayscale(8));
                break;
            case 1: {
                list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                break;
            }
            case 2:
                if (JpegImageUtils.isCmykColorSpace(jpegImage.getPixelData().getSamplingFactor())) {
                    // The CMYK type is built from the preview and thumbnail bytes; ensureLoaded
                    // supplies the preview for factor 2 when it was absent.
                    list.add(ImageTypeFactory.createCmyk(jpegImage.getPreview().getBytes(),
                            jpegImage.getThumbnail().getBytes()));
                } else {
                    list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                }
                break;
            case 3: {
                if (JpegImageUtils.isYcckColorSpace(jpegImage.getPixelData().getSamplingFactor())) {
                    list.add(ImageTypeFactory.createYcck());
                } else {
                    list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                }
                break;
            }
            case 4:
                list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
                break;
            default:
                throw new ArgumentException(StringHelper.format("Jpeg Compression {0} is not supported",
                        new Object[]{Integer.valueOf(jpegImage.getPixelData().getSamplingFactor())}));
        }
        return list.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        // No stream-level metadata is provided; per-image metadata comes from getImageMetadata.
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        // Each call wraps the cached image in a new WriterMetadata.
        return new WriterMetadata(jpegImage);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        // Order matters: the destination is created from the image types first, then the buffer is
        // replaced so that fetchRegionPixels writes into img.
        checkImageIndex(imageIndex);
        ensureLoaded();
        int width = getWidth(imageIndex);
        int height = getHeight(imageIndex);
        Iterator<ImageTypeSpecifier> typeIter = getImageTypes(imageIndex);
        // ImageReader.getDestination uses a destination or type from param when one is given,
        // otherwise the first type from the iterator, sized width by height.
        BufferedImage img = getDestination(param, typeIter, width, height);
        // CMYK and YCCK images keep their own pixel format for the delegate; all other images are
        // rendered into img as 24-bit RGB.
        if (JpegImageUtils.isCmykColorSpace(jpegImage.getPixelData().getSamplingFactor()) || JpegImageUtils.isYcckColorSpace(jpegImage.getPixelData().getSamplingFactor())) {
            jpegImage.setDelegate(new ColorSpaceRenderer((JpegWriter) jpegImage.getDelegate(), jpegImage.getPixelFormat(), img));
        } else {
            jpegImage.setDelegate(new ColorSpaceRenderer((JpegWriter) jpegImage.getDelegate(), PixelFormat.rgb24Bpp(), img));
        }
        jpegImage.fetchRegionPixels(jpegImage.getImage());
        return JpegImageUtils.attachMetadata(img, jpegImage);
    }

    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }

    /**
     * For CMYK or YCCK images, writes each int as four inverted bytes, highest byte first, into
     * the raster's byte buffer; for example, 0x00FF8010 becomes 0xFF,0x00,0x7F,0xEF. The image
     * must be backed by a DataBufferByte with four bytes per pixel, and buffer must hold width
     * times height values.
     */
    private void copyArgbToImage(BufferedImage image, int[] buffer) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (JpegImageUtils.isCmykColorSpace(jpegImage.getPixelData().getSamplingFactor())) {
            int pbi = 0, idx = 0;
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            for (int ph = 0; ph < height; ph++) {
                for (int pw = 0; pw < width;  pw++) {
                    int pixel = buffer[idx++];
                    data[pbi++] = (byte) (255 - (pixel >> 24 & 0xFF));
                    data[pbi++] = (byte) (255 - (pixel >> 16 & 0xFF));
                    data[pbi++] = (byte) (255 - (pixel >> 8 & 0xFF));
                    data[pbi++] = (byte) (255 - (pixel >> 0 & 0xFF));
                }
            }
        } else if (JpegImageUtils.isYcckColorSpace(jpegImage.getPixelData().getSamplingFactor())) {
            int pbi = 0, idx = 0;
            byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
            for (int ph = 0; ph < height; ph++) {
                for (int pw = 0; pw < width; pw++) {
                    int pixel = buffer[idx++];
                    data[pbi++] = (byte) (255 - (pixel >> 24 & 0xFF));
                    data[pbi++] = (byte) (255 - (pixel >> 16 & 0xFF));
                    data[pbi++] = (byte) (255 - (pixel >> 8 & 0xFF));
                    data[pbi++] = (byte) (255 - (pixel >> 0 & 0xFF));
                }
            }
        } else {
            // Jpeg is in standard colour domain
            PixelConverter.copyToImage(buffer, image);
        }
    }
}
