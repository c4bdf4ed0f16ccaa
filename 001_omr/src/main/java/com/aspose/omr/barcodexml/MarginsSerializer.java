/*
 * Maps four measures of a QuadColors object to the XML children Bottom, Left, Right and Top, each
 * read and written through ResolutionSerializer. Reading matches child names case-insensitively
 * and in any order, and updates the existing measure objects in place. Writing emits all four, in
 * alphabetical order. The pairing is fixed: Bottom is getSecond, Left getFourth, Right getThird
 * and Top getFirst. readElement and writeNamedElement must keep the same pairing, or a written
 * element would read back into the wrong sides.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.QuadColors;
import com.aspose.omr.flags.StringSwitchMap;

class MarginsSerializer extends SerializerBase
{

	public MarginsSerializer(QuadColors margins)
	{
		m_margins = margins;
	}

	@Override
	public void readElement(XmlReaderBase reader)
	{
		QuadColors margins = m_margins;
		// The name is kept so the loop can stop at this element's own closing node (END_ELEMENT with
		// the same name).
		String elementName = reader.getName();
		skipChildren(reader, margins);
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
						// The index follows sideNames: 0 bottom, 1 left, 2 right, 3 top. "TOP" and
						// "top" both reach case 3 because the name is lowered first.
						switch (sideNames.indexOf(StringHelper.toLower(reader.getName())))
						{
						case 0:
							(new ResolutionSerializer(margins.getSecond())).readElement(reader);
							break;

						case 1:
							(new ResolutionSerializer(margins.getFourth())).readElement(reader);
							break;

						case 2:
							(new ResolutionSerializer(margins.getThird())).readElement(reader);
							break;

						case 3:
							(new ResolutionSerializer(margins.getFirst())).readElement(reader);
							break;

						default:
							// An unrecognised child is passed over with skip() and leaves all four
							// measures untouched.
							reader.skip();
							break;
						}
					}
					catch (XmlException ex)
					{
						// A side that fails with XmlException is skipped and keeps its
						// previous values.
						reader.skip();
					}
			} else
			{
				// If input ends before the closing tag, reading returns quietly with the sides
				// read so far.
				return;
			}
		}
	}

	@Override
	public void writeElement(XmlWriter writer)
	{
		// "Element" is the tag used when no parent serializer supplies a name through
		// writeNamedElement.
		writeNamedElement(writer, "Element");
	}

	@Override
	public void writeNamedElement(XmlWriter writer, String name)
	{
		QuadColors margins = m_margins;
		writer.writeStartElement(name);
		((new ResolutionSerializer(margins.getSecond()))).writeNamedElement(writer, "Bottom");
		((new ResolutionSerializer(margins.getFourth()))).writeNamedElement(writer, "Left");
		((new ResolutionSerializer(margins.getThird()))).writeNamedElement(writer, "Right");
		((new ResolutionSerializer(margins.getFirst()))).writeNamedElement(writer, "Top");
		writer.writeEndElement();
	}

	// Steps over the element's attributes without reading any of them.
	private void skipChildren(XmlReaderBase reader, QuadColors margins)
	{
		do
		{
			if (!reader.moveToNextAttribute())
				break;
			if (!"xmlns".equals(reader.getPrefix()))
			{
				switch (sideNames.indexOf(StringHelper.toLower(reader.getLocalName())))
				{
				default:
					break;
				}
			}
		} while (true);
		reader.moveToElement();
	}

	private final QuadColors m_margins;
	private static final StringSwitchMap sideNames;

	static 
	{
		// The entries are lower case because readElement lowers the incoming name before lookup.
		// The array order sets the case numbers there.
		sideNames = new StringSwitchMap(new String[] {"bottom", "left", "right", "top" });
	}
}
