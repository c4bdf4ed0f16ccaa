/*
 * Reads and writes a SupplementData2 object as XML: a text child, SupplementData, and a nested
 * SupplementSpace measure handled by ResolutionSerializer. readElement walks the children until
 * the end tag with the starting element's name. It dispatches on the index of the lower-cased name
 * in childNames and skips anything else. writeNamedElement writes the two children in that order.
 * The object passed to the constructor is updated in place, and children absent from the XML leave
 * their values as they were.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.SupplementData2;
import com.aspose.omr.flags.StringSwitchMap;

class SupplementSerializer extends SerializerBase
{

	public SupplementSerializer(SupplementData2 parameters)
	{
		m_parameters = parameters;
	}

	@Override
	public void readElement(XmlReaderBase reader)
	{
		SupplementData2 parameters = m_parameters;
		String elementName = reader.getName();
		skipChildren(reader, parameters);
		if (reader.isEmptyElement())
			return;
		while (reader.read())
		{
			if (!reader.isEOF())
			{
				// The loop stops at this element's own closing node (END_ELEMENT with the same name).
				if (reader.getNodeType() == XmlNodeType.END_ELEMENT && StringHelper.areEqual(reader.getName(), elementName))
					break;
				if (reader.getNodeType() == XmlNodeType.ELEMENT)
					try
					{
						// Index 0, "supplementdata", holds the label text, and index 1,
						// "supplementspace", holds the gap measure.
						switch (childNames.indexOf(StringHelper.toLower(reader.getName())))
						{
						case 0:
							// The label is stored as the element's text, exactly as
							// readElementString returns it.
							parameters.setLabel(reader.readElementString());
							break;

						case 1:
							(new ResolutionSerializer(parameters.getGap())).readElement(reader);
							break;

						default:
							reader.skip();
							break;
						}
					}
					catch (XmlException ex)
					{
						// A child that fails with XmlException is skipped, leaving its value
						// unchanged.
						reader.skip();
					}
			} else
			{
				// If input ends before the closing tag, reading stops with the values applied so
				// far.
				return;
			}
		}
	}

	@Override
	public void writeElement(XmlWriter writer)
	{
		// writeElement uses a fixed dotted tag; a parent can choose another tag by calling
		// writeNamedElement directly.
		writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.SupplementParameters");
	}

	@Override
	public void writeNamedElement(XmlWriter writer, String name)
	{
		SupplementData2 parameters = m_parameters;
		writer.writeStartElement(name);
		// The label is written as element text, and readElement reads it back with
		// readElementString.
		writer.writeElementString("SupplementData", parameters.getLabel());
		(new ResolutionSerializer(parameters.getGap())).writeNamedElement(writer, "SupplementSpace");
		writer.writeEndElement();
	}

	// Steps over the element's attributes without reading any of them.
	private void skipChildren(XmlReaderBase reader, SupplementData2 parameters)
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

	private final SupplementData2 m_parameters;
	private static final StringSwitchMap childNames;

	static 
	{
		childNames = new StringSwitchMap(new String[] {"supplementdata", "supplementspace" });
	}
}
