/*
 * Reads and writes a QR-related OutputSettings object as XML: one child per setting, plus a nested
 * StructuredAppend block handled by QrStructuredAppendSerializer. readElement dispatches on the
 * index of the lowered child name in childNames. It converts the text with the SerializerBase
 * helpers or each enum's fromName. writeNamedElement writes the same nine children in the same
 * order, so its output reads back into the same fields. Values change in the given settings object
 * in place, and a child missing from the XML leaves its field as it was.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.barcode4.EciEncoding2;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.barcode4.OutputSettings;
import com.aspose.omr.barcode4.SymbolType;
import com.aspose.omr.barcode4.SymbolVersion2;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.flags.StringSwitchMap;

class QrParametersSerializer extends SerializerBase
{

	public QrParametersSerializer(OutputSettings qrParameters)
	{
		m_qrParameters = qrParameters;
	}

	@Override
	public void readElement(XmlReaderBase reader)
	{
		OutputSettings qrParameters = m_qrParameters;
		String elementName = reader.getName();
		skipChildren(reader, qrParameters);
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
						// Case numbers follow the childNames order, from 0 for aspectratio and 1
						// for qreciencoding through 8 for structuredappend. Adding a name means
						// adding a case at the matching index.
						switch (childNames.indexOf(StringHelper.toLower(reader.getName())))
						{
						case 0:
							// floatFromString accepts a comma as the decimal separator and returns
							// 0 for text that doesn't parse; for example "1,5" becomes 1.5 and
							// "abc" becomes 0.
							qrParameters.setAspectRatio(floatFromString(reader.readElementString()));
							break;

						case 1:
							// The ECI setting is held as an int, so it is parsed by enum name
							// through parseEnumValue and the EciEncoding2 type, not through a
							// fromName method.
							qrParameters.setQuality(parseEnumValue(NetType.getType(EciEncoding2.class.getName()), reader.readElementString()));
							break;

						case 2:
							// The text each fromName call reads here is the name() output that
							// writeNamedElement writes for the same field.
							qrParameters.setColorMode(TextEncoding.fromName(reader.readElementString()));
							break;

						case 3:
							qrParameters.setOrientation(SymbolType.fromName(reader.readElementString()));
							break;

						case 4:
							qrParameters.setErrorLevel(ErrorCorrectionLevel2.fromName(reader.readElementString()));
							break;

						case 5:
							qrParameters.setMode(SymbolVersion2.fromName(reader.readElementString()));
							break;

						case 6:
							qrParameters.setSizing(MicroQrVersion.fromName(reader.readElementString()));
							break;

						case 7:
							qrParameters.setLayout(MatrixSize.fromName(reader.readElementString()));
							break;

						case 8:
							(new QrStructuredAppendSerializer(qrParameters.getSpacing())).readElement(reader);
							break;

						default:
							reader.skip();
							break;
						}
					}
					catch (XmlException ex)
					{
						// A child that fails with XmlException is skipped, and its setting
						// keeps its earlier value.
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
		writeNamedElement(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.QrParameters");
	}

	@Override
	public void writeNamedElement(XmlWriter writer, String name)
	{
		OutputSettings qrParameters = m_qrParameters;
		writer.writeStartElement(name);
		writer.writeElementString("AspectRatio", floatToString(qrParameters.getAspectRatio()));
		// enumName falls back to the number as text when the int has no named constant, so an
		// unnamed value 7 is written as "7".
		writer.writeElementString("QrECIEncoding", enumName(NetType.getType(EciEncoding2.class.getName()), qrParameters.getQuality()));
		writer.writeElementString("QrEncodeMode", qrParameters.getColorMode().name());
		writer.writeElementString("QrEncodeType", qrParameters.getOrientation().name());
		writer.writeElementString("QrErrorLevel", qrParameters.getErrorLevel().name());
		writer.writeElementString("QrVersion", qrParameters.getMode().name());
		writer.writeElementString("MicroQrVersion", qrParameters.getSizing().name());
		writer.writeElementString("RectMicroQrVersion", qrParameters.getLayout().name());
		(new QrStructuredAppendSerializer(qrParameters.getSpacing())).writeNamedElement(writer, "StructuredAppend");
		writer.writeEndElement();
	}

	// Steps over the element's attributes without reading any of them.
	private void skipChildren(XmlReaderBase reader, OutputSettings qrParameters)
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

	private final OutputSettings m_qrParameters;
	private static final StringSwitchMap childNames;

	static 
	{
		// The order matters: each entry's index is its case number in readElement.
		childNames = new StringSwitchMap(new String[] {"aspectratio", "qreciencoding", "qrencodemode", "qrencodetype", "qrerrorlevel", "qrversion", "microqrversion", "rectmicroqrversion", "structuredappend"
    });
	}
}
