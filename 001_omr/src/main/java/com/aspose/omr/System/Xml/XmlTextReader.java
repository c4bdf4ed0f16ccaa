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
public class XmlTextReader extends XmlReaderBase
{
    private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    private final XMLStreamReader in;
    private final XmlReaderSettings settings;
    private final String baseUri;

    /**
     * True when the parser already stands on the next event to report.
     */
    private boolean pending;
    private boolean eof;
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
    private int attributeIndex = -1;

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

    private static XMLInputFactory factory()
    {
        XMLInputFactory f = XMLInputFactory.newInstance();
        f.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
        f.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        f.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        return f;
    }

    private static XmlException toXmlException(XMLStreamException e)
    {
        Location at = e.getLocation();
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
        attributeIndex = -1;
        attributes.clear();
        try
        {
            while (true)
            {
                int event;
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
                prefix = localName = namespaceUri = value = "";
                empty = false;
                depth = level;
                switch (event)
                {
                    case XMLStreamConstants.START_ELEMENT:
                        readElement();
                        if (in.next() == XMLStreamConstants.END_ELEMENT)
                            empty = true;
                        else
                        {
                            pending = true;
                            level++;
                        }
                        return true;
                    case XMLStreamConstants.END_ELEMENT:
                        depth = --level;
                        prefix = orEmpty(in.getPrefix());
                        localName = in.getLocalName();
                        namespaceUri = orEmpty(in.getNamespaceURI());
                        nodeType = XmlNodeType.END_ELEMENT;
                        return true;
                    case XMLStreamConstants.CHARACTERS:
                    case XMLStreamConstants.CDATA:
                    case XMLStreamConstants.SPACE:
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
        for (int i = 0; i < in.getNamespaceCount(); i++)
        {
            String p = in.getNamespacePrefix(i);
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
        return attributeIndex < 0 ? null : attributes.get(attributeIndex);
    }

    private static String qualify(String prefix, String localName)
    {
        return prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    @Override
    public int getNodeType()
    {
        return attributeIndex < 0 ? nodeType : XmlNodeType.ATTRIBUTE;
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
        return attributeIndex < 0 ? depth : depth + 1;
    }

    @Override
    public boolean isEmptyElement()
    {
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
        if (i < 0 || i >= attributes.size())
            throw new IndexOutOfBoundsException("i");
        attributeIndex = i;
    }

    @Override
    public boolean moveToAttribute(String name)
    {
        int i = indexOf(name);
        if (i >= 0)
            attributeIndex = i;
        return i >= 0;
    }

    @Override
    public boolean moveToFirstAttribute()
    {
        if (attributes.isEmpty())
            return false;
        attributeIndex = 0;
        return true;
    }

    @Override
    public boolean moveToNextAttribute()
    {
        if (attributeIndex + 1 >= attributes.size())
            return false;
        attributeIndex++;
        return true;
    }

    @Override
    public boolean moveToElement()
    {
        if (attributeIndex < 0)
            return false;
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
        end();
    }
}
