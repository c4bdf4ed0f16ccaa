/*
 * Loads an XmlDocument from a URI or a reader and presents it to XPath through an inner navigator.
 * The navigator holds a current DOM node and, while it stands on a namespace node, a list of
 * prefix and URI pairs with an index into it. A non-null list is what marks that state, and every
 * accessor and move checks it first. Namespace declarations and DOM node kinds outside the XPath
 * model are skipped while moving. Clones share the document and the namespace list but move
 * independently.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.XmlAttribute;
import com.aspose.omr.System.Xml.XmlAttributeCollection;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.Xml.XmlReaderBase;

import java.util.ArrayList;
import java.util.List;

/**
 * An XML document loaded for XPath navigation. The space argument is an XmlSpace code: 2
 * (preserve) keeps whitespace-only text, other values drop it.
 */
public class NavigableDocument implements NavigableSource
{
	private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";
	private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

	/**
	 * One DOM per NavigableDocument; every navigator it creates points into this same document.
	 */
	private final XmlDocument document = new XmlDocument();
	private final String baseUri;

	public NavigableDocument(String uri)
	{
		this(uri, 0);
	}

	public NavigableDocument(String uri, int space)
	{
		// Set before load so that it applies while the nodes are being created.
		document.setPreserveWhitespace(space == 2);
		document.load(uri);
		baseUri = uri;
	}

	public NavigableDocument(XmlReaderBase reader, int space)
	{
		document.setPreserveWhitespace(space == 2);
		document.load(reader);
		// A reader gives no URI, so navigators over this document report an empty base URI.
		baseUri = "";
	}

	@Override
	public XPathNavigator createNavigator()
	{
		return new Navigator(document, baseUri);
	}

	private static boolean isNamespaceDeclaration(XmlNode attribute)
	{
		// Three tests catch a declaration however the DOM presents it: by namespace URI, by the
		// xmlns prefix, or by the bare name xmlns.
		return XMLNS_NAMESPACE.equals(attribute.getNamespaceURI()) || "xmlns".equals(attribute.getPrefix())
				|| "xmlns".equals(attribute.getName());
	}

	/**
	 * A position in the document: a node, or a namespace node of an element, held as the prefix
	 * and URI pairs in scope there.
	 */
	private static final class Navigator extends XPathNavigator
	{
		private final XmlDocument document;
		private final String baseUri;
		private XmlNode node;
		/**
		 * Non-null only while on a namespace node; node meanwhile stays on the owning element.
		 */
		private List<String[]> namespaces;
		/**
		 * Index of the current namespace node in namespaces; meaningful only while namespaces is
		 * set.
		 */
		private int namespaceIndex;

		Navigator(XmlDocument document, String baseUri)
		{
			this.document = document;
			this.baseUri = baseUri;
			this.node = document;
		}

		private Navigator(Navigator other)
		{
			this.document = other.document;
			this.baseUri = other.baseUri;
			copyFrom(other);
		}

		private void copyFrom(Navigator other)
		{
			this.node = other.node;
			this.namespaces = other.namespaces;
			this.namespaceIndex = other.namespaceIndex;
		}

		private String[] currentNamespace()
		{
			// Each entry is {prefix, URI}.
			return namespaces == null ? null : namespaces.get(namespaceIndex);
		}

		@Override
		public int getNodeType()
		{
			// The namespace check has to come first because node still points at the owning
			// element.
			if (namespaces != null)
				return XPathNodeType.NAMESPACE;
			switch (node.getNodeType())
			{
				case XmlNodeType.DOCUMENT:
					return XPathNodeType.ROOT;
				case XmlNodeType.ELEMENT:
					return XPathNodeType.ELEMENT;
				case XmlNodeType.ATTRIBUTE:
					return XPathNodeType.ATTRIBUTE;
				case XmlNodeType.SIGNIFICANT_WHITESPACE:
					return XPathNodeType.SIGNIFICANT_WHITESPACE;
				case XmlNodeType.WHITESPACE:
					return XPathNodeType.WHITESPACE;
				case XmlNodeType.PROCESSING_INSTRUCTION:
					return XPathNodeType.PROCESSING_INSTRUCTION;
				case XmlNodeType.COMMENT:
					return XPathNodeType.COMMENT;
				default:
					// Text and CDATA both fall to the default and report TEXT.
					return XPathNodeType.TEXT;
			}
		}

