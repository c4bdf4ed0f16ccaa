/*
 * Reads and writes the ITF settings held in a QuietZone as an XML element with ItfBorderThickness,
 * ItfBorderType and QuietZoneCoef children. Reading dispatches each child by its lowercased name,
 * and writing produces the same three children in that order.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.flags.KeywordList;
import com.aspose.omr.barcode4.BorderType;
import com.aspose.omr.barcode4.QuietZone;

class ItfParametersReader extends SerializerBase {
	private final QuietZone itfParams;

	/**
	 * Positions 0, 1 and 2 here are the case numbers used in readElement, so the order of these
	 * names and the cases must stay in step.
	 */
	private static final KeywordList keywords = new KeywordList(
			"itfborderthickness", "itfbordertype", "quietzonecoef");

	public ItfParametersReader(final QuietZone itfParams) {
		this.itfParams = itfParams;
	}

	@Override
	public void readElement(final XmlReaderBase reader) {
		QuietZone itfParams = this.itfParams;

		String startName = reader.getName();
		skipAttributes(reader, itfParams); // read attributes
		if (reader.isEmptyElement())
			return;

		while (reader.read()) {
			if (reader.isEOF())
				break;

			// end element that closes the start element
			if (reader.getNodeType() == XmlNodeType.END_ELEMENT
					&& StringHelper.equalsIgnoreCase(reader.getName(), startName))
				break;

			// element
			if (reader.getNodeType() == XmlNodeType.ELEMENT) {
				try {
					switch (keywords.indexOf(StringHelper.toLower(reader
							.getName()))) {
					// The thickness is a nested element rather than plain text, so it is handed to
					// a ResolutionSerializer built around the QuietZone's border object.
					case 0x0000: // ItfBorderThickness
						new ResolutionSerializer(itfParams.getBorder())
								.readElement(reader);
						break;

					case 0x0001: // ItfBorderType
						// The type is written as the enum constant's name(), which is the text
						// fromName receives when the element is read back.
						itfParams.setType(BorderType.fromName(reader.readString()));
						break;

					case 0x0002: // QuietZoneCoef
						itfParams.setCoefficient(intFromString(reader.readString()));
						break;

					default:
						reader.skip();
						break;
					}
				} catch (XmlException e) {
					/* Skip the element that could not be read */
					reader.skip();
				}
			}
		}
	}

	@Override
	public void writeElement(final XmlWriter writer) {
		writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.ITFParameters");
	}

	@Override
	public void writeNamedElement(final XmlWriter writer,
			final String elementName) {
		QuietZone itfParams = this.itfParams;

		writer.writeStartElement(elementName);

		new ResolutionSerializer(itfParams.getBorder()).writeNamedElement(
				writer, "ItfBorderThickness");

		writer.writeElementString("ItfBorderType", itfParams.getType().name());
		writer.writeElementString("QuietZoneCoef",
				intToString(itfParams.getCoefficient()));

		writer.writeEndElement();
	}

	/**
	 * No attribute changes any setting, because the switch has only a default branch.
	 * moveToElement then returns the reader to the element, so isEmptyElement and the child loop
	 * start from the element node.
	 */
	private void skipAttributes(final XmlReaderBase reader,
			final QuietZone itfParams) {
	
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			// read attributes
			switch (keywords.indexOf(StringHelper.toLower(reader.getLocalName()))) {
			default:
				break;
			}
		}
		reader.moveToElement();
		
	}
}
