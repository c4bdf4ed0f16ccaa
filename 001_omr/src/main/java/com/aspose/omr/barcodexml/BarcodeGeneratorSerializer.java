/*
 * Converts a Barcode to and from an XML element that holds its symbology name, its code text and a
 * nested Parameters element. Reading dispatches children by lowercased name and hands the
 * Parameters subtree to GeneratorPropertiesSerializer, bound to the settings object the barcode
 * already holds. Writing emits BarcodeType and CodeText, then Parameters through the same nested
 * serializer, so one class handles both directions of the nested part.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.Barcode;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.flags.KeyTable;

public class BarcodeGeneratorSerializer extends SerializerBase
{
    private final Barcode barcode;

    /**
     * The table order gives the case numbers: "barcodetype" is 0, "codetext" is 1 and "parameters"
     * is 2.
     */
    private static final KeyTable propertyKeys = new KeyTable(
        "barcodetype",
        "codetext",
        "parameters"
    );

    public BarcodeGeneratorSerializer(Barcode barcode)
    {
        this.barcode = barcode;
    }

    /**
     * Call with the reader on this element's start tag. The loop ends at the end tag whose name
     * matches this one in any case, at the end of input, or when read fails.
     */
    @Override
    public void readElement(XmlReaderBase reader)
    {
        final Barcode barcode = this.barcode;
        final String elementName = reader.getLocalName();
        readAttributes(reader, barcode);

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
                            // The type name goes through parseType, so when EncodeType.parse
                            // yields null the barcode still gets a symbology.
                            barcode.setSymbology(parseType(reader.readString()));
                            break;

                        case 1:
                            barcode.setText(reader.readString());
                            break;

                        case 2:
                            // The nested serializer works on the barcode's existing settings
                            // object. When it returns, this loop goes on reading from wherever it
                            // left the reader.
                            new GeneratorPropertiesSerializer(barcode.getSettings()).readElement(reader);
                            break;

                        default:
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A child that raises XmlException is skipped, and the barcode keeps its
                    // previous value for that property.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Generator");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        final Barcode barcode = this.barcode;
        writer.writeStartElement(name);
        // getName gives the text that EncodeType.parse reads back in parseType.
        writer.writeElementString("BarcodeType", toTypeName(barcode.getSymbology()));
        writer.writeElementString("CodeText", barcode.getText());
        // The child is named "Parameters" so that, lowercased, it matches key 2 on reading.
        new GeneratorPropertiesSerializer(barcode.getSettings()).writeNamedElement(writer, "Parameters");
        writer.writeEndElement();
    }

    /**
     * Returns the reader to the element node after visiting the attributes, as readElement needs
     * for its empty-element check.
     */
    private void readAttributes(XmlReaderBase reader, Barcode barcode)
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

    private static String toTypeName(EncodeType eType)
    {
        return eType.getName();
    }

    /**
     * A null from EncodeType.parse is replaced by BarcodeTypes.Code128, so setSymbology never
     * receives null from this path.
     */
    private static EncodeType parseType(String name)
    {
        final EncodeType eType = EncodeType.parse(name);
        return eType == null ? BarcodeTypes.Code128 : eType;
    }
}
