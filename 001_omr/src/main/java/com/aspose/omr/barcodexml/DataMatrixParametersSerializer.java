/*
 * Loads a SymbolParameters instance from an XML element whose child elements name its settings,
 * and writes six of those settings back as child elements. readElement steps past the attributes,
 * loops over child elements until the end tag carrying the opening name, and sends each
 * lower-cased child name through a twelve-entry name table to a setter. Text is converted with the
 * inherited helpers or the enum parsers before each setter call. writeElement supplies a fixed
 * element name to writeNamedElement.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.EciEncoding2;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.barcode4.ErrorCorrectionLevel;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.barcode4.SymbolParameters;
import com.aspose.omr.util.NameTable;

class DataMatrixParametersSerializer extends SerializerBase
{
    private final SymbolParameters parameters;
    /**
     * A name's position in this list is its case number in readElement: aspectratio is 0 and
     * eciencoding is 11, so inserting a name shifts every later case.
     */
    private static final NameTable dataMatrixKeys = new NameTable(
    		"aspectratio", "columns", "datamatrixecc", "datamatrixencodemode", "macrocharacters", "rows", "datamatrixversion",
    		"structuredappendbarcodeid", "structuredappendbarcodescount", "structuredappendfileid", "isreaderprogramming", "eciencoding");

    public DataMatrixParametersSerializer(SymbolParameters parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        SymbolParameters param = this.parameters;

        // Remembered so that an end tag with this same name ends the child loop.
        String elem = reader.getName();
        readAttributes(reader, param);
        // An element written as a single self-closing tag carries no children, so nothing is read
        // past it.
        if (reader.isEmptyElement()) return;

        // Ends at end of input or at the matching end tag; text, whitespace and other end tags are
        // read over without action.
        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != XmlNodeType.END_ELEMENT || !StringHelper.isEqual(reader.getName(), elem)))
        {
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
                try
                {
                    // Example: <Rows>12</Rows> lowers to rows, index 5, and intFromString turns
                    // the text 12 into the value passed to setRow.
                    switch (dataMatrixKeys.indexOf(StringHelper.toLower(reader.getName())))
                    {
                        case 0:
                            param.setAspectRatio(floatFromString(reader.readString()));
                            break;
                        case 1:
                            param.setColumn(intFromString(reader.readString()));
                            break;
                        case 2:
                            param.setEccType(ErrorCorrectionLevel.parse(reader.readString()));
                            break;
                        case 3:
                            param.setEncodeMode(EncodationMode.parse(reader.readString()));
                            break;
                        case 4:
                            param.setMacroCharacters(MacroType.fromName(reader.readString()));
                            break;
                        case 5:
                            param.setRow(intFromString(reader.readString()));
                            break;
                        case 6:
                        	param.setVersion(EciEncoding.parse(reader.readString()));
                            break;
                        case 7:
                            param.setStructuredAppendBarcodeId(intFromString(reader.readString()));
                            break;
                        case 8:
                            param.setStructuredAppendBarcodesCount(intFromString(reader.readString()));
                            break;
                        case 9:
                            param.setStructuredAppendFileId(intFromString(reader.readString()));
                            break;
                        case 10:
                            param.setReaderProgramming(booleanFromString(reader.readString()));
                            break;
                        case 11:
                        	// The EciEncoding2 type is looked up by class name and handed to
                        	// parseEnumValue, which turns the element text into the value passed
                        	// to setEciEncoding.
                        	param.setEciEncoding(parseEnumValue(NetType.getType(EciEncoding2.class.getName()), reader.readString()));
                            break;
                        default:
                            // Unlisted children are skipped with their whole subtree so nested
                            // elements are not read as siblings.
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // When a child's content fails to read, the child is skipped and the loop
                    // carries on with the following nodes.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.DataMatrixParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elem)
    {
        SymbolParameters param = this.parameters;
        writer.writeStartElement(elem); // Aspose.BarCode.Reader.Properties.BarcodeParameters.DataMatrixParameters

        // These names follow the table's first six entries in order and lower-case to them, so
        // readElement accepts this output.
        writer.writeElementString("AspectRatio", floatToString(param.getAspectRatio()));
        writer.writeElementString("Columns", intToString(param.getColumn()));
        writer.writeElementString("DataMatrixEcc", enumToString(param.getEccType()));
        writer.writeElementString("DataMatrixEncodeMode", enumToString(param.getEncodeMode()));
        writer.writeElementString("MacroCharacters", enumToString(param.getMacroCharacters()));
        writer.writeElementString("Rows", intToString(param.getRow()));

        writer.writeEndElement(); // Aspose.BarCode.Reader.Properties.BarcodeParameters.DataMatrixParameters
    }

    /**
     * Passes over the attributes, ignoring xmlns declarations, and moves back to the element so
     * readElement's later checks see the element node.
     */
    private void readAttributes(XmlReaderBase reader, SymbolParameters param)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (dataMatrixKeys.indexOf(StringHelper.toLower(reader.getLocalName())))
            {
                default:
                    break;
            }
        }
        reader.moveToElement();
    }
}
