/*
 * Reads and writes two options of a ReaderOptions object as a small XML element, one child holding
 * a TableKind value and the other a boolean flag. readElement walks the children of the current
 * element up to its matching end tag and updates the wrapped options in place. writeNamedElement
 * emits the same two children under a name chosen by the caller. BarcodeSettingsSerializer calls
 * both with the name AustraliaPost, passing the options object it gets from its ImageSettings.
 */
package com.aspose.omr.serialization4;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.barcode6.ReaderOptions;
import com.aspose.omr.barcode6.TableKind;
import com.aspose.omr.barcodexml.SerializerBase;

public class AustraliaPostSerializer extends SerializerBase
{
    /**
     * Held by reference, so reading changes this object rather than building a new one.
     */
    private final ReaderOptions settings;

    public AustraliaPostSerializer(ReaderOptions settings)
    {
        this.settings = settings;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        ReaderOptions settings = this.settings;
        String rootName = reader.getLocalName();

        // Attributes are scanned while the reader is on the start tag, and readElements moves it
        // back there so that isEmptyElement below checks the element itself.
        readElements(reader, settings);

        // A self-closing element has no children and no end tag, so entering the loop would read
        // on into the parent's content.
        if (reader.isEmptyElement()) return;

        // Node type 1 is an element, 15 is an end element
        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != 15 || !reader.getLocalName().equals(rootName)))
        {
            if (1 == reader.getNodeType())
			{
                try
				{
					// Names are matched without regard to case, and unknown children are skipped
					// whole so the loop resumes at the next sibling.
					switch (reader.getLocalName().toLowerCase())
					{
					case "customerinformationinterpretingtype":
						settings.setType(TableKind.parse(reader.readElementContentAsString()));
						break;
					case "ignoreendingfillingpatternsforctable":
						settings.setEnabled(booleanFromString(reader.readElementContentAsString()));
						break;
					default:
						reader.skip();
						break;
					}
				} catch (XmlException ignored) {
	                // A child whose content cannot be read is skipped instead of aborting the
	                // whole element, so the other child can still load.
	                reader.skip();
				}
			}
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeSettings.AustraliaPost");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        ReaderOptions settings = this.settings;
        writer.writeStartElement(name);

        // CustomerInformationInterpretingType
        writer.writeElementString("CustomerInformationInterpretingType", enumToString(settings.getType()));

        // IgnoreEndingFillingPatternsForCTable
        writer.writeElementString("IgnoreEndingFillingPatternsForCTable", booleanToString(settings.isEnabled()));

        writer.writeEndElement();
    }

    private void readElements(XmlReaderBase reader, ReaderOptions settings)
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
