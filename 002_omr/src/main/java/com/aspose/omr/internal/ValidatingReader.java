/*
 * Validates the content of another reader: the first read builds a DtdValidatingReader over the
 * source and, unless the validation type is 2, wraps it in a SchemaValidatingReader. Reads and
 * queries then go to the outermost of these. Settings such as validation type and schemas must be
 * in place before that read, because they are used only while the chain is built. Validation
 * events from the schema layer come back to handleValidationError, which passes them to the
 * handlers or throws.
 */
package com.aspose.omr.internal;

/**
 * Wraps a source reader and builds the validating delegate lazily, on the first
 * read call. Until then most accessors return defaults (0, empty string, false or
 * null), and a few fall through to the source.
 */
public class ValidatingReader extends XmlReader implements ParserContextProvider, LineInfo, NamespaceResolver {
	
	/**
	 * Value set through setState and read by getState2. It starts at 1 and is separate from
	 * getState, which reports the delegate's state.
	 */
	private int state;
	
	private XmlReader source;
	
	/**
	 * The source itself when it is an XmlTextReader, else null; it supplies namespace awareness
	 * and the resolver.
	 */
	private XmlTextReader validatingSource;
	
	/**
	 * Null until the first read; after it, either the schema validator or the DTD reader.
	 */
	private XmlReader delegate;
	
	/**
	 * Created only when the source is not an XmlTextReader, and handed out by getValidatorInfo
	 * only when useFallback is set.
	 */
	private UriResolver fallbackInfo;
	
	private boolean useFallback;
	
	private int validationType;
	
	private SchemaCollection schemaInfo;
	
	/**
	 * The DTD layer, kept separately so that setState and getParserContext can reach it even when
	 * a schema validator is the delegate.
	 */
	private DtdValidatingReader validationContext;
	
	private SchemaInfoProvider extensionReader;
	
	private StringBuilder errorCollector;

	
	/**
	 * Receives validation events; when it has no handlers, handleValidationError may throw
	 * instead.
	 */
	public final ParseContext handlers;

	
	public ValidatingReader(XmlReader source) {
		this.handlers = new ParseContext();
		this.source = source;
		validatingSource = source instanceof XmlTextReader ? (XmlTextReader)source : null;
		if(validatingSource == null) {
			fallbackInfo = new DefaultUriResolver();
		}

		// Stored state starts at 1 and validation type at 1, which read maps to the DTD plus
		// schema chain.
		this.state = 1;
		this.validationType = 1;
		this.errorCollector = new StringBuilder();
	}

	
	@Override
    public int getAttributeCount() {
		return delegate == null ? 0 : delegate.getAttributeCount();
	}

	@Override
    public String getBaseUri() {
		return delegate == null ? source.getBaseUri() : delegate.getBaseUri();
	}

	@Override
    public boolean canResolveEntity() {
		return true;
	}

	@Override
    public int getDepth() {
		return delegate == null ? 0 : delegate.getDepth();
	}

	
    public int getState2() {
		return this.state;
	}

    public void setState(int value) {
		this.state = value;
		if(validationContext != null) {
			validationContext.setState(value);
		}
	}

	@Override
    public boolean isEof() {
		return delegate == null ? false : delegate.isEof();
	}

	@Override
    public boolean isReadOnly() {
		return delegate == null ? false : delegate.isReadOnly();
	}

	@Override
    public boolean isComplete() {
		return delegate == null ? false : delegate.isComplete();
	}

	@Override
    public int getLineNumber() {
		// Read-only nodes and delegates without LineInfo report position 0, as does a reader not
		// yet started.
		if(isReadOnly()) {
			return 0;
		}

		LineInfo lineInfo = delegate instanceof LineInfo ? (LineInfo)delegate : null;
		return lineInfo != null ? lineInfo.getLineNumber() : 0;
	}

	@Override
    public int getLinePosition() {
		if(isReadOnly()) {
			return 0;
		}

		LineInfo lineInfo = delegate instanceof LineInfo ? (LineInfo)delegate : null;
		return lineInfo != null ? lineInfo.getLinePosition() : 0;
	}

	@Override
    public String getLocalName() {
		if(delegate == null) {
			return StringUtils.EMPTY;
		}

		// With namespaces off, the full qualified name serves as the local name and the namespace
		// URI is empty.
		if(isNamespaceAware()) {
			return delegate.getLocalName();
		}
		else {
			return delegate.getQualifiedName();
		}
	}

	@Override
    public String getQualifiedName() {
		return delegate == null ? StringUtils.EMPTY : delegate.getQualifiedName();
	}

    public boolean isNamespaceAware() {
		if(validatingSource != null) {
			return validatingSource.isNamespaces();
		}
		else {
			return true;
		}
	}

	@Override
    public String getNamespaceUri() {
		if(delegate == null) {
			return StringUtils.EMPTY;
		}
		if(isNamespaceAware()) {
			return delegate.getNamespaceUri();
		}
		else {
			return StringUtils.EMPTY;
		}
	}

	@Override
    public StringInterner getNameTable() {
		return delegate == null ? source.getNameTable() : delegate.getNameTable();
	}

	@Override
    public int getNodeType() {
		return delegate == null ? XmlNodeType.NONE : delegate.getNodeType();
	}

	@Override
    public String getPrefix() {
		return delegate == null ? StringUtils.EMPTY : delegate.getPrefix();
	}

	@Override
    public int getState() {
		if(delegate == null) {
			return 0;
		}
		return delegate.getState();
	}

	
	UriResolver getValidatorInfo() {
		if(validatingSource != null) {
			return validatingSource.getResolver();
		}
		if(useFallback) {
			return fallbackInfo;
		}

		return null;
	}

	
	public SchemaCollection getSchemas() {
		if(schemaInfo == null) {
			// Built on first use with getNameTable, which gives the source's table if no read has
			// happened yet.
			schemaInfo = new SchemaCollection(getNameTable());
		}
		return schemaInfo;
	}

