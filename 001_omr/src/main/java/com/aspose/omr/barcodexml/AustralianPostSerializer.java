/*
 * Reads and writes a CellSettings object as XML, with a table kind stored as text and a nested
 * measure handled by ResolutionSerializer. readElement walks the children of the current element
 * until it reaches the end tag that carries the starting element's name. It matches each child
 * name, lower-cased, against childNames, and the index found picks the case. writeNamedElement
 * writes the same two children in that order. The object given to the constructor is kept and
 * updated in place, so reading changes the caller's settings directly.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.CellSettings;
import com.aspose.omr.flags.StringSwitchMap;
import com.aspose.omr.barcode6.TableKind;

class AustralianPostSerializer extends SerializerBase
{

	public AustralianPostSerializer(CellSettings parameters)
	{
		m_parameters = parameters;
	}

	@Override
	public void readElement(XmlReaderBase reader)
	{
		CellSettings parameters = m_parameters;
		String elementName = reader.getName();
		skipChildren(reader, parameters);
		if (reader.isEmptyElement())
			return;
		// positioned marks that the reader already sits on an unread node, so the loop tests that
		// node instead of calling read(); without it, an element directly after the table-type
		// child would be passed over.
		boolean positioned = false;
		while (positioned || reader.read())
		{
			positioned = false;
			if (!reader.isEOF())
			{
				if (reader.getNodeType() == XmlNodeType.END_ELEMENT && StringHelper.areEqual(reader.getName(), elementName))
					break;
				if (reader.getNodeType() == XmlNodeType.ELEMENT)
					try
					{
						// The index follows childNames: 0 is "australianpostencodingtable" and 1
						// is "australianpostshortbarheight". Any other index falls to default,
						// which skips the child.
						switch (childNames.indexOf(StringHelper.toLower(reader.getName())))
						{
						case 0:
							parameters.setTableType(TableKind.parse(reader.readElementString()));
							// readElementString already leaves the reader on the next node.
							positioned = true;
							break;

						case 1:
							(new ResolutionSerializer(parameters.getSize())).readElement(reader);
							break;

						default:
							reader.skip();
							break;
						}
					}
					catch (XmlException ex)
					{
						// A child that fails with XmlException is skipped, and the setting
						// keeps its earlier value.
						reader.skip();
					}
			} else
			{
				// If input ends before the closing tag, reading stops and keeps whatever settings
				// were applied so far.
				return;
			}
		}
	}

	@Override
	public void writeElement(XmlWriter writer)
	{
		writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.AustralianPostParameters");
	}

	@Override
	public void writeNamedElement(XmlWriter writer, String name)
	{
		CellSettings parameters = m_parameters;
		writer.writeStartElement(name);
		// The table kind is written with toString(), and readElement turns it back with
		// TableKind.parse.
		writer.writeElementString("AustralianPostEncodingTable", parameters.getTableType().toString());
		(new ResolutionSerializer(parameters.getSize())).writeNamedElement(writer, "AustralianPostShortBarHeight");
		writer.writeEndElement();
	}

	// Steps over the element's attributes without reading any of them.
	private void skipChildren(XmlReaderBase reader, CellSettings parameters)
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

	private final CellSettings m_parameters;
	private static final StringSwitchMap childNames;

	static 
	{
		childNames = new StringSwitchMap(new String[] {"australianpostencodingtable", "australianpostshortbarheight"
    });
	}
}
