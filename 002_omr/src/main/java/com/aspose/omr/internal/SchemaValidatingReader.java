/*
 * Replays the nodes of the DTD-validating reader as SAX events into a ValidatorHandler built from
 * the schema set. Each read first advances the base reader and then forwards the current node: an
 * element becomes its prefix mappings plus startElement, an end tag becomes endElement, and
 * text-like nodes become characters. A stack of declared prefixes keeps the start and end of each
 * prefix mapping paired per element. Problems flow through report into validationEvents. Set the
 * schemas and validation type before the first checked read, because the handler is created then
 * and kept.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import javax.xml.validation.Schema;
import javax.xml.validation.ValidatorHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Reads through a DtdValidatingReader and checks each node read against the schema set,
 * reporting every problem found to validationEvents.
 */
class SchemaValidatingReader extends DtdValidatingReader implements SchemaInfoProvider {
    /**
     * report calls hasHandlers on this to choose between raising the problem and throwing it.
     */
    public final ParseContext validationEvents = new ParseContext();

    private int validationType;

    private Schema schemas;

    /**
     * Created on the first checked read and kept for the whole document.
     */
    private ValidatorHandler handler;

    /**
     * Set once the end of input has been sent, so endDocument runs only once and later reads pass
     * straight through.
     */
    private boolean ended;

    /**
     * One list per open element, holding the prefixes that element declared, with the innermost
     * element last.
     */
    private final ArrayList<ArrayList<String>> prefixes = new ArrayList<ArrayList<String>>();

    SchemaValidatingReader(DtdValidatingReader source) {
        super(source, null);
    }

    public void setValidationType(int value) {
        this.validationType = value;
    }

    public void setSchemas(Schema value) {
        this.schemas = value;
    }

    /**
     * Reads the next node and hands it to the schema validator; validation type 0 reads
     * without checking.
     */
    @Override
    public boolean read() {
        boolean read = super.read();
        if (validationType == 0 || schemas == null || ended) {
            return read;
        }

        try {
            if (handler == null) {
                handler = schemas.newValidatorHandler();
                // Warnings go to report with severity 1, while errors and fatal errors go with
                // severity 0.
                handler.setErrorHandler(new ErrorHandler() {
                    public void warning(SAXParseException e) {
                        report(e, 1);
                    }

                    public void error(SAXParseException e) {
                        report(e, 0);
                    }

                    public void fatalError(SAXParseException e) {
                        report(e, 0);
                    }
                });
                handler.startDocument();
            }

            // The base reader is exhausted, so the validator's document is finished.
            if (!read) {
                ended = true;
                handler.endDocument();
                return false;
            }

            // Other node kinds, such as comments, are not sent to the validator.
            switch (getNodeType()) {
                case XmlNodeType.ELEMENT:
                    startElement();
                    break;
                case XmlNodeType.END_ELEMENT:
                    endElement();
                    break;
                case XmlNodeType.TEXT:
                case XmlNodeType.CDATA:
                case XmlNodeType.WHITESPACE:
                case XmlNodeType.SIGNIFICANT_WHITESPACE: {
                    char[] text = getTextContent().toCharArray();
                    handler.characters(text, 0, text.length);
                    break;
                }
            }
        } catch (SAXException e) {
            // A SAXException thrown by the handler itself is also reported as an error.
            report(e, 0);
        }
        return read;
    }

    private void startElement() throws SAXException {
        AttributesImpl attributes = new AttributesImpl();
        ArrayList<String> declared = new ArrayList<String>();
        if (moveToFirstAttribute()) {
            do {
                // Attributes in the xmlns namespace are namespace declarations. xmlns="u" maps the
                // empty prefix and xmlns:p="u" maps p, and they go to startPrefixMapping instead
                // of the attribute list.
                if ("http://www.w3.org/2000/xmlns/".equals(getNamespaceUri())) {
                    String prefix = getPrefix().length() == 0 ? StringUtils.EMPTY : getLocalName();
                    handler.startPrefixMapping(prefix, getTextContent());
                    declared.add(prefix);
                } else {
                    attributes.addAttribute(getNamespaceUri(), getLocalName(), getQualifiedName(), "CDATA", getTextContent());
                }
            } while (moveToNextAttribute());
            // Moves back from the attributes to the element, so the names passed to startElement
            // are the element's own.
            moveToElement();
        }

        // Pushed even when empty, so the pop in endElement always matches this element.
        prefixes.add(declared);
        handler.startElement(getNamespaceUri(), getLocalName(), getQualifiedName(), attributes);
        // An element read as empty has no separate end node, so its end event is sent now.
        if (isEmptyElement()) {
            endElement();
        }
    }

    private void endElement() throws SAXException {
        handler.endElement(getNamespaceUri(), getLocalName(), getQualifiedName());
        if (!prefixes.isEmpty()) {
            for (String prefix : prefixes.remove(prefixes.size() - 1)) {
                handler.endPrefixMapping(prefix);
            }
        }
    }

    /**
     * Hands a problem to the handlers; with none, an error (severity 0) is thrown.
     */
    private void report(SAXException e, int severity) {
        SchemaException exception = new SchemaException(e.getMessage());
        if (validationEvents.hasHandlers()) {
            validationEvents.raise(this, new ValidationEventArgs(exception, severity));
        } else if (severity == 0) {
            throw exception;
        }
    }
}
