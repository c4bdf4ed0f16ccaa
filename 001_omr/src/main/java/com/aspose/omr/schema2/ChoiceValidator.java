/*
 * Drives a SchemaValidator from a pull reader. The constructors build and start it against the
 * schema set. After that, validate is called once for each node the reader stops on, and
 * completeValidation once at the end. Each element node is replayed as the calls the
 * SchemaValidator expects, in a fixed order: the element with its xsi:type and xsi:nil, each
 * attribute, the start of content, and an immediate end for an empty element. Validation events go
 * back through the handler held by the base class.
 */
package com.aspose.omr.schema2;

import java.util.function.Function;

import com.aspose.omr.System.Xml.ValidatingXmlReader;
import com.aspose.omr.System.Xml.ValidationEventSink;
import com.aspose.omr.System.Xml.XmlNodeType;

/**
 * Validates a document against the XML Schema documents of a schema set, as the reader reads it,
 * by passing each node on to a SchemaValidator.
 */
public class ChoiceValidator extends SchemaNodeBase {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final SchemaValidator validator;

    public ChoiceValidator(ValidatingXmlReader reader, XmlSchemaSet schemaSet, ValidationEventSink handler) {
        super(reader, schemaSet, handler);
        validator = createValidator();
    }

    /**
     * Takes over from the validator that chose XML Schema validation.
     */
    public ChoiceValidator(SchemaNodeBase other) {
        super(other);
        validator = createValidator();
    }

    /**
     * The base constructor must already have set reader, schemaSet and handler. Kind 3 is the XML
     * Schema kind in DatatypeInfo's numbering.
     */
    private SchemaValidator createValidator() {
        datatypeInfo = new DatatypeInfo();
        datatypeInfo.setKind(3);
        // Schemas are fetched from the schema set by namespace, on demand.
        SchemaValidator v = new SchemaValidator(schemaSet.getNameTable(), new Function<String, SchemaDocument>() {
            @Override
            public SchemaDocument apply(String ns) {
                return schemaSet.getSchema(ns);
            }
        }, reader, 0);
        // Each event is forwarded to the handler with its exception and severity.
        v.eventHandler.addHandler(new SchemaContext() {
            @Override
            public void handleEvent(Object sender, XmlWriter e) {
                handler.sendEvent(e.getException(), e.getSeverity());
            }
        });
        v.setReader(reader);
        v.setBaseUri(getBaseUri());
        // start comes last, after the reader and base URI are set.
        v.start();
        return v;
    }

    @Override
    public void validate() {
        switch (reader.getNodeType()) {
            case XmlNodeType.ELEMENT:
                String xsiType = null;
                String xsiNil = null;
                // The first pass only gathers the xsi:type and xsi:nil values, because
                // validateElement needs them before any attribute is reported.
                int count = reader.getAttributeCount();
                for (int i = 0; i < count; i++) {
                    reader.moveToAttribute(i);
                    if (XSI.equals(reader.getNamespaceURI())) {
                        if ("type".equals(reader.getLocalName())) {
                            xsiType = reader.getValue();
                        } else if ("nil".equals(reader.getLocalName())) {
                            xsiNil = reader.getValue();
                        }
                    }
                }
                // moveToAttribute leaves the reader on an attribute, so it must go back before the
                // element's own name and namespace are read.
                if (count > 0) {
                    reader.moveToElement();
                }
                validator.validateElement(reader.getLocalName(), reader.getNamespaceURI(), null, xsiType, xsiNil, null, null);
                for (int i = 0; i < count; i++) {
                    reader.moveToAttribute(i);
                    String name = reader.getName();
                    // Namespace declarations are skipped, but xsi attributes are still passed on.
                    if (!name.equals("xmlns") && !name.startsWith("xmlns:")) {
                        validator.validateAttribute(reader.getLocalName(), reader.getNamespaceURI(), reader.getValue(), null);
                    }
                }
                if (count > 0) {
                    reader.moveToElement();
                }
                validator.validateStartElement(null);
                // A self-closing element yields no END_ELEMENT node, so its end is reported here.
                if (reader.isEmptyElement()) {
                    validator.validateEndElement(null);
                }
                break;
            case XmlNodeType.TEXT:
            case XmlNodeType.CDATA:
            case XmlNodeType.WHITESPACE:
            case XmlNodeType.SIGNIFICANT_WHITESPACE:
                validator.validateText(reader.getValue());
                break;
            case XmlNodeType.END_ELEMENT:
                validator.validateEndElement(null);
                break;
            // Comments, processing instructions and other node types are not passed on.
            default:
                break;
        }
    }

    @Override
    public void completeValidation() {
        // Must follow the last validate call.
        validator.finish();
    }

    @Override
    public Object findId(String id) {
        return validator.findId(id);
    }

    @Override
    public boolean preserveWhitespace() {
        return validator.isPreservingWhitespace();
    }
}
