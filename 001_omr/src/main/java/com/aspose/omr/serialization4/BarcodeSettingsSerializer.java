/*
 * Maps an ImageSettings object to and from an XML element that holds a nested AustraliaPost block,
 * a ToggleState value and two boolean flags. Both directions hand the nested block to
 * AustraliaPostSerializer, passing the options object of the same ImageSettings, so the nested
 * values are read into and written from that shared object. readElement expects the reader on the
 * element's start tag and returns once its end tag is reached; ReaderPropertiesSerializer calls it
 * that way for its BarcodeSettings child.
 */
package com.aspose.omr.serialization4;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.barcode6.ImageSettings;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.barcodexml.SerializerBase;

public class BarcodeSettingsSerializer extends SerializerBase
{
    private final ImageSettings settings;

    public BarcodeSettingsSerializer(ImageSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        ImageSettings settings = this.settings;
        String rootName = reader.getLocalName();

        readElements(reader, settings);

        // Returning here for a self-closing element keeps the loop from consuming the nodes of the
        // next sibling.
        if (reader.isEmptyElement()) return;

        // Node type 1 is an element, 15 is an end element
        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != 15 || !reader.getLocalName().equals(rootName)))
        {
            if (1 == reader.getNodeType())
			{
                try
				{
					switch (reader.getLocalName().toLowerCase())
					{
					case "australiapost":
						// The nested serializer reads this child up to its own end tag, so the
						// loop here continues with the next sibling.
						new AustraliaPostSerializer(settings.getOptions()).readElement(reader);
						break;
					case "checksumvalidation":
						settings.setMode(ToggleState.parse(reader.readElementContentAsString()));
						break;
					case "detectencoding":
						settings.setEnabled(booleanFromString(reader.readElementContentAsString()));
						break;
					case "stripfnc":
						settings.setFlag(booleanFromString(reader.readElementContentAsString()));
						break;
					default:
						reader.skip();
						break;
					}
				} catch (XmlException ignored) {
	                // A failure while reading one child's content is absorbed and that child is
	                // skipped, so the remaining children still load.
	                reader.skip();
				}
			}
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeSettings");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        ImageSettings settings = this.settings;
        // The children written below use the names the reader accepts; since reading matches each
        // child by name, their order in a document does not matter.
        writer.writeStartElement(name);

        // AustraliaPost
        new AustraliaPostSerializer(settings.getOptions()).writeNamedElement(writer, "AustraliaPost");

        // ChecksumValidation
        writer.writeElementString("ChecksumValidation", enumToString(settings.getMode()));

        // DetectEncoding
        writer.writeElementString("DetectEncoding", booleanToString(settings.isEnabled()));

        // StripFNC
        writer.writeElementString("StripFNC", booleanToString(settings.getFlag()));

        writer.writeEndElement();
    }

    private void readElements(XmlReaderBase reader, ImageSettings settings)
    {
        while (reader.moveToNextAttribute())
        {
            if (reader.getPrefix().equals("xmlns")) continue;

			String name = reader.getName().toLowerCase();
			switch (name)
			{
				default:
					break;
			}
        }

        reader.moveToElement();
    }
}
