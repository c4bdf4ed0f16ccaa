/*
 * Serializes the rendering settings of a GraphicSettings object and passes the nested parts to
 * other serializers. Scalar children such as BackColor, Resolution, RotationAngle, AutoSizeMode
 * and UseAntiAlias are parsed here. Barcode, Border, the two captions, ImageHeight and ImageWidth
 * go to BarcodeParametersSerializer, BorderSerializer, CaptionParametersSerializer and
 * ResolutionSerializer, each bound to an object the settings already own. The write side emits the
 * same elements under the same names, so each read case and its write call must stay paired.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.KeyTable;

class GeneratorPropertiesSerializer extends SerializerBase
{
    private final GraphicSettings generator;

    /**
     * Position gives the case number. "captionabove" (3) and "captionbelow" (4) both use
     * CaptionParametersSerializer but fill different caption objects.
     */
    private static final KeyTable propertyKeys = new KeyTable(
        "backcolor",
        "barcode",
        "border",
        "captionabove",
        "captionbelow",
        "resolution",
        "rotationangle",
        "autosizemode",
        "imageheight",
        "imagewidth",
        "useantialias"
    );

    public GeneratorPropertiesSerializer(GraphicSettings generator)
    {
        this.generator = generator;
    }

    /**
     * Call with the reader on this element's start tag. Children are dispatched until this
     * element's end tag, the end of input or a failed read. After a nested serializer returns, the
     * loop goes on from where it left the reader.
     */
    @Override
    public void readElement(XmlReaderBase reader)
    {
        final GraphicSettings generator = this.generator;
        final String elementName = reader.getLocalName();
        readAttributes(reader, generator);

        if (reader.isEmptyElement())
        {
            return;
        }

        while (reader.read() && !reader.isEOF() && (reader.getNodeType() != XmlNodeType.END_ELEMENT || !StringHelper.equalsIgnoreCase(reader.getLocalName(), elementName)))
        {
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
                try
                {
                    switch (propertyKeys.indexOf(StringHelper.toLowerCase(reader.getLocalName())))
                    {
                        case 0:
                            // Background color text becomes a BrushColor and is converted with
                            // toColor, the reverse of the fromRgb call in the writer.
                            generator.setColor(colorFromString(reader.readString()).toColor());
                            break;

                        case 1:
                            // The Barcode child fills the existing object from getExtent in place.
                            new BarcodeParametersSerializer(generator.getExtent()).readElement(reader);
                            break;

                        case 2:
                            new BorderSerializer(generator.getConfig()).readElement(reader);
                            break;

                        case 3:
                            // CaptionAbove fills the primary caption and CaptionBelow the
                            // secondary one; the writer uses the same pairing.
                            new CaptionParametersSerializer(generator.getPrimary()).readElement(reader);
                            break;

                        case 4:
                            new CaptionParametersSerializer(generator.getSecondary()).readElement(reader);
                            break;

                        case 5:
                            generator.setResolution(floatFromString(reader.readString()));
                            break;

                        case 6:
                            generator.setRotation(floatFromString(reader.readString()));
                            break;

                        case 7:
                            // ScalingMode.fromName reads back the constant name written with
                            // name() under AutoSizeMode.
                            generator.setFill(ScalingMode.fromName(reader.readString()));
                            break;

                        case 8:
                            // The ImageHeight child fills the object from getXOffset and
                            // ImageWidth fills the one from getYOffset. The writer uses the same
                            // pairing, so values round-trip.
                            new ResolutionSerializer(generator.getXOffset()).readElement(reader);
                            break;

                        case 9:
                            new ResolutionSerializer(generator.getYOffset()).readElement(reader);
                            break;

                        case 10:
                            // UseAntiAlias is stored through setActive and written back from
                            // isActive.
                            generator.setActive(booleanFromString(reader.readString()));
                            break;

                        default:
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A child that raises XmlException is skipped, and the settings keep their
                    // earlier value for it.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Generator.Properties");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        final GraphicSettings generator = this.generator;
        writer.writeStartElement(name);
        // getRGB packs the color into an int that fromRgb turns into a BrushColor for
        // colorToString.
        writer.writeElementString("BackColor", colorToString(BrushColor.fromRgb(generator.getColor().getRGB())));
        // Nested elements are written with the names the key table expects, so each lowercases to
        // its read case.
        new BarcodeParametersSerializer(generator.getExtent()).writeNamedElement(writer, "Barcode");
        new BorderSerializer(generator.getConfig()).writeNamedElement(writer, "Border");
        new CaptionParametersSerializer(generator.getPrimary()).writeNamedElement(writer, "CaptionAbove");
        new CaptionParametersSerializer(generator.getSecondary()).writeNamedElement(writer, "CaptionBelow");
        writer.writeElementString("Resolution", floatToString(generator.getResolution()));
        writer.writeElementString("RotationAngle", floatToString(generator.getRotation()));
        writer.writeElementString("AutoSizeMode", generator.getFill().name());
        new ResolutionSerializer(generator.getXOffset()).writeNamedElement(writer, "ImageHeight");
        new ResolutionSerializer(generator.getYOffset()).writeNamedElement(writer, "ImageWidth");
        writer.writeElementString("UseAntiAlias", booleanToString(generator.isActive()));
        writer.writeEndElement();
    }

    /**
     * Visits the attributes and moves back to the element node so readElement can test whether the
     * element is empty.
     */
    private void readAttributes(XmlReaderBase reader, GraphicSettings generator)
    {
        while (reader.moveToNextAttribute())
        {
            final String attrName = reader.getName();
            if ("xmlns".equals(attrName))
            {
                continue;
            }

            switch (propertyKeys.indexOf(StringHelper.toLowerCase(reader.getLocalName())))
            {
                default:
                    break;
            }
        }

        reader.moveToElement();
    }
}
