/*
 * Holds a decoded page image as a flat buffer of 3 bytes per pixel, together with its size and its
 * resolution in dots per inch. fromStream decodes through ImageIO and takes the resolution from
 * the standard metadata, and load wraps a file in a buffered stream for it. asBitmap turns the
 * buffer back into a BufferedImage, and copy makes a separate OmrImage from it.
 */
package com.aspose.omr;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OmrImage {
    /**
     * Equals BufferedImage.TYPE_3BYTE_BGR, so each pixel takes BYTES_PER_PIXEL bytes in blue,
     * green, red order, with rows stored one after another.
     */
    public static final int BUFFER_PIXEL_FORMAT = 5;
    public static final int BYTES_PER_PIXEL = 3;
    private final int width;
    private final int height;
    private final double resolution;
    private final byte[] pixelData;

    /**
     * The array is stored as given and returned by getBuffer, so it is shared with the caller
     * rather than copied, and asBitmap expects at least width*height*3 bytes.
     */
    public OmrImage(int width, int height, double dpi, byte[] pixelData) {
        this.width = width;
        this.height = height;
        this.resolution = dpi;
        this.pixelData = pixelData;
    }

    public byte[] getBuffer() {
        return this.pixelData;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public double getResolution() {
        return this.resolution;
    }

    static OmrImage fromStream(InputStream inputStream) throws IOException {
        // The stream must support mark because it is read twice: once for the metadata and again,
        // after reset, for the pixels.
        if (inputStream == null || !inputStream.markSupported()) {
            throw new IllegalArgumentException("stream");
        }
        inputStream.mark(Integer.MAX_VALUE);
        ImageInputStream iis = ImageIO.createImageInputStream(inputStream);
        Iterator readers = ImageIO.getImageReaders(iis);
        if (!readers.hasNext()) {
            throw new UnsupportedOperationException("No reader for this format");
        }
        ImageReader imageReader = (ImageReader) readers.next();
        imageReader.setInput(iis);
        IIOMetadata imageMetadata = imageReader.getImageMetadata(0);
        // Falls back to 72 dpi when the metadata has no pixel size; a size of 0.254 mm gives 25.4
        // / 0.254 = 100 dpi.
        double resolution = 72.0;
        Element tree = (Element) imageMetadata.getAsTree("javax_imageio_1.0");
        NodeList elementsByTagName = tree.getElementsByTagName("HorizontalPixelSize");
        if (elementsByTagName.getLength() > 0) {
            // pixel size is given in millimetres
            resolution = 25.4d / Double.parseDouble(((IIOMetadataNode) elementsByTagName.item(0)).getAttribute("value"));
        }
        inputStream.reset();
        BufferedImage read = ImageIO.read(inputStream);
        BufferedImage image = new BufferedImage(read.getWidth(), read.getHeight(), BUFFER_PIXEL_FORMAT);
        // Drawing onto a new image converts whatever type the reader produced to the fixed 3-byte
        // layout.
        image.getGraphics().drawImage(read, 0, 0, null);
        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        return new OmrImage(read.getWidth(), read.getHeight(), resolution, data);
    }

    public static OmrImage load(String fileName) throws IOException {
        OmrImage result;
        if (fileName == null) {
            throw new IllegalArgumentException("fileName");
        }
        BufferedImage image = null;
        FileInputStream inputStream = new FileInputStream(fileName);
        // BufferedInputStream supports mark, which fromStream requires, and closing it also closes
        // the file stream.
        BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
        try {
            result = fromStream(bufferedStream);
            return result;
        } finally {
            bufferedStream.close();
        }
    }

    public BufferedImage asBitmap() {
        BufferedImage image = new BufferedImage(this.width, this.height, BUFFER_PIXEL_FORMAT);
        byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        System.arraycopy(this.pixelData, 0, data, 0, data.length);
        return image;
    }

    public OmrImage copy() {
        byte[] data = new byte[this.pixelData.length];
        System.arraycopy(this.pixelData, 0, data, 0, this.pixelData.length);
        return new OmrImage(this.width, this.height, this.resolution, data);
    }
}
