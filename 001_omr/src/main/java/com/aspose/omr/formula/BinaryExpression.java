/*
 * A parse-tree token for a binary XPath operator, holding the operator code and both operand
 * tokens as given. getCategory marks it as an operator, and getValueType derives the result type
 * from where the code sits in the numbering, with Expression's codes: 0 number, 2 boolean, 3
 * node-set.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.EnumBase;

/**
 * A binary operator applied to two operands.
 */
public class BinaryExpression extends Token
{
	/**
	 * Operator codes: comparisons and logic up to GE give booleans, arithmetic up to MOD gives
	 * numbers, UNION gives a node-set.
	 */
	public static final class Operator extends EnumBase
	{
		public static final int INVALID = 0;
		public static final int OR = 1;
		public static final int AND = 2;
		public static final int EQ = 3;
		public static final int NE = 4;
		public static final int LT = 5;
		public static final int LE = 6;
		public static final int GT = 7;
		public static final int GE = 8;
		public static final int PLUS = 9;
		public static final int MINUS = 10;
		public static final int MUL = 11;
		public static final int DIV = 12;
		public static final int MOD = 13;
		public static final int UNION = 14;

		private Operator()
		{
		}

		static
		{
			// Each code is registered under the same name as its field.
			register(new EnumBuilder(Operator.class, Integer.class)
			{
				{
					addConstant("INVALID", INVALID);
					addConstant("OR", OR);
					addConstant("AND", AND);
					addConstant("EQ", EQ);
					addConstant("NE", NE);
					addConstant("LT", LT);
					addConstant("LE", LE);
					addConstant("GT", GT);
					addConstant("GE", GE);
					addConstant("PLUS", PLUS);
					addConstant("MINUS", MINUS);
					addConstant("MUL", MUL);
					addConstant("DIV", DIV);
					addConstant("MOD", MOD);
					addConstant("UNION", UNION);
				}
			});
		}
	}

	private final int operator;
	private final Token left;
	private final Token right;

	public BinaryExpression(int operator, Token left, Token right)
	{
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	@Override
	public int getCategory()
	{
		return TokenKind.OPERATOR;
	}

	@Override
	public int getValueType()
	{
		// The test relies on the numbering: INVALID (0) and OR through GE count as boolean, PLUS
		// through MOD as number, and UNION or any higher code as node-set; LT (5) gives 2 and MOD
		// (13) gives 0.
		if (operator <= Operator.GE)
			return 2;
		if (operator <= Operator.MOD)
			return 0;
		return 3;
	}

	public final int getOperator()
	{
		return operator;
	}

	public final Token getLeft()
	{
		return left;
	}

	public final Token getRight()
	{
		return right;
	}
}
