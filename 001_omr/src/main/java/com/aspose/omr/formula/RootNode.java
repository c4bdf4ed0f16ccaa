/*
 * A token with no state that reports category TokenKind.ROOT and value type 3.
 */
package com.aspose.omr.formula;

/**
 * The root node of the document, as in "/".
 */
public class RootNode extends Token
{
	@Override
	public int getCategory()
	{
		return TokenKind.ROOT;
	}

	@Override
	public int getValueType()
	{
		return 3;
	}
}
