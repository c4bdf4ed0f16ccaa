/*
 * Reads and writes the settings of one CompositeBar as an XML element with three child elements.
 * readElement steps past the element's attributes, then walks its children up to the matching end
 * tag and turns each known child's text into a setter call on the CompositeBar given to the
 * constructor. writeNamedElement emits the same three children from the getters, and writeElement
 * calls it with a fixed element name.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.CompositeBar;
import com.aspose.omr.barcode4.CompositeType;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.util.NameTable;

class AustralianPostParametersSerializer extends SerializerBase
{
    private final CompositeBar parameters;
    /**
     * Lower-cased child names; a name's position in this list is the case number it reaches in
     * readElement, so reordering the list sends children to other setters.
     */
    private static final NameTable australianPostKeys = new NameTable(
    		"isallowonlygs1encoding", "linearcomponenttype", "twodcomponenttype");

    public AustralianPostParametersSerializer(CompositeBar parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
    	CompositeBar param = this.parameters;

        String elem = reader.getName();
        readAttributes(reader, param);
        // A self-closing element has no children or end tag, so reading on would consume the
        // parent's nodes.
        if (reader.isEmptyElement()) return;

        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != XmlNodeType.END_ELEMENT || !StringHelper.isEqual(reader.getName(), elem)))
        {
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
                try
                {
                    // Names are lower-cased before lookup, so LinearComponentType and
                    // linearcomponenttype both give index 1 and reach setBarType.
                    switch (australianPostKeys.indexOf(StringHelper.toLower(reader.getName())))
                    {
                        case 0:
                        	param.setCompact(booleanFromString(reader.readString()));
                            break;
                        case 1:
                        	param.setBarType(parseComponentType(reader.readString()));
                            break;
                        case 2:
                        	param.setAlignment(CompositeType.fromName(reader.readString()));
                            break;
                        default:
                            reader.skip();
                            break;
                    }
                }
                catch (XmlException e)
                {
                    // A child whose content cannot be read is skipped, and the loop goes on with
                    // the nodes after it.
                    reader.skip();
                }
            }
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.AustralianPostParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elem)
    {
    	CompositeBar param = this.parameters;
        writer.writeStartElement(elem); // Aspose.BarCode.Reader.Properties.BarcodeParameters.AustralianPostParameters

        writer.writeElementString("IsAllowOnlyGS1Encoding", booleanToString(param.isCompact()));
        writer.writeElementString("LinearComponentType", formatComponentType(param.getBarType()));
        writer.writeElementString("TwoDComponentType", enumToString(param.getAlignment()));

        writer.writeEndElement(); // Aspose.BarCode.Reader.Properties.BarcodeParameters.AustralianPostParameters
    }

    /**
     * Ignores xmlns declarations, then returns to the element node so the isEmptyElement check and
     * the child loop in readElement start from the element.
     */
    private void readAttributes(XmlReaderBase reader, CompositeBar param)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (australianPostKeys.indexOf(StringHelper.toLower(reader.getLocalName())))
            {
                default:
                    break;
            }
        }
        reader.moveToElement();
    }

    /**
     * Text for which EncodeType.parse gives null sets Code128 rather than a null bar type.
     */
    private static EncodeType parseComponentType(String componentTypeValue)
    {
    	EncodeType barcodeType = EncodeType.parse(componentTypeValue);
        if (barcodeType == null)
            barcodeType = BarcodeTypes.Code128;

        return barcodeType;
    }
    
    private static String formatComponentType(EncodeType componentType)
    {
        return componentType.getName();
    }
}
