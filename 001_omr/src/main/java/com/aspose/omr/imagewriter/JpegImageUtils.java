/*
 * Static helpers that read image resolution from EXIF or JFIF data and decide whether a decoded
 * image counts as CMYK or YCCK. attachMetadata combines these: it gathers dpi values, a pixel
 * format entry and any existing properties into one table. When the table is non-empty, it returns
 * a new BufferedImage over the same raster and colour model that carries the table.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.imaging.ImageStreams;
import com.aspose.omr.exif.TiffDirectory;
import com.aspose.omr.jpeg.JfifHeader;
import com.aspose.omr.jpeg.JpegImage;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

public class JpegImageUtils {

    public static BufferedImage attachMetadata(BufferedImage bfi, JpegImage jpegImage) {
        float dpiX = getHorizontalDpi(jpegImage);
        float dpiY = getVerticalDpi(jpegImage);
        // A value known for only one axis is used for both, so 0 and 300 become 300 and 300; dpi
        // entries are stored only when both values end up non-zero.
        if (dpiX == 0 && dpiY != 0) dpiX = dpiY;
        if (dpiY == 0 && dpiX != 0) dpiY = dpiX;

        Hashtable properties = new Hashtable();
        if (dpiX * dpiY != 0) {
            properties.put("dpiX", dpiX);
            properties.put("dpiY", dpiY);
        }

        if (isCmykColorSpace(jpegImage.getPixelData().getSamplingFactor()) ||
                isYcckColorSpace(jpegImage.getPixelData().getSamplingFactor()))
            properties.put("pixelFormat", 8207);

        // Existing properties are copied last, so they replace the dpi or pixel format entries of
        // the same name.
        if (bfi.getPropertyNames() != null) {
            for (String key : bfi.getPropertyNames()) {
                properties.put(key, bfi.getProperty(key));
            }
        }

        // With nothing to attach, the input image is returned as is rather than rewrapped.
        if (properties.isEmpty()) return bfi;

        return new BufferedImage(bfi.getColorModel(),
                bfi.getRaster(),
                bfi.isAlphaPremultiplied(),
                properties);
    }

    public static float getHorizontalDpi(JpegImage jpeg) {
        TiffDirectory exif = jpeg.getExifData();
        // EXIF takes precedence over JFIF. EXIF unit 2 means per inch and unit 3 per centimetre,
        // converted by 2.54, so 118 per cm gives about 299.7 dpi. Any other unit falls through to
        // JFIF.
        if (exif != null && exif.getXResolution() != null && jpeg.getExifData().getYResolutionRef() != null) {
            float dpi = jpeg.getExifData().getXResolution().toFloat();
            if (exif.getResolutionUnit() == 2) {
                return dpi;
            } else if (exif.getResolutionUnit() == 3) {
                return dpi * 2.54f;
            }
            // else unknown unit
        }

        JfifHeader jfif = jpeg.getJfif();
        if (jfif != null) {
            float dpi = jfif.getXDensity();
            // JFIF units 1 and 2 are dots per inch and dots per centimetre; unit 0 and other
            // values end at 0.
            if (jfif.getUnits() == 1) return dpi;
            else if (jfif.getUnits() == 2) return dpi * 2.54f;
        }

        // A result of 0 means unknown, and attachMetadata treats it as missing.
        return 0.0f;
    }

    public static float getVerticalDpi(JpegImage jpeg) {
        TiffDirectory exif = jpeg.getExifData();
        if (exif != null && exif.getXResolution() != null && jpeg.getExifData().getYResolutionRef() != null) {
            float dpi = jpeg.getExifData().getYResolutionRef().toFloat();
            if (exif.getResolutionUnit() == 2) {
                return dpi;
            } else if (exif.getResolutionUnit() == 3) {
                return dpi * 2.54f;
            }
            // else unknown unit
        }

        JfifHeader jfif = jpeg.getJfif();
        if (jfif != null) {
            float dpi = jfif.getYDensity();
            if (jfif.getUnits() == 1) return dpi;
            else if (jfif.getUnits() == 2) return dpi * 2.54f;
        }

        return 0.0f;
    }

    /**
     * Both checks depend on ImageStreams.isCmykEnabled; when it is off, factors 2 and 3 are read
     * like ordinary RGB.
     */
    public static boolean isCmykColorSpace(int colorType) {
        return ImageStreams.isCmykEnabled() && colorType == 2;
    }

    public static boolean isYcckColorSpace(int colorType) {
        return ImageStreams.isCmykEnabled() && colorType == 3;
    }
}