		private boolean isNamed()
		{
			// Only these three kinds carry a DOM name; every other kind reports empty name parts.
			int type = getNodeType();
			return type == XPathNodeType.ELEMENT || type == XPathNodeType.ATTRIBUTE || type == XPathNodeType.PROCESSING_INSTRUCTION;
		}

		@Override
		public String getLocalName()
		{
			// A namespace node is named by its prefix, which is empty for the default namespace.
			if (namespaces != null)
				return currentNamespace()[0];
			return isNamed() ? node.getLocalName() : "";
		}

		@Override
		public String getNamespaceUri()
		{
			return namespaces == null && isNamed() ? node.getNamespaceURI() : "";
		}

		@Override
		public String getName()
		{
			if (namespaces != null)
				return currentNamespace()[0];
			return isNamed() ? node.getName() : "";
		}

		@Override
		public String getPrefix()
		{
			return namespaces == null && isNamed() ? node.getPrefix() : "";
		}

		@Override
		public String getValue()
		{
			if (namespaces != null)
				return currentNamespace()[1];
			int type = node.getNodeType();
			// Document and element values are the concatenated text of all their descendants.
			if (type == XmlNodeType.DOCUMENT || type == XmlNodeType.ELEMENT)
				return node.getInnerText();
			String value = node.getValue();
			// A null DOM value is reported as the empty string.
			return value == null ? "" : value;
		}

		@Override
		public String getBaseUri()
		{
			return baseUri;
		}

		@Override
		public boolean isEmptyElement()
		{
			// Any element without child nodes counts, so <a></a> and <a/> are both empty.
			return namespaces == null && node.getNodeType() == XmlNodeType.ELEMENT && !node.hasChildNodes();
		}

		@Override
		public NameTable getNameTable()
		{
			return document.getNameTable();
		}

		private XmlAttributeCollection attributesOf(XmlNode element)
		{
			// For a non-element this returns null, which moveToAttributeFrom treats as having no
			// attributes.
			return element.getNodeType() == XmlNodeType.ELEMENT ? element.getAttributes() : null;
		}

