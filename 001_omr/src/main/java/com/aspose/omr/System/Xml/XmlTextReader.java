/*
 * Turns the StAX event stream into a pull reader of nodes and attributes. read advances to the
 * next node and fills the current-node fields, while the attribute methods move a cursor over a
 * list built as each element is read. The name and value getters answer for the element, an
 * attribute or an attribute's text, according to that cursor. A start element is tested for
 * emptiness by reading one event ahead and keeping that event pending for the next read. Namespace
 * declarations are tracked with the nesting level, so lookups see only those in scope.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.file.ByteStream;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.stream.Location;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads XML text through the JDK's streaming parser. External entities and DTD processing are
 * turned off. An element with no content, written either way, is reported as an empty element
 * with no end node.
 */
public class XmlTextReader extends XmlReaderBase implements IXmlLineInfo
{
    private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    private final XMLStreamReader in;
    private final XmlReaderSettings settings;
    private final String baseUri;

    /**
     * True when the parser already stands on the next event to report.
     */
    private boolean pending;
    /**
     * Set by end(); once true, read returns false without touching the parser.
     */
    private boolean eof;
    /**
     * Nesting level of the next node: raised after a non-empty start element and lowered on its
     * end element, so a start and its end report the same depth.
     */
    private int level;

    private int nodeType = XmlNodeType.NONE;
    private int depth;
    private String prefix = "", localName = "", namespaceUri = "", value = "";
    private boolean empty;

    /**
     * Attributes of the current element, namespace declarations first: prefix, local name,
     * namespace and value.
     */
    private final List<String[]> attributes = new ArrayList<String[]>();
    /**
     * -1 while the reader stands on the node itself; otherwise it is the index into attributes
     * that the getters answer for.
     */
    private int attributeIndex = -1;
    /**
     * True after readAttributeValue: the reader stands on the text of the current attribute.
     */
    private boolean attributeText;
    /**
     * Namespace declarations in scope: prefix, namespace and the depth of the element declaring
     * them.
     */
    private final List<Object[]> namespaces = new ArrayList<Object[]>();
    private int fragmentType = XmlNodeType.DOCUMENT;
    private XmlTextReaderImpl impl;

    /**
     * Uses the caller's settings, so their whitespace and comment flags apply; the base URI is
     * empty.
     */
    public XmlTextReader(InputStream input, XmlReaderSettings settings)
    {
        this.settings = settings;
        this.baseUri = "";
        try
        {
            in = factory().createXMLStreamReader(input);
        }
        catch (XMLStreamException e)
        {
            throw toXmlException(e);
        }
    }

    public XmlTextReader(Reader input, XmlReaderSettings settings)
    {
        this.settings = settings;
        this.baseUri = "";
        try
        {
            in = factory().createXMLStreamReader(input);
        }
        catch (XMLStreamException e)
        {
            throw toXmlException(e);
        }
    }

    /**
     * Reads stream; url is the document's base URI.
     */
    public XmlTextReader(String url, ByteStream stream)
    {
        // Fresh default settings mean whitespace and comments are reported; the url also goes to
        // the parser as the system id.
        this.settings = new XmlReaderSettings();
        this.baseUri = url;
        try
        {
            in = factory().createXMLStreamReader(url, stream.asInputStream());
        }
        catch (XMLStreamException e)
        {
            throw toXmlException(e);
        }
    }

    /**
     * Reads a fragment of the given XmlNodeType (element, attribute or document); context gives
     * its base URI.
     */
    public XmlTextReader(String xmlFragment, int fragType, XmlParserContext context)
    {
        this(new java.io.StringReader(xmlFragment), fragType, context);
    }

    public XmlTextReader(ByteStream xmlFragment, int fragType, XmlParserContext context)
    {
        // The bytes are decoded as UTF-8 here, so an encoding named in the fragment's own
        // declaration does not change the decoding.
        this(new java.io.InputStreamReader(xmlFragment.asInputStream(), java.nio.charset.StandardCharsets.UTF_8), fragType, context);
    }

    private XmlTextReader(Reader input, int fragType, XmlParserContext context)
    {
        this.settings = new XmlReaderSettings();
        this.baseUri = context == null ? "" : context.getBaseURI();
        this.fragmentType = fragType;
        try
        {
            in = factory().createXMLStreamReader(input);
        }
        catch (XMLStreamException e)
        {
            throw toXmlException(e);
        }
    }

