/*
 * Turns the parts of a doctype into declarations by wrapping them in a tiny document and letting
 * the JDK SAX parser read it. DtdHandler receives the declaration callbacks. It records elements,
 * attributes and the names of unparsed entities in one DatatypeInfo, which parse returns as the
 * IDtdInfo. External DTD parts are read only through the XmlResolver that the adapter supplies.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.Uri;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.schema2.AttributeDecl2;
import com.aspose.omr.schema2.DatatypeInfo;
import com.aspose.omr.schema2.XmlAttributeDecl;
import com.aspose.omr.schema2.XmlElement;
import java.io.StringReader;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Makes the DTD parser: the JDK's SAX parser reads the declaration, and its element, attribute and
 * unparsed entity declarations are gathered into a DatatypeInfo.
 */
public final class DtdParserFactory
{
    private DtdParserFactory()
    {
    }

    public static IDtdParser create()
    {
        // The anonymous parser holds no state; each call builds a new SAX parser and a new result.
        return new IDtdParser()
        {
            @Override
            public IDtdInfo parseFreeFloatingDtd(String baseUri, String docTypeName, String publicId, String systemId,
                    String internalSubset, XmlTextReaderImpl.DtdParserAdapter adapter)
            {
                // Without an adapter there is no resolver, so external subsets are read as empty
                // text.
                return parse(baseUri, docTypeName, publicId, systemId, internalSubset,
                        adapter == null ? null : adapter.getXmlResolver());
            }
        };
    }

    private static IDtdInfo parse(String baseUri, String name, String publicId, String systemId, String internalSubset,
            final XmlResolver resolver)
    {
        // For example, name "doc", system id "doc.dtd" and internal subset "<!ELEMENT doc EMPTY>"
        // give <!DOCTYPE doc SYSTEM "doc.dtd" [<!ELEMENT doc EMPTY>]><doc/>.
        StringBuilder sb = new StringBuilder("<!DOCTYPE ").append(name);
        if (publicId != null && publicId.length() > 0)
            sb.append(" PUBLIC \"").append(publicId).append("\" \"").append(systemId == null ? "" : systemId).append('"');
        else if (systemId != null && systemId.length() > 0)
            sb.append(" SYSTEM \"").append(systemId).append('"');
        if (internalSubset != null && internalSubset.length() > 0)
            sb.append(" [").append(internalSubset).append(']');
        // The root element makes the text a complete document so the parser reads to the end of
        // the DTD; the element itself adds no records.
        sb.append("><").append(name).append("/>");

        final DatatypeInfo info = new DatatypeInfo();
        info.setKind(1);
        DtdHandler handler = new DtdHandler(info, resolver);
        try
        {
            SAXParserFactory f = SAXParserFactory.newInstance();
            f.setNamespaceAware(false);
            SAXParser parser = f.newSAXParser();
            // Registers the handler for element and attribute declarations, which DefaultHandler
            // alone does not receive.
            parser.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
            InputSource source = new InputSource(new StringReader(sb.toString()));
            // The base URI becomes the document's system id, giving relative references in the
            // doctype a base.
            if (baseUri != null && baseUri.length() > 0)
                source.setSystemId(baseUri);
            parser.parse(source, handler);
        }
        catch (Exception e)
        {
            // Setup errors and parse errors alike are reported as an XmlException with the same
            // message.
            throw new XmlException(e.getMessage(), e);
        }
        return info;
    }

    private static final class DtdHandler extends DefaultHandler implements DeclHandler
    {
        private final DatatypeInfo info;
        private final XmlResolver resolver;

        DtdHandler(DatatypeInfo info, XmlResolver resolver)
        {
            this.info = info;
            this.resolver = resolver;
        }

        /**
         * Each name is looked up first, so an element seen in several declarations maps to a
         * single record.
         */
        private XmlElement element(String name)
        {
            QName qname = new QName(name, "");
            XmlElement decl = info.getElementDecl(qname);
            if (decl == null)
            {
                decl = new XmlElement(qname, null);
                info.addElementDecl(qname, decl);
            }
            return decl;
        }

        @Override
        public void elementDecl(String name, String model)
        {
            // An attribute list may come before its element's declaration; in that case element()
            // creates the record earlier, and this call only marks it declared.
            element(name).setDeclared(true);
        }

        @Override
        public void attributeDecl(String eName, String aName, String type, String mode, String value)
        {
            XmlAttributeDecl attr = new XmlAttributeDecl(new QName(aName, ""));
            // The mode is #REQUIRED, #IMPLIED, #FIXED or null, and null means a plain default. For
            // example, <!ATTLIST doc v CDATA "1"> gives DEFAULT with the value "1".
            if ("#REQUIRED".equals(mode))
                attr.setDefaultKind(AttributeDecl2.AttributeUse.REQUIRED);
            else if ("#IMPLIED".equals(mode))
                attr.setDefaultKind(AttributeDecl2.AttributeUse.IMPLIED);
            else if ("#FIXED".equals(mode))
                attr.setDefaultKind(AttributeDecl2.AttributeUse.FIXED);
            else
                attr.setDefaultKind(AttributeDecl2.AttributeUse.DEFAULT);
            attr.setFixed("#FIXED".equals(mode));
            // The value is null for #REQUIRED and #IMPLIED, which leaves the default value unset.
            if (value != null)
                attr.setDefaultValue(value);
            element(eName).addAttribute(attr);
        }

        /**
         * Internal and external entity declarations are not recorded; only unparsed entities are.
         */
        @Override
        public void internalEntityDecl(String name, String value)
        {
        }

        @Override
        public void externalEntityDecl(String name, String publicId, String systemId)
        {
        }

        @Override
        public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName)
        {
            info.addUnparsedEntity(name);
        }

        @Override
        public InputSource resolveEntity(String publicId, String systemId)
        {
            // External parts of the DTD are fetched through the reader's resolver; without one
            // they are not read.
            if (resolver == null || systemId == null)
                return new InputSource(new StringReader(""));
            // The cast needs getEntity to return a ByteStream for this type request, as
            // DefaultXmlResolver does. The system id is kept on the source so that references
            // inside the fetched part have a base.
            Uri uri = resolver.resolveUri(null, systemId);
            ByteStream stream = (ByteStream) resolver.getEntity(uri, null, TypeUtil.typeOf(ByteStream.class));
            InputSource source = new InputSource(stream.asInputStream());
            source.setSystemId(systemId);
            return source;
        }
    }
}
