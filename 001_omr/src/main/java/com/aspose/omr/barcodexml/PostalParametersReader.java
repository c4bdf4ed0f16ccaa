/*
 * Serialises the postal short-bar height held in a ColorHolder as an XML element with a single
 * PostalShortBarHeight child. Both directions delegate that child to a ResolutionSerializer
 * wrapped around postalParams.getItem(), so this class handles only the surrounding element, its
 * attributes and any unknown children.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.flags.KeywordList;
import com.aspose.omr.barcode4.ColorHolder;

class PostalParametersReader extends SerializerBase
{
    private final ColorHolder postalParams;
    
    /**
     * The only entry is at index 0, which is the single case matched in readElement.
     */
    private static final KeywordList keywords = new KeywordList("postalshortbarheight");
    
    public PostalParametersReader(ColorHolder postalParams)
	{
        this.postalParams = postalParams;
    }

    @Override
    public void readElement(final XmlReaderBase reader) {
    	ColorHolder postalParams = this.postalParams;
        
        // ... <PropertyName>
        String startName = reader.getName();
        skipAttributes(reader, postalParams); // read attributes
        if (reader.isEmptyElement())
            return;
        // The loop ends at end of input or at the end tag whose name equals the remembered start
        // name, compared without regard to case.
        while (reader.read()) {
            if (reader.isEOF())
                break;

            // end element that closes the start element
            if (reader.getNodeType() == XmlNodeType.END_ELEMENT && StringHelper.equalsIgnoreCase(reader.getName(), startName))
                break;

            // element
            if (reader.getNodeType() == XmlNodeType.ELEMENT)
            {
            	// Unknown children are skipped whole so their content is never read as a setting,
            	// and an XmlException while reading a child skips only that child.
            	try {
                    switch (keywords.indexOf(StringHelper.toLower(reader.getName())))
                    {
                        case 0x0000: // PostalShortBarHeight
                            new ResolutionSerializer(postalParams.getItem()).readElement(reader); 
                            break;
                        
                        default:
                            reader.skip();
                            break;
                    } 
            	} catch(XmlException e) {
            		/*Skip the element that could not be read*/
            		reader.skip();
            	}
            } 
        } 
    }

    @Override
    public void writeElement(final XmlWriter writer) {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.PostalParameters");
    }

	@Override
	public void writeNamedElement(final XmlWriter writer, final String elementName) {
		ColorHolder postalParams = this.postalParams;
		
        writer.writeStartElement(elementName);
        
        // The nested serializer writes the height under the name PostalShortBarHeight, which
        // readElement lowercases to the keyword postalshortbarheight.
        new ResolutionSerializer(postalParams.getItem()).writeNamedElement(writer, "PostalShortBarHeight");

        writer.writeEndElement();                  
	}
	
    /**
     * Steps through the attributes without storing any and ignores xmlns declarations.
     * moveToElement then returns the reader to the element node, so isEmptyElement refers to the
     * element rather than its last attribute.
     */
    private void skipAttributes(final XmlReaderBase reader, final ColorHolder postalParams) {
        // read attributes
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (keywords.indexOf(StringHelper.toLower(reader.getLocalName())))
            {
                default:
                break;
            }
        }

        // move to position where attribute was read
        reader.moveToElement();
    }
}
