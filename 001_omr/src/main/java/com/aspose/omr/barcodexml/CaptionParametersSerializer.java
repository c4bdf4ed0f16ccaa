/*
 * Reads and writes a TextSettings as an XML element with seven child elements. Alignment, colour,
 * text and two flags are plain values, while Font and Padding go to FontStyleSerializer and
 * MarginsSerializer over the settings' own font and padding objects. readElement picks the setting
 * from the child's lowercased position in captionNames, and writeNamedElement writes the children
 * in that same order.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.barcode4.TextAlignment;
import com.aspose.omr.barcode4.TextSettings;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.flags.KeywordTable;

class CaptionParametersSerializer extends SerializerBase
{
    private final TextSettings settings;


    /**
     * Position in this list is the case number in readElement; "nowrap" at position 6 drives
     * setAutoSize.
     */
    private static final KeywordTable captionNames = new KeywordTable
    (
	    "alignment", "font", "padding", "text", "textcolor", "visible", "nowrap"
    );


    public CaptionParametersSerializer(TextSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        TextSettings settings = this.settings;
        // Saved before the reader moves on, to find this element's own end tag.
        String elementName = reader.getName();

        skipElements(reader, settings);

        // A self-closing element has no children and no end tag, so nothing more is read.
        if (!reader.isEmptyElement())
            while (reader.read())
            {
                // stop at the closing tag of the element that was started
                if (reader.isEOF() || reader.getNodeType() == XmlNodeType.END_ELEMENT && StringHelper.equalsIgnoreCase(reader.getName(), elementName))
                    break;

                if (reader.getNodeType() == XmlNodeType.ELEMENT)
                {
                    try
                    {
                        switch (captionNames.indexOf(StringHelper.toLowerCase(reader.getName())))
                        {
                            case 0:
                                // Alignment is read with TextAlignment.fromName and written with
                                // the enum's name().
                                settings.setAlignment(TextAlignment.fromName(reader.readString()));
                                break;
                            case 1:
                                new FontStyleSerializer(settings.getFont()).readElement(reader);
                                break;
                            case 2:
                                new MarginsSerializer(settings.getPadding()).readElement(reader);
                                break;
                            case 3:
                                settings.setText(reader.readString());
                                break;
                            case 4:
                                // The colour text becomes a BrushColor and then a colour; writing
                                // starts from getColor().getRGB().
                                settings.setColor(colorFromString(reader.readString()).toColor());
                                break;
                            case 5:
                                settings.setVisible(booleanFromString(reader.readString()));
                                break;
                            case 6:
                                // The NoWrap element is stored as autoSize, and writeNamedElement
                                // writes isAutoSize() back under NoWrap.
                                settings.setAutoSize(booleanFromString(reader.readString()));
                                break;
                            default:
                                // A child not in captionNames is passed over together with its
                                // content.
                                reader.skip();
                                break;
                        }
                    }
                    catch (XmlException e)
                    {
                        // If a value fails to parse, the setting keeps its earlier value and the
                        // element is skipped.
                        reader.skip();
                    }
                }
            }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.CaptionParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elementName)
    {
        TextSettings settings = this.settings;
        writer.writeStartElement(elementName);

        writer.writeElementString("Alignment", settings.getAlignment().name());
        new FontStyleSerializer(settings.getFont()).writeNamedElement(writer, "Font");
        new MarginsSerializer(settings.getPadding()).writeNamedElement(writer, "Padding");
        // The text is written as it stands, while the other plain values go through a formatting
        // helper.
        writer.writeElementString("Text", settings.getText());
        writer.writeElementString("TextColor", colorToString(BrushColor.fromColor(settings.getColor().getRGB())));
        writer.writeElementString("Visible", booleanToString(settings.isVisible()));
        writer.writeElementString("NoWrap", booleanToString(settings.isAutoSize()));

        writer.writeEndElement();
    }

    /**
     * No attribute maps to a setting: each non-xmlns attribute is looked up and ignored.
     * moveToElement then returns to the element node so that isEmptyElement and read() act on the
     * element.
     */
    private void skipElements(XmlReaderBase reader, TextSettings settings)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // attributes are looked up, but none of them is mapped to a setting
            switch (captionNames.indexOf(StringHelper.toLowerCase(reader.getLocalName())))
            {
                default:
                    break;
            }
        }

        reader.moveToElement();
    }
}
