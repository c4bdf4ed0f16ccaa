/*
 * Wraps the token parsed inside parentheses so that the grouping survives as a TokenKind.GROUP
 * token with value type 3, like the path tokens.
 */
package com.aspose.omr.formula;

/**
 * A parenthesized expression.
 */
public class ParenthesizedExpression extends Token
{
	private final Token inner;

	public ParenthesizedExpression(Token inner)
	{
		this.inner = inner;
	}

	@Override
	public int getCategory()
	{
		return TokenKind.GROUP;
	}

	@Override
	public int getValueType()
	{
		return 3;
	}

	public final Token getInner()
	{
		return inner;
	}
}
