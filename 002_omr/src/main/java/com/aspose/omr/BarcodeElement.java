/*
 * Decodes a barcode from the page region an element covers by driving a barcode recognition
 * library entirely through reflection, so that library is needed only at run time. extractData
 * maps the element's position and size to a pixel rectangle clipped to the image, crops it, and
 * hands it to the reader along with the stored read type. setBarCodeType and loadProperties both
 * set that type. saveProperties writes the type only when it differs from the default, so the
 * default round-trips as an absent key.
 */
package com.aspose.omr;

import com.aspose.omr.internal.CultureInfo;
import com.aspose.omr.internal.LongUtil;
import net.sf.retrotranslator.runtime.java.lang._Long;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class BarcodeElement
    extends OmrElement
{
    /**
     * Default read type; saveProperties compares against this same literal, so changing one
     * requires changing the other.
     */
    private long barCodeType = 0x0007FFFFFFFFFFFFl;

    /**
     * Symbology and QR version of a barcode drawn on a generated page.
     */
    public com.aspose.omr.BarcodeType BarcodeType;
    public com.aspose.omr.QrVersion QrVersion;

    public BarcodeElement(String name, java.awt.geom.Point2D.Float position, Dimension2D.Float size)
    {
        super(name, position, size);
    }

    public BarcodeElement()
    {
        this("", new java.awt.geom.Point2D.Float(), new Dimension2D.Float());
    }

    /**
     * Accepts the value only if it equals one of the public long constants of the library's
     * read-type class. A missing library or an unreadable field becomes
     * UnsupportedOperationException, and an unmatched value becomes IllegalArgumentException, with
     * the old type kept.
     */
    public void setBarCodeType(long value)
        throws IllegalArgumentException
    {
        boolean isFound = false;

        try
        {
            Class clazz = Class.forName("com.aspose.barcoderecognition.BarCodeReadType");
            Field[] fields = clazz.getFields();

            for (Field f : fields)
            {
                // The fields are static, so null serves as the instance for getLong.
                if ((f.getType() == long.class) && (f.getLong(null) == value))
                {
                    isFound = true;
                    break;
                }
            }
        }
        catch (ClassNotFoundException e)
        {
            throw new UnsupportedOperationException("Cannot load com.aspose.barcoderecognition.BarCodeReader", e);
        }
        catch (IllegalAccessException e)
        {
            throw new UnsupportedOperationException("Cannot load com.aspose.barcoderecognition.BarCodeReader", e);
        }

        if (!isFound)
            throw new IllegalArgumentException(
                "The specified barcode type is not valid. See the com.aspose.barcoderecognition.BarCodeReadType for the list of possible values.");

        barCodeType = value;
    }

    public long getBarCodeType()
    {
        return barCodeType;
    }

    public String extractData(OmrImage image, OmrConfig config)
    {
        BufferedImage imgData = image.asBitmap();

        java.awt.geom.Point2D.Float position = getPosition();
        Dimension2D.Float size = getSize();

        Rectangle2D.Float elementZone = new Rectangle2D.Float(position.x, position.y, size.width, size.height);
        Rectangle clippedZone = OmrGeometry.clipToImage(OmrGeometry.toPixelRect(elementZone, image.getResolution()),
                                                        image);

        // Cropping to the clipped rectangle keeps getSubimage inside the bitmap bounds, which it
        // would otherwise reject with an exception.
        BufferedImage clippedImg = imgData.getSubimage(clippedZone.x, clippedZone.y, clippedZone.width, clippedZone.height);

        Class clazz;
        String barcodeValue = "";
        Constructor ctor;
        Object barcodeReader;

        try
        {
            clazz = Class.forName("com.aspose.barcoderecognition.BarCodeReader");
        }
        catch (ClassNotFoundException e)
        {
            throw new UnsupportedOperationException("Cannot load com.aspose.barcoderecognition.BarCodeReader", e);
        }

        try
        {
            ctor = clazz.getConstructor(BufferedImage.class);
            ctor.newInstance(clippedImg);

            ctor = clazz.getConstructor(BufferedImage.class, long.class);
            // The read type is boxed for the reflective call, which unboxes it for the long
            // parameter.
            barcodeReader = ctor.newInstance(clippedImg, _Long.valueOf(barCodeType));

            boolean read = (Boolean)clazz.getMethod("read").invoke(barcodeReader);

            // The result stays empty when read reports nothing found. Checked reflection errors
            // become UnsupportedOperationException, and an exception thrown inside the reader is
            // wrapped as an extraction error.
            if (read)
                barcodeValue = (String)clazz.getMethod("getCodeText").invoke(barcodeReader);

            clazz.getMethod("close").invoke(barcodeReader);
        }
        catch (NoSuchMethodException e)
        {
            throw new UnsupportedOperationException("Unknown version of barcode reader", e);
        }
        catch (InstantiationException e)
        {
            throw new UnsupportedOperationException("Unknown version of barcode reader", e);
        }
        catch (IllegalAccessException e)
        {
            throw new UnsupportedOperationException("Unknown version of barcode reader", e);
        }
        catch (InvocationTargetException e)
        {
            throw new UnsupportedOperationException("Error during extraction of barcode value", e);
        }

        return barcodeValue;
    }


    public void loadProperties(StringDictionary dict)
    {
        super.loadProperties(dict);

        if (dict.containsKey("BarCodeReadType"))
        {
            String val = dict.get("BarCodeReadType");

            Long v;

            try
            {
                // A value that is not a decimal long makes the load fail with
                // IllegalArgumentException; otherwise the value is stored as is.
                v = _Long.valueOf(Long.parseLong(val));
            }
            catch (NumberFormatException e)
            {
                throw new IllegalArgumentException("Invalid BarCodeReadType value. The value is not a Long type.");
            }

            barCodeType = v;
        }
    }


    public StringDictionary saveProperties()
    {
        StringDictionary dict = super.saveProperties();

        // Skipping the default keeps saved lists short; loading a list without the key leaves the
        // field at whatever it already held.
        if (barCodeType != 0x0007FFFFFFFFFFFFl)
            dict.put("BarCodeReadType", LongUtil.longToString(barCodeType, CultureInfo.getDefault()));

        return dict;
    }
}
