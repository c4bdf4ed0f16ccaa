/*
 * Carries a QuietZoneSettings through XML as three child elements: a float aspect ratio and two
 * integer quiet-zone coefficients, left and right. readElement picks the setter from the child's
 * position in code16kNames, and writeNamedElement writes the same three children in the same
 * order. A value that fails to parse is skipped, and one the setters reject is dropped without
 * moving the reader.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.barcode4.QuietZoneSettings;
import com.aspose.omr.flags.KeywordTable;

class Code16KParametersSerializer extends SerializerBase
{
    private final QuietZoneSettings settings;


    /**
     * Position is the case number: 0 is the aspect ratio, 1 the left coefficient, 2 the right.
     */
    private static final KeywordTable code16kNames = new KeywordTable("aspectratio", "quietzoneleftcoef", "quietzonerightcoef");


    public Code16KParametersSerializer(QuietZoneSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        QuietZoneSettings settings = this.settings;
        // Kept to spot this element's own end tag as the reader advances.
        String elementName = reader.getName();

        skipElements(reader, settings);

        // A self-closing element has nothing to read and no end tag.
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
                        // Lowercased, so "QuietZoneLeftCoef" matches "quietzoneleftcoef" at
                        // position 1.
                        switch (code16kNames.indexOf(StringHelper.toLowerCase(reader.getName())))
                        {
                            case 0:
                                // The aspect ratio is parsed as a float, and the two coefficients
                                // below as ints.
                                settings.setAspectRatio(floatFromString(reader.readString()));
                                break;
                            case 1:
                                settings.setQuietZoneLeft(intFromString(reader.readString()));
                                break;
                            case 2:
                                settings.setQuietZoneRight(intFromString(reader.readString()));
                                break;
                            default:
                                // Unknown children are skipped together with their content.
                                reader.skip();
                                break;
                        }
                    }
                    catch (XmlException e)
                    {
                        // A value that does not parse is skipped.
                        reader.skip();
                    }
                    catch (IllegalArgumentException e)
                    {
                        // A value the setters reject, such as the 0 a QuietZoneSettings starts
                        // with, keeps the earlier value. It is read up to its end tag already,
                        // so skipping here would pass over the next element.
                    }
                }
            }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.Code16KParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elementName)
    {
        QuietZoneSettings settings = this.settings;
        writer.writeStartElement(elementName);

        // Each value is formatted with the helper of the same type as the one readElement parses
        // it with.
        writer.writeElementString("AspectRatio", floatToString(settings.getAspectRatio()));
        writer.writeElementString("QuietZoneLeftCoef", intToString(settings.getQuietZoneLeft()));
        writer.writeElementString("QuietZoneRightCoef", intToString(settings.getQuietZoneRight()));

        writer.writeEndElement();
    }

    /**
     * Attributes other than xmlns declarations are looked up but set nothing. moveToElement then
     * puts the reader back on the element before readElement tests isEmptyElement.
     */
    private void skipElements(XmlReaderBase reader, QuietZoneSettings settings)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // attributes are looked up, but none of them is mapped to a setting
            switch (code16kNames.indexOf(StringHelper.toLowerCase(reader.getLocalName())))
            {
                default:
                    break;
            }
        }

        reader.moveToElement();
    }
}
