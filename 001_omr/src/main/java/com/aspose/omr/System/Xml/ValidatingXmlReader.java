/*
 * Wraps a reader that is, or unwraps to, an XmlTextReaderImpl and runs a validator over each node
 * that read() produces, while most node queries go straight to the inner reader. Both main
 * constructors register an EventForwarder as the reader's validation sink and default-attribute
 * callback, then build the validator through initValidator. read() is a small state machine on
 * readState: work left over from the previous call (a DTD from the parser context, an unresolved
 * entity, an unfinished binary read) is done before the inner reader advances. After each advance,
 * finishCurrentNode clears the typed-value slots and calls validator.validate, and
 * completeValidation runs once the input ends. Validation events flow through EventForwarder,
 * which calls registered handlers via a ChainedListener or, when there are none, throws severity-0
 * events if validation is on.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.Uri;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.collections5.IDictionary;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.UniqueItemList;
import com.aspose.omr.schema2.BaseSchemaException;
import com.aspose.omr.schema2.DatatypeInfo;
import com.aspose.omr.schema2.DtdValidator;
import com.aspose.omr.schema2.SchemaContext;
import com.aspose.omr.schema2.SchemaNodeBase;
import com.aspose.omr.schema2.SchemaType;
import com.aspose.omr.schema2.SchemaValueType;
import com.aspose.omr.schema2.XmlAttributeDecl;
import com.aspose.omr.schema2.XmlSchemaSet;
import com.aspose.omr.schema2.XmlWriter;

public final class ValidatingXmlReader extends XmlReaderBase implements IXmlLineInfo, IXmlNodeReader {
    
    /**
     * All node queries delegate to innerReader; readerImpl is its underlying implementation and
     * holds parse settings, schema type, typed value and DTD info.
     */
    private XmlReaderBase innerReader;
    private XmlTextReaderImpl readerImpl;
    /**
     * Null when the inner reader does not implement IXmlNodeReader; getAttributeTable and
     * getAttributeValueRaw dereference it, so they need such a reader.
     */
    private IXmlNodeReader schemaInfo;
    /**
     * Zero turns validation off: readTypedValue and getSchemaType return null, initValidator gives
     * readerImpl no event handler, and sendEvent stops throwing. The first constructor uses 1 and
     * the second uses 2.
     */
    private int validationType;
    private SchemaNodeBase validator;
    private XmlSchemaSet namespaceManager;
    /**
     * Passed as the last argument to SchemaNodeBase.create; when false, getSettings clears flag
     * bit 8.
     */
    private boolean normalized;
    /**
     * Starts at STATE_INIT, for which getReadState reports 0; read() uses it to find pending work
     * before advancing.
     */
    private int readState = ReaderState.STATE_INIT;
    EventForwarder eventForwarder;
    private XmlParserContext parserContext;
    /**
     * Reused across calls; STATE_IN_BINARY means this decoder is partway through some content and
     * must be finished before the reader moves on.
     */
    private ContentDecoder base64Decoder;
    
    /**
     * Starts as this object; it is the reader used by checkOperationState, skipToEndElement,
     * readTypedValue, initValidator and the binary decoders, and setCurrentReader can redirect it.
     */
    private XmlReaderBase currentReader;
    
    SchemaContext handlerChain;
    
    // Adding and removing handlers is delegated to the event forwarder.
    public final UniqueItemList<SchemaContext> validationEvents = new UniqueItemList<SchemaContext>() {
        {
            // This initializer runs during field initialization, before either constructor body,
            // so handlerChain exists before eventForwarder does; add and remove only reach
            // eventForwarder later.
            ValidatingXmlReader.this.handlerChain = new ChainedListener(this);
        }

        @Override
        public void add(SchemaContext handler) {
            // Null handlers are ignored here; remove has no such check.
            if (handler != null) {
                ValidatingXmlReader.this.eventForwarder.addHandler(handler);
            }
        }

        @Override
        public void remove(SchemaContext handler) {
            ValidatingXmlReader.this.eventForwarder.removeHandler(handler);
        }
    };
    
    /**
     * Shared by every instance and created lazily by resolveContext the first time no resolver
     * applies.
     */
    private static XmlResolver defaultContext;
    
    /**
     * Validation type 1 with normalization on; any reader that is not an XmlTextReaderImpl or an
     * XmlTextReader throws ArgumentException.
     */
    public ValidatingXmlReader(XmlReaderBase reader) {
        currentReader = this;
        this.innerReader = reader;
        this.schemaInfo = TypeUtil.safeCast(reader, IXmlNodeReader.class);
        this.readerImpl = TypeUtil.safeCast(reader, XmlTextReaderImpl.class);
        // An XmlTextReader is unwrapped to its implementation, so both reader kinds are accepted.
        if (this.readerImpl == null) {
            XmlTextReader treader = TypeUtil.safeCast(reader, XmlTextReader.class);
            if (treader != null) {
                this.readerImpl = treader.getImpl();
            }
        }
        if (this.readerImpl == null) {
            throw new ArgumentException(XmlResources.getString("The XmlReader passed in to construct this XmlValidatingReaderImpl must be an instance of a System.Xml.XmlTextReader."), "reader");
        }
        // Only this constructor sets parse mode 1; the three-argument constructor leaves the
        // reader's mode as it was.
        this.readerImpl.setParseMode(1);
        this.readerImpl.setCompatibilityMode(true);
        this.normalized = true;
        this.namespaceManager = new XmlSchemaSet(this.innerReader.getNameTable());
        this.namespaceManager.setResolver(this.resolveContext());
        this.eventForwarder = new EventForwarder(this);
        this.readerImpl.setValidationEventHandling(this.eventForwarder);
        // Default attributes the reader supplies are checked through validateDefaultAttribute;
        // getDelegateName only returns a fixed name string.
        this.readerImpl.setDefaultAttributeCallback(new XmlTextReaderImpl.DefaultAttributeCallback() {
            @Override
            public java.lang.String getDelegateName() {
                return "com.aspose.omr.System.Xml.XmlValidatingReaderImpl.ValidateDefaultAttributeOnUse(com.aspose.ms.System.Xml.IDtdDefaultAttributeInfo,com.aspose.ms.System.Xml.XmlTextReaderImpl)";
            }

            @Override
            public void invoke(XmlNodeItem defAttr, XmlTextReaderImpl readerImpl) {
                ValidatingXmlReader.this.validateDefaultAttribute(defAttr, readerImpl);
            }
        });
        // The field must be set before initValidator, because initValidator builds the validator
        // from its argument but chooses event handling from this field.
        this.validationType = 1;
        this.initValidator(1);
    }
    
    /**
     * Parses a fragment through a new XmlTextReader, then resolves the validator's base URI
     * through resolveContext.
     */
    public ValidatingXmlReader(String xmlFragment, int fragType, XmlParserContext context) {
        this(new XmlTextReader(xmlFragment, fragType, context));
        if (this.innerReader.getBaseURI().length() > 0) {
            this.validator.setBaseUri(this.resolveContext().resolveUri(null, this.innerReader.getBaseURI()));
        }
        if (context != null) {
            // A non-null context replaces STATE_INIT, so the first read() parses the context's DTD
            // before the first node; without a context the reader starts in STATE_INIT.
            this.readState = ReaderState.STATE_PARSE_DTD;
            this.parserContext = context;
        }
    }
    
    /**
     * Same as the string variant, reading the fragment from a ByteStream.
     */
    public ValidatingXmlReader(ByteStream xmlFragment, int fragType, XmlParserContext context) {
        this(new XmlTextReader(xmlFragment, fragType, context));
        if (this.innerReader.getBaseURI().length() > 0) {
            this.validator.setBaseUri(this.resolveContext().resolveUri(null, this.innerReader.getBaseURI()));
        }
        if (context != null) {
            this.readState = ReaderState.STATE_PARSE_DTD;
            this.parserContext = context;
        }
    }
    
    /**
     * Validation type 2; normalization follows processIdentityConstraints, and an optional first
     * handler is registered before readerImpl receives the forwarder.
     */
    public ValidatingXmlReader(XmlReaderBase reader, SchemaContext validationEventHandling, boolean processIdentityConstraints) {
        currentReader = this;
        this.innerReader = reader;
        this.readerImpl = TypeUtil.safeCast(reader, XmlTextReaderImpl.class);
        if (this.readerImpl == null) {
            XmlTextReader treader = TypeUtil.safeCast(reader, XmlTextReader.class);
            if (treader != null) {
                this.readerImpl = treader.getImpl();
            }
        }
        if (this.readerImpl == null) {
            throw new ArgumentException(XmlResources.getString("The XmlReader passed in to construct this XmlValidatingReaderImpl must be an instance of a System.Xml.XmlTextReader."), "reader");
        }
        this.readerImpl.setCompatibilityMode(true);
        this.schemaInfo = TypeUtil.safeCast(reader, IXmlNodeReader.class);
        this.normalized = processIdentityConstraints;
        this.namespaceManager = new XmlSchemaSet(this.innerReader.getNameTable());
        this.namespaceManager.setResolver(this.resolveContext());
        this.eventForwarder = new EventForwarder(this);
        // addHandler ignores null on its own; this check just skips the call.
        if (validationEventHandling != null) {
            this.eventForwarder.addHandler(validationEventHandling);
        }
        this.readerImpl.setValidationEventHandling(this.eventForwarder);
        this.readerImpl.setDefaultAttributeCallback(new XmlTextReaderImpl.DefaultAttributeCallback() {
            @Override
            public java.lang.String getDelegateName() {
                return "com.aspose.omr.System.Xml.XmlValidatingReaderImpl.ValidateDefaultAttributeOnUse(com.aspose.ms.System.Xml.IDtdDefaultAttributeInfo,com.aspose.ms.System.Xml.XmlTextReaderImpl)";
            }

            @Override
            public void invoke(XmlNodeItem defAttr, XmlTextReaderImpl readerImpl) {
                ValidatingXmlReader.this.validateDefaultAttribute(defAttr, readerImpl);
            }
        });
        this.validationType = 2;
        this.initValidator(2);
    }
    
    /**
     * Starts from a copy of the inner reader's settings, or from fresh defaults when readerImpl is
     * legacy-compatible, then forces validation type 2 and makes the result read-only. Example:
     * with normalized false and flags 13, 13 & ~8 gives 5.
     */
    @Override
    public XmlReaderSettings getSettings() {
        XmlReaderSettings tReaderSettings;
        if (this.readerImpl.isLegacyCompatible()) {
            tReaderSettings = null;
        } else {
            tReaderSettings = this.innerReader.getSettings();
        }
        XmlReaderSettings lReaderSettings;
        if (tReaderSettings != null) {
            lReaderSettings = tReaderSettings.copy();
        } else {
            lReaderSettings = new XmlReaderSettings();
        }
        lReaderSettings.setValidationType(2);
        if (!this.normalized) {
            lReaderSettings.setValidationFlags(lReaderSettings.getValidationFlags() & ~8);
        }
        lReaderSettings.setReadOnly(true);
        return lReaderSettings;
    }
    
    /**
     * Node properties come straight from the inner reader; validation changes them only through
     * readerImpl, as when finishCurrentNode retypes whitespace.
     */
    @Override
    public int getNodeType() {
        return this.innerReader.getNodeType();
    }
    
    @Override
    public String getName() {
        return this.innerReader.getName();
    }
    
    @Override
    public String getLocalName() {
        return this.innerReader.getLocalName();
    }
    
    @Override
    public String getNamespaceURI() {
        return this.innerReader.getNamespaceURI();
    }
    
    @Override
    public String getPrefix() {
        return this.innerReader.getPrefix();
    }
    
    @Override
    public boolean hasValue() {
        return this.innerReader.hasValue();
    }
    
    @Override
    public String getValue() {
        return this.innerReader.getValue();
    }
    
    @Override
    public int getDepth() {
        return this.innerReader.getDepth();
    }
    
    @Override
    public String getBaseURI() {
        return this.innerReader.getBaseURI();
    }
    
    @Override
    public boolean isEmptyElement() {
        return this.innerReader.isEmptyElement();
    }
    
    @Override
    public boolean isDefault() {
        return this.innerReader.isDefault();
    }
    
    @Override
    public char getQuoteChar() {
        return this.innerReader.getQuoteChar();
    }
    
    @Override
    public int getXmlSpace() {
        return this.innerReader.getXmlSpace();
    }
    
    @Override
    public String getXmlLang() {
        return this.innerReader.getXmlLang();
    }
    
    /**
     * While readState is STATE_INIT this reports 0 whatever the inner reader says, which is what
     * lets setValidationType run before the first read().
     */
    @Override
    public int getReadState() {
        return (this.readState == ReaderState.STATE_INIT) ? 0 : this.innerReader.getReadState();
    }
    
    @Override
    public boolean isEOF() {
        return this.innerReader.isEOF();
    }
    
    @Override
    public NameTable getNameTable() {
        return this.innerReader.getNameTable();
    }
    
    public final Encoding getEncoding() {
        return this.readerImpl.getEncoding();
    }
    
    @Override
    public int getAttributeCount() {
        return this.innerReader.getAttributeCount();
    }
    
    @Override
    public String getAttribute(String name) {
        return this.innerReader.getAttribute(name);
    }
    
    @Override
    public String getAttribute(String localName, String namespaceURI) {
        return this.innerReader.getAttribute(localName, namespaceURI);
    }
    
    @Override
    public String getAttribute(int i) {
        return this.innerReader.getAttribute(i);
    }
    
    /**
     * A successful move sets STATE_READ, which drops any pending entity skip or binary finish, so
     * the next read() just advances; the int overload sets it unconditionally.
     */
    @Override
    public boolean moveToAttribute(String name) {
        if (this.innerReader.moveToAttribute(name)) {
            this.readState = ReaderState.STATE_READ;
            return true;
        }
        return false;
    }
    
    @Override
    public boolean moveToAttribute(String localName, String namespaceURI) {
        if (this.innerReader.moveToAttribute(localName, namespaceURI)) {
            this.readState = ReaderState.STATE_READ;
            return true;
        }
        return false;
    }
    
    @Override
    public void moveToAttribute(int i) {
        this.innerReader.moveToAttribute(i);
        this.readState = ReaderState.STATE_READ;
    }
    
    @Override
    public boolean moveToFirstAttribute() {
        if (this.innerReader.moveToFirstAttribute()) {
            this.readState = ReaderState.STATE_READ;
            return true;
        }
        return false;
    }
    
    @Override
    public boolean moveToNextAttribute() {
        if (this.innerReader.moveToNextAttribute()) {
            this.readState = ReaderState.STATE_READ;
            return true;
        }
        return false;
    }
    
    @Override
    public boolean moveToElement() {
        if (this.innerReader.moveToElement()) {
            this.readState = ReaderState.STATE_READ;
            return true;
        }
        return false;
    }
    
    /**
     * Case labels are the ReaderState values: each pending state is reset to STATE_READ first,
     * then its work is done, then the inner reader advances and the new node is validated.
     */
    @Override
    public boolean read() {
        switch (this.readState) {
            // Parse the DTD named in the parser context before the first node.
            case 2:
                this.readState = ReaderState.STATE_READ;
                this.readDoctypeDecl();
                if (this.innerReader.read()) {
                    this.finishCurrentNode();
                    return true;
                }
                this.validator.completeValidation();
                return false;
            // An entity reference was left unresolved by the caller, so it is resolved and its
            // content skipped without being returned.
            case 3:
                this.readState = ReaderState.STATE_READ;
                this.skipToEndElement();
                if (this.innerReader.read()) {
                    this.finishCurrentNode();
                    return true;
                }
                this.validator.completeValidation();
                return false;
            // A binary read stopped partway through, so the decoder finishes before moving on.
            case 4:
                this.readState = ReaderState.STATE_READ;
                this.base64Decoder.finish();
                if (this.innerReader.read()) {
                    this.finishCurrentNode();
                    return true;
                }
                this.validator.completeValidation();
                return false;
            // Closed or error: no further nodes, and the inner reader is not touched.
            case 5:
            case 6:
                return false;
            case 0:
                if (this.innerReader.read()) {
                    this.finishCurrentNode();
                    return true;
                }
                this.validator.completeValidation();
                return false;
            // If the inner reader already reports read state 1, its current node is validated in
            // place rather than skipped by another advance.
            case 1:
                this.readState = ReaderState.STATE_READ;
                if (this.innerReader.getReadState() == 1) {
                    this.finishCurrentNode();
                    return true;
                }
                if (this.innerReader.read()) {
                    this.finishCurrentNode();
                    return true;
                }
                // At end of input the validator runs its final checks instead of per-node
                // validation.
                this.validator.completeValidation();
                return false;
            default:
                return false;
        }
    }
    
    @Override
    public void close() {
        this.innerReader.close();
        // STATE_CLOSED makes every later read() return false.
        this.readState = ReaderState.STATE_CLOSED;
    }
    
    @Override
    public String lookupNamespace(String name) {
        return this.readerImpl.lookupNamespace(name);
    }
    
    @Override
    public String getNamespaceResolved(String input) {
        return this.lookupNamespaceUri(input);
    }
    
    /**
     * Chain getNamespaceResolved, then lookupNamespaceUri, then lookupNamespace, ending at
     * readerImpl.
     */
    public String lookupNamespaceUri(String input) {
        return this.lookupNamespace(input);
    }
    
    @Override
    public boolean readAttributeValue() {
        // Leaving a binary read finishes the decoder before moving into the attribute value.
        if (this.readState == ReaderState.STATE_IN_BINARY) {
            this.readState = ReaderState.STATE_READ;
            this.base64Decoder.finish();
        }
        if (this.innerReader.readAttributeValue()) {
            this.readState = ReaderState.STATE_READ;
            return true;
        }
        return false;
    }
    
    @Override
    public boolean canReadBinaryContent() {
        return true;
    }
    
    /**
     * Returns 0 without consuming anything unless getReadState() is 1. A decoder comes from
     * ContentDecoder.create only when no binary read is in progress. readState is STATE_READ while
     * it runs, so any read() it makes through currentReader takes the plain path, and
     * STATE_IN_BINARY afterwards, so the next call continues and the next read() finishes it. The
     * three sibling methods differ only in the decoder method they call.
     */
    @Override
    public int readContentAsBase64(byte[] buffer, int index, int count) {
        if (this.getReadState() != 1) {
            return 0;
        }
        if (this.readState != ReaderState.STATE_IN_BINARY) {
            this.base64Decoder = ContentDecoder.create(this.base64Decoder, this.currentReader);
        }
        this.readState = ReaderState.STATE_READ;
        int readBytes = this.base64Decoder.readBinaryContent(buffer, index, count);
        this.readState = ReaderState.STATE_IN_BINARY;
        return readBytes;
    }
    
    @Override
    public int readContentAsBinHex(byte[] buffer, int index, int count) {
        if (this.getReadState() != 1) {
            return 0;
        }
        if (this.readState != ReaderState.STATE_IN_BINARY) {
            this.base64Decoder = ContentDecoder.create(this.base64Decoder, this.currentReader);
        }
        this.readState = ReaderState.STATE_READ;
        int readBytes = this.base64Decoder.readTextChunk(buffer, index, count);
        this.readState = ReaderState.STATE_IN_BINARY;
        return readBytes;
    }
    
    @Override
    public int readElementContentAsBase64(byte[] buffer, int index, int count) {
        if (this.getReadState() != 1) {
            return 0;
        }
        if (this.readState != ReaderState.STATE_IN_BINARY) {
            this.base64Decoder = ContentDecoder.create(this.base64Decoder, this.currentReader);
        }
        this.readState = ReaderState.STATE_READ;
        int readBytes = this.base64Decoder.readBase64Content(buffer, index, count);
        this.readState = ReaderState.STATE_IN_BINARY;
        return readBytes;
    }
    
    @Override
    public int readElementContentAsBinHex(byte[] buffer, int index, int count) {
        if (this.getReadState() != 1) {
            return 0;
        }
        if (this.readState != ReaderState.STATE_IN_BINARY) {
            this.base64Decoder = ContentDecoder.create(this.base64Decoder, this.currentReader);
        }
        this.readState = ReaderState.STATE_READ;
        int readBytes = this.base64Decoder.readBinHexContent(buffer, index, count);
        this.readState = ReaderState.STATE_IN_BINARY;
        return readBytes;
    }
    
    @Override
    public boolean canResolveEntity() {
        return true;
    }
    
    @Override
    public void resolveEntity() {
        // Resolving the entity here clears the pending skip, so the next read() moves into the
        // entity's content.
        if (this.readState == ReaderState.STATE_RESOLVE_ENTITY) {
            this.readState = ReaderState.STATE_READ;
        }
        this.innerReader.resolveEntity();
    }
    
    public final XmlReaderBase getCurrentReader() {
        return this.currentReader;
    }
    
    public final void setCurrentReader(XmlReaderBase reader) {
        this.currentReader = reader;
    }
    
    public final void checkOperationState() {
        // This applies only on an entity reference that the caller has already resolved (state no
        // longer STATE_RESOLVE_ENTITY): one read() steps past it, and if that fails the operation
        // throws. The && order means read() is never called otherwise.
        if (this.currentReader.getNodeType() == XmlNodeType.ENTITY_REFERENCE && this.readState != ReaderState.STATE_RESOLVE_ENTITY && !this.currentReader.read()) {
            throw new InvalidOperationException(XmlResources.getString("Operation is not valid due to the current state of the object."));
        }
    }
    
    @Override
    public String readString() {
        this.checkOperationState();
        return super.readString();
    }
    
    @Override
    public final boolean hasLineInfo() {
        return true;
    }
    
    @Override
    public final int getLineNumber() {
        // Assumes the inner reader implements IXmlLineInfo; otherwise the cast throws
        // ClassCastException.
        return ((IXmlLineInfo)this.innerReader).getLineNumber();
    }
    
    @Override
    public final int getLinePosition() {
        return ((IXmlLineInfo)this.innerReader).getLinePosition();
    }
    
    @Override
    public final IDictionary<String, String> getAttributeTable(int index) {
        return this.schemaInfo.getAttributeTable(index);
    }
    
    @Override
    public final String getAttributeValueRaw(String attrName) {
        return this.schemaInfo.getAttributeValueRaw(attrName);
    }
    
    /**
     * Returns null when validation is off. A SchemaType from the XML Schema namespace is returned
     * as its datatype, and any other stored object is returned unchanged.
     */
    public final Object getSchemaType() {
        if (this.validationType != 0) {
            SchemaType type = TypeUtil.safeCast(this.readerImpl.getSchemaTypeObject(), SchemaType.class);
            if (type != null && "http://www.w3.org/2001/XMLSchema".equals(type.getQualifiedName().getNamespace())) {
                return type.getDatatype();
            }
            return this.readerImpl.getSchemaTypeObject();
        }
        else {
            return null;
        }
    }
    
    public final XmlReaderBase getInnerReader() {
        return this.innerReader;
    }
    
    public final XmlTextReaderImpl getReaderImpl() {
        return this.readerImpl;
    }
    
    public final int getValidationType() {
        return this.validationType;
    }
    
    /**
     * Allowed only while getReadState() is 0, meaning before reading starts; the field is set
     * first so initValidator uses the new value for event handling.
     */
    public final void setValidationType(final int value) {
        if (this.getReadState() != 0) {
            throw new InvalidOperationException(XmlResources.getString("Operation is not valid due to the current state of the object."));
        }
        this.validationType = value;
        this.initValidator(value);
    }
    
    public final XmlSchemaSet getNamespaceManager() {
        return this.namespaceManager;
    }
    
    /**
     * Returns the implementation's parse mode, the same value setParseMode writes.
     */
    public final int getNodeDepth() {
        return this.readerImpl.getParseMode();
    }
    
    public final void setParseMode(final int value) {
        this.readerImpl.setParseMode(value);
    }
    
    /**
     * The reader, validator and schema set all get the same resolver, so external resources load
     * the same way everywhere.
     */
    public final void setXmlResolver(final XmlResolver xmlResolver) {
        this.readerImpl.setXmlResolver(xmlResolver);
        this.validator.setXmlResolver(xmlResolver);
        this.namespaceManager.setResolver(xmlResolver);
    }
    
    public final boolean hasPendingEvent() {
        return this.readerImpl.hasPendingEvent();
    }
    
    public final void setEntityResolving(final boolean value) {
        this.readerImpl.setEntityResolving(value);
    }
    
    /**
     * For an element with a schema type, non-empty content is read past text, CDATA, whitespace,
     * comments and processing instructions. The reader then stays on the end element and the
     * stored typed value is returned. Any other node inside throws XmlException, and running out
     * of input throws InvalidOperationException. Attributes return the stored typed value, end
     * elements return null, and other nodes return their string value unless the reader is
     * legacy-compatible.
     */
    public final Object readTypedValue() {
        if (this.validationType == 0) {
            return null;
        }
        switch (this.currentReader.getNodeType()) {
            case 1: {
                if (this.getSchemaType() == null) {
                    return null;
                }
                final SchemaValueType vt = TypeUtil.isInstance(this.getSchemaType(), SchemaValueType.class) ? ((SchemaValueType)this.getSchemaType()) : ((SchemaType)this.getSchemaType()).getDatatype();
                if (vt != null) {
                    if (!this.currentReader.isEmptyElement()) {
                        // Skip text-like content until the end element is reached.
                        int t;
                        do {
                            if (!this.currentReader.read()) {
                                throw new InvalidOperationException(XmlResources.getString("Operation is not valid due to the current state of the object."));
                            }
                            t = this.currentReader.getNodeType();
                        } while (t == XmlNodeType.CDATA || t == XmlNodeType.TEXT || t == XmlNodeType.WHITESPACE || t == XmlNodeType.SIGNIFICANT_WHITESPACE || t == XmlNodeType.COMMENT || t == XmlNodeType.PROCESSING_INSTRUCTION);
                        if (this.currentReader.getNodeType() != XmlNodeType.END_ELEMENT) {
                            throw new XmlException("'{0}' is an invalid XmlNodeType.", EnumHelper.getName(XmlNodeType.class, this.currentReader.getNodeType()));
                        }
                    }
                    return this.readerImpl.getTypedValueObject();
                }
                return null;
            }
            case 2: {
                return this.readerImpl.getTypedValueObject();
            }
            case 15: {
                return null;
            }
            default: {
                if (this.readerImpl.isLegacyCompatible()) {
                    return null;
                }
                return this.getValue();
            }
        }
    }
    
    private void readDoctypeDecl() {
        // No doctype name in the context means there is nothing to parse.
        if (this.parserContext.getDocTypeName() == null || this.parserContext.getDocTypeName().length() == 0) {
            return;
        }
        final IDtdParser dtdBuilder = DtdParserFactory.create();
        final XmlTextReaderImpl.DtdParserAdapter reparseContentFuture = new XmlTextReaderImpl.DtdParserAdapter(this.readerImpl);
        // Builds a DTD from the context's base URI, names, ids and internal subset; the adapter
        // lets the parser work against readerImpl.
        final IDtdInfo dtd = dtdBuilder.parseFreeFloatingDtd(this.parserContext.getBaseURI(), this.parserContext.getDocTypeName(), this.parserContext.getPublicId(), this.parserContext.getSystemId(), this.parserContext.getInternalSubset(), reparseContentFuture);
        this.readerImpl.setDtdInfo(dtd);
        this.processPendingEvent();
    }
    
    /**
     * Hands any DTD that readerImpl now holds to the validator. With validation type 1 the
     * validator is first rebuilt as type 2, but the field stays 1, so getValidationType still
     * reports 1. Other types are left alone.
     */
    private void processPendingEvent() {
        final IDtdInfo readerSchemaInfo = this.readerImpl.getDtdInfo();
        if (readerSchemaInfo != null) {
            switch (this.validationType) {
                case 0:
                case 2: {
                    this.validator.setDtdInfo(readerSchemaInfo);
                    break;
                }
                case 1: {
                    this.initValidator(2);
                    this.validator.setDtdInfo(readerSchemaInfo);
                    break;
                }
            }
        }
    }
    
    /**
     * Records the entity reference's depth, resolves it, then reads until the reader is back at
     * that depth or the input ends; the caller's next advance moves past that node.
     */
    private void skipToEndElement() {
        final int startDepth = this.innerReader.getDepth();
        this.currentReader.resolveEntity();
        while (this.currentReader.read() && this.innerReader.getDepth() > startDepth) {}
    }
    
    /**
     * A non-empty base URI is resolved through the resolver when there is one, otherwise it is
     * wrapped directly in a Uri; an empty one leaves the validator without a base URI.
     */
    private void initValidator(final int newValidationType) {
        this.validator = SchemaNodeBase.create(newValidationType, this, this.namespaceManager, this.eventForwarder, this.normalized);
        final XmlResolver resolver = this.resolveContext();
        this.validator.setXmlResolver(resolver);
        if (this.currentReader.getBaseURI().length() > 0) {
            this.validator.setBaseUri((resolver == null) ? new Uri(this.currentReader.getBaseURI(), 0) : resolver.resolveUri(null, this.currentReader.getBaseURI()));
        }
        this.readerImpl.setValidationEventHandling(this.validationType == 0 ? null : this.eventForwarder);
    }
    
    /**
     * readerImpl's own resolver takes priority. Only when it is null, was never set explicitly,
     * and legacy settings are off is the shared default used; otherwise the result is null.
     */
    private XmlResolver resolveContext() {
        XmlResolver resolver = this.readerImpl.getXmlResolver();
        if (resolver == null && !this.readerImpl.isResolverSet() && !XmlReaderSettings.isLegacyXmlSettingsEnabled()) {
            if (ValidatingXmlReader.defaultContext == null) {
                ValidatingXmlReader.defaultContext = new DefaultXmlResolver();
            }
            resolver = ValidatingXmlReader.defaultContext;
        }
        return resolver;
    }
    
    /**
     * Runs after every successful advance. Clearing the schema type and typed value before
     * validate() keeps values from the previous node from being reported for this one.
     */
    private void finishCurrentNode() {
        switch (this.innerReader.getNodeType()) {
            case 13: {
                // Whitespace becomes significant when the validator preserves it.
                if ((this.innerReader.getDepth() > 0 || this.readerImpl.getFragmentType() != 9) && this.validator.isPreservingWhitespace()) {
                    this.readerImpl.changeCurrentNodeType(14);
                }
                this.readerImpl.setSchemaTypeObject((Object)null);
                this.readerImpl.setTypedValueObject((Object)null);
                this.validator.validate();
                break;
            }
            case 5: {
                // The next read() will skip this entity's content unless resolveEntity is called
                // first.
                this.readState = ReaderState.STATE_RESOLVE_ENTITY;
                this.readerImpl.setSchemaTypeObject((Object)null);
                this.readerImpl.setTypedValueObject((Object)null);
                this.validator.validate();
                break;
            }
            case 10: {
                // A doctype node is not validated itself; its DTD is passed to the validator.
                this.processPendingEvent();
                break;
            }
            default: {
                this.readerImpl.setSchemaTypeObject((Object)null);
                this.readerImpl.setTypedValueObject((Object)null);
                this.validator.validate();
                break;
            }
        }
    }
    
    /**
     * Closes readerImpl, passing value through, and marks this reader closed.
     */
    public final void setLiteralMode(final boolean value) {
        this.readerImpl.close(value);
        this.readState = ReaderState.STATE_CLOSED;
    }
    
    public final SchemaNodeBase getValidator() {
        return this.validator;
    }
    
    /**
     * Replaces the validator directly, without the resolver, base URI and event-handler setup that
     * initValidator does.
     */
    public final void setValidator(final SchemaNodeBase value) {
        this.validator = value;
    }
    
    @Override
    public IXmlSchemaInfo getSchemaInfo() {
        return this.readerImpl.getSchemaInfo();
    }
    
    public final boolean isNilElement() {
        return this.readerImpl.isNilElement();
    }
    
    /**
     * Stores value as the current node's schema type object, the same slot getSchemaType reads.
     */
    public final void setNodeValue(final Object value) {
        this.readerImpl.setSchemaTypeObject(value);
    }
    
    public final Object getManagedValue() {
        return this.readerImpl.getTypedValueObject();
    }
    
    public final void setTypedValue(final Object value) {
        this.readerImpl.setTypedValueObject(value);
    }
    
    public final boolean hasNodeValue() {
        return this.readerImpl.hasNodeValue();
    }
    
    public final boolean tryAddAttribute(final XmlAttributeDecl attrDecl) {
        return this.readerImpl.tryAddAttribute(attrDecl);
    }
    
    @Override
    public IDtdInfo getDtdInfo() {
        return this.readerImpl.getDtdInfo();
    }
    
    /**
     * Called through the default-attribute callback. Non-XmlAttributeDecl items, nillable
     * declarations and DTD info that is not DatatypeInfo are skipped; otherwise the default value
     * is checked and problems go to eventForwarder.
     */
    public final void validateDefaultAttribute(final XmlNodeItem defattr, final XmlTextReaderImpl readerImpl) {
        final XmlAttributeDecl attrDecl = TypeUtil.safeCast(defattr, XmlAttributeDecl.class);
        if (attrDecl == null) {
            return;
        }
        if (attrDecl.isNillable()) {
            return;
        }
        final DatatypeInfo datatype = TypeUtil.safeCast(readerImpl.getDtdInfo(), DatatypeInfo.class);
        if (datatype == null) {
            return;
        }
        DtdValidator.checkDefaultValue(attrDecl, datatype, this.eventForwarder, readerImpl.getBaseURI());
    }
    
    /**
     * The constants are also the case labels in read(); the registered names pair each value for
     * EnumBase.
     */
    private static final class ReaderState extends EnumBase
    {
        public static final int STATE_READ = 0;
        public static final int STATE_INIT = 1;
        public static final int STATE_PARSE_DTD = 2;
        public static final int STATE_RESOLVE_ENTITY = 3;
        public static final int STATE_IN_BINARY = 4;
        public static final int STATE_CLOSED = 5;
        public static final int STATE_ERROR = 6;
        public static final int STATE_NONE = 7;
        
        static {
            EnumBase.register(new EnumBuilder(ReaderState.class, Integer.class) {
                {
                    this.addValue("Read", 0L);
                    this.addValue("Init", 1L);
                    this.addValue("ParseDtdFromContext", 2L);
                    this.addValue("ResolveEntityInternally", 3L);
                    this.addValue("InReadBinaryContent", 4L);
                    this.addValue("ReaderClosed", 5L);
                    this.addValue("Error", 6L);
                    this.addValue("None", 7L);
                }
            });
        }
    }
    
    /**
     * handler stays null until the first non-null addHandler, which installs pendingHandler, a
     * ChainedListener over handlers, and adds every later handler to it.
     */
    public static class EventForwarder implements IValidationEventHandling
    {
        private ValidatingXmlReader owner;
        private SchemaContext handler;
        SchemaContext pendingHandler;
        public final UniqueItemList<SchemaContext> handlers;
        
        public EventForwarder(final ValidatingXmlReader reader) {
            this.handlers = new UniqueItemList<SchemaContext>() {
                {
                    // Runs inside the constructor before owner is set, so the chain exists from
                    // the start.
                    EventForwarder.this.pendingHandler = new ChainedListener(this);
                }
            };
            this.owner = reader;
        }
        
        @Override
        public final Object getEventHandler() {
            return this.handler;
        }
        
        @Override
        public final void sendEvent(final ComparerException exception, final int severity) {
            // With handlers, the exception and severity are wrapped in an XmlWriter and sent with
            // owner as sender. Without handlers, a severity-0 event is thrown when validation is
            // on and dropped otherwise; for example, validation type 0 with no handlers ignores
            // every event.
            if (this.handler != null) {
                this.handler.invoke(this.owner, new XmlWriter((BaseSchemaException)exception, severity));
            }
            else if (this.owner.getValidationType() != 0 && severity == 0) {
                throw exception;
            }
        }
        
        public final void addHandler(final SchemaContext handler) {
            if (handler != null) {
                if (this.handler == null) {
                    this.handler = this.pendingHandler;
                }
                this.handler.add(handler);
            }
        }
        
        /**
         * Relies on the chain created by the first non-null addHandler call.
         */
        public final void removeHandler(final SchemaContext handler) {
            this.handler.remove(handler);
        }
    }
}