		/**
		 * Moves to the first attribute from index on that is not a namespace declaration.
		 */
		private boolean moveToAttributeFrom(XmlAttributeCollection attributes, int index)
		{
			// The null check sits in the loop condition, so a null collection returns false and
			// node is left unchanged.
			for (int i = index; attributes != null && i < attributes.getCount(); i++)
			{
				XmlAttribute a = attributes.get(i);
				if (!isNamespaceDeclaration(a))
				{
					node = a;
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean moveToFirstAttribute()
		{
			return namespaces == null && moveToAttributeFrom(attributesOf(node), 0);
		}

		@Override
		public boolean moveToNextAttribute()
		{
			if (namespaces != null || node.getNodeType() != XmlNodeType.ATTRIBUTE)
				return false;
			// The current attribute is found by identity in its owner's collection and the search
			// resumes just after it; when no real attribute follows, the navigator stays put.
			XmlAttributeCollection attributes = ((XmlAttribute) node).getOwnerElement().getAttributes();
			for (int i = 0; i < attributes.getCount(); i++)
			{
				if (attributes.get(i) == node)
					return moveToAttributeFrom(attributes, i + 1);
			}
			return false;
		}

		/**
		 * True for the nodes XPath sees among the children: not document types, declarations, and
		 * the like.
		 */
		private static boolean isVisible(XmlNode n)
		{
			switch (n.getNodeType())
			{
				case XmlNodeType.ELEMENT:
				case XmlNodeType.TEXT:
				case XmlNodeType.CDATA:
				case XmlNodeType.WHITESPACE:
				case XmlNodeType.SIGNIFICANT_WHITESPACE:
				case XmlNodeType.PROCESSING_INSTRUCTION:
				case XmlNodeType.COMMENT:
					return true;
				default:
					return false;
			}
		}

		private boolean isChildPosition()
		{
			// Attributes, the document and namespace nodes have no siblings in the XPath model, so
			// sibling moves fail there.
			return namespaces == null && node.getNodeType() != XmlNodeType.ATTRIBUTE && node.getNodeType() != XmlNodeType.DOCUMENT;
		}

		@Override
		public boolean moveToNext()
		{
			if (!isChildPosition())
				return false;
			// Invisible siblings are stepped over, so, for example, a document type node beside
			// the root element is never reached.
			for (XmlNode n = node.getNextSibling(); n != null; n = n.getNextSibling())
			{
				if (isVisible(n))
				{
					node = n;
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean moveToPrevious()
		{
			if (!isChildPosition())
				return false;
			for (XmlNode n = node.getPreviousSibling(); n != null; n = n.getPreviousSibling())
			{
				if (isVisible(n))
				{
					node = n;
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean moveToFirstChild()
		{
			// Only attributes and namespace nodes are refused; the document and elements may have
			// children.
			if (namespaces != null || node.getNodeType() == XmlNodeType.ATTRIBUTE)
				return false;
			for (XmlNode n = node.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (isVisible(n))
				{
					node = n;
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean moveToParent()
		{
			// The owning element is already held in node, so clearing the list is the whole move.
			if (namespaces != null)
			{
				namespaces = null;
				return true;
			}
			// An attribute's parent is taken from its owner element rather than from
			// getParentNode.
			XmlNode parent = node.getNodeType() == XmlNodeType.ATTRIBUTE ? ((XmlAttribute) node).getOwnerElement() : node.getParentNode();
			// When there is no parent the move fails and the position is unchanged.
			if (parent == null)
				return false;
			node = parent;
			return true;
		}

		/**
		 * The document keeps no DTD attribute types, so no attribute is of type ID.
		 */
		@Override
		public boolean moveToId(String id)
		{
			return false;
		}

		/**
		 * Scope codes: 0 all, 1 all but the xml namespace, 2 only those declared on the element.
		 */
		@Override
		public boolean moveToFirstNamespace(int scope)
		{
			if (namespaces != null || node.getNodeType() != XmlNodeType.ELEMENT)
				return false;
			List<String[]> list = new ArrayList<String[]>();
			List<String> seen = new ArrayList<String>();
			// Walks from the element outward. seen records every prefix met, including
			// undeclarations, so an inner xmlns="" hides an outer default namespace.
			for (XmlNode e = node; e != null && e.getNodeType() == XmlNodeType.ELEMENT; e = e.getParentNode())
			{
				for (XmlAttribute a : e.getAttributes())
				{
					if (!isNamespaceDeclaration(a))
						continue;
					// A bare xmlns gives the empty prefix; xmlns:p gives p.
					String prefix = "xmlns".equals(a.getName()) ? "" : a.getLocalName();
					if (seen.contains(prefix))
						continue;
					seen.add(prefix);
					// xmlns="" undeclares the default namespace: it is no namespace node
					if (a.getValue().length() != 0)
						list.add(new String[] { prefix, a.getValue() });
				}
				// Scope 2 stops after the element itself, leaving out inherited declarations.
				if (scope == 2)
					break;
			}
			// Only scope 0 adds the built-in xml binding, and it goes last, after every declared
			// one.
			if (scope == 0)
				list.add(new String[] { "xml", XML_NAMESPACE });
			// With nothing to show, as for scope 1 on an element with no declarations above it,
			// the navigator stays on the element.
			if (list.isEmpty())
				return false;
			namespaces = list;
			namespaceIndex = 0;
			return true;
		}

		@Override
		public boolean moveToNextNamespace(int scope)
		{
			// scope is not checked again; the list built by moveToFirstNamespace already reflects
			// it.
			if (namespaces == null || namespaceIndex + 1 >= namespaces.size())
				return false;
			namespaceIndex++;
			return true;
		}

		@Override
		public boolean isSamePosition(XPathNavigator other)
		{
			if (!(other instanceof Navigator))
				return false;
			Navigator o = (Navigator) other;
			if (o.node != node || (o.namespaces == null) != (namespaces == null))
				return false;
			// Two namespace nodes of the same element match by prefix, not by index.
			return namespaces == null || currentNamespace()[0].equals(o.currentNamespace()[0]);
		}

		@Override
		public boolean moveTo(XPathNavigator other)
		{
			// A navigator over another document cannot take over this one's position.
			if (!(other instanceof Navigator) || ((Navigator) other).document != document)
				return false;
			// The namespace list is shared, not copied; moveToFirstNamespace always builds a new
			// list and no list is changed after it is built.
			copyFrom((Navigator) other);
			return true;
		}

		@Override
		public XPathNavigator cloneNavigator()
		{
			return new Navigator(this);
		}
	}
}
