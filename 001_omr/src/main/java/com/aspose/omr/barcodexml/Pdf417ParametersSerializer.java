/*
 * Maps a CodeSettings object to and from an XML element carrying twenty-three child elements, one
 * for each entry in its name table. readElement steps past the attributes, then reads child
 * elements until the end tag carrying the opening name, converting each recognised child's text
 * with the inherited helpers or an enum lookup and passing it to a CodeSettings setter.
 * writeNamedElement emits all twenty-three children from the getters in table order, and
 * writeElement calls it with a fixed element name. Each child name is tied to the same
 * CodeSettings property on both sides, so a property set from a child is written back under that
 * child's name.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.CodeSettings;
import com.aspose.omr.barcode4.DataMode;
import com.aspose.omr.barcode4.SecurityLevel;
import com.aspose.omr.barcode4.EciEncoding2;
import com.aspose.omr.barcode4.EncodingMode2;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.barcode4.TriState;
import com.aspose.omr.util.NameTable;
import com.aspose.omr.flags.TypeUtil;

class Pdf417ParametersSerializer extends SerializerBase
{
    private final CodeSettings parameters;
    /**
     * The index of a name here is its case label in readElement, from aspectratio at 0 to
     * macrocharacters at 22; the write order in writeNamedElement follows the same list, so a new
     * name has to be appended and given both a matching case and a write call.
     */
    private static final NameTable pdf417Keys = new NameTable(
    		"aspectratio", "columns", "pdf417encodemode", "pdf417compactionmode", "pdf417errorlevel", 
    		"pdf417macrofileid", "pdf417macrosegmentid", "pdf417macrosegmentscount", "pdf417truncate", 
    		"rows", "pdf417eciencoding", "isreaderinitialization",  "pdf417macroeciencoding", 
    		"pdf417macrofilename", "pdf417macrofilesize", "pdf417macrochecksum", "pdf417macrotimestamp", 
    		"pdf417macrosender", "pdf417macroaddressee", "pdf417macroterminator", "iscode128emulation", 
    		"islinked", "macrocharacters");

    public Pdf417ParametersSerializer(CodeSettings parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        CodeSettings param = this.parameters;

        // Kept so the loop can stop at this element's own end tag.
        String elem = reader.getName();
        readAttributes(reader, param);
        // A self-closing element has no children and no end tag, so reading on would take nodes
        // that belong to the parent.
        if (reader.isEmptyElement()) return;

        // Ends at end of input or at the end tag named like the opening element; text and other
        // end tags are read over.
        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != XmlNodeType.END_ELEMENT || !StringHelper.isEqual(reader.getName(), elem)))
        {
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
                try
                {
                    // Example: <Pdf417MacroSegmentID>7</Pdf417MacroSegmentID> lowers to
                    // pdf417macrosegmentid, index 6, so intFromString gives 7 for setYOffset, and
                    // writeNamedElement writes getYOffset back under the same name.
                    switch (pdf417Keys.indexOf(StringHelper.toLower(reader.getName())))
                    {
                        case 0:
                            param.setAspectRatio(floatFromString(reader.readString()));
                            break;
                        case 1:
                            param.setColumn(intFromString(reader.readString()));
                            break;
                        case 2:
                            param.setEncodingMode(EncodingMode2.fromName(reader.readString()));
                            break;
                        case 3:
                            param.setDataMode(DataMode.fromName(reader.readString()));
                            break;
                        case 4:
                            param.setLevel(SecurityLevel.fromName(reader.readString()));
                            break;
                        case 5:
                            param.setXOffset(intFromString(reader.readString()));
                            break;
                        case 6:
                            param.setYOffset(intFromString(reader.readString()));
                            break;
                        case 7:
                            param.setQuietZone(intFromString(reader.readString()));
                            break;
                        case 8:
                            param.setEnabled(booleanFromString(reader.readString()));
                            break;
                        case 9:
                            param.setRow(intFromString(reader.readString()));
                            break;
                        case 10:
                        	// Both ECI children look up EciEncoding2 through TypeUtil.typeOf and
                        	// parse the text by name; index 10 goes to setPaddingLeft and index 12
                        	// to setPaddingRight, matching the getters used when writing.
                        	param.setPaddingLeft(parseEnumValue(TypeUtil.typeOf(EciEncoding2.class), reader.readString()));
                            break;
                        case 11:
                            param.setInverted(booleanFromString(reader.readString()));
                            break;
                        case 12:
                            param.setPaddingRight(parseEnumValue(TypeUtil.typeOf(EciEncoding2.class), reader.readString()));
                            break;
                        case 13:
                            // File name, sender and addressee are stored as the raw element text
                            // with no conversion.
                            param.setText(reader.readString());
                            break;
                        case 14:
                            param.setPaddingTop(intFromString(reader.readString()));
                            break;
                        case 15:
                            param.setPaddingBottom(intFromString(reader.readString()));
                            break;
                        case 16:
                            // The timestamp uses dateTimeFromString here and dateTimeToString on
                            // write, so those two helpers set the text format.
                            param.setTimestamp(dateTimeFromString(reader.readString()));
                            break;
                        case 17:
                            param.setLabel(reader.readString());
                            break;
                        case 18:
                            param.setDescription(reader.readString());
                            break;
                        case 19:
                            param.setAlignment(TriState.fromName(reader.readString()));
                            break;
                        case 20:
                            param.setPrintBackground(booleanFromString(reader.readString()));
                            break;
                        case 21:
                            param.setTransparent(booleanFromString(reader.readString()));
                            break;
                        case 22:
                            param.setPalette(MacroType.fromName(reader.readString()));
                            break;
                        default:
                            // Unknown children are skipped with their whole contents so their
                            // nested elements are not taken for siblings.
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A child whose content fails to read is skipped and the remaining children
                    // are still processed.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.Pdf417Parameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elem)
    {
        CodeSettings param = this.parameters;
        writer.writeStartElement(elem); // Aspose.BarCode.Reader.Properties.BarcodeParameters.Pdf417Parameters

        // Each line writes one table entry, in table order, under a name that lower-cases to that
        // entry; renaming one here without changing the table leaves readElement unable to read it
        // back.
        writer.writeElementString("AspectRatio", floatToString(param.getAspectRatio()));
        writer.writeElementString("Columns", intToString(param.getColumn()));
        writer.writeElementString("Pdf417EncodeMode", enumToString(param.getEncodingMode()));
        writer.writeElementString("Pdf417CompactionMode", enumToString(param.getDataMode()));
        writer.writeElementString("Pdf417ErrorLevel", enumToString(param.getLevel()));
        writer.writeElementString("Pdf417MacroFileID", intToString(param.getXOffset()));
        writer.writeElementString("Pdf417MacroSegmentID", intToString(param.getYOffset()));
        writer.writeElementString("Pdf417MacroSegmentsCount", intToString(param.getQuietZone()));
        writer.writeElementString("Pdf417Truncate", booleanToString(param.isEnabled()));
        writer.writeElementString("Rows", intToString(param.getRow()));
        // ECI values are written by name through enumName with the same EciEncoding2 type that
        // parseEnumValue uses when reading.
        writer.writeElementString("Pdf417ECIEncoding", enumName(TypeUtil.typeOf(EciEncoding2.class), param.getPaddingLeft()));
        writer.writeElementString("IsReaderInitialization", booleanToString(param.isInverted()));
        writer.writeElementString("Pdf417MacroECIEncoding", enumName(TypeUtil.typeOf(EciEncoding2.class), param.getPaddingRight()));
        writer.writeElementString("Pdf417MacroFileName", param.getText());
        writer.writeElementString("Pdf417MacroFileSize", intToString(param.getPaddingTop()));
        writer.writeElementString("Pdf417MacroChecksum", intToString(param.getPaddingBottom()));
        writer.writeElementString("Pdf417MacroTimeStamp", dateTimeToString(param.getTimestamp()));
        writer.writeElementString("Pdf417MacroSender", param.getLabel());
        writer.writeElementString("Pdf417MacroAddressee", param.getDescription());
        writer.writeElementString("Pdf417MacroTerminator", enumToString(param.getAlignment()));
        writer.writeElementString("IsCode128Emulation", booleanToString(param.isPrintBackground()));
        writer.writeElementString("IsLinked", booleanToString(param.isTransparent()));
        writer.writeElementString("MacroCharacters", enumToString(param.getPalette()));

        writer.writeEndElement(); // Aspose.BarCode.Reader.Properties.BarcodeParameters.Pdf417Parameters
    }

    /**
     * Steps over the attributes, ignoring xmlns declarations, then moves back to the element so
     * the isEmptyElement check in readElement applies to the element node.
     */
    private void readAttributes(XmlReaderBase reader, CodeSettings param)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (pdf417Keys.indexOf(StringHelper.toLower(reader.getLocalName())))
            {
                default:
                    break;
            }
        }
        reader.moveToElement();
    }
}
