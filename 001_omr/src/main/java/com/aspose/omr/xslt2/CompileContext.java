/*
 * compile copies the navigator source into a DOM and compiles it with a TransformerFactory whose
 * URIResolver fetches included and imported modules through the XmlResolver. It keeps the
 * resulting templates, the names of the top-level parameters and an OutputHandler built from the
 * output properties. Every module read is parsed once and stored in a cache shared with the
 * resolver, which getDocumentCache exposes afterwards. The getters return null until a compile
 * succeeds, and a failed compile leaves earlier results in place.
 */
package com.aspose.omr.xslt2;

import com.aspose.omr.System.Uri;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.Xml.XmlSource;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.util.SerializationHelper;
import com.aspose.omr.xpath.NavigableDocument;
import com.aspose.omr.xpath.NavigableSource;
import com.aspose.omr.xslt.XsltCompileException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compiles a stylesheet with javax.xml.transform. Included and imported modules are read through
 * the XmlResolver; the results are the compiled stylesheet, the cache of the documents read, and
 * the output settings.
 */
public class CompileContext
{
	static final String XSLT_NAMESPACE = "http://www.w3.org/1999/XSL/Transform";

	private CompiledStylesheet compiledStylesheet;
	private ObjectList<CompiledTemplate> documentCache;
	private OutputHandler outputHandler;

	/**
	 * The hints carry no settings yet; javax.xml.transform reads xsl:output itself.
	 */
	public final void compile(NavigatorSource source, XmlResolver resolver, SerializationHelper hints)
	{
		// A new cache for every compile, so documents read by an earlier compile are not reused.
		ObjectList<CompiledTemplate> cache = new ObjectList<CompiledTemplate>();
		DOMSource stylesheet = source.toDomSource();
		TransformerFactory factory = TransformerFactory.newInstance();
		// Must be set before newTemplates, which resolves the included and imported modules while
		// it compiles.
		factory.setURIResolver(createUriResolver(resolver, cache));
		try
		{
			javax.xml.transform.Templates templates = factory.newTemplates(stylesheet);
			this.compiledStylesheet = new CompiledStylesheet(templates, readParameters((Document) stylesheet.getNode()));
			this.outputHandler = new OutputHandler(templates.getOutputProperties());
			// The fields are assigned only after newTemplates has succeeded.
			this.documentCache = cache;
		}
		catch (TransformerConfigurationException e)
		{
			throw new XsltCompileException(e.getMessageAndLocation(), new RuntimeException(e));
		}
	}

	/**
	 * The stylesheet document of source, read through its resolver, whitespace kept.
	 */
	public static NavigableSource load(XmlSource source)
	{
		return new NavigableDocument(source.createReader(), 2);
	}

	public final CompiledStylesheet getCompiledStylesheet()
	{
		return compiledStylesheet;
	}

	public final ObjectList<CompiledTemplate> getDocumentCache()
	{
		return documentCache;
	}

	public final OutputHandler getOutputHandler()
	{
		return outputHandler;
	}

	/**
	 * The names of the top-level xsl:param elements of the stylesheet.
	 */
	private static List<QName> readParameters(Document stylesheet)
	{
		List<QName> names = new ArrayList<QName>();
		Element root = stylesheet.getDocumentElement();
		// Only direct children of the document element are scanned, so xsl:param inside templates
		// is not counted; a document without an element gives no names.
		for (Node n = root == null ? null : root.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() != Node.ELEMENT_NODE || !XSLT_NAMESPACE.equals(n.getNamespaceURI()) || !"param".equals(n.getLocalName()))
				continue;
			String name = ((Element) n).getAttribute("name");
			// Example: "p:x" gives local name x in the URI bound to p at that element, "x" gives x
			// with an empty namespace, and an unbound prefix also gives an empty namespace.
			int colon = name.indexOf(':');
			String ns = colon < 0 ? "" : n.lookupNamespaceURI(name.substring(0, colon));
			names.add(new QName(name.substring(colon + 1), ns == null ? "" : ns));
		}
		return names;
	}

	/**
	 * Reads documents through resolver, once each: a document already in cache is taken from it.
	 */
	static URIResolver createUriResolver(final XmlResolver resolver, final ObjectList<CompiledTemplate> cache)
	{
		return new URIResolver()
		{
			@Override
			public Source resolve(String href, String base) throws TransformerException
			{
				// A missing or empty base means href is resolved on its own.
				Uri uri = resolver.resolveUri(base == null || base.length() == 0 ? null : new Uri(base, 0), href);
				String key = uri.toString();
				// The lookup compares the resolved absolute URI string with each cached URI, so
				// its cost grows with the number of documents read.
				for (CompiledTemplate t : cache)
				{
					if (t.getUri().equals(key))
						return new DOMSource(t.getDocument(), key);
				}
				Object entity = resolver.getEntity(uri, null, TypeUtil.typeOf(ByteStream.class));
				// The entity is read as a ByteStream when it is one and is otherwise cast to an
				// InputStream.
				InputStream in = entity instanceof ByteStream ? ((ByteStream) entity).asInputStream() : (InputStream) entity;
				try
				{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					factory.setNamespaceAware(true);
					// The key is passed as system id, so relative references inside the module
					// resolve against its own URI.
					Document doc = factory.newDocumentBuilder().parse(in, key);
					cache.add(new CompiledTemplate(key, doc));
					return new DOMSource(doc, key);
				}
				catch (Exception e)
				{
					// Any read or parse failure is reported with the URI, and nothing is cached
					// for it.
					throw new TransformerException("Cannot read '" + key + "'.", e);
				}
				finally
				{
					// The stream is closed whether or not parsing succeeded.
					try
					{
						if (in != null)
							in.close();
					}
					catch (java.io.IOException e)
					{
						// the document was read already
					}
				}
			}
		};
	}
}
