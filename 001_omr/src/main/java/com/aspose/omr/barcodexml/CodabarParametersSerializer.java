/*
 * Serializes the Codabar checksum mode and start and stop symbols held in a ChecksumOptions
 * object. Start and stop symbols are kept as short values. They are converted from and to
 * CodabarStartStop names through parseEnumValue and enumName with the same NetType, so a name that
 * is written maps back to the same stored value. Children are matched by lowercased name, so the
 * element names may differ in case from the ones written.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.barcode4.ChecksumOptions;
import com.aspose.omr.barcode4.CheckDigitMode;
import com.aspose.omr.barcode4.CodabarStartStop;
import com.aspose.omr.flags.KeyTable;

class CodabarParametersSerializer extends SerializerBase
{
    private final ChecksumOptions codabar;

    /**
     * Table order fixes the case numbers: checksum mode 0, start symbol 1, stop symbol 2.
     */
    private static final KeyTable propertyKeys = new KeyTable(
        "codabarchecksummode",
        "codabarstartsymbol",
        "codabarstopsymbol"
    );

    public CodabarParametersSerializer(ChecksumOptions codabar)
    {
        this.codabar = codabar;
    }

    /**
     * Call with the reader on this element's start tag. The loop ends at the matching end tag, the
     * end of input or a failed read.
     */
    @Override
    public void readElement(XmlReaderBase reader)
    {
        final ChecksumOptions codabar = this.codabar;
        final String elementName = reader.getLocalName();
        readAttributes(reader, codabar);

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
                            // CheckDigitMode.parse receives the constant name that the writer
                            // produces with name().
                            codabar.setMode(CheckDigitMode.parse(reader.readString()));
                            break;

                        case 1:
                            // The parsed value is cast to short, the type setPrimaryValue takes.
                            // The cast keeps only the low 16 bits.
                            codabar.setPrimaryValue((short)parseEnumValue(NetType.getType(CodabarStartStop.class.getName()), reader.readString()));
                            break;

                        case 2:
                            // Same conversion as the start symbol, but stored as the secondary
                            // value.
                            codabar.setSecondaryValue((short)parseEnumValue(NetType.getType(CodabarStartStop.class.getName()), reader.readString()));
                            break;

                        default:
                            // Unknown children are skipped whole, so their nested elements are not
                            // read as Codabar properties.
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A value that raises XmlException leaves that property unchanged; reading
                    // goes on with the next child.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.CodabarParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        final ChecksumOptions codabar = this.codabar;
        writer.writeStartElement(name);
        writer.writeElementString("CodabarChecksumMode", codabar.getMode().name());
        // The short value is turned back into a CodabarStartStop name, the text that case 1 parses
        // on reading.
        writer.writeElementString("CodabarStartSymbol", enumName(NetType.getType(CodabarStartStop.class.getName()), codabar.getPrimaryValue()));
        writer.writeElementString("CodabarStopSymbol", enumName(NetType.getType(CodabarStartStop.class.getName()), codabar.getSecondaryValue()));
        writer.writeEndElement();
    }

    /**
     * Visits each attribute and moves back to the element node so that readElement's empty-element
     * check sees the element.
     */
    private void readAttributes(XmlReaderBase reader, ChecksumOptions codabar)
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
