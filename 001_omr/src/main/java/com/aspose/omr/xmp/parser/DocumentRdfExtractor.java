/*
 * Pulls the RDF root out of an already loaded XML document. It looks up every element tagged
 * rdf:RDF and requires exactly one. It checks that this element's namespace is the RDF syntax URI,
 * then copies each of its attributes as a name/value pair into a new RdfRootElement.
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
import com.aspose.omr.xmp2.RdfRootElement;

import java.util.Iterator;

/**
 * RDF parser from xml document 
 */
class DocumentRdfExtractor extends XmpParserBase implements RdfExtractor
{
	/**
	 Extracts RDF packet from xml document.
	 
	 @param xmlDocument The XML document.
	 
	 @return <see cref="RdfRootElement" />.
	
	 @exception InvalidXmpStructureException
	 */
	@Override
	public final RdfRootElement extract(XmlDocument xmlDocument)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}

		XmlNodeList rdfList = xmlDocument.getElementsByTagName("rdf:RDF");
		// A missing rdf:RDF and a duplicate both give null rather than an exception;
		// XmpParser.parseXmp turns that null into an InvalidXmpStructureException.
		if (rdfList.getCount() != 1)
		{
			return null;
		}

		XmlElement rdfNode = TypeUtil.as(rdfList.get(0), XmlElement.class);
		if (rdfNode == null)
		{
			return null;
		}

		// The rdf prefix alone is not enough: an rdf:RDF element bound to another URI makes the
		// whole document invalid.
		if (!"http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(rdfNode.getNamespaceURI()))
		{
			throw new InvalidXmpStructureException(StringHelper.format("XmpMeta does not contain correct uri. XMP: {0}", new Object[]{xmlDocument.getInnerXml()}));
		}

		RdfRootElement result = new RdfRootElement();
		if (rdfNode.hasAttributes())
		{
			Iterator iterator = rdfNode.getAttributes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					XmlAttribute attribute = (XmlAttribute)iterator.next();
					// All attributes go through addNamespace, whatever their prefix.
					result.addNamespace(attribute.getName(), attribute.getValue());
				}
			}
			finally
			{
				// The iterator is disposed only if it implements IDisposable, and the finally
				// block does this even when addNamespace throws.
				if (TypeUtil.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}

		return result;
	}
}
