/*
 * Serializes a TextCaption as an XML element with alignment, color, font, font mode, location,
 * spacing, display text and a wrap flag. Enums are written with name() and read back through their
 * own fromName or parse methods. The font and spacing are nested elements handled by
 * FontStyleSerializer and ResolutionSerializer, each bound to an object the caption already holds.
 * Color passes through BrushColor in both directions.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.InitMode;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.TextAlignment;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.KeyTable;

class TextElementSerializer extends SerializerBase
{
    private final TextCaption element;

    /**
     * Position is the case number in readElement. For example "twoddisplaytext" (6) sets the text,
     * and "nowrap" (7) sets the visible flag.
     */
    private static final KeyTable propertyKeys = new KeyTable(
        "alignment",
        "color",
        "font",
        "fontmode",
        "location",
        "space",
        "twoddisplaytext",
        "nowrap"
    );

    public TextElementSerializer(TextCaption element)
    {
        this.element = element;
    }

    /**
     * Call with the reader on this element's start tag. An empty element returns after the
     * attribute scan. Otherwise children are read until the matching end tag, the end of input or
     * a failed read.
     */
    @Override
    public void readElement(XmlReaderBase reader)
    {
        final TextCaption element = this.element;
        final String elementName = reader.getLocalName();
        readAttributes(reader, element);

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
                            // TextAlignment.fromName reads the constant name the writer produces
                            // with name().
                            element.setAlignment(TextAlignment.fromName(reader.readString()));
                            break;

                        case 1:
                            // colorFromString yields a BrushColor, and toColor converts it to the
                            // type setColor takes.
                            element.setColor(colorFromString(reader.readString()).toColor());
                            break;

                        case 2:
                            // The font is filled in place through the caption's existing font
                            // object; when it returns, the loop goes on from where it left the
                            // reader.
                            new FontStyleSerializer(element.getFont()).readElement(reader);
                            break;

                        case 3:
                            element.setMode(InitMode.parse(reader.readString()));
                            break;

                        case 4:
                            element.setPosition(LabelPosition.parse(reader.readString()));
                            break;

                        case 5:
                            // The Space child fills the object returned by getLine in place.
                            new ResolutionSerializer(element.getLine()).readElement(reader);
                            break;

                        case 6:
                            element.setText(reader.readString());
                            break;

                        case 7:
                            // The NoWrap value is kept through setVisible, and the writer reads it
                            // back from isVisible under the same name.
                            element.setVisible(booleanFromString(reader.readString()));
                            break;

                        default:
                            // Unknown children are skipped whole so that their inner elements are
                            // not taken as caption properties.
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A value that raises XmlException is dropped, and the caption keeps its
                    // earlier setting.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        // The default name is the bare "Element", unlike the dotted names the other serializers
        // use.
        writeNamedElement(writer, "Element");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        final TextCaption element = this.element;
        writer.writeStartElement(name);
        writer.writeElementString("Alignment", element.getAlignment().name());
        // getRGB packs the color into an int that BrushColor.fromRgb turns into the form
        // colorToString takes.
        writer.writeElementString("Color", colorToString(BrushColor.fromRgb(element.getColor().getRGB())));
        new FontStyleSerializer(element.getFont()).writeNamedElement(writer, "Font");
        writer.writeElementString("FontMode", element.getMode().name());
        writer.writeElementString("Location", element.getPosition().name());
        new ResolutionSerializer(element.getLine()).writeNamedElement(writer, "Space");
        writer.writeElementString("TwoDDisplayText", element.getText());
        writer.writeElementString("NoWrap", booleanToString(element.isVisible()));
        writer.writeEndElement();
    }

    /**
     * Visits every attribute except xmlns and returns to the element node, as readElement's
     * empty-element check needs.
     */
    private void readAttributes(XmlReaderBase reader, TextCaption element)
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
