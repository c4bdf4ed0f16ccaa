/*
 * Reads and writes a Measure as two float children, Pixels and Resolution. AustralianPost, Margins
 * and Supplement serializers all nest it for their size values. Reading updates the given Measure
 * in place, and a missing child leaves its field unchanged.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.Measure;
import com.aspose.omr.flags.StringSwitchMap;

class ResolutionSerializer extends SerializerBase
{

	public ResolutionSerializer(Measure dimensions)
	{
		m_dimensions = dimensions;
	}

	@Override
	public void readElement(XmlReaderBase reader)
	{
		Measure dimensions = m_dimensions;
		String elementName = reader.getName();
		skipChildren(reader, dimensions);
		if (reader.isEmptyElement())
			return;
		while (reader.read())
		{
			if (!reader.isEOF())
			{
				if (reader.getNodeType() == XmlNodeType.END_ELEMENT && StringHelper.areEqual(reader.getName(), elementName))
					break;
				if (reader.getNodeType() == XmlNodeType.ELEMENT)
					try
					{
						// Index 0, "pixels", sets pixels, and index 1, "resolution", sets dpi. The
						// XML name Resolution is paired with getDpi and setDpi.
						switch (childNames.indexOf(StringHelper.toLower(reader.getName())))
						{
						case 0:
							// The text is read with readString. floatFromString turns "72,5" into
							// 72.5 and text that doesn't parse into 0.
							dimensions.setPixels(floatFromString(reader.readString()));
							break;

						case 1:
							dimensions.setDpi(floatFromString(reader.readString()));
							break;

						default:
							reader.skip();
							break;
						}
					}
					catch (XmlException ex)
					{
						// A child that fails with XmlException is skipped, and the value
						// stays as it was.
						reader.skip();
					}
			} else
			{
				return;
			}
		}
	}

	@Override
	public void writeElement(XmlWriter writer)
	{
		// With no name from a parent serializer, the element is written as "Element".
		writeNamedElement(writer, "Element");
	}

	@Override
	public void writeNamedElement(XmlWriter writer, String name)
	{
		Measure dimensions = m_dimensions;
		writer.writeStartElement(name);
		// Floats are written with SingleUtils.format and read back through floatFromString.
		writer.writeElementString("Pixels", floatToString(dimensions.getPixels()));
		writer.writeElementString("Resolution", floatToString(dimensions.getDpi()));
		writer.writeEndElement();
	}

	// Steps over the element's attributes without reading any of them.
	private void skipChildren(XmlReaderBase reader, Measure dimensions)
	{
		do
		{
			if (!reader.moveToNextAttribute())
				break;
			if (!"xmlns".equals(reader.getPrefix()))
			{
				switch (childNames.indexOf(StringHelper.toLower(reader.getLocalName())))
				{
				}
			}
		} while (true);
		reader.moveToElement();
	}

	private final Measure m_dimensions;
	private static final StringSwitchMap childNames;

	static 
	{
		childNames = new StringSwitchMap(new String[] {"pixels", "resolution" });
	}
}
