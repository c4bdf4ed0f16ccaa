/*
 * A parse-tree token for an XPath function call: a core function picked by numeric code, or a user
 * function named by prefix and name, with its argument tokens. getValueType reads the result type
 * from resultTypes at that code, so the constants, the names array and the table must keep the
 * same order.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.collections2.PageLayoutList;

/**
 * A call of a core XPath function, or of a user function named by prefix and name.
 */
public class FunctionCall2 extends Token
{
	/**
	 * Codes of the core functions; USER_DEFINED marks a function named by prefix and name.
	 */
	public static final class FunctionType extends EnumBase
	{
		public static final int LAST = 0;
		public static final int POSITION = 1;
		public static final int COUNT = 2;
		public static final int ID = 3;
		public static final int LOCAL_NAME = 4;
		public static final int NAMESPACE_URI = 5;
		public static final int NAME = 6;
		public static final int STRING = 7;
		public static final int BOOLEAN = 8;
		public static final int NUMBER = 9;
		public static final int TRUE = 10;
		public static final int FALSE = 11;
		public static final int NOT = 12;
		public static final int CONCAT = 13;
		public static final int STARTS_WITH = 14;
		public static final int CONTAINS = 15;
		public static final int SUBSTRING_BEFORE = 16;
		public static final int SUBSTRING_AFTER = 17;
		public static final int SUBSTRING = 18;
		public static final int STRING_LENGTH = 19;
		public static final int NORMALIZE_SPACE = 20;
		public static final int TRANSLATE = 21;
		public static final int LANG = 22;
		public static final int SUM = 23;
		public static final int FLOOR = 24;
		public static final int CEILING = 25;
		public static final int ROUND = 26;
		public static final int USER_DEFINED = 27;

		private FunctionType()
		{
		}

		static
		{
			register(new EnumBuilder(FunctionType.class, Integer.class)
			{
				{
					// Position i holds the name registered for code i, from last at 0 to
					// user-defined at 27, so a new function needs its constant, name and
					// resultTypes entry at one shared index.
					String[] names = { "last", "position", "count", "id", "local-name", "namespace-uri", "name", "string",
							"boolean", "number", "true", "false", "not", "concat", "starts-with", "contains", "substring-before",
							"substring-after", "substring", "string-length", "normalize-space", "translate", "lang", "sum",
							"floor", "ceiling", "round", "user-defined" };
					for (int i = 0; i < names.length; i++)
						addConstant(names[i], i);
				}
			});
		}
	}

	/**
	 * The result type of each function, by function code: 0 number, 1 string, 2 boolean, 3
	 * node-set, 5 any.
	 */
	public static final int[] resultTypes = { 0, 0, 0, 3, 1, 1, 1, 1, 2, 0, 2, 2, 2, 1, 2, 2, 1, 1, 1, 0, 1, 1, 2, 0, 0, 0, 0, 5 };

	private final int functionType;
	private final PageLayoutList arguments;
	private final String prefix;
	private final String name;

	public FunctionCall2(int functionType, PageLayoutList arguments)
	{
		this.functionType = functionType;
		this.arguments = arguments;
		// Core calls keep an empty prefix and name, never null.
		this.prefix = "";
		this.name = "";
	}

	/**
	 * A conversion of arg by the core function functionType, such as string(arg).
	 */
	public FunctionCall2(int functionType, Token arg)
	{
		// Delegating first stores a new list in the final field; the single argument is then
		// appended to it.
		this(functionType, new PageLayoutList());
		arguments.add(arg);
	}

	public FunctionCall2(String prefix, String name, PageLayoutList arguments)
	{
		// The user-function form always takes code 27, whose resultTypes entry is 5, any.
		this.functionType = FunctionType.USER_DEFINED;
		this.arguments = arguments;
		this.prefix = prefix;
		this.name = name;
	}

	@Override
	public int getCategory()
	{
		return TokenKind.FUNCTION;
	}

	@Override
	public int getValueType()
	{
		// Direct table lookup: COUNT (2) gives 0 number, ID (3) gives 3 node-set, CONCAT (13)
		// gives 1 string; a code outside 0 to 27 throws ArrayIndexOutOfBoundsException.
		return resultTypes[functionType];
	}

	public final int getFunctionType()
	{
		return functionType;
	}

	public final PageLayoutList getArguments()
	{
		return arguments;
	}

	public final String getPrefix()
	{
		return prefix;
	}

	public final String getName()
	{
		return name;
	}
}
