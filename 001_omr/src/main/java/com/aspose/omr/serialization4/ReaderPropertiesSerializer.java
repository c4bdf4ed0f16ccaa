/*
 * Maps an ImageLoader to and from an XML element made of a BarCodeReadType attribute, nested
 * QualitySettings and BarcodeSettings blocks and an integer Timeout. Reading takes the attribute
 * first, then walks the children and hands each nested block to its own serializer, which reads
 * into the loader's filter or settings object. Writing goes the other way, creating the nested
 * serializers over the same objects. Both attribute and child names are matched lowercased by
 * their position in knownNames.
 */
package com.aspose.omr.serialization4;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ImageLoader;
import com.aspose.omr.barcodexml.SerializerBase;
import com.aspose.omr.flags.NameSet;

public class ReaderPropertiesSerializer extends SerializerBase
{
    private final ImageLoader settings;

    public ReaderPropertiesSerializer(ImageLoader settings)
    {
        this.settings = settings;
    }

    @Override
    public void readElement(XmlReaderBase reader)
    {
        ImageLoader settings = this.settings;
        String rootName = reader.getLocalName();

        readElements(reader, settings);

        if (reader.isEmptyElement()) return;

        // Node type 1 is an element, 15 is an end element
        while (reader.read() && !reader.isEOF()
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), rootName)))
        {
            if (1 == reader.getNodeType())
			{
                try
				{
					// Only positions 0, 4 and 6 are handled as children here; every other index,
					// including names that belong inside the nested blocks, leads to the child
					// being skipped.
					switch (knownNames.indexOf(StringHelper.toLower(reader.getLocalName())))
					{
						case 0:
							new BarcodeSettingsSerializer(settings.getSettings()).readElement(reader);
							break;
						case 4:
							new QualitySettingsSerializer(settings.getFilter()).readElement(reader);
							break;
						case 6:
							// The Timeout text is read as an int into setCount, the same value
							// that writeNamedElement writes from getCount.
							settings.setCount(intFromString(reader.readElementContentAsString()));
							break;
						default:
							reader.skip();
							break;
					}
				} catch (XmlException ignored) {
	                reader.skip();
				}
			}
        }
    }

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        ImageLoader settings = this.settings;
        writer.writeStartElement(name);
        // The read type goes out as an attribute, so it has to be written before any child element
        // is started.
        writer.writeAttributeString("BarCodeReadType", formatValue(settings.getOptions()));

        // QualitySettings
        new QualitySettingsSerializer(settings.getFilter()).writeNamedElement(writer, "QualitySettings");

        // BarcodeSettings
        new BarcodeSettingsSerializer(settings.getSettings()).writeNamedElement(writer, "BarcodeSettings");

        // Timeout
        writer.writeElementString("Timeout", intToString(settings.getCount()));

        writer.writeEndElement();
    }

    private void readElements(XmlReaderBase reader, ImageLoader settings)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;

			String name = reader.getName();
			switch (knownNames.indexOf(StringHelper.toLower(name)))
			{
				// Position 7, barcodereadtype, is the only attribute acted on; other attributes
				// are ignored.
				case 7:
					settings.setBarcodeType(parseValue(reader.getValue()));
					break;

				default:
					break;
			}
        }

        reader.moveToElement();
    }

    private static String formatValue(BarcodeType type)
    {
        return type.toString();
    }
    /**
     * A name that BarcodeType.resolve cannot match yields BarcodeType2.NONE rather than null, so
     * setBarcodeType never receives null from here.
     */
    private static BarcodeType parseValue(String data)
    {
        BarcodeType value = BarcodeType.resolve(data);
		if (null != value) return value;
		return BarcodeType2.NONE;
    }

	/**
	 * Positions in this set are the case labels in readElement and readElements, so entries must
	 * keep their order.
	 */
	private static final NameSet knownNames = new NameSet(
		"barcodesettings", 
		"checksumvalidation", 
		"customerinformationinterpretingtype",
		"detectencoding",
		"qualitysettings",
		"stripfnc",
		"timeout",
		"barcodereadtype"
	);
}
