package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlException;
import com.aspose.omr.System.Xml.XmlProcessingInstruction;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.file.StringReader2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.InvalidXmpStructureException;

/**
 * Finds attributes at processing instructions cases
 */
class PiAttributeFinder implements AttributeFinder
{
	/**
	 Finds value for the attribute.
	 
	 @param piNode PI node.
	 @param attributeName Name of the attribute.
	 @param result The result.
	 
	 @return <see cref="T:System.Boolean" />.
	
	 @exception ArgumentNullException
	 @exception ArgumentException OwnerDocument is null
	 */
	@Override
	public final boolean findAttribute(XmlProcessingInstruction piNode, String attributeName, String[] result)
	{
		if (piNode == null)
		{
			throw new ArgumentNullException("processingInstruction");
		}

		if (piNode.getOwnerDocument() == null)
		{
			throw new ArgumentException("OwnerDocument is null");
		}

		if (StringHelper.isNullOrEmpty(attributeName))
		{
			throw new ArgumentNullException("attributeName");
		}

		// Cleared first so that a false return after a parse error leaves null, not a value from
		// an earlier call.
		result[0] = null;
		try
		{
			// Parse the PI data as the attributes of a fake element
			XmlReaderBase reader = XmlReaderBase.create(new StringReader2(StringHelper.concat(new String[]{"<pi ", piNode.getData(), "/>"})));
			// The PI data is parsed as attributes of a synthetic element. For example, data
			// begin="a" id="b" becomes <pi begin="a" id="b"/>. Data that is not valid attribute
			// syntax raises XmlException and yields false.
			XmlElement elementNode = (XmlElement)piNode.getOwnerDocument().readNode(reader);
			if (elementNode == null)
			{
				return false;
			}

			String value = elementNode.getAttribute(attributeName);
			result[0] = value;

			// Presence decides the result, so an attribute with an empty value still returns true.
			return elementNode.hasAttribute(attributeName);
		}
		catch (XmlException ex)
		{
			return false;
		}
	}

	/**
	 Finds value for the attribute.
	 
	 @param piValue PI value
	 @param attributeName Name of the attribute.
	 @param result The result.
	 
	 @return <see cref="T:System.Boolean" />.
	
	 @exception ArgumentNullException
	 @exception InvalidXmpStructureException Invalid xml
	 */
	@Override
	public final boolean findAttribute(String piValue, String attributeName, String[] result)
	{
		// An empty value is rejected as if it were null, so a bare PI with no data throws
		// ArgumentNullException.
		if (StringHelper.isNullOrEmpty(piValue))
		{
			throw new ArgumentNullException("piValue");
		}

		if (StringHelper.isNullOrEmpty(attributeName))
		{
			throw new ArgumentNullException("attributeName");
		}


		// A processing instruction node cannot be created from its value directly, so
		// it is built from xml. The xml must include at least two nodes.
		String xmlTemplate = StringHelper.format("<?xpacket {0} ?>\n<fakeNode>test</fakeNode>\n<?xpacket?>", new Object[]{piValue});

		// Create PI
		XmlDocument hackedDocument = new XmlDocument();
		try
		{
			// A piValue containing ?> ends the PI early. Any resulting load failure is reported as
			// InvalidXmpStructureException.
			hackedDocument.loadXml(xmlTemplate);
		}
		catch (XmlException ex)
		{
			throw new InvalidXmpStructureException("Invalid xml", ex);
		}

		// Get hacked node
		XmlProcessingInstruction piNode = TypeUtil.as(hackedDocument.getFirstChild(), XmlProcessingInstruction.class);

		// Let's live in illusion and try to find the attribute
		return findAttribute(piNode, attributeName, result);
	}

	/**
	 Determines whether this instance has the attribute.
	 
	 @param piNode PI node.
	 @param attributeName Name of the attribute.
	 
	 @return <c>true</c> if this instance has attribute; otherwise, <c>false</c>.
	
	 @exception ArgumentNullException
	 @exception ArgumentException OwnerDocument is null
	 */
	@Override
	public final boolean hasAttribute(XmlProcessingInstruction piNode, String attributeName)
	{
		String[] holder = new String[]{null};
		boolean result = findAttribute(piNode, attributeName, holder);
		String value = holder[0];

		return result;
	}
}