    /**
     * The reader state that validation works on, made on first use.
     */
    public XmlTextReaderImpl getImpl()
    {
        // Built once and cached, so every caller, setXmlResolver included, shares the same state
        // object.
        if (impl == null)
            impl = new XmlTextReaderImpl(this);
        return impl;
    }

    public void setXmlResolver(XmlResolver resolver)
    {
        getImpl().setXmlResolver(resolver);
    }

    int getFragmentType()
    {
        return fragmentType;
    }

    String getEncodingName()
    {
        String name = in.getEncoding();
        // Prefers the detected input encoding, then the one in the XML declaration; null when the
        // parser knows neither.
        return name != null ? name : in.getCharacterEncodingScheme();
    }

    /**
     * Makes the current node of the given type, as whitespace becomes significant.
     */
    void changeNodeType(int type)
    {
        nodeType = type;
    }

    /**
     * Adds an attribute to the current element, as a default from a declaration.
     */
    void addAttribute(String prefix, String localName, String ns, String value)
    {
        // Appended after the parsed attributes and declarations; read clears the list, so an added
        // default lasts only for the current element.
        attributes.add(new String[] { prefix, localName, ns, value });
    }

    @Override
    public XmlReaderSettings getSettings()
    {
        return settings;
    }

    @Override
    public String lookupNamespace(String prefix)
    {
        // Searches from the innermost declaration outward, so a nested redeclaration of a prefix
        // wins; a default namespace is stored under the empty prefix.
        for (int i = namespaces.size() - 1; i >= 0; i--)
        {
            if (namespaces.get(i)[0].equals(prefix))
                return (String) namespaces.get(i)[1];
        }
        if ("xml".equals(prefix))
            return "http://www.w3.org/XML/1998/namespace";
        if ("xmlns".equals(prefix))
            return XMLNS_NAMESPACE;
        // An unbound empty prefix means no namespace, so "" is returned; any other unbound prefix
        // gives null.
        return prefix.length() == 0 ? "" : null;
    }

    /**
     * A prefix bound to the namespace in scope, or null.
     */
    String lookupPrefix(String ns)
    {
        // Innermost first; the empty string comes back when only a default declaration binds ns.
        for (int i = namespaces.size() - 1; i >= 0; i--)
        {
            if (namespaces.get(i)[1].equals(ns))
                return (String) namespaces.get(i)[0];
        }
        return null;
    }

    @Override
    public boolean readAttributeValue()
    {
        // Allowed once per attribute: on the element itself, or when already on the text, it
        // reports false, and every move to an attribute resets the flag.
        if (attributeIndex < 0 || attributeText)
            return false;
        attributeText = true;
        return true;
    }

    @Override
    public boolean hasLineInfo()
    {
        return true;
    }

    @Override
    public int getLineNumber()
    {
        // This is the parser's position, which after a non-empty start element has already moved
        // to the following event.
        return in.getLocation().getLineNumber();
    }

    @Override
    public int getLinePosition()
    {
        return in.getLocation().getColumnNumber();
    }

    private static XMLInputFactory factory()
    {
        XMLInputFactory f = XMLInputFactory.newInstance();
        f.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
        // Coalescing merges adjacent text and CDATA sections into one event, so read returns a
        // single text node for them.
        f.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        // With these two off, the parser neither processes DTD declarations nor reads external
        // entities.
        f.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        return f;
    }

    private static XmlException toXmlException(XMLStreamException e)
    {
        Location at = e.getLocation();
        // Keeps the line and column when the parser reports a location.
        return at == null ? new XmlException(e.getMessage(), e)
                : new XmlException(e.getMessage(), e, at.getLineNumber(), at.getColumnNumber());
    }

    private static String orEmpty(String s)
    {
        return s == null ? "" : s;
    }

    public String getBaseURI()
    {
        return baseUri;
    }

