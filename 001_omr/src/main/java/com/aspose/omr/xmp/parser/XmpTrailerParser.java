/*
 * Reads the closing xpacket processing instruction of a document and returns whether its end
 * attribute marks the packet writable. The trailer must be the document's last child, or the last
 * child before trailing whitespace; each failed check throws InvalidXmpStructureException with the
 * document's XML in the message.
 */
package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlProcessingInstruction;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.flags.StringLookup;
import com.aspose.omr.xmp.InvalidXmpStructureException;
import com.aspose.omr.xmp2.XpacketTrailer;

class XmpTrailerParser extends XmpParserBase implements TrailerExtractor
{
	/**
	 * Index 0 is the read-only mode "r", index 1 the writable mode "w".
	 */
	private static final  StringLookup accessModeLookup;
	static
	{
		accessModeLookup=new StringLookup(
				"r",
				"w"
		);
	}

	//Invalid XMP structure. Trailer not found
	//Invalid XMP structure. Read-write attribute not found
	//Invalid XMP structure. Invalid read-write attribute
	//Invalid XMP structure. Invalid trailer
	@Override
	public final XpacketTrailer extractTrailer(XmlDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}

		XmlNode trailerNode = null;
		XmlNode lastChild = xmlDocument.getLastChild();

		// Any other last node type, such as an element, leaves trailerNode null and fails below.
		switch (lastChild.getNodeType())
		{
			case XmlNodeType.PROCESSING_INSTRUCTION:
				//the trailer is the last node
				trailerNode = lastChild;
				break;
			case XmlNodeType.WHITESPACE:
				//the trailer is followed by whitespace
				if(lastChild!=null && lastChild.getNodeType()==XmlNodeType.WHITESPACE
						&& lastChild.getPreviousSibling()!=null && lastChild.getPreviousSibling().getNodeType()==XmlNodeType.PROCESSING_INSTRUCTION)
				{
					trailerNode = lastChild.getPreviousSibling();
				}
				break;
		}

		if(trailerNode==null)
		{
			throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP structure. Trailer not found. XMP: {0}", xmlDocument.getInnerXml()));
		}

		XmlProcessingInstruction trailerNodeValue = (XmlProcessingInstruction) trailerNode;
		if (!StringHelper.startsWith(trailerNodeValue.getTarget(),"xpacket", (short)5))
		{
			throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP structure. Invalid trailer. XMP: {0}", xmlDocument.getInnerXml()));
		}

		// A one-element array acts as an out parameter for the value found by the inherited
		// attribute finder.
		String[] endTagRef = {null};
		boolean hasAttributes = schema.findAttribute(trailerNodeValue,"end",endTagRef);
		String endTag = endTagRef[0];

		if (!hasAttributes)
		{
			throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP structure. Read-write attribute not found. XMP: {0}", xmlDocument.getInnerXml()));
		}
		// An end attribute that is present but empty is reported as an invalid trailer, not as a
		// missing attribute.
		if(StringHelper.isNullOrEmpty(endTag))
		{
			throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP structure. Invalid trailer. XMP: {0}", xmlDocument.getInnerXml()));
		}

		boolean isWriteAttr;
		// Matching ignores case: end="W" lowers to "w", index 1, giving a writable trailer;
		// end="r" gives index 0 and a read-only one; any other value throws.
		switch(accessModeLookup.indexOf(StringHelper.toLowerCase(endTag)))
		{
			case 0:
				isWriteAttr = false;
				break;
			case 1:
				isWriteAttr = true;
				break;
			default:
				throw new InvalidXmpStructureException(StringHelper.format("Invalid XMP structure. Invalid read-write attribute. XMP: {0}", xmlDocument.getInnerXml()));
		}

		return new XpacketTrailer(isWriteAttr);
	}
}
