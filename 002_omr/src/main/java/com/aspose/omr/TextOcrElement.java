/*
 * Reads text inside the element's rectangle by cropping the page image, saving the crop as a
 * temporary PNG and running an OCR engine loaded through reflection. The resource path is static
 * and shared by all elements, and it must be set before extractData is called. The steps run in
 * order: validate the input, convert millimetres to pixels, check the bounds, crop, write the
 * file, load the engine classes, then set the image and resource, process, and read the text.
 * Failures are reported as IllegalArgumentException or UnsupportedOperationException.
 */
package com.aspose.omr;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

/**
 TextOcrElement performs optical character recognition of text in image.
 The OCR library and resource file must be available in order to perform recognition.
 */
public class TextOcrElement extends com.aspose.omr.OmrElement {
    /**
     * Shared by every TextOcrElement, so changing it affects all later extractions.
     */
    private static String resource;

    /**
     Initializes new instance of TextOcrElement.
     @param name Name of the element.
     @param position Position of the element.
     @param size Size of the element.
     */
    public TextOcrElement(String name, Point2D.Float position, Dimension2D.Float size) {
        super(name, position, size);
    }

    /**
     Path to the used OCR resource file.
     */
    public static String getResource() {
        return resource;
    }

    public static void setResource(String value) {
        resource = value;
    }

    /**
     Performs element data extraction from specified Omr image.
     @param image Image to extract data from.
     @param config Not used.
     */
    @Override
    public String extractData(OmrImage image, OmrConfig config) {
        if (image == null) throw new IllegalArgumentException("image");

        if (resource == null) throw new IllegalArgumentException("Resource path is not set.");

        BufferedImage bitmap = image.asBitmap();
        Point2D.Float position = getPosition();
        Dimension2D.Float size = getSize();

        Rectangle rect = OmrGeometry.toPixelRect(new Rectangle2D.Float(position.x, position.y, size.width, size.height), image.getResolution());
        // The end checks use >=, so a rectangle touching the right or bottom edge is rejected. For
        // example, in a 100-pixel-wide image, x 10 with width 90 reaches 100 and fails.
        if (rect.getX() < 0 || rect.getX() >= image.getWidth() || rect.getY() < 0 || rect.getY() >= image.getHeight() || rect.getWidth() <= 0 || rect.getHeight() <= 0 || rect.getX() + rect.getWidth() >= image.getWidth() || rect.getY() + rect.getHeight() >= image.getHeight())
            throw new IllegalArgumentException("The specified Text OCR rectangle is not valid and is empty or lies out of image bounds. Please note that dimensions are set in millimeters.");
        // After the check above, the rectangle already lies inside the image, so clipping leaves
        // it unchanged here.
        rect = OmrGeometry.clipToImage(rect, image);

        // The subimage shares its pixel data with the page bitmap.
        BufferedImage img = bitmap.getSubimage(rect.x, rect.y, rect.width, rect.height);

        File inputFile;
        try {
            inputFile = File.createTempFile("ocr", ".png");
            // The temporary file is deleted only when the JVM exits, so each call leaves one file
            // until then.
            inputFile.deleteOnExit();
            ImageIO.write(img, "png", inputFile);
        } catch (IOException e) {
            throw new UnsupportedOperationException(e);
        }

        Class<?> engineClass;
        Class<?> imageStreamClass;
        Class<?> iImageStreamClass;
        try {
            // The engine classes are looked up by name, so the OCR library is needed only at run
            // time; if it is absent, an UnsupportedOperationException is thrown.
            engineClass = Class.forName("com.aspose.ocr.OcrEngine");
            imageStreamClass = Class.forName("com.aspose.ocr.ImageStream");
            iImageStreamClass = Class.forName("com.aspose.ocr.IImageStream");
        } catch (ClassNotFoundException e) {
            throw new UnsupportedOperationException("Unsupported version of Aspose.OCR.", e);
        }

        String text = "";
        FileInputStream resourceFile = null;
        try {
            Object engine = engineClass.getConstructor().newInstance();

            Method fromFileMethod = imageStreamClass.getMethod("fromFile", String.class);
            // fromFile is called as a static method, hence the null receiver, with the crop's
            // absolute path.
            Object imageStream = fromFileMethod.invoke(null, inputFile.getAbsolutePath());

            // The lookup uses the interface type because getMethod matches declared parameter
            // types exactly.
            Method setImageMethod = engineClass.getMethod("setImage", iImageStreamClass);
            setImageMethod.invoke(engine, imageStream);

            // The resource stream stays open through processing and is closed in the finally
            // block.
            resourceFile = new FileInputStream(resource);
            Method setResourceMethod = engineClass.getMethod("setResource", InputStream.class);
            setResourceMethod.invoke(engine, resourceFile);

            Method processMethod = engineClass.getMethod("process");
            // If process reports false, the empty string set above is returned.
            boolean done = (boolean) processMethod.invoke(engine);
            if (done) {
                Method getTextMethod = engineClass.getMethod("getText");
                Object textObject = getTextMethod.invoke(engine);
                text = textObject.toString();
            }
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException("Resource file not found.", e);
        } catch (NoSuchMethodException e) {
            throw new UnsupportedOperationException("Unknown version of OCR library", e);
        } catch (InstantiationException e) {
            throw new UnsupportedOperationException("Unknown version of OCR library", e);
        } catch (IllegalAccessException e) {
            throw new UnsupportedOperationException("Unknown version of OCR library", e);
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the engine's methods arrive wrapped in
            // InvocationTargetException.
            throw new UnsupportedOperationException("Error during OCR", e);
        } finally {
            if(resourceFile != null)
                try {
                    resourceFile.close();
                } catch (IOException ignored) {
                }
        }

        return text;
    }
}
