/*
 * Reads and writes the two PageSettings values held in a patch code element: a text value through
 * setName and getName, and a page size through PageSize. readElement matches lower-cased child
 * names directly in a string switch and stops at the end tag whose name equals the opening one;
 * writeElement passes a fixed element name to writeNamedElement.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.barcode4.PageSettings;
import com.aspose.omr.barcode4.PageSize;

class PatchCodeParametersSerializer extends SerializerBase
{
    private final PageSettings parameters;

    public PatchCodeParametersSerializer(PageSettings parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        PageSettings param = this.parameters;

        String elem = reader.getName();
        readAttributes(reader, param);
        // A self-closing element has no children, so the loop is not entered.
        if (reader.isEmptyElement()) return;

        // The end tag name is compared case-sensitively with the opening name.
        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != XmlNodeType.END_ELEMENT || !reader.getName().equals(elem)))
        {
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
                try
                {
                    // Example: <PatchFormat> lowers to patchformat and its text goes through
                    // PageSize.fromName; any other name is skipped.
                    switch (reader.getName().toLowerCase())
                    {
                        case "extrabarcodetext":
                        	param.setName(reader.readString());
                            break;
                        case "patchformat":
                        	param.setPageSize(PageSize.fromName(reader.readString()));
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
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.PatchCodeParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elem)
    {
        PageSettings param = this.parameters;
        writer.writeStartElement(elem); // Aspose.BarCode.Reader.Properties.BarcodeParameters.PatchCodeParameters

        writer.writeElementString("ExtraBarcodeText", param.getName());
        // Written with toString and read back with PageSize.fromName, so the text one produces has
        // to be accepted by the other.
        writer.writeElementString("PatchFormat", param.getPageSize().toString());

        writer.writeEndElement(); // Aspose.BarCode.Reader.Properties.BarcodeParameters.PatchCodeParameters
    }

    /**
     * Walks the attributes, passing over xmlns declarations, then moves back to the element node
     * for readElement.
     */
    private void readAttributes(XmlReaderBase reader, PageSettings param)
    {
        while (reader.moveToNextAttribute())
        {
            if (reader.getPrefix().equals("xmlns"))
                continue;

            switch (reader.getLocalName().toLowerCase())
            {
                default:
                    break;
            }
        }
        reader.moveToElement();
    }
}
