/*
 * Collects the doctype name, ids and internal subset, then wraps the subset and any declarations
 * read from input in a tiny document and lets the JDK's SAX parser report its declarations to
 * DocHandler, which fills the DocTypeData. All names go through the shared StringInterner. Callers
 * either call writeDocType and later build(), or use build(...) to do both in one call.
 */
package com.aspose.omr.internal;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a {@link DocTypeData} from a document type declaration: the internal subset, followed by
 * the declarations read from the input, are parsed by the JDK's SAX parser; external subsets are
 * not loaded.
 */
class DocBuilder {
    private final String baseUri;
    private final Reader input;
    private final StringInterner names;
    private String name;
    private String publicId;
    private String systemId;
    private String internalSubset;

    /**
     * input may be null; then only the internal subset is parsed.
     */
    DocBuilder(String baseUri, Reader input, StringInterner names) {
        this.baseUri = baseUri;
        this.input = input;
        this.names = names;
    }

    void writeDocType(String name, String publicId, String systemId, String internalSubset) {
        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    DocTypeData build(String name, String publicId, String systemId, String internalSubset) {
        writeDocType(name, publicId, systemId, internalSubset);
        return build();
    }

    DocTypeData build() {
        final DocTypeData data = new DocTypeData(names.intern(name), publicId, systemId, internalSubset);
        String subset = (internalSubset != null ? internalSubset : StringUtils.EMPTY)
                + (input != null ? input.readToEnd() : StringUtils.EMPTY);
        // The empty root element makes the text a complete document; without it the parse would
        // fail for a missing root. Example: name "page" and subset "<!ENTITY a 'x'>" give
        // <!DOCTYPE page [<!ENTITY a 'x'>]><page/>.
        String text = "<!DOCTYPE " + name + " [" + subset + "]><" + name + "/>";
        DefaultHandler handler = new DocHandler(data);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // These three features stop the parser from fetching an external DTD or external
            // entities, so only the text built here is read; a feature the parser lacks makes
            // setFeature throw, which is wrapped below.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            SAXParser parser = factory.newSAXParser();
            // Element, attribute and internal or external entity declarations arrive only through
            // this property; notation and unparsed entity declarations arrive through the handler
            // passed to parse.
            parser.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
            InputSource source = new InputSource(new java.io.StringReader(text));
            // Gives the parser a base for any relative system id it reports.
            source.setSystemId(baseUri);
            parser.parse(source, handler);
        } catch (SAXException e) {
            // Every parser failure, including a malformed subset, surfaces as XmlParseException
            // with the cause kept.
            throw new XmlParseException(e.getMessage(), e);
        } catch (IOException e) {
            throw new XmlParseException(e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
        return data;
    }

    private final class DocHandler extends DefaultHandler implements DeclHandler {
        private final DocTypeData data;

        DocHandler(DocTypeData data) {
            this.data = data;
        }

        public void elementDecl(String name, String model) {
            data.getElementDecls().getOrAdd(names.intern(name));
        }

        public void attributeDecl(String eName, String aName, String type, String mode, String value) {
            // An attribute list may come before its element's declaration; getOrAdd creates the
            // entry either way.
            ElementDecl decl = data.getElementDecls().getOrAdd(names.intern(eName));
            // A repeated attribute declaration is ignored, since the first one is binding; type
            // and mode are not kept, and value is the default, which SAX gives as null when there
            // is none.
            for (AttributeDecl attr : decl.getAttributeDecls()) {
                if (attr.getName().equals(aName)) {
                    return;
                }
            }
            decl.getAttributeDecls().add(new AttributeDecl(names.intern(aName), value));
        }

        public void internalEntityDecl(String name, String value) {
            // Parameter entities (named "%...") belong to the DTD itself, not to the document.
            if (!name.startsWith("%")) {
                data.getEntities().add(new EntityData(names.intern(name), null, null, null, value));
            }
        }

        public void externalEntityDecl(String name, String publicId, String systemId) {
            if (!name.startsWith("%")) {
                data.getEntities().add(new EntityData(names.intern(name), publicId, systemId, null, null));
            }
        }

        @Override
        public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) {
            // No '%' check is needed here, as a parameter entity cannot be unparsed.
            data.getEntities().add(new EntityData(names.intern(name), publicId, systemId, notationName, null));
        }

        @Override
        public void notationDecl(String name, String publicId, String systemId) {
            data.getNotations().add(new NotationData(names.intern(name), publicId, systemId));
        }
    }
}
