/*
 * Reads and writes three numbers of a SequenceInfo object, one byte and two ints, as the child
 * elements ParityByte, SequenceIndicator and TotalCount. Unlike its sibling serializers, it
 * switches on the lower-cased name string itself rather than on an index table, and it compares
 * the end tag with equals. QrParametersSerializer nests it under StructuredAppend. readElement
 * stops at its own end tag, so the parent's loop carries on from there.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.barcode4.SequenceInfo;

public class QrStructuredAppendSerializer extends SerializerBase
{

	public QrStructuredAppendSerializer(SequenceInfo parameters)
	{
		m_parameters = parameters;
	}

	@Override
	public void readElement(XmlReaderBase reader)
	{
		SequenceInfo parameters = m_parameters;
		String elementName = reader.getName();
		skipChildren(reader, parameters);
		if (reader.isEmptyElement())
			return;
		while (reader.read())
		{
			if (!reader.isEOF())
			{
				if (reader.getNodeType() == XmlNodeType.END_ELEMENT && reader.getName().equals(elementName))
					break;
				if (reader.getNodeType() == XmlNodeType.ELEMENT)
					try
					{
						// Lower-casing lets "ParityByte", as written by writeNamedElement, match
						// the case label "paritybyte".
						switch (reader.getName().toLowerCase())
						{
						case "paritybyte": 
							// ParityByte is stored through setType and written back from getType;
							// byteFromString parses the text as a byte.
							parameters.setType(byteFromString(reader.readElementString()));
							break;

						case "sequenceindicator": 
							// SequenceIndicator maps to the sequence index and is parsed as an
							// int, as TotalCount is below.
							parameters.setSequenceIndex(intFromString(reader.readElementString()));
							break;

						case "totalcount": 
							parameters.setTotalCount(intFromString(reader.readElementString()));
							break;

						default:
							reader.skip();
							break;
						}
					}
					catch (XmlException ex)
					{
						// A child that fails with XmlException is skipped, and its value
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
		writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.QrParameters.QrStructuredAppend");
	}

	@Override
	public void writeNamedElement(XmlWriter writer, String name)
	{
		SequenceInfo parameters = m_parameters;
		writer.writeStartElement(name);
		// Each value is written with the format helper that matches the parse helper in
		// readElement.
		writer.writeElementString("ParityByte", byteToString(parameters.getType()));
		writer.writeElementString("SequenceIndicator", intToString(parameters.getSequenceIndex()));
		writer.writeElementString("TotalCount", intToString(parameters.getTotalCount()));
		writer.writeEndElement();
	}

	// Steps over the element's attributes without reading any of them.
	private void skipChildren(XmlReaderBase reader, SequenceInfo parameters)
	{
		do
		{
			if (!reader.moveToNextAttribute())
				break;
			if (!reader.getPrefix().equals("xmlns"))
			{
				String name = reader.getLocalName().toLowerCase();
				switch (name)
				{
				default:
					break;
				}
			}
		} while (true);
		reader.moveToElement();
	}

	private final SequenceInfo m_parameters;
}
