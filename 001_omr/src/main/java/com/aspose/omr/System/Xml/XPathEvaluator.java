/*
 * Runs an XPath query over an XmlNode tree. The whole tree holding the context is copied into a
 * new namespace-aware W3C DOM document, the JDK engine evaluates the query there, and the results
 * are mapped back. Every copy carries its original under the user-data key SOURCE, and copy
 * records which node stands for the context. Prefixes in the expression resolve through the given
 * XmlNamespaceManager when there is one. Each call builds a fresh copy, so the cost grows with the
 * size of the tree, not of the result.
 */
package com.aspose.omr.System.Xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Evaluates XPath expressions on XmlNode trees with the JDK's XPath engine, on a W3C DOM copy of
 * the tree whose nodes point back to the originals.
 */
final class XPathEvaluator
{
    /**
     * User-data key that links each DOM copy to its XmlNode.
     */
    private static final String SOURCE = "source";

    private XPathEvaluator()
    {
    }

    static List<XmlNode> select(XmlNode context, String xpath, final XmlNamespaceManager nsmgr)
    {
        // Climbs to the topmost node, so the whole tree is copied and absolute paths work from any
        // context.
        XmlNode root = context;
        while (root.getParentNode() != null)
            root = root.getParentNode();
        // For an attribute, the root is found through its owner element, whose tree holds the
        // attribute's copy.
        if (context instanceof XmlAttribute && ((XmlAttribute) context).getOwnerElement() != null)
        {
            root = ((XmlAttribute) context).getOwnerElement();
            while (root.getParentNode() != null)
                root = root.getParentNode();
        }
        Document doc;
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
        // Filled by copy when it meets context; stays null when context is not in the copied tree.
        Node[] contextCopy = new Node[1];
        if (root instanceof XmlDocument)
        {
            // The DOM document maps back to the XmlDocument, so a "/" result returns it.
            doc.setUserData(SOURCE, root, null);
            if (root == context)
                contextCopy[0] = doc;
            for (XmlNode n = root.getFirstChild(); n != null; n = n.getNextSibling())
                copy(doc, doc, n, context, contextCopy);
        }
        else
        {
            // A tree without a document gets one, so that "/" is its root node.
            copy(doc, doc, root, context, contextCopy);
        }
        // A context that was never copied, such as a declaration node, gives an empty list rather
        // than an error.
        if (contextCopy[0] == null)
            return Collections.emptyList();
        XPath engine = XPathFactory.newInstance().newXPath();
        if (nsmgr != null)
        {
            engine.setNamespaceContext(new NamespaceContext()
            {
                public String getNamespaceURI(String prefix)
                {
                    String uri = nsmgr.lookupNamespace(prefix);
                    // An unbound prefix maps to the empty namespace URI rather than null.
                    return uri == null ? XMLConstants.NULL_NS_URI : uri;
                }

                public String getPrefix(String namespaceURI)
                {
                    return nsmgr.lookupPrefix(namespaceURI);
                }

                public Iterator<String> getPrefixes(String namespaceURI)
                {
                    String prefix = nsmgr.lookupPrefix(namespaceURI);
                    return prefix == null ? Collections.<String>emptyIterator() : Collections.singletonList(prefix).iterator();
                }
            });
        }
        NodeList found;
        try
        {
            // Asking for NODESET makes expressions that yield strings or numbers fail here and
            // become an XmlException.
            found = (NodeList) engine.evaluate(xpath, contextCopy[0], XPathConstants.NODESET);
        }
        catch (XPathExpressionException e)
        {
            throw new XmlException("'" + xpath + "' has an invalid token or is not a valid node-set expression.", e);
        }
        List<XmlNode> result = new ArrayList<XmlNode>(found.getLength());
        for (int i = 0; i < found.getLength(); i++)
        {
            Object source = found.item(i).getUserData(SOURCE);
            // Hits with no SOURCE entry are skipped, so only nodes that copy created reach the
            // result.
            if (source != null)
                result.add((XmlNode) source);
        }
        return result;
    }

    private static void copy(Document doc, Node parent, XmlNode node, XmlNode context, Node[] contextCopy)
    {
        Node copy;
        switch (node.getNodeType())
        {
            case XmlNodeType.ELEMENT:
                String ns = node.getNamespaceURI();
                // DOM takes null, not the empty string, for no namespace; the qualified name keeps
                // its prefix.
                Element element = doc.createElementNS(ns.length() == 0 ? null : ns, node.getName());
                XmlAttributeCollection attributes = node.getAttributes();
                for (int i = 0; i < attributes.getCount(); i++)
                {
                    XmlAttribute a = attributes.get(i);
                    String ans = a.getNamespaceURI();
                    // Attributes follow the same empty-to-null rule, and each maps back to its
                    // XmlAttribute, so attribute hits return the originals.
                    Attr attr = doc.createAttributeNS(ans.length() == 0 ? null : ans, a.getName());
                    attr.setValue(a.getValue());
                    attr.setUserData(SOURCE, a, null);
                    element.setAttributeNodeNS(attr);
                    // The context may be an attribute, so it is checked here as well as for the
                    // node below.
                    if (a == context)
                        contextCopy[0] = attr;
                }
                copy = element;
                break;
            // All kinds of whitespace become plain text nodes, so text() sees them.
            case XmlNodeType.TEXT:
            case XmlNodeType.WHITESPACE:
            case XmlNodeType.SIGNIFICANT_WHITESPACE:
                copy = doc.createTextNode(node.getValue());
                break;
            case XmlNodeType.CDATA:
                copy = doc.createCDATASection(node.getValue());
                break;
            case XmlNodeType.COMMENT:
                copy = doc.createComment(node.getValue());
                break;
            case XmlNodeType.PROCESSING_INSTRUCTION:
                copy = doc.createProcessingInstruction(node.getName(), node.getValue());
                break;
            // Other node types, such as entity references and declarations, are left out together
            // with their children.
            default:
                return;
        }
        copy.setUserData(SOURCE, node, null);
        if (node == context)
            contextCopy[0] = copy;
        // Appended before its children are copied, so the DOM order matches the original document
        // order.
        parent.appendChild(copy);
        for (XmlNode n = node.getFirstChild(); n != null; n = n.getNextSibling())
            copy(doc, copy, n, context, contextCopy);
    }
}