	@Override
    public NodeInfo getNodeInfo() {
		return delegate == null ? source.getNodeInfo() : delegate.getNodeInfo();
	}

    public int getValidationType() {
		return validationType;
	}

    public void setValidationType(int value) {
		// Before the first read getState is 0, so the value is accepted; once a delegate exists,
		// its state decides.
		if(this.getState() != 0) {
			throw new InvalidStateError("ValidationType cannot be set after the first call to Read method.");
		}

		switch(value) {
			case 0:
			case 1:
			case 2:
			case 4:
				this.validationType = value;
				break;
			// Type 3 is rejected; values outside 0 to 4 leave the setting unchanged.
			case 3:
				throw new NotSupportedException();
		}
	}

	@Override
    public String getTextContent() {
		return delegate == null ? StringUtils.EMPTY : delegate.getTextContent();
	}

	@Override
    public int getXmlSpace() {
		return delegate == null ? 0 : delegate.getXmlSpace();
	}

	@Override
    public void close() {
		// Before the first read there is no delegate, so the source is closed directly.
		if(delegate == null) {
			source.close();
		}
		else {
			delegate.close();
		}
	}

	
	@Override
    public String getAttribute(String qualifiedName) {
		// Null before the first read, since no attributes exist yet.
		return delegate == null ? null : delegate.getAttributeValue(qualifiedName);
	}

	@Override
    public String getAttribute(String localName, String namespaceUri) {
		return delegate == null ? null : delegate.getAttributeValue(localName, namespaceUri);
	}

	
	@Override
    public ElementContext getParserContext() {
		if(validationContext != null) {
			return validationContext.getParserContext();
		}

		// Without a DTD layer, the source's own parser context is used when the source offers one.
		ParserContextProvider provider = source instanceof ParserContextProvider ? (ParserContextProvider)source : null;
		return provider != null ? provider.getParserContext() : null;
	}

	@Override
    public boolean hasLineInfo() {
		LineInfo lineInfo = delegate instanceof LineInfo ? (LineInfo)delegate : null;
		return lineInfo != null && lineInfo.hasLineInfo();
	}

	
	@Override
    public String lookupNamespaceUri(String prefix) {
		return lookupNamespace(prefix);
	}

	@Override
    public String lookupNamespace(String prefix) {
		if(delegate != null) {
			return delegate.lookupNamespaceUri(prefix);
		}
		else {
			return source.lookupNamespaceUri(prefix);
		}
	}

	@Override
    public void moveToAttribute(int i) {
		if(delegate == null) {
			// The other move methods return false here, but positioning by index throws before the
			// first read.
			throw new IndexOutOfRangeException("Reader is not started.");
		}
		delegate.moveToAttribute(i);
	}

	@Override
    public boolean moveToAttributeByName(String name) {
		if(delegate == null) {
			return false;
		}
		return delegate.moveToAttributeByName(name);
	}

	@Override
    public boolean moveToAttributeByName(String localName, String ns) {
		if(delegate == null) {
			return false;
		}
		return delegate.moveToAttributeByName(localName, ns);
	}

	@Override
    public boolean moveToElement() {
		if(delegate == null) {
			return false;
		}
		return delegate.moveToElement();
	}

	@Override
    public boolean moveToFirstAttribute() {
		if(delegate == null) {
			return false;
		}
		return delegate.moveToFirstAttribute();
	}

	@Override
    public boolean moveToNextAttribute() {
		if(delegate == null) {
			return false;
		}
		return delegate.moveToNextAttribute();
	}

	
	@Override
    public boolean read() {
		if(delegate == null) {
			switch(getValidationType()) {
				case 0:
				case 1:
				case 4: {
					// Types 0, 1 and 4 get the schema validator over the DTD layer; it receives
					// the same validation type, the schema set and the resolver.
					validationContext = new DtdValidatingReader(source, this);
					final SchemaValidatingReader validator = new SchemaValidatingReader(validationContext);
					// Routes the validator's events to handleValidationError on this reader.
					validator.validationEvents.add(new ValidationEventHandler() {
						public void handle(Object sender, ValidationEventArgs args) {
							ValidatingReader.this.handleValidationError(sender, args);
						}

					});
					validator.setValidationType(getValidationType());
					validator.setSchemas(getSchemas().getSchemaSet());
					validator.setResolver(getValidatorInfo());
					delegate = validator;
					validationContext.setResolver(getValidatorInfo());
					break;

				}
				case 2:
					// Type 2 uses the DTD layer alone, so it is both delegate and
					// validationContext.
					delegate = validationContext = new DtdValidatingReader(source, this);
					validationContext.setResolver(getValidatorInfo());
					break;
				case 3:
					throw new NotSupportedException();
			}
			extensionReader = delegate instanceof SchemaInfoProvider ? (SchemaInfoProvider)delegate : null;
		}

		return delegate.read();
	}

	@Override
    public boolean readAttributeValue() {
		if(delegate == null) {
			return false;
		}
		return delegate.readAttributeValue();
	}

	@Override
    public void resolveEntity() {
		// Uses the delegate without a check, so it must follow the first read.
		delegate.resolveEntity();
	}

	
	void handleValidationError(Object sender, ValidationEventArgs args) {
		if(handlers == null || !handlers.hasHandlers()) {
			// Without handlers, only severity 0 events throw, and not when the validation type is
			// 0; all other events are dropped.
			if(getValidationType() != 0 && args.getSeverity() == 0) {
				throw args.getException();
			}
		}
		else {
			handlers.raise(sender, args);
		}
	}

}
