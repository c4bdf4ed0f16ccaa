/*
 * Maps a BarcodeSettings instance to and from an XML element holding eight child elements, one per
 * entry in its name table. readElement steps past the attributes, then reads children until the
 * end tag with the opening name, sending each recognised child's text through a converter to a
 * setter. writeNamedElement writes all eight children from the getters in table order, under names
 * that readElement recognises, and writeElement supplies the fixed element name.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.barcode4.BarcodeSettings;
import com.aspose.omr.barcode4.EncodeMode;
import com.aspose.omr.barcode4.EciEncoding2;
import com.aspose.omr.util.NameTable;

class DotCodeParametersSerializer extends SerializerBase
{
    private final BarcodeSettings parameters;
    /**
     * The case numbers in readElement are positions in this list, so aspectratio is 0 and
     * isreaderinitialization is 7; the write order in writeNamedElement follows it too.
     */
    private static final NameTable dotCodeKeys = new NameTable(
    		"aspectratio", "dotcodestructuredappendmodebarcodeid", "dotcodestructuredappendmodebarcodescount",
    		"dotcodeencodemode", "eciencoding", "rows", "columns", "isreaderinitialization");

    public DotCodeParametersSerializer(BarcodeSettings parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        BarcodeSettings param = this.parameters;

        String elem = reader.getName();
        readAttributes(reader, param);
        // A self-closing element has no children and no end tag, so the child loop must not run.
        if (reader.isEmptyElement()) return;

        // Ends at end of input or at the end tag named like the opening element; nodes other than
        // elements are read over.
        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != XmlNodeType.END_ELEMENT || !StringHelper.isEqual(reader.getName(), elem)))
        {
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
                try
                {
                    // Example: <DotCodeEncodeMode> lowers to dotcodeencodemode, index 3, so its
                    // text goes through EncodeMode.parse to setEncodeMode.
                    switch (dotCodeKeys.indexOf(StringHelper.toLower(reader.getName())))
                    {
                        case 0:
                            param.setAspectRatio(floatFromString(reader.readString()));
                            break;
                        case 1:
                            param.setBarcodeId(intFromString(reader.readString()));
                            break;
                        case 2:
                            param.setBarcodesCount(intFromString(reader.readString()));
                            break;
                        case 3:
                            param.setEncodeMode(EncodeMode.parse(reader.readString()));
                            break;
                        case 4:
                            // The EciEncoding2 type is looked up by class name so parseEnumValue
                            // can turn the text into the value stored by setEciEncoding.
                            param.setEciEncoding(parseEnumValue(NetType.getType(EciEncoding2.class.getName()), reader.readString()));
                            break;
                        case 5:
                            param.setRows(intFromString(reader.readString()));
                            break;
                        case 6:
                            param.setColumns(intFromString(reader.readString()));
                            break;
                        case 7:
                            param.setReaderInit(booleanFromString(reader.readString()));
                            break;
                        default:
                            // Unknown children are skipped with their contents so they do not
                            // disturb the loop.
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A child whose content fails to read is skipped and reading continues with
                    // the next nodes.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.DotCodeParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elem)
    {
        BarcodeSettings param = this.parameters;
        writer.writeStartElement(elem); // Aspose.BarCode.Reader.Properties.BarcodeParameters.DotCodeParameters

        writer.writeElementString("AspectRatio", floatToString(param.getAspectRatio()));
        writer.writeElementString("DotCodeStructuredAppendModeBarcodeId", intToString(param.getBarcodeId()));
        writer.writeElementString("DotCodeStructuredAppendModeBarcodesCount", intToString(param.getBarcodesCount()));
        writer.writeElementString("DotCodeEncodeMode", enumToString(param.getEncodeMode()));
        // Written through enumName with the same EciEncoding2 type that readElement hands to
        // parseEnumValue, pairing the two directions.
        writer.writeElementString("ECIEncoding", enumName(NetType.getType(EciEncoding2.class.getName()), param.getEciEncoding()));
        writer.writeElementString("Rows", intToString(param.getRows()));
        writer.writeElementString("Columns", intToString(param.getColumns()));
        writer.writeElementString("IsReaderInitialization", booleanToString(param.isReaderInit()));

        writer.writeEndElement(); // Aspose.BarCode.Reader.Properties.BarcodeParameters.DotCodeParameters
    }

    /**
     * Steps over the attributes, ignoring xmlns declarations, and then returns to the element node
     * so readElement's isEmptyElement check applies to the element.
     */
    private void readAttributes(XmlReaderBase reader, BarcodeSettings param)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (dotCodeKeys.indexOf(StringHelper.toLower(reader.getLocalName())))
            {
                default:
                    break;
            }
        }
        reader.moveToElement();
    }
}
