package com.aspose.omr.internal;

/**
 * Base for node writers. Subclasses supply the raw write calls, and writeNode drives them from a
 * reader.
 */
public abstract class NodeWriter implements IDisposable {
	protected NodeWriter() {
		super();
	}

	private ParseState currentState;

	public ParseState getState() {
		return this.currentState;
	}

	public String getEncoding() {
		return null;
	}

	public int getDepth() {
		return 0;
	}

	public abstract void flushBuffer();

	protected void flush(boolean flushStream) {
		this.flushBuffer();
	}

	/**
	 * Disposing flushes the buffer. The base flush ignores flushStream.
	 */
	public void dispose() {
		this.flush(false);
	}

	public abstract void writeCData(String text);

	public abstract void writeComment(String text);

	public abstract void writeDocType(String name, String pubid, String sysid, String subset);

	public abstract void writeEmptyElement();

	public abstract void writeEndAttributes();

	public abstract void writeEndElement();

	public abstract void writeEntityRef(String name);

	public abstract void writeProcessingInstruction(String name, String text);

	public abstract void writeAttributeValue(String text);

	public abstract void beginElement(String prefix, String localName, String ns);
	
	public abstract void writeStartElement(String prefix, String local, String namespace);

	public abstract void writeText(String text);

	public abstract void writeWhitespace(String ws);
	
	public void writeEscapedText(String text) {
		writeSafeText(text);
	}

	void writeSafeText(String text) {
		// Characters are verified only when the state kind is 1 or 2. Other kinds pass the text
		// straight to writeText.
		switch(getState().getKind()) {
			case 1:
			case 2:
			{
				XmlValidator.verifyCharacters(text);
				break;

			}
		}
		writeText(text);
	}

	public void writeNode(XmlReader reader, boolean defattr) {
		switch(reader == null ? 0 : 1) {
			case 0:
				throw new ArgumentException();
		}

  		// A reader in state 0 has not started. Advance it once, then write nodes until isEof
  		// reports true; the loop always writes at least one node.
  		if (reader.getState() == 0) {
  			reader.read();
  			do {
  				writeNode(reader, defattr);
  			} while (!reader.isEof());
  			return;
  		}
  		
  		switch(reader.getNodeType()) {
			// Attributes are skipped here, because they are written together with their
			// element.
			case XmlNodeType.ATTRIBUTE:
				return;
			case XmlNodeType.ELEMENT:
				writeStartElement(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceUri());
				if(reader.hasAttributes()) {
					// Each attribute goes through writeElementContent, and moveToElement then
					// returns the reader to the element.
					for(int i = 0; i < reader.getAttributeCount(); i++) {
						reader.moveToAttribute(i);
						writeElementContent(reader, defattr);
					}
					reader.moveToElement();
				}

				// A complete element is written as empty. Otherwise children are written until the
				// depth falls back to the element's own, then the end tag follows. An end element
				// straight after the start means there are no children.
				switch(reader.isComplete() ? 1 : 0) {
					case 1: {
						writeEmptyElement();
						break;
					}

					default: {
						int depth = reader.getDepth();
						reader.read();
						if(reader.getNodeType() != XmlNodeType.END_ELEMENT) {
							do {
								writeNode(reader, defattr);
							} while(depth < reader.getDepth());
						}
						writeEndElement();
						break;
					}
				}
				break;
			case XmlNodeType.NONE:
			case XmlNodeType.END_ENTITY:
				break;
			case XmlNodeType.WHITESPACE:
			case XmlNodeType.SIGNIFICANT_WHITESPACE:
				writeWhitespace(reader.getTextContent());
				break;
			case XmlNodeType.CDATA:
				writeCData(reader.getTextContent());
				break;
			case XmlNodeType.DOCUMENT_TYPE:
				// The public and system ids are read through getAttributeValue with "PUBLIC" and
				// "SYSTEM".
				writeDocType(reader.getQualifiedName(), reader.getAttributeValue("PUBLIC"), reader.getAttributeValue("SYSTEM"), reader.getTextContent());
				break;
			case XmlNodeType.PROCESSING_INSTRUCTION:
			case XmlNodeType.XML_DECLARATION:
				writeProcessingInstruction(reader.getQualifiedName(), reader.getTextContent());
				break;
			case XmlNodeType.COMMENT:
				writeComment(reader.getTextContent());
				break;
			case XmlNodeType.ENTITY_REFERENCE:
				writeEntityRef(reader.getQualifiedName());
				break;
			case XmlNodeType.TEXT:
				writeText(reader.getTextContent());
				break;
			case XmlNodeType.END_ELEMENT:
				writeEndElement();
				break;
			default:
				throw new XmlParseException(StringUtils.concat(new String[] {"Unexpected node ", reader.getQualifiedName(), " of type ", EnumUtils.format(XmlNodeType.class, reader.getNodeType())}));
		}
  		
  		// Every handled node leaves the reader one step past it, which the child loop above
  		// depends on.
  		reader.read();
  	}
  	
  	private void writeElementContent(XmlReader reader, boolean defattr) {
  		// Attributes are written only when defattr is set or the attribute is not read-only.
  		// readAttributeValue then walks the value parts: text and entity references are written, and
  		// other kinds are ignored.
  		if(defattr || !reader.isReadOnly()) {
  			beginElement(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceUri());
  			while(reader.readAttributeValue()) {
  				switch(reader.getNodeType()) {
  					case XmlNodeType.TEXT:
  						writeText(reader.getTextContent());
  						break;

  					case XmlNodeType.ENTITY_REFERENCE:
  						writeEntityRef(reader.getQualifiedName());
  						break;
  				}
              }
  			
  			writeEndAttributes();
  		}
  		
  	}

}
