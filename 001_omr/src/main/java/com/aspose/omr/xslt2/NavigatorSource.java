package com.aspose.omr.xslt2;

import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;

/**
 * A tree read through a navigator, handed to javax.xml.transform as a W3C DOM copy of the tree
 * under the navigator's position.
 */
public class NavigatorSource
{
	private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

	private final XPathNavigator navigator;

	public NavigatorSource(XPathNavigator navigator)
	{
		this.navigator = navigator;
	}

	/**
	 * The DOM copy, with the navigator's base URI as system id.
	 */
	public final DOMSource toDomSource()
	{
		return new DOMSource(toDom(navigator), navigator.getBaseUri());
	}

	/**
	 * A new DOM document holding a copy of the node at nav and its subtree; a root node gives the
	 * whole document, an attribute or text node gives a document with that node's text.
	 */
	static Document toDom(XPathNavigator nav)
	{
		Document doc;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
		// Copying from a clone leaves the caller's navigator where it was.
		XPathNavigator n = nav.cloneNavigator();
		int type = n.getNodeType();
		if (type == XPathNodeType.ROOT)
		{
			// Every child of the root is copied directly under the Document, in document order.
			if (n.moveToFirstChild())
			{
				do
				{
					copy(n, doc, doc);
				} while (n.moveToNext());
			}
		}
		else if (type == XPathNodeType.ATTRIBUTE || type == XPathNodeType.NAMESPACE)
			doc.appendChild(doc.createTextNode(n.getValue()));
		else
			copy(n, doc, doc);
		return doc;
	}

	private static void copy(XPathNavigator n, Document doc, Node parent)
	{
		switch (n.getNodeType())
		{
			case XPathNodeType.ELEMENT:
			{
				String ns = n.getNamespaceUri();
				// An empty namespace URI is passed as null, the DOM's value for no namespace.
				Element e = doc.createElementNS(ns.length() == 0 ? null : ns, n.getName());
				parent.appendChild(e);
				XPathNavigator a = n.cloneNavigator();
				// Declarations are copied as xmlns attributes before the regular ones, so the copy
				// keeps the prefixes in scope.
				if (a.moveToFirstNamespace(2))
				{
					do
					{
						String prefix = a.getLocalName();
						e.setAttributeNS(XMLNS_NAMESPACE, prefix.length() == 0 ? "xmlns" : "xmlns:" + prefix, a.getValue());
					} while (a.moveToNextNamespace(2));
					// Back on the element before attributes are read; the one clone a serves
					// declarations, attributes and children in turn.
					a.moveToParent();
				}
				if (a.moveToFirstAttribute())
				{
					do
					{
						String ans = a.getNamespaceUri();
						e.setAttributeNS(ans.length() == 0 ? null : ans, a.getName(), a.getValue());
					} while (a.moveToNextAttribute());
					// Back on the element again, so the child walk starts from it.
					a.moveToParent();
				}
				if (a.moveToFirstChild())
				{
					do
					{
						copy(a, doc, e);
					} while (a.moveToNext());
				}
				break;
			}
			case XPathNodeType.COMMENT:
				parent.appendChild(doc.createComment(n.getValue()));
				break;
			case XPathNodeType.PROCESSING_INSTRUCTION:
				// The navigator's local name becomes the target of the processing instruction.
				parent.appendChild(doc.createProcessingInstruction(n.getLocalName(), n.getValue()));
				break;
			default:
				// text and whitespace; a document node takes no text
				if (parent != doc)
					parent.appendChild(doc.createTextNode(n.getValue()));
				break;
		}
	}
}
