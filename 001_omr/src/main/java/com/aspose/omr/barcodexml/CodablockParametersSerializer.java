/*
 * Reads and writes Codablock layout values, namely aspect ratio, column count and row count, held
 * in a CellGeometry. Children are matched by lowercased name and parsed with the base class number
 * helpers. Writing emits the three values in the same order as the key table, under a name the
 * caller chooses or the default.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.CellGeometry;
import com.aspose.omr.flags.KeyTable;

class CodablockParametersSerializer extends SerializerBase
{
    private final CellGeometry codablock;

    /**
     * Order sets the case numbers: aspectratio 0, columns 1, rows 2.
     */
    private static final KeyTable propertyKeys = new KeyTable(
        "aspectratio",
        "columns",
        "rows"
    );

    public CodablockParametersSerializer(CellGeometry codablock)
    {
        this.codablock = codablock;
    }

    /**
     * Call with the reader on this element's start tag. An empty element changes nothing, and
     * otherwise children are read until this element's end tag, the end of input or a failed read.
     */
    @Override
    public void readElement(XmlReaderBase reader)
    {
        final CellGeometry codablock = this.codablock;
        final String elementName = reader.getLocalName();
        readAttributes(reader, codablock);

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
                            // floatFromString reads the text that floatToString writes in
                            // writeNamedElement.
                            codablock.setAspectRatio(floatFromString(reader.readString()));
                            break;

                        case 1:
                            // The "Columns" child goes to setCol and "Rows" to setRow, the same
                            // pairing the writer uses.
                            codablock.setCol(intFromString(reader.readString()));
                            break;

                        case 2:
                            codablock.setRow(intFromString(reader.readString()));
                            break;

                        default:
                            // Skips the whole subtree of an unrecognised child.
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A child that raises XmlException is skipped, and the geometry keeps its
                    // previous value for that field.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.CodablockParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        final CellGeometry codablock = this.codablock;
        writer.writeStartElement(name);
        // Names are written in mixed case; reading lowercases them, so "AspectRatio" matches key
        // 0.
        writer.writeElementString("AspectRatio", floatToString(codablock.getAspectRatio()));
        writer.writeElementString("Columns", intToString(codablock.getCol()));
        writer.writeElementString("Rows", intToString(codablock.getRow()));
        writer.writeEndElement();
    }

    /**
     * Visits the attributes and returns to the element node, as the empty-element check in
     * readElement needs.
     */
    private void readAttributes(XmlReaderBase reader, CellGeometry geometry)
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