    @Override
    public boolean read()
    {
        if (eof)
            return false;
        // Moving on always returns the cursor to the node and drops the previous element's
        // attributes.
        attributeIndex = -1;
        attributeText = false;
        attributes.clear();
        // Declarations of an element that has ended, or of an empty element, go out of scope.
        while (!namespaces.isEmpty() && (Integer) namespaces.get(namespaces.size() - 1)[2] >= level)
            namespaces.remove(namespaces.size() - 1);
        try
        {
            while (true)
            {
                int event;
                // The event read ahead after the previous start element is taken from the parser's
                // current state instead of advancing past it.
                if (pending)
                {
                    event = in.getEventType();
                    pending = false;
                }
                else if (in.hasNext())
                {
                    event = in.next();
                }
                else
                {
                    return end();
                }
                // Each event starts from empty names and value at the current level, so no field
                // carries over from the previous node.
                prefix = localName = namespaceUri = value = "";
                empty = false;
                depth = level;
                switch (event)
                {
                    case XMLStreamConstants.START_ELEMENT:
                        readElement();
                        // readElement has already captured attributes and declarations, which the
                        // parser no longer offers once it moves. Only an end element right after
                        // the start counts as empty, so <a/> and <a></a> give one empty element
                        // with no end node, while <a> </a> does not.
                        if (in.next() == XMLStreamConstants.END_ELEMENT)
                            empty = true;
                        else
                        {
                            // The peeked event, such as text or a child, is kept for the next
                            // read, and the level rises for the children.
                            pending = true;
                            level++;
                        }
                        return true;
                    case XMLStreamConstants.END_ELEMENT:
                        // Lowered before use, so the end node gets its start element's depth, and
                        // a root ends at depth 0. Its declarations stay in scope until the next
                        // read pops them.
                        depth = --level;
                        prefix = orEmpty(in.getPrefix());
                        localName = in.getLocalName();
                        namespaceUri = orEmpty(in.getNamespaceURI());
                        nodeType = XmlNodeType.END_ELEMENT;
                        return true;
                    case XMLStreamConstants.CHARACTERS:
                    case XMLStreamConstants.CDATA:
                    case XMLStreamConstants.SPACE:
                        // With ignoreWhitespace set, whitespace-only text produces no node and the
                        // loop moves on to the next event.
                        if (event == XMLStreamConstants.SPACE || in.isWhiteSpace())
                        {
                            if (settings.getIgnoreWhitespace())
                                continue;
                            nodeType = XmlNodeType.WHITESPACE;
                        }
                        else
                            nodeType = XmlNodeType.TEXT;
                        value = in.getText();
                        return true;
                    case XMLStreamConstants.ENTITY_REFERENCE:
                        nodeType = XmlNodeType.TEXT;
                        value = orEmpty(in.getText());
                        return true;
                    case XMLStreamConstants.COMMENT:
                        if (settings.getIgnoreComments())
                            continue;
                        nodeType = XmlNodeType.COMMENT;
                        value = in.getText();
                        return true;
                    case XMLStreamConstants.PROCESSING_INSTRUCTION:
                        nodeType = XmlNodeType.PROCESSING_INSTRUCTION;
                        localName = in.getPITarget();
                        value = orEmpty(in.getPIData());
                        return true;
                    case XMLStreamConstants.DTD:
                        nodeType = XmlNodeType.DOCUMENT_TYPE;
                        value = orEmpty(in.getText());
                        return true;
                    case XMLStreamConstants.END_DOCUMENT:
                        return end();
                    // Other events, such as the document start, produce no node, and the loop
                    // reads the next one.
                    default:
                        break;
                }
            }
        }
        catch (XMLStreamException e)
        {
            throw toXmlException(e);
        }
    }

    private boolean end()
    {
        // Further reads return false at once, and the reader reports no node, at depth 0.
        eof = true;
        nodeType = XmlNodeType.NONE;
        prefix = localName = namespaceUri = value = "";
        depth = 0;
        return false;
    }

    private void readElement()
    {
        nodeType = XmlNodeType.ELEMENT;
        prefix = orEmpty(in.getPrefix());
        localName = in.getLocalName();
        namespaceUri = orEmpty(in.getNamespaceURI());
        // Each declaration is recorded twice: in scope at the element's level, and as an attribute
        // ahead of the ordinary ones. So xmlns:a="u" becomes prefix xmlns with local name a, and
        // xmlns="u" becomes local name xmlns with no prefix.
        for (int i = 0; i < in.getNamespaceCount(); i++)
        {
            String p = in.getNamespacePrefix(i);
            namespaces.add(new Object[] { orEmpty(p), orEmpty(in.getNamespaceURI(i)), level });
            attributes.add(p == null || p.length() == 0
                    ? new String[] { "", "xmlns", XMLNS_NAMESPACE, orEmpty(in.getNamespaceURI(i)) }
                    : new String[] { "xmlns", p, XMLNS_NAMESPACE, orEmpty(in.getNamespaceURI(i)) });
        }
        for (int i = 0; i < in.getAttributeCount(); i++)
        {
            attributes.add(new String[] { orEmpty(in.getAttributePrefix(i)), in.getAttributeLocalName(i),
                    orEmpty(in.getAttributeNamespace(i)), in.getAttributeValue(i) });
        }
    }

