/*
 * Maps the Aztec settings held in a DecodeSettings object to and from an XML element in which each
 * child holds one property. readElement scans the attributes, then walks the child elements. It
 * picks a setter by each child's lowercased name through propertyKeys and stops at this element's
 * end tag. writeNamedElement emits the same properties in a fixed order under a name the caller
 * chooses. Several XML properties are stored in DecodeSettings fields with other names, for
 * example StructuredAppendBarcodeId in height, LayersCount in offset and AztecErrorLevel in
 * quality, so the read switch and the write calls must be changed together.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.barcode4.EncodingMode4;
import com.aspose.omr.barcode4.EncodingMode3;
import com.aspose.omr.barcode4.DecodeSettings;
import com.aspose.omr.barcode4.EciEncoding2;
import com.aspose.omr.flags.KeyTable;

class AztecParametersSerializer extends SerializerBase
{
    /**
     * Settings object that reading changes in place and writing reads from; the serializer never
     * replaces it.
     */
    private final DecodeSettings aztec;

    /**
     * A name's position in this table is its case number in readElement, so the order here must
     * match the switch. For example "AztecErrorLevel" lowercases to "aztecerrorlevel", index 8,
     * which calls setQuality.
     */
    private static final KeyTable propertyKeys = new KeyTable(
        "aspectratio",
        "aztecencodemode",
        "eciencoding",
        "structuredappendbarcodeid",
        "structuredappendbarcodescount",
        "structuredappendfileid",
        "isreaderinitialization",
        "layerscount",
        "aztecerrorlevel",
        "aztecsymbolmode"
    );

    public AztecParametersSerializer(DecodeSettings aztec)
    {
        this.aztec = aztec;
    }

    /**
     * Call with the reader on this element's start tag. An empty element returns right after the
     * attribute scan. Otherwise each child element is dispatched by name until the matching end
     * tag, the end of input or a failed read ends the loop.
     */
    @Override
    public void readElement(XmlReaderBase reader)
    {
        final DecodeSettings aztec = this.aztec;
        // Kept so the loop can tell this element's own end tag from its children's end tags; the
        // comparison ignores case.
        final String elementName = reader.getLocalName();
        readAttributes(reader, aztec);

        if (reader.isEmptyElement())
        {
            return;
        }

        // Text, whitespace and the end tags of children pass through this loop with no effect;
        // only element nodes are dispatched.
        while (reader.read() && !reader.isEOF() && (reader.getNodeType() != XmlNodeType.END_ELEMENT || !StringHelper.equalsIgnoreCase(reader.getLocalName(), elementName)))
        {
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
                try
                {
                    // Names are lowercased before lookup, so child names match in any letter case;
                    // any index other than 0 to 9 goes to the default branch.
                    switch (propertyKeys.indexOf(StringHelper.toLowerCase(reader.getLocalName())))
                    {
                        case 0:
                            aztec.setAspectRatio(floatFromString(reader.readString()));
                            break;

                        case 1:
                            aztec.setProfile(EncodingMode4.parse(reader.readString()));
                            break;

                        case 2:
                            // The ECI value is parsed as an EciEncoding2 and kept through
                            // setWidth. The writer reads it back from getWidth.
                            aztec.setWidth(parseEnumValue(NetType.getType(EciEncoding2.class.getName()), reader.readString()));
                            break;

                        case 3:
                            aztec.setHeight(intFromString(reader.readString()));
                            break;

                        case 4:
                            aztec.setMargin(intFromString(reader.readString()));
                            break;

                        case 5:
                            aztec.setText(reader.readString());
                            break;

                        case 6:
                            aztec.setEnabled(booleanFromString(reader.readString()));
                            break;

                        case 7:
                            aztec.setOffset(intFromString(reader.readString()));
                            break;

                        case 8:
                            aztec.setQuality(intFromString(reader.readString()));
                            break;

                        case 9:
                            aztec.setMode(EncodingMode3.fromName(reader.readString()));
                            break;

                        default:
                            // Skipping the whole unknown child stops its nested elements from
                            // being taken as properties of this element.
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A value whose reading raises XmlException leaves that property unchanged,
                    // and the reader skips on so the remaining children still load.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.AztecParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        final DecodeSettings aztec = this.aztec;
        writer.writeStartElement(name);
        // The write order differs from the key table order; reading does not depend on order
        // because each child is matched by name.
        writer.writeElementString("AspectRatio", floatToString(aztec.getAspectRatio()));
        writer.writeElementString("AztecErrorLevel", intToString(aztec.getQuality()));
        // Symbol and encode modes go through enumToString. The read side uses
        // EncodingMode3.fromName and EncodingMode4.parse.
        writer.writeElementString("AztecSymbolMode", enumToString(aztec.getMode()));
        writer.writeElementString("AztecEncodeMode", enumToString(aztec.getProfile()));
        // Uses the same EciEncoding2 type that case 2 parses with, so the name written here maps
        // back to the same stored value.
        writer.writeElementString("ECIEncoding", enumName(NetType.getType(EciEncoding2.class.getName()), aztec.getWidth()));
        writer.writeElementString("StructuredAppendBarcodeId", intToString(aztec.getHeight()));
        writer.writeElementString("StructuredAppendBarcodesCount", intToString(aztec.getMargin()));
        writer.writeElementString("StructuredAppendFileId", aztec.getText());
        writer.writeElementString("LayersCount", intToString(aztec.getOffset()));
        writer.writeElementString("IsReaderInitialization", booleanToString(aztec.isEnabled()));
        writer.writeEndElement();
    }

    /**
     * Visits every attribute except xmlns, then moveToElement returns the reader to the element
     * node. isEmptyElement and the read loop in readElement both need the reader on that node.
     */
    private void readAttributes(XmlReaderBase reader, DecodeSettings aztecSettings)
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
