package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlProcessingInstruction;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.xmp.InvalidXmpStructureException;
import com.aspose.omr.xmp2.XmpPacket;

/**
 * Extract XMP header from xml document
 */
class XpacketHeaderExtractor extends XmpParserBase implements HeaderExtractor
{
	/**
	 Extracts header from xml document.
	 
	 @param xmlDocument The XML document.
	 @param bomOptional if set to <c>true</c>, a header without the byte order marker is accepted.
	 
	 @return <see cref="XmpPacket" />.
	
	 @exception InvalidXmpStructureException Invalid xmp header Byte order marker not found
	
	 @exception ArgumentNullException
	 */
	@Override
	public final XmpPacket extractHeader(XmlDocument xmlDocument, boolean bomOptional)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}

		// Check header PI
		if (xmlDocument.getFirstChild().getNodeType() != XmlNodeType.PROCESSING_INSTRUCTION)
		{
			// A leading XML declaration is not a processing instruction node, so such documents
			// fail here.
			throw new InvalidXmpStructureException(StringHelper.format("Invalid xmp header. Xmp package should start from PI header. XMP: {0}", new Object[]{xmlDocument.getInnerXml()}));
		}

		XmlProcessingInstruction piNode = (XmlProcessingInstruction)xmlDocument.getFirstChild();

		// Check that PI is xpacket
		if (!StringHelper.equals(piNode.getTarget(), "xpacket", (short)(5)))
		{
			throw new InvalidXmpStructureException(StringHelper.format("Invalid xmp header. Xmp package should start from xpacket PI. XMP: {0}", new Object[]{xmlDocument.getInnerXml()}));
		}

		// Get byte order marker and guid
		boolean bom = false;
		String initialMarker = null;
		String[] markerHolder = new String[]{initialMarker};
		// Return values are ignored. A missing begin or id leaves its holder null.
		this.schema.findAttribute(piNode, "begin", markerHolder);
		String marker = markerHolder[0];
		String initialGuid = null;
		String[] guidHolder = new String[]{initialGuid};
		this.schema.findAttribute(piNode, "id", guidHolder);
		String guid = guidHolder[0];

		if (!StringHelper.isNullOrEmpty(marker))
		{
			// Only a marker equal to exactly one U+FEFF character counts as present.
			bom = "\uFEFF".equals(marker);
		}

		// A missing byte order marker is only an error when the flag is not set
		if (bom)
		{
			// The id is not required here, so guid may be null. PullXmpParser instead rejects a
			// header without id.
			return new XmpPacket(guid);
		}

		if (!bomOptional)
		{
			throw new InvalidXmpStructureException(StringHelper.format("Invalid xmp header. Byte order marker not found. XMP: {0}", new Object[]{xmlDocument.getInnerXml()}));
		}

		return new XmpPacket(guid);
	}
}
