/*
 * Forms the common base of per-node validators: a caller obtains one from create, can give it a
 * base URI, resolver and DTD info, calls validate as each node is read and completeValidation at
 * the end. Every hook here does nothing or answers null or false, so validation type 0, or any
 * value create does not list, validates nothing. Errors reach the caller's event handling through
 * the sink built in create, and the namespace mappings are built lazily on first use.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.Uri;
import com.aspose.omr.System.Xml.IDtdInfo;
import com.aspose.omr.System.Xml.IValidationEventHandling;
import com.aspose.omr.System.Xml.ValidatingXmlReader;
import com.aspose.omr.System.Xml.ValidationEventSink;
import com.aspose.omr.System.Xml.XmlResolver;

/**
 * Validates the nodes a ValidatingXmlReader reads, one node at a time as the reader reaches it.
 * This base validates nothing; create picks the validator of a validation type.
 */
public class SchemaNodeBase {
    protected final ValidatingXmlReader reader;
    protected final XmlSchemaSet schemaSet;
    protected final ValidationEventSink handler;
    /**
     * Nothing in this class assigns it, so getDatatypeInfo returns null unless a subclass stores a
     * value.
     */
    protected DatatypeInfo datatypeInfo;
    private UriMappings schemaNames;
    private Uri baseUri;
    private XmlResolver xmlResolver;
    private IDtdInfo dtdInfo;

    public SchemaNodeBase(ValidatingXmlReader reader, XmlSchemaSet schemaSet, ValidationEventSink handler) {
        this.reader = reader;
        this.schemaSet = schemaSet;
        this.handler = handler;
    }

    /**
     * A validator over the same reader, schema set, handler and settings as other.
     */
    protected SchemaNodeBase(SchemaNodeBase other) {
        // Only the settings are carried over; the lazily built name mappings are rebuilt on first
        // use.
        this(other.reader, other.schemaSet, other.handler);
        this.baseUri = other.baseUri;
        this.xmlResolver = other.xmlResolver;
        this.dtdInfo = other.dtdInfo;
    }

    /**
     * The validator of a validation type: 0 none, 1 auto (chosen from the document), 2 DTD, 3 XDR,
     * 4 XML Schema.
     */
    public static SchemaNodeBase create(int validationType, ValidatingXmlReader reader, XmlSchemaSet schemaSet,
            final IValidationEventHandling eventHandling, boolean processIdentityConstraints) {
        // Adapts the caller's event handling: an exception that is not a ComparerException is
        // wrapped in one carrying its message and cause, so eventHandling only ever receives
        // ComparerException.
        ValidationEventSink sink = new ValidationEventSink() {
            @Override
            public void sendEvent(RuntimeException exception, int severity) {
                eventHandling.sendEvent(exception instanceof ComparerException ? (ComparerException) exception
                        : new ComparerException(exception.getMessage(), exception), severity);
            }
        };
        // 1 creates an XmlSchemaPreprocessor, 2 a DtdValidator (the only one given
        // processIdentityConstraints, and the only one not given the schema set), 3 a
        // SequenceValidator and 4 a ChoiceValidator.
        switch (validationType) {
            case 1:
                return new XmlSchemaPreprocessor(reader, schemaSet, sink);
            case 2:
                return new DtdValidator(reader, sink, processIdentityConstraints);
            case 3:
                return new SequenceValidator(reader, schemaSet, sink);
            case 4:
                return new ChoiceValidator(reader, schemaSet, sink);
            default:
                return new SchemaNodeBase(reader, schemaSet, sink);
        }
    }

    /**
     * Validates the node the reader is on.
     */
    public void validate() {
    }

    /**
     * Called at the end of the document, for the checks that need all of it.
     */
    public void completeValidation() {
    }

    /**
     * The element declared with the given ID value, or null.
     */
    public Object findId(String id) {
        return null;
    }

    /**
     * True when whitespace-only text at the reader is significant.
     */
    public boolean preserveWhitespace() {
        return false;
    }

    /**
     * Final, so callers have one entry point while subclasses change the answer by overriding
     * preserveWhitespace.
     */
    public final boolean isPreservingWhitespace() {
        return preserveWhitespace();
    }

    /**
     * The namespace names to compare against, from the schema set's name table.
     */
    public final UriMappings getSchemaNames() {
        // Built once from the schema set's name table and then reused; the schema set must be
        // non-null by the first call.
        if (schemaNames == null) {
            schemaNames = schemaSet.getNamespaceManager(schemaSet.getNameTable());
        }
        return schemaNames;
    }

    public final DatatypeInfo getDatatypeInfo() {
        return datatypeInfo;
    }

    public final Uri getBaseUri() {
        return baseUri;
    }

    public final void setBaseUri(Uri value) {
        baseUri = value;
    }

    public final XmlResolver getXmlResolver() {
        return xmlResolver;
    }

    public final void setXmlResolver(XmlResolver value) {
        xmlResolver = value;
    }

    public final IDtdInfo getDtdInfo() {
        return dtdInfo;
    }

    public final void setDtdInfo(IDtdInfo value) {
        dtdInfo = value;
    }

    /**
     * Sends an error (severity 0) or warning (1) to the handler.
     */
    protected final void sendError(BaseSchemaException exception, int severity) {
        // Goes to the sink given at construction, which for validators from create wraps the
        // exception for eventHandling.
        handler.sendEvent(exception, severity);
    }
}
