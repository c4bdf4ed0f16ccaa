/*
 * Whitespace DOM node: its name and value both report "#whitespace", while getStringValue returns
 * the stored text. setValue accepts only whitespace, clones copy the text and owner document, and
 * accept sends the text to the writer's writeWhitespace.
 */
package com.aspose.omr.internal;

public class WhitespaceNode extends CharacterDataNode {
	protected WhitespaceNode(String whitespace, XmlDocument doc) {
		super(whitespace, doc);
	}

	@Override
	public String getName() {
		return "#whitespace";
	}

	@Override
    public String getValue() {
		return "#whitespace";
	}

	@Override
    public int getNodeType() {
		return XmlNodeType.WHITESPACE;
	}

	
	int getSortOrder() {
		return 6;
	}

	@Override
	public String getStringValue() {
		return getData();
	}


  	
  	public void setValue(String value) {
  		// Non-whitespace input throws before setData, so the stored data stays unchanged.
  		if(!XmlCharChecker.isWhitespace(value))
  			throw new ArgumentException("Invalid whitespace characters.");
  		setData(value);
  	}
  	
  	@Override
	public XmlNode getParentNode() {
		return super.getParentNode();
	}

	@Override
	public XmlNode cloneNode(boolean deep) {
		return new WhitespaceNode(getData(), getOwnerDocument());
	}

	@Override
    public void accept(NodeWriter writer) {
		writer.writeWhitespace(getData());
	}
}
