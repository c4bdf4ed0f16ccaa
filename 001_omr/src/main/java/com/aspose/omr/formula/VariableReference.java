package com.aspose.omr.formula;

/**
* Represents a variable in an XPath expression.
*/
public class VariableReference extends Token
{
	private String localName;
	/**
	 * Holds the prefix exactly as the scanner read it, as passed by XPathParser.
	 */
	private String namespace;

	/**
	* Creates a new VariableReference for the given local name and prefix.
	*/
	public VariableReference(String localName, String namespace)
	{
		this.localName = localName;
		this.namespace = namespace;
	}

	@Override
	public int getCategory()
	{
		return 7;
	}

	@Override
	public int getValueType()
	{
		// Value type 5 is the parser's "any" code, so a variable passes node-set checks at parse
		// time.
		return 5;
	}

	/**
	* Returns the variable's local name.
	*/
	public final String getLocalName()
	{
		return this.localName;
	}

	/**
	* Returns the variable's prefix.
	*/
	public final String getNamespace()
	{
		return this.namespace;
	}
}
