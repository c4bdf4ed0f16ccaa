/*
 * Reads and writes a SupplementData as an XML element with a single SupplementSpace child. In both
 * directions that child is handed to a ResolutionSerializer over the object that getSpace()
 * returns, and any other child is skipped.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.barcode4.SupplementData;
import com.aspose.omr.flags.KeywordTable;

class CouponParametersSerializer extends SerializerBase
{
    private final SupplementData settings;


    /**
     * There is only one name, so readElement uses only case 0.
     */
    private static final KeywordTable couponNames = new KeywordTable("supplementspace");


    public CouponParametersSerializer(SupplementData settings)
    {
        this.settings = settings;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        SupplementData settings = this.settings;
        // Saved to find the matching end tag once the reader has moved on.
        String elementName = reader.getName();

        skipElements(reader, settings);

        // A self-closing element has no children and no end tag to wait for.
        if (!reader.isEmptyElement())
            while (reader.read())
            {
                // stop at the closing tag of the element that was started
                if (reader.isEOF() || reader.getNodeType() == XmlNodeType.END_ELEMENT && StringHelper.equalsIgnoreCase(reader.getName(), elementName))
                    break;

                if (reader.getNodeType() == XmlNodeType.ELEMENT)
                {
                    try
                    {
                        // Lowercased, so "SupplementSpace" in any letter case reaches case 0.
                        switch (couponNames.indexOf(StringHelper.toLowerCase(reader.getName())))
                        {
                            case 0:
                                // No setter is called here; the value goes through
                                // ResolutionSerializer into the object that getSpace() returns.
                                new ResolutionSerializer(settings.getSpace()).readElement(reader);
                                break;
                            default:
                                reader.skip();
                                break;
                        }
                    }
                    catch (XmlException e)
                    {
                        // A value that fails to parse is skipped, and the earlier value stays.
                        reader.skip();
                    }
                }
            }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.CouponParameters");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String elementName)
    {
        SupplementData settings = this.settings;
        writer.writeStartElement(elementName);

        // Mirrors the read: the same getSpace() object is written under SupplementSpace.
        new ResolutionSerializer(settings.getSpace()).writeNamedElement(writer, "SupplementSpace");

        writer.writeEndElement();
    }

    /**
     * No attribute sets anything: non-xmlns attributes are looked up and ignored. moveToElement
     * then returns the reader to the element for the isEmptyElement test.
     */
    private void skipElements(XmlReaderBase reader, SupplementData settings)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // attributes are looked up, but none of them is mapped to a setting
            switch (couponNames.indexOf(StringHelper.toLowerCase(reader.getLocalName())))
            {
                default:
                    break;
            }
        }

        reader.moveToElement();
    }
}
