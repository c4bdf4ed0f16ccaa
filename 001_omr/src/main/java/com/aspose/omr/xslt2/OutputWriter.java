/*
 * Runs a compiled stylesheet once for each output call and delivers the result as a string, a
 * reader, a byte stream, text or a series of writer calls. Every public method goes through run,
 * which builds a fresh transformer, sets its resolver and the declared global parameters, and
 * transforms a DOM copy of the input navigator's tree. For XML or HTML output to an XmlWriter, the
 * result is built as a DOM and walked by write; text output and the stream forms are serialized by
 * the transformer itself. Calling two output methods runs the stylesheet twice.
 */
package com.aspose.omr.xslt2;

import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlReaderSettings;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.Xml.XmlTextReader;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.TextWriter;
import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xslt.XsltArgumentList;
import com.aspose.omr.xslt.XsltException;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamResult;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * One run of a compiled stylesheet over the tree at a navigator, with javax.xml.transform. The
 * arguments give the values of the stylesheet's global parameters; a null resolver reads no
 * documents.
 */
public class OutputWriter
{
	/**
	 * Namespace URI that DOM gives to xmlns attributes; write compares against it to leave
	 * namespace declarations out of the attribute calls.
	 */
	private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

	private final XPathNavigator input;
	private final XsltArgumentList arguments;
	private final XmlResolver resolver;
	private final CompiledStylesheet stylesheet;
	/**
	 * Passed to the URI resolver that CompileContext builds, so documents the stylesheet loads go
	 * through that resolver.
	 */
	private final ObjectList<CompiledTemplate> documentCache;
	private final OutputHandler outputHandler;

	public OutputWriter(XPathNavigator input, XsltArgumentList arguments, XmlResolver resolver, CompiledStylesheet stylesheet,
			ObjectList<CompiledTemplate> documentCache, OutputHandler outputHandler)
	{
		this.input = input;
		this.arguments = arguments;
		this.resolver = resolver;
		this.stylesheet = stylesheet;
		this.documentCache = documentCache;
		this.outputHandler = outputHandler;
	}

	private void run(Result result)
	{
		try
		{
			// A new transformer is built on every run, so parameter values and resolver settings
			// never carry over from one run to the next.
			Transformer transformer = stylesheet.getTemplates().newTransformer();
			if (resolver != null)
				transformer.setURIResolver(CompileContext.createUriResolver(resolver, documentCache));
			if (arguments != null)
			{
				// Only parameters the stylesheet declares are looked up, so other entries in the
				// argument list are ignored; a null value is skipped and leaves the stylesheet's
				// default in place.
				for (QName name : stylesheet.getParameters())
				{
					Object value = arguments.getParam(name.getName(), name.getNamespace());
					if (value instanceof XPathNavigator)
						value = NavigatorSource.toDom((XPathNavigator) value);
					if (value != null)
						transformer.setParameter(name.getNamespace().length() == 0 ? name.getName() : "{" + name.getNamespace() + "}" + name.getName(), value);
				}
			}
			transformer.transform(new NavigatorSource(input).toDomSource(), result);
		}
		catch (TransformerException e)
		{
			// Failures surface as the unchecked XsltException, which carries the message with its
			// location and keeps the original exception in its cause chain.
			throw new XsltException(e.getMessageAndLocation(), new RuntimeException(e));
		}
	}

	private String runToString()
	{
		StringWriter text = new StringWriter();
		run(new StreamResult(text));
		return text.toString();
	}

	/**
	 * A reader over the result document.
	 */
	public final XmlReaderBase toReader()
	{
		// The whole result is held in memory as a string before reading starts.
		return new XmlTextReader(new StringReader(runToString()), new XmlReaderSettings());
	}

	/**
	 * Writes the result nodes to writer; a text output method writes the result as one string.
	 */
	public final void writeTo(XmlWriter writer)
	{
		if (outputHandler.isText())
		{
			writer.writeString(runToString());
			return;
		}
		// Given an empty DOMResult, the transformer creates the document node, and that node's
		// children are the result's top-level nodes.
		DOMResult result = new DOMResult();
		run(result);
		for (Node n = result.getNode().getFirstChild(); n != null; n = n.getNextSibling())
			write(n, writer);
		// Flushes once, after all top-level nodes are written.
		writer.flush();
	}

	public final void writeTo(ByteStream stream)
	{
		// The transformer writes the bytes using the stylesheet's own encoding and method; this
		// method neither flushes nor closes the stream.
		run(new StreamResult(stream.asOutputStream()));
	}

	public final void writeTo(TextWriter writer)
	{
		writer.write(runToString());
		writer.flush();
	}

	private static String orEmpty(String s)
	{
		return s == null ? "" : s;
	}

	private static void write(Node n, XmlWriter w)
	{
		switch (n.getNodeType())
		{
			case Node.ELEMENT_NODE:
			{
				// A node built without namespace awareness has a null local name, so the full node
				// name is used instead. A null prefix or namespace becomes the empty string.
				w.writeStartElement(orEmpty(n.getPrefix()), n.getLocalName() == null ? n.getNodeName() : n.getLocalName(), orEmpty(n.getNamespaceURI()));
				NamedNodeMap attributes = n.getAttributes();
				for (int i = 0; i < attributes.getLength(); i++)
				{
					Attr a = (Attr) attributes.item(i);
					// Namespace declarations are skipped here, so only ordinary attributes reach
					// the writer.
					if (XMLNS_NAMESPACE.equals(a.getNamespaceURI()))
						continue;
					w.writeAttributeString(orEmpty(a.getPrefix()), a.getLocalName() == null ? a.getName() : a.getLocalName(), orEmpty(a.getNamespaceURI()), a.getValue());
				}
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
					write(c, w);
				w.writeEndElement();
				break;
			}
			case Node.TEXT_NODE:
				w.writeString(n.getNodeValue());
				break;
			case Node.CDATA_SECTION_NODE:
				w.writeCData(n.getNodeValue());
				break;
			case Node.COMMENT_NODE:
				w.writeComment(n.getNodeValue());
				break;
			case Node.PROCESSING_INSTRUCTION_NODE:
				w.writeProcessingInstruction(n.getNodeName(), n.getNodeValue());
				break;
			// Other node types, such as document type nodes, write nothing.
			default:
				break;
		}
	}
}
