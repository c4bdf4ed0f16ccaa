/*
 * Maps a SymbolSpec to and from an XML element holding four child elements. readElement steps past
 * the attributes, then walks children up to the matching end tag and converts each recognised
 * child's text with the matching enum lookup before calling a setter. writeNamedElement writes the
 * same four children, and writeElement gives the fixed element name. The ECI encoding is held on
 * the SymbolSpec as an int block index and converted to and from an EciEncoding2 name.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.barcode4.EciEncoding2;
import com.aspose.omr.barcode4.ErrorLevel;
import com.aspose.omr.barcode4.SymbolSpec;
import com.aspose.omr.barcode4.EncodingMode;
import com.aspose.omr.barcode4.SymbolVersion;
import com.aspose.omr.util.NameTable;

class HanXinParametersSerializer extends SerializerBase
{
    private final SymbolSpec parameters;
    /**
     * Each name's position here is its case number in readElement.
     */
    private static final NameTable hanXinKeys = new NameTable(
    		"hanxineciencoding", "hanxinencodemode", "hanxinerrorlevel", "hanxinversion");

    public HanXinParametersSerializer(SymbolSpec parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        SymbolSpec param = this.parameters;

        String elem = reader.getName();
        readAttributes(reader, param);
        // A self-closing element has no children, so nothing more is read.
        if (reader.isEmptyElement()) return;

        // Ends at end of input or at the end tag named like the opening element.
        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != XmlNodeType.END_ELEMENT || !StringHelper.isEqual(reader.getName(), elem)))
        {
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
                try
                {
                    switch (hanXinKeys.indexOf(StringHelper.toLower(reader.getName())))
                    {
                        case 0:
                            // EnumBase.parse turns the EciEncoding2 name into a value that is cast
                            // to int and stored with setBlockIndex; writeNamedElement turns it
                            // back with EnumBase.getName.
                            param.setBlockIndex((int) EnumBase.parse(EciEncoding2.class, reader.readString()));
                            break;
                        case 1:
                            param.setMode(EncodingMode.fromName(reader.readString()));
                            break;
                        case 2:
                            param.setLevel(ErrorLevel.fromName(reader.readString()));
                            break;
                        case 3:
                            param.setVersion(SymbolVersion.fromName(reader.readString()));
                            break;
                        default:
                            // Unknown children are skipped with their contents.
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A child whose content fails to read is skipped and the loop carries on.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.HanXinParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elem)
    {
        SymbolSpec param = this.parameters;
        writer.writeStartElement(elem); // Aspose.BarCode.Reader.Properties.BarcodeParameters.HanXinParameters

        writer.writeElementString("HanXinECIEncoding", EnumBase.getName(EciEncoding2.class, param.getBlockIndex()));
        // These names lower-case to the table entries, so readElement accepts the children written
        // here.
        writer.writeElementString("HanXinEncodeMode", enumToString(param.getMode()));
        writer.writeElementString("HanXinErrorLevel", enumToString(param.getLevel()));
        writer.writeElementString("HanXinVersion", enumToString(param.getVersion()));

        writer.writeEndElement(); // Aspose.BarCode.Reader.Properties.BarcodeParameters.HanXinParameters
    }

    /**
     * Steps over the attributes, ignoring xmlns declarations, then returns to the element node for
     * readElement.
     */
    private void readAttributes(XmlReaderBase reader, SymbolSpec param)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (hanXinKeys.indexOf(StringHelper.toLower(reader.getLocalName())))
            {
                default:
                    break;
            }
        }
        reader.moveToElement();
    }
}
