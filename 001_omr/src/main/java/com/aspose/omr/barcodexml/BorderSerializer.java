/*
 * Reads and writes a border's line settings as an XML element with Color, DashStyle, Visible and
 * Width children. Color text is converted through BrushColor in both directions, and the dash
 * style through LineStyle. Width is a nested element handled by ResolutionSerializer against the
 * width object the settings already hold, not a plain number.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.LineSettings;
import com.aspose.omr.barcode4.LineStyle;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.KeyTable;

class BorderSerializer extends SerializerBase
{
    private final LineSettings border;

    /**
     * Order sets the case numbers in readElement: color 0, dashstyle 1, visible 2, width 3.
     */
    private static final KeyTable propertyKeys = new KeyTable(
        "color",
        "dashstyle",
        "visible",
        "width"
    );

    public BorderSerializer(LineSettings border)
    {
        this.border = border;
    }

    /**
     * Call with the reader on this element's start tag. Children are matched by lowercased name
     * until this element's end tag, the end of input or a failed read.
     */
    @Override
    public void readElement(XmlReaderBase reader)
    {
        final LineSettings border = this.border;
        final String elementName = reader.getLocalName();
        readAttributes(reader, border);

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
                            // colorFromString returns a BrushColor and toColor turns it into the
                            // type setColor takes. The writer goes the other way through
                            // BrushColor.fromRgb.
                            border.setColor(colorFromString(reader.readString()).toColor());
                            break;

                        case 1:
                            // LineStyle.parse receives the constant name that writeNamedElement
                            // produces with name().
                            border.setStyle(LineStyle.parse(reader.readString()));
                            break;

                        case 2:
                            border.setVisible(booleanFromString(reader.readString()));
                            break;

                        case 3:
                            // ResolutionSerializer fills the existing width object in place rather
                            // than through a setter on the border.
                            new ResolutionSerializer(border.getWidth()).readElement(reader);
                            break;

                        default:
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A child that fails with XmlException is skipped, and the border keeps its
                    // previous value for it.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BorderParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        final LineSettings border = this.border;
        writer.writeStartElement(name);
        // getRGB packs the color into an int that fromRgb turns back into a BrushColor, the type
        // colorToString takes.
        writer.writeElementString("Color", colorToString(BrushColor.fromRgb(border.getColor().getRGB())));
        writer.writeElementString("DashStyle", border.getStyle().name());
        writer.writeElementString("Visible", booleanToString(border.isVisible()));
        // Written with the name "Width" so it lowercases to key 3 when read back.
        new ResolutionSerializer(border.getWidth()).writeNamedElement(writer, "Width");
        writer.writeEndElement();
    }

    /**
     * Visits the attributes and then moves back to the element node, which readElement needs
     * before it checks for an empty element.
     */
    private void readAttributes(XmlReaderBase reader, LineSettings border)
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
