/*
 * Serializes the one Code128 property, the code set of an EncodingOptions object, as a
 * Code128EncodeMode child. Reading parses it with CodeSet.parse and writing formats it with
 * enumToString, so both ends must agree on the text form.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.CodeSet;
import com.aspose.omr.barcode4.EncodingOptions;
import com.aspose.omr.flags.KeyTable;

class Code128ParametersSerializer extends SerializerBase
{
    private final EncodingOptions code128;

    /**
     * A single key, so only a child named Code128EncodeMode, in any letter case, reaches case 0.
     */
    private static final KeyTable propertyKeys = new KeyTable(
        "code128encodemode"
    );

    public Code128ParametersSerializer(EncodingOptions code128)
    {
        this.code128 = code128;
    }

    /**
     * Call with the reader on this element's start tag. It reads until the matching end tag, the
     * end of input or a failed read, and an empty element returns at once.
     */
    @Override
    public void readElement(XmlReaderBase reader)
    {
        final EncodingOptions code128 = this.code128;
        final String elementName = reader.getLocalName();
        readAttributes(reader, code128);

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
                            // CodeSet.parse turns the child's text into the code set stored on the
                            // options.
                            code128.setCodeSet(CodeSet.parse(reader.readString()));
                            break;

                        default:
                            // Any other child is skipped whole, so nothing inside it is read as a
                            // property here.
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // If reading the value raises XmlException, the code set stays as it was and
                    // the child is skipped.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        // Default name used when the caller does not supply one.
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.Code128Parameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        final EncodingOptions code128 = this.code128;
        writer.writeStartElement(name);
        // The code set is written through enumToString as the one child of this element.
        writer.writeElementString("Code128EncodeMode", enumToString(code128.getCodeSet()));
        writer.writeEndElement();
    }

    /**
     * Visits the attributes and then moves back to the element node, which readElement needs
     * before it tests for an empty element.
     */
    private void readAttributes(XmlReaderBase reader, EncodingOptions options)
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
