/*
 * Maps a RecognitionSettings object to and from an XML element with seven children: one boolean,
 * one float and five enumerated values. Reading lowercases each child name and looks up its
 * position in knownNames, and the switch cases are those positions, so the NameSet order and the
 * case numbers must stay in step. Writing emits the same seven children, with their mixed-case
 * names, in the order of knownNames. The class is package-private and is reached through the
 * QualitySettings child of ReaderPropertiesSerializer.
 */
package com.aspose.omr.serialization4;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.barcode6.EnableFlag;
import com.aspose.omr.barcode6.EnableMode;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.barcode6.RecognitionSettings;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.barcode6.SpeedMode;
import com.aspose.omr.barcodexml.SerializerBase;
import com.aspose.omr.flags.NameSet;

class QualitySettingsSerializer extends SerializerBase
{
    private final RecognitionSettings settings;

    public QualitySettingsSerializer(RecognitionSettings settings)
    {
        this.settings = settings;
    }

	@Override
	public void readElement(XmlReaderBase reader)
	{
		RecognitionSettings settings = this.settings;

		String rootName = reader.getLocalName();
		readElements(reader, settings);
		if (reader.isEmptyElement()) return;
		// Node type 1 is an element, 15 is an end element
		while (reader.read() && !reader.isEOF()
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), rootName)))
		{
			if (reader.getNodeType() == 1)
			{
				try
				{
					// Example: a child named MinimalXDimension lowercases to minimalxdimension at
					// index 5, so its text is parsed as a float and passed to setScale. Any index
					// without a case, including the result for a name outside the set, falls to
					// default and the child is skipped.
					switch (knownNames.indexOf(StringHelper.toLower(reader.getLocalName())))
					{
						case 0:
							settings.setStrict(booleanFromString(reader.readElementContentAsString()));
							break;
						case 1:
							settings.setQualityLevel(QualityLevel.fromName(reader.readElementContentAsString()));
							break;
						case 2:
							settings.setSwitchState(EnableMode.parse(reader.readElementContentAsString()));
							break;
						case 3:
							settings.setSpeedMode(SpeedMode.fromName(reader.readElementContentAsString()));
							break;
						case 4:
							settings.setToggleState(EnableFlag.parse(reader.readElementContentAsString()));
							break;
						case 5:
							settings.setScale(floatFromString(reader.readElementContentAsString()));
							break;
						case 6:
							settings.setSizeMode(SizeMode.fromName(reader.readElementContentAsString()));
							break;
						default:
							reader.skip();
							break;
					}

				} catch (XmlException exc) {
					// A child whose content fails to read is skipped so that the remaining
					// children are still applied.
					reader.skip();
				}
			}
		}
	}

    @Override
    public void writeElement(XmlWriter writer)
    {
        writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.QualitySettings");
    }

    @Override
    public void writeNamedElement(XmlWriter writer, String name)
    {
        RecognitionSettings settings = this.settings;
        // Each element name written here must lowercase to its entry in knownNames, or a written
        // document would not read back into the same setters.
        writer.writeStartElement(name);

        // AllowIncorrectBarcodes
        writer.writeElementString("AllowIncorrectBarcodes", booleanToString(settings.isStrict()));

        // BarcodeQuality
        writer.writeElementString("BarcodeQuality", enumToString(settings.getQualityLevel()));

        // ComplexBackground
        writer.writeElementString("ComplexBackground", enumToString(settings.getSwitchState()));

        // Deconvolution
        writer.writeElementString("Deconvolution", enumToString(settings.getSpeedMode()));

        // InverseImage
        writer.writeElementString("InverseImage", enumToString(settings.getToggleState()));

        // MinimalXDimension
        writer.writeElementString("MinimalXDimension", floatToString(settings.getScale()));

        // XDimension
        writer.writeElementString("XDimension", enumToString(settings.getSizeMode()));

        writer.writeEndElement();
    }

	private void readElements(XmlReaderBase reader, RecognitionSettings settings)
	{
		while (reader.moveToNextAttribute())
		{
		    String name;
			// Namespace declarations appear as attributes too and are passed over.
			if ("xmlns".equals(reader.getPrefix())) continue;

			name = reader.getName();
			switch (knownNames.indexOf(StringHelper.toLower(name)))
			{
				default:
					break;
			}
		}

		// Returns the reader from the last attribute to the start tag, which readElement needs
		// before it checks isEmptyElement and starts reading children.
		reader.moveToElement();
	}

	/**
	 * Each entry's position is the case label used in readElement, so entries must not be
	 * reordered or inserted in the middle.
	 */
	private static final NameSet knownNames = new NameSet(
		"allowincorrectbarcodes",
		"barcodequality",
		"complexbackground",
		"deconvolution",
		"inverseimage",
		"minimalxdimension",
		"xdimension"
	);
}
