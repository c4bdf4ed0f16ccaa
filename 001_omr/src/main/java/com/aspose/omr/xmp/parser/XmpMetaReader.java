/*
 * Finds the single x:xmpmeta element in the adobe:ns:meta/ namespace and copies its attributes
 * into an XmpMeta, taking x:xmptk as the toolkit name. containsXmpMeta and readXmpMeta share
 * findXmpMetaElement, so a document without exactly one such element gives false or null rather
 * than an error.
 */
package com.aspose.omr.xmp.parser;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlAttribute;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNodeList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.InvalidXmpStructureException;
import com.aspose.omr.xmp2.XmpMeta;

import java.util.Iterator;

class XmpMetaReader extends XmpParserBase implements XmpDocumentReader
{
	@Override
	public final boolean containsXmpMeta(XmlDocument xmlDocument)
	{
		return findXmpMetaElement(xmlDocument) != null;
	}

	@Override
	public final XmpMeta readXmpMeta(XmlDocument xmlDocument)
	{
		XmlElement xmpMetaElement = findXmpMetaElement(xmlDocument);
		if(xmpMetaElement == null)
		{
			return null;
		}
		if(!"adobe:ns:meta/".equals(xmpMetaElement.getNamespaceURI()))
		{
			throw new InvalidXmpStructureException(StringHelper.format("XmpMeta does not contain correct URI. XMP: {0}", xmlDocument.getInnerXml()));
		}

		XmpMeta xmpMeta = new XmpMeta();
		if (xmpMetaElement.hasAttributes())
		{
			Iterator iterator = xmpMetaElement.getAttributes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					XmlAttribute attr = (XmlAttribute) iterator.next();
					if ("x:xmptk".equals(attr.getName()))
					{
						// An empty or missing toolkit value is stored as null, not as an empty
						// string.
						xmpMeta.setToolkit(!StringHelper.isNullOrEmpty(attr.getValue()) ? attr.getValue() : null);
					}
					else
					{
						// Any other attribute is kept as an entry under its qualified name.
						xmpMeta.setEntry(attr.getName(), attr.getValue());
					}
				}
			}
			finally
			{
				if (TypeUtil.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		return xmpMeta;
	}

	private XmlElement findXmpMetaElement(XmlDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}
		XmlNodeList xmpMetaTags = xmlDocument.getElementsByTagName("x:xmpmeta");
		// Zero or several x:xmpmeta elements both count as absent; only a null document throws.
		if (xmpMetaTags.getCount() != 1)
		{
			return null;
		}
		XmlElement xmpMetaElement = TypeUtil.asInstance(xmpMetaTags.get(0),XmlElement.class);
		if (xmpMetaElement == null)
		{
			return null;
		}
		if(!"adobe:ns:meta/".equals(xmpMetaElement.getNamespaceURI()))
		{
			return null;
		}
		return xmpMetaElement;
	}
}