    private String[] attribute()
    {
        if (attributeIndex < 0)
            return null;
        // On an attribute's text the names are empty and only the value is kept, so getName
        // returns "" and getValue returns the attribute value.
        return attributeText ? new String[] { "", "", "", attributes.get(attributeIndex)[3] } : attributes.get(attributeIndex);
    }

    private static String qualify(String prefix, String localName)
    {
        // Local name "a" with prefix "p" gives "p:a"; with no prefix it gives just "a".
        return prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    @Override
    public int getNodeType()
    {
        // On an attribute the type is Attribute, or Text after readAttributeValue, whatever node
        // read last produced.
        return attributeIndex < 0 ? nodeType : attributeText ? XmlNodeType.TEXT : XmlNodeType.ATTRIBUTE;
    }

    @Override
    public String getName()
    {
        String[] a = attribute();
        return a == null ? qualify(prefix, localName) : qualify(a[0], a[1]);
    }

    @Override
    public String getLocalName()
    {
        String[] a = attribute();
        return a == null ? localName : a[1];
    }

    @Override
    public String getNamespaceURI()
    {
        String[] a = attribute();
        return a == null ? namespaceUri : a[2];
    }

    @Override
    public String getPrefix()
    {
        String[] a = attribute();
        return a == null ? prefix : a[0];
    }

    @Override
    public String getValue()
    {
        String[] a = attribute();
        return a == null ? value : a[3];
    }

    @Override
    public int getDepth()
    {
        // An attribute sits one below its element and its text two: on an element at depth 1, an
        // attribute reports 2 and its text 3.
        return attributeIndex < 0 ? depth : attributeText ? depth + 2 : depth + 1;
    }

    @Override
    public boolean isEmptyElement()
    {
        // False while on an attribute, even when the element is empty.
        return attributeIndex < 0 && nodeType == XmlNodeType.ELEMENT && empty;
    }

    @Override
    public boolean isEOF()
    {
        return eof;
    }

    @Override
    public int getAttributeCount()
    {
        return attributes.size();
    }

    @Override
    public String getAttribute(int i)
    {
        return attributes.get(i)[3];
    }

    @Override
    public String getAttribute(String name)
    {
        int i = indexOf(name);
        return i < 0 ? null : attributes.get(i)[3];
    }

    private int indexOf(String name)
    {
        // Matches the qualified name with its prefix, so "xmlns:a" finds a declaration; the first
        // match wins.
        for (int i = 0; i < attributes.size(); i++)
        {
            String[] a = attributes.get(i);
            if (qualify(a[0], a[1]).equals(name))
                return i;
        }
        return -1;
    }

    @Override
    public void moveToAttribute(int i)
    {
        // Unlike the name overload, a bad index throws instead of returning false, and the cursor
        // stays where it was.
        if (i < 0 || i >= attributes.size())
            throw new IndexOutOfBoundsException("i");
        attributeText = false;
        attributeIndex = i;
    }

    @Override
    public boolean moveToAttribute(String name)
    {
        int i = indexOf(name);
        if (i >= 0)
        {
            attributeText = false;
            attributeIndex = i;
        }
        return i >= 0;
    }

    @Override
    public boolean moveToFirstAttribute()
    {
        if (attributes.isEmpty())
            return false;
        attributeText = false;
        attributeIndex = 0;
        return true;
    }

    @Override
    public boolean moveToNextAttribute()
    {
        // From the element the index is -1, so this moves to the first attribute; past the last it
        // returns false and stays put.
        if (attributeIndex + 1 >= attributes.size())
            return false;
        attributeText = false;
        attributeIndex++;
        return true;
    }

    @Override
    public boolean moveToElement()
    {
        // Leaves an attribute, or an attribute's text, for its element; when already on the
        // element it reports false.
        if (attributeIndex < 0)
            return false;
        attributeText = false;
        attributeIndex = -1;
        return true;
    }

    @Override
    public void close()
    {
        try
        {
            in.close();
        }
        catch (XMLStreamException e)
        {
            throw toXmlException(e);
        }
        // Marks the reader finished once the parser is closed, so isEOF is true and read returns
        // false; if closing throws, this step is skipped.
        end();
    }
}
