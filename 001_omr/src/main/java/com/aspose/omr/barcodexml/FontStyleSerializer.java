/*
 * Reads and writes a SymbolDescriptor as an XML element with FamilyName, Size and Style children.
 * The family name is plain text and the style is converted through the FontStyle enum, while Size
 * is a nested element handled by a ResolutionSerializer built over the descriptor's getSpec()
 * object, in both directions. readElement stops at the end tag bearing the opening name;
 * writeElement uses the name Element.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.barcode4.SymbolDescriptor;
import com.aspose.omr.drawing.FontStyle;
import com.aspose.omr.util.NameTable;

class FontStyleSerializer extends SerializerBase
{
    private final SymbolDescriptor parameters;
    /**
     * Positions 0 to 2 in this list are the case numbers used in readElement.
     */
    private static final NameTable fontKeys = new NameTable(
    		"familyname", "size", "style");

    public FontStyleSerializer(SymbolDescriptor parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        SymbolDescriptor param = this.parameters;

        String elem = reader.getName();
        readAttributes(reader, param);
        // A self-closing element has no children, so the loop is not entered.
        if (reader.isEmptyElement()) return;

        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != XmlNodeType.END_ELEMENT || !StringHelper.isEqual(reader.getName(), elem)))
        {
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
                try
                {
                    switch (fontKeys.indexOf(StringHelper.toLower(reader.getName())))
                    {
                        case 0:
                            param.setName(reader.readString());
                            break;
                        case 1:
                        	// Size is not plain text: the nested element is handed to a
                        	// ResolutionSerializer working on the object returned by getSpec().
                        	new ResolutionSerializer(param.getSpec()).readElement(reader);
                            break;
                        case 2:
                            param.setMode(parseEnumValue(NetType.getType(FontStyle.class.getName()), reader.readString()));
                            break;
                        default:
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A child whose content fails to read is skipped and the loop continues.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Element");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elem)
    {
        SymbolDescriptor param = this.parameters;
        writer.writeStartElement(elem); // Element

        writer.writeElementString("FamilyName", param.getName());
        // Written under the name Size so that readElement's case 1 passes it back to a
        // ResolutionSerializer.
        new ResolutionSerializer(param.getSpec()).writeNamedElement(writer, "Size");
        writer.writeElementString("Style", enumName(NetType.getType(FontStyle.class.getName()), param.getMode()));

        writer.writeEndElement(); // Element
    }

    /**
     * Moves across the attributes, ignoring xmlns declarations, then back to the element so
     * readElement sees the element node.
     */
    private void readAttributes(XmlReaderBase reader, SymbolDescriptor param)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (fontKeys.indexOf(StringHelper.toLower(reader.getLocalName())))
            {
                default:
                    break;
            }
        }
        reader.moveToElement();
    }
}
