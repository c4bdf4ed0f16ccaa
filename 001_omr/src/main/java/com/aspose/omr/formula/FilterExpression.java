/*
 * A parse-tree token pairing an input token with its predicate token; its value type is always 3,
 * the node-set code, whatever the operands yield.
 */
package com.aspose.omr.formula;

/**
 * A node-set filtered by a predicate.
 */
public class FilterExpression extends Token
{
	private final Token input;
	private final Token condition;

	public FilterExpression(Token input, Token condition)
	{
		this.input = input;
		this.condition = condition;
	}

	@Override
	public int getCategory()
	{
		return TokenKind.FILTER;
	}

	@Override
	public int getValueType()
	{
		return 3;
	}

	public final Token getInput()
	{
		return input;
	}

	public final Token getCondition()
	{
		return condition;
	}
}
