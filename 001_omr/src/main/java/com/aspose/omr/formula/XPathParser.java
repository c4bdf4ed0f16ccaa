/*
 * Turns XPath expression text, or XSLT pattern text, into a tree of Token objects by recursive
 * descent over an XPathScanner. Each private production reads the scanner's current token type,
 * calls advance to move on, and returns with the scanner on the first token it did not use, so
 * both public entry points end by requiring the end-of-input type. Operators become
 * BinaryExpression nodes with numeric operator codes, paths become chains of LocationStep and
 * FilterExpression nodes, and function calls are checked against a static name table that also
 * wraps arguments in type-conversion calls. A per-parser depth counter bounds how deeply
 * expressions may nest.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xpath.Errors;

import java.util.HashMap;

/**
* Parses XPath 1.0 expressions and patterns.
*/
public class XPathParser
{
	/**
	 * Describes a built-in function: the id handed to FunctionCall2, the allowed argument count
	 * range, and the expected type code for each leading argument position; arguments past the end
	 * of argTypes are not type-checked.
	 */
	static private class FunctionInfo
	{
		private int id;

		public final int getId()
		{
			return this.id;
		}

		private int minArgs;

		public final int getMinArgs()
		{
			return this.minArgs;
		}

		private int maxArgs;

		public final int getMaxArgs()
		{
			return this.maxArgs;
		}

		private int[] argTypes;

		public final int[] getArgTypes()
		{
			return this.argTypes;
		}

		public FunctionInfo(int id, int minArgs, int maxArgs, int[] argTypes)
		{
			this.id = id;
			this.minArgs = minArgs;
			this.maxArgs = maxArgs;
			this.argTypes = argTypes;
		}
	}

	/**
	 * Shared cursor for every production; a parser is built per compile call, so this state never
	 * spans two inputs.
	 */
	private XPathScanner scanner;
	/**
	 * Raised on entry to parseExpression and lowered on return, so it tracks how many expressions
	 * are currently open through parentheses, predicates and function arguments.
	 */
	private int depth = 0;
	private static final int MAX_DEPTH = 200;

	// Argument type codes: 0 number, 1 string, 2 boolean, 3 node-set, 5 any.
	private static final int[] NO_ARGS = new int[]{};
	private static final int[] NODESET_ARG = new int[]{3};
	private static final int[] ANY_ARG = new int[]{5};
	private static final int[] STRING_ARG = new int[]{1};
	private static final int[] STRING_PAIR_ARGS = new int[]{1, 1};
	private static final int[] SUBSTRING_ARGS = new int[]{1, 0, 0};
	private static final int[] STRING_TRIPLE_ARGS = new int[]{1, 1, 1};
	private static final int[] BOOLEAN_ARG = new int[]{2};
	private static final int[] NUMBER_ARG = new int[]{0};
	/**
	 * Static fields initialize in source order, so the argument-type arrays above must stay
	 * declared before this table; placed after it, FunctionInfo would receive null argTypes.
	 */
	private static HashMap FUNCTIONS = buildFunctionTable();
	/**
	 * Maps each axis name to the axis code stored in LocationStep; parseStep and parseRelativePath
	 * also use codes 5, 9 and 12 directly, which this table names descendant-or-self, parent and
	 * self.
	 */
	private static HashMap AXES = buildAxisTable();

	private XPathParser(XPathScanner s)
	{
		this.scanner = s;
	}

	/**
	* Compiles an XPath expression into a token tree.
	*/
	public static Token compileExpression(String expr)
	{
		XPathScanner scanner = new XPathScanner(expr);
		// The top production stops quietly at the first token it cannot use, which is why the
		// end-of-input check below is needed to reject trailing text such as 'a b'.
		Token root = new XPathParser(scanner).parseExpression(null);
		// 69 marks the end of the input
		if (scanner.getType() != 69)
		{
			throw Errors.create("'{0}' has an invalid token.", scanner.getSource());
		}
		return root;
	}

	/**
	* Compiles an XSLT pattern into a token tree.
	*/
	public static Token compilePattern(String expr)
	{
		XPathScanner scanner = new XPathScanner(expr);
		// Patterns take a narrower grammar than expressions: only unions of location path
		// patterns, with optional id or key calls at the start.
		Token root = new XPathParser(scanner).parsePatternUnion(null);
		if (scanner.getType() != 69)
		{
			throw Errors.create("'{0}' has an invalid token.", scanner.getSource());
		}
		return root;
	}

	// *** Grammar productions ***

	// Expr = Expr 'or' AndExpr | AndExpr
	private Token parseExpression(Token contextNode)
	{
		// Checked before recursing so runaway nesting fails with an error rather than exhausting
		// the Java stack; compileExpression counts as level 1 and each '(' adds one, so 200 nested
		// parentheses reach 201 and fail.
		if (++this.depth > MAX_DEPTH)
		{
			throw  Errors.create("The XPath query is too complex.");
		}
		Token expr = parseOr(contextNode);
		this.depth--;
		return expr;
	}

	// OrExpr = OrExpr 'or' AndExpr | AndExpr
	private Token parseOr(Token contextNode)
	{
		Token opnd = parseAnd(contextNode);
		while (isKeyword("or"))
		{
			advance();
			// Folding the new operand onto opnd makes the operator left-associative: 'a or b or c'
			// becomes (a or b) or c.
			opnd = new BinaryExpression(1, opnd, parseAnd(contextNode));
		}
		return opnd;
	}

	// AndExpr = AndExpr 'and' EqualityExpr | EqualityExpr
	private Token parseAnd(Token contextNode)
	{
		Token opnd = parseEquality(contextNode);
		while (isKeyword("and"))
		{
			advance();
			opnd = new BinaryExpression(2, opnd, parseEquality(contextNode));
		}
		return opnd;
	}

	// EqualityExpr = EqualityExpr '=' RelationalExpr
	//              | EqualityExpr '!=' RelationalExpr
	//              | RelationalExpr
	private Token parseEquality(Token contextNode)
	{
		// Each level takes its operands from the next tighter level, so precedence follows call
		// depth: in '1 + 2 < 4 = true()' the sum is built first, then the comparison, then the
		// equality.
		Token opnd = parseRelational(contextNode);
		while (true)
		{
			int op;
			if (scanner.getType() == 61)
			{
				op = 3;
			}
			else if (scanner.getType() == 78)
			{
				op = 4;
			}
			else
			{
				break;
			}

			advance();
			opnd = new BinaryExpression(op, opnd, parseRelational(contextNode));
		}
		return opnd;
	}

	// RelationalExpr = RelationalExpr '<' AdditiveExpr
	//                | RelationalExpr '>' AdditiveExpr
	//                | RelationalExpr '<=' AdditiveExpr
	//                | RelationalExpr '>=' AdditiveExpr
	//                | AdditiveExpr
	private Token parseRelational(Token contextNode)
	{
		Token opnd = parseAdditive(contextNode);
		while (true)
		{
			int op;
			if (scanner.getType() == 60)
			{
				op = 5;
			}
			else if (scanner.getType() == 76)
			{
				op = 6;
			}
			else if (scanner.getType() == 62)
			{
				op = 7;
			}
			else if (scanner.getType() == 71)
			{
				op = 8;
			}
			else
			{
				break;
			}

			advance();
			opnd = new BinaryExpression(op, opnd, parseAdditive(contextNode));
		}
		return opnd;
	}

	// AdditiveExpr = AdditiveExpr '+' MultiplicativeExpr
	//              | AdditiveExpr '-' MultiplicativeExpr
	//              | MultiplicativeExpr
	private Token parseAdditive(Token contextNode)
	{
		Token opnd = parseMultiplicative(contextNode);
		while (true)
		{
			int op;
			if (scanner.getType() == 43)
			{
				op = 9;
			}
			else if (scanner.getType() == 45)
			{
				op = 10;
			}
			else
			{
				break;
			}

			advance();
			opnd = new BinaryExpression(op, opnd, parseMultiplicative(contextNode));
		}
		return opnd;
	}

	// MultiplicativeExpr = MultiplicativeExpr 'mod' UnaryExpr
	//                    | MultiplicativeExpr 'div' UnaryExpr
	//                    | MultiplicativeExpr '*' UnaryExpr
	//                    | UnaryExpr
	private Token parseMultiplicative(Token contextNode)
	{
		Token opnd = parseUnary(contextNode);
		while (true)
		{
			int op;
			// 'div' and 'mod' arrive as ordinary name tokens and count as operators only when
			// unprefixed, via isKeyword.
			if (scanner.getType() == 42)
			{
				op = 11;
			}
			else if (isKeyword("div"))
			{
				op = 12;
			}
			else if (isKeyword("mod"))
			{
				op = 13;
			}
			else
			{
				break;
			}

			advance();
			opnd = new BinaryExpression(op, opnd, parseUnary(contextNode));
		}
		return opnd;
	}

	// UnaryExpr = UnionExpr | '-' UnaryExpr
	private Token parseUnary(Token contextNode)
	{
		boolean neg = false;
		// Each leading minus flips the flag, so '--x' cancels to plain x while '---x' keeps a
		// single negation.
		while (scanner.getType() == 45)
		{
			advance();
			neg = !neg;
		}
		if (neg)
		{
			// Negation is built as operator 11, the same code '*' gets in parseMultiplicative,
			// against the literal -1.0; for example '-3' becomes 3 * -1.0.
			return new BinaryExpression(11, parseUnion(contextNode), new LiteralToken(- 1.0));
		}
		else
		{
			return parseUnion(contextNode);
		}
	}

	// UnionExpr = PathExpr | UnionExpr '|' PathExpr
	private Token parseUnion(Token contextNode)
	{
		Token opnd = parsePathExpr(contextNode);
		while (scanner.getType() == 124)
		{
			advance();
			Token opnd2 = parsePathExpr(contextNode);
			// Both sides are checked after parsing, so 'a | 1' fails only once the literal has
			// been read; type 5 passes because its value type is not known at parse time.
			checkNodeSet(opnd.getValueType());
			checkNodeSet(opnd2.getValueType());
			opnd = new BinaryExpression(14, opnd, opnd2);
		}
		return opnd;
	}

	/**
	 * True only for an unprefixed node, text, processing-instruction or comment name; such a name
	 * opens a node test, which is how isPrimaryStart keeps 'text()' from being parsed as a
	 * function call.
	 */
	private static boolean isNodeTypeTest(XPathScanner s)
	{
		return s.getPrefix().length() == 0 &&
		("node".equals(s.getLocalName()) ||
		"text".equals(s.getLocalName()) ||
		"processing-instruction".equals(s.getLocalName()) ||
		"comment".equals(s.getLocalName()));
	}

	// PathExpr = LocationPath
	//          | FilterExpr
	//          | FilterExpr '/' RelativeLocationPath
	//          | FilterExpr '//' RelativeLocationPath
	private Token parsePathExpr(Token contextNode)
	{
		Token opnd;
		// A literal, number, variable, parenthesis or function name starts a filter expression;
		// anything else, including '/', '.', '..', '@' and plain step names, starts a location
		// path.
		if (isPrimaryStart(scanner))
		{
			opnd = parseFilterExpr(contextNode);
			if (scanner.getType() == 47)
			{
				advance();
				opnd = parseSteps(opnd);
			}
			else if (scanner.getType() == 83)
			{
				advance();
				// '//' after a filter expression inserts an axis-5 step ahead of the steps that
				// follow, so '$x//a' reads a below every descendant-or-self node of $x.
				opnd = parseSteps(new LocationStep(5, opnd));
			}
		}
		else
		{
			opnd = parseRelativePath(null);
		}

		return opnd;
	}

	// FilterExpr = PrimaryExpr
	//            | FilterExpr Predicate
	private Token parseFilterExpr(Token contextNode)
	{
		Token opnd = parsePrimary(contextNode);
		// Predicates nest from the left: 'f()[1][2]' becomes
		// FilterExpression(FilterExpression(f(), 1), 2).
		while (scanner.getType() == 91)
		{
			opnd = new FilterExpression(opnd, parsePredicate(opnd));
		}
		return opnd;
	}

	// Predicate = '[' PredicateExpr ']'
	// PredicateExpr = Expr
	private Token parsePredicate(Token contextNode)
	{
		// A predicate may follow only something whose value type is node-set (3) or unknown (5);
		// for example '"s"[1]' fails here.
		checkNodeSet(contextNode.getValueType());
		consume(91);
		Token expr = parseExpression(contextNode);
		consume(93);
		return expr;
	}

	// RelativeLocationPath = Step | RelativeLocationPath '/' Step | AbbreviatedRelativeLocationPath
	private Token parseRelativePath(Token root)
	{
		if (scanner.getType() == 47)
		{
			advance();
			Token opnd = new RootNode();
			// A lone '/' stays a bare RootNode when no step token follows, so '/' at the end or
			// before an operator such as '|' is valid.
			if (isStepStart(scanner.getType()))
			{
				opnd = parseSteps(opnd);
			}
			return opnd;
		}
		if (scanner.getType() == 83)
		{
			advance();
			return parseSteps(new LocationStep(5, new RootNode()));
		}

		// Called from parsePathExpr with a null root, so the first step of a relative path has no
		// input token.
		return parseSteps(root);
	}

	// Step+
	private Token parseSteps(Token opnd)
	{
		opnd = parseStep(opnd);
		while (true)
		{
			// '//' between steps inserts an axis-5 step while '/' only separates, so 'a//b'
			// becomes step b over an axis-5 step over step a.
			if (83 == scanner.getType())
			{
				advance();
				opnd = new LocationStep(5, opnd);
			}
			else if (47 == scanner.getType())
			{
				advance();
			}
			else
			{
				break;
			}

			opnd = parseStep(opnd);
		}
		return opnd;
	}

	private static boolean isStepStart(int lexType)
	{
		// These are the types parseStep branches on (46, 68, 64, 97) plus the two that
		// parseNodeTest accepts directly (42, 110).
		return (lexType == 46 || lexType == 68 || lexType == 64 || lexType == 97 || lexType == 42 || lexType == 110);
	}

	// Step = '.' | '..' | AxisSpecifier NodeTest Predicate* | AbbreviatedStep
	// AxisSpecifier = AxisName '::' | '@'?
	private Token parseStep(Token opnd)
	{
		int axis;
		int nodeType = 1;
		// The abbreviated steps map to axis 12 (self) and axis 9 (parent) and take no node test or
		// predicates here.
		if (46 == scanner.getType())
		{
			advance();
			opnd = new LocationStep(12, opnd);
		}
		else if (68 == scanner.getType())
		{
			advance();
			opnd = new LocationStep(9, opnd);
		}
		else
		{
			switch (scanner.getType())
			{
				case 64:
					axis = 2;
					nodeType = 2;
					advance();
					break;
				case 97:
					// An unknown axis name fails inside axisCode; the attribute axis selects node
					// type 2 and every other axis node type 1.
					axis = axisCode(scanner);
					nodeType = axis == 2 ? 2 : 1;
					advance();
					break;
				default:
					// With no explicit axis the step uses the child axis, code 3.
					axis = 3;
					nodeType = 1;
					break;
			}
			opnd = parseNodeTest(opnd, axis, nodeType);
			while (91 == scanner.getType())
			{
				opnd = new FilterExpression(opnd, parsePredicate(opnd));
			}
		}
		return opnd;
	}

	private Token parseNodeTest(Token opnd, int axisType, int nodeType)
	{
		String nodePrefix = StringHelper.EMPTY;
		String nodeName = StringHelper.EMPTY;
		switch (scanner.getType())
		{
			case 110:
				if (scanner.isName() && isNodeTypeTest(scanner))
				{
					// An unprefixed node-type name picks its node type code; any other name leaves
					// the 0 default, though isNodeTypeTest has already limited the names to these
					// four.
					nodeType = "comment".equals(scanner.getLocalName()) ? 8 : "text".equals(scanner.getLocalName()) ? 4 : "node".equals(scanner.getLocalName()) ? 9 : "processing-instruction".equals(scanner.getLocalName()) ? 7 : 0;
					advance();

					consume(40);
					if (nodeType == 7)
					{
						// Only processing-instruction may carry one string literal, kept as
						// nodeName as its target; empty parentheses leave nodeName empty.
						if (scanner.getType() != 41)
						{
							expect(115);
							nodeName = scanner.getStringValue();
							advance();
						}
					}
					consume(41);
					break;
				}

				nodePrefix = scanner.getPrefix();
				nodeName = scanner.getLocalName();
				advance();
				// A '*' local name becomes empty while the prefix is kept, so 'p:*' yields prefix
				// p with an empty name.
				if ("*".equals(nodeName))
				{
					nodeName = StringHelper.EMPTY;
				}
				break;
			// A token of type 42 as a node test leaves both prefix and name empty.
			case 42:
				advance();
				break;
			default:
				throw Errors.create("Expression must evaluate to a node-set.", scanner.getSource());
		}
		opnd = new LocationStep(axisType, opnd, nodePrefix, nodeName, nodeType);
		return opnd;
	}

	// PrimaryExpr = Literal | Number | FunctionCall | '$' Name | '(' Expr ')'
	private static boolean isPrimaryStart(XPathScanner s)
	{
		// A name token begins a primary only when isName holds and it is not a node-type test,
		// which routes 'count(a)' here and 'node()' to the step parser.
		return s.getType() == 115 || s.getType() == 100 || s.getType() == 36 || s.getType() == 40 || s.getType() == 110 && s.isName() && !isNodeTypeTest(s);
	}

	private Token parsePrimary(Token contextNode)
	{
		Token e = null;

		switch (scanner.getType())
		{
			case 115:
				e = new LiteralToken(scanner.getStringValue());
				advance();
				break;

			case 100:
				e = new LiteralToken(scanner.getNumberValue());
				advance();
				break;

			case 36:
				advance();
				expect(110);
				e = new VariableReference(scanner.getLocalName(), scanner.getPrefix());
				advance();
				break;

			case 40:
				advance();
				e = parseExpression(contextNode);
				if (e.getCategory() != 3)
				{
					e = new ParenthesizedExpression(e);
				}
				consume(41);
				break;

			case 110:
				if (scanner.isName() && !isNodeTypeTest(scanner))
				{
					// If the name fails either check, e stays null and the caller receives null.
					e = parseFunctionCall(null);
				}
				break;
		}
		return e;
	}

	private Token parseFunctionCall(Token contextNode)
	{
		PageLayoutList args = new PageLayoutList();
		String name = scanner.getLocalName();
		String prefix = scanner.getPrefix();

		consume(110);
		consume(40);
		// Empty parentheses produce zero arguments; otherwise each argument is a full expression,
		// which is why nesting inside calls counts toward the depth limit.
		if (scanner.getType() != 41)
		{
			while (true)
			{
				args.add(parseExpression(contextNode));
				if (scanner.getType() == 41)
				{
					break;
				}
				consume(44);
			}
		}
		consume(41);

		// Only unprefixed names are looked up; prefixed or unlisted names fall through to the
		// generic call with prefix and name and get no count or type checks.
		if (prefix.length() == 0)
		{
			FunctionInfo fi = (FunctionInfo) FUNCTIONS.get(name);
			if (fi != null)
			{
				int argCount = args.size();
				if (argCount < fi.getMinArgs())
				{
					throw Errors.create("Function '{0}' in '{1}' has an invalid number of arguments.", name, scanner.getSource());
				}
				// concat converts every argument to a string
				if (fi.getId() == 13)
				{
					// Every argument whose value type is not string (1) is wrapped in function id
					// 7, the id the table gives 'string'.
					for (int i = 0; i < argCount; i++)
					{
						Token opnd = (Token) args.get(i);
						if (opnd.getValueType() != 1)
						{
							opnd = new FunctionCall2(7, opnd);
						}
						args.set(i, opnd);
					}
				}
				else
				{
					if (fi.getMaxArgs() < argCount)
					{
						throw Errors.create("Function '{0}' in '{1}' has an invalid number of arguments.", name, scanner.getSource());
					}
					// Only the positions that have both an argument and a listed type are checked:
					// substring with 3 arguments checks types 1, 0, 0, while string-length with
					// none checks nothing.
					int j = argCount < fi.getArgTypes().length ? argCount : fi.getArgTypes().length;
					for (int i = 0; i < j; i++)
					{
						Token opnd = (Token) args.get(i);
						// Type 5 in the table accepts anything; for another mismatch, number,
						// boolean and string expectations wrap the argument in ids 9, 8 and 7, so
						// substring('abc', '2') gets number('2') as its second argument.
						if (fi.getArgTypes()[i] != 5 && fi.getArgTypes()[i] != opnd.getValueType())
						{
							switch (fi.getArgTypes()[i])
							{
								case 3:
									// A node-set cannot be produced by conversion, so only a
									// variable or a generic call of unknown type is let through;
									// 'count(1)' fails here.
									if (!TypeUtil.isOfType(opnd, VariableReference.class) && !(TypeUtil.isOfType(opnd, FunctionCall2.class) && opnd.getValueType() == 5))
									{
										throw Errors.create("The argument to function '{0}' in '{1}' cannot be converted to a node-set.", name, scanner.getSource());
									}
									break;
								case 0:
									opnd = new FunctionCall2(9, opnd);
									break;
								case 2:
									opnd = new FunctionCall2(8, opnd);
									break;
								case 1:
									opnd = new FunctionCall2(7, opnd);
									break;
								default:
									break;
							}
							args.set(i, opnd);
						}
					}
				}

				return new FunctionCall2(fi.getId(), args);
			}
		}

		return new FunctionCall2(prefix, name, args);
	}


	// Pattern = LocationPathPattern | Pattern '|' LocationPathPattern
	private Token parsePatternUnion(Token contextNode)
	{
		// Pattern unions skip the node-set check that parseUnion applies.
		Token opnd = parsePatternPath(contextNode);
		while (scanner.getType() == 124)
		{
			advance();
			opnd = new BinaryExpression(14, opnd, parsePatternPath(contextNode));
		}
		return opnd;
	}

	// LocationPathPattern = '/' RelativePathPattern?
	//                     | '//'? RelativePathPattern
	//                     | IdKeyPattern (('/' | '//') RelativePathPattern)?
	// IdKeyPattern = 'id' '(' Literal ')' | 'key' '(' Literal ',' Literal ')'
	private Token parsePatternPath(Token contextNode)
	{
		Token opnd = null;
		switch (scanner.getType())
		{
			case 47:
				advance();
				opnd = new RootNode();
				// Types 69 and 124 are the end-of-input and union tokens, so '/' alone, or '/'
				// before '|', is a complete pattern matching the root.
				if (scanner.getType() == 69 || scanner.getType() == 124)
				{
					return opnd;
				}
				break;
			case 83:
				advance();
				opnd = new LocationStep(5, new RootNode());
				break;
			case 110:
				if (scanner.isName())
				{
					// A name other than id or key yields null here, and the name is then parsed as
					// the first pattern step.
					opnd = parseIdOrKey(contextNode);
					if (opnd != null)
					{
						switch (scanner.getType())
						{
							case 47:
								advance();
								break;
							case 83:
								advance();
								opnd = new LocationStep(5, opnd);
								break;
							default:
								return opnd;
						}
					}
				}
				break;
		}
		// opnd is null when the pattern begins with a plain step, so that step has no input token.
		return parsePatternSteps(opnd);
	}

	private Token parseIdOrKey(Token opnd)
	{
		PageLayoutList args = new PageLayoutList();
		if (scanner.getPrefix().length() == 0)
		{
			if ("id".equals(scanner.getLocalName()))
			{
				// id takes its table id, while key is not in the table and becomes a generic call
				// with an empty prefix.
				FunctionInfo fi = (FunctionInfo) FUNCTIONS.get("id");
				advance();
				consume(40);
				// In patterns both id and key accept only string literal arguments, not arbitrary
				// expressions.
				expect(115);
				args.add(new LiteralToken(scanner.getStringValue()));
				advance();
				consume(41);
				return new FunctionCall2(fi.getId(), args);
			}
			else if ("key".equals(scanner.getLocalName()))
			{
				advance();
				consume(40);
				expect(115);
				args.add(new LiteralToken(scanner.getStringValue()));
				advance();
				consume(44);
				expect(115);
				args.add(new LiteralToken(scanner.getStringValue()));
				advance();
				consume(41);
				return new FunctionCall2("", "key", args);
			}
		}
		return null;
	}

	// RelativePathPattern = PatternStep
	//                     | RelativePathPattern '/' PatternStep
	//                     | RelativePathPattern '//' PatternStep
	private Token parsePatternSteps(Token opnd)
	{
		// Recursion replaces the loop in parseSteps but builds the same shape: 'a//b' becomes step
		// b over an axis-5 step over step a.
		opnd = parsePatternStep(opnd);
		if (83 == scanner.getType())
		{
			advance();
			opnd = parsePatternSteps(new LocationStep(5, opnd));
		}
		else if (47 == scanner.getType())
		{
			advance();
			opnd = parsePatternSteps(opnd);
		}
		return opnd;
	}

	// PatternStep = '@'? NodeTest Predicate*
	private Token parsePatternStep(Token opnd)
	{
		int axis;
		int nodeType = 1;
		switch (scanner.getType())
		{
			case 64:
				axis = 2;
				nodeType = 2;
				advance();
				break;
			case 97:
				axis = axisCode(scanner);
				// only the attribute and child axes are allowed in patterns
				if (axis == 2 || axis == 3)
				{
					nodeType = axis == 2 ? 2 : 1;
				}
				else
				{
					throw Errors.create("'{0}' has an invalid token.", scanner.getSource());
				}
				advance();
				break;
			default:
				axis = 3;
				nodeType = 1;
				break;
		}

		opnd = parseNodeTest(opnd, axis, nodeType);
		while (91 == scanner.getType())
		{
			opnd = new FilterExpression(opnd, parsePredicate(opnd));
		}
		return opnd;
	}

	// *** Helper methods ***

	private void expect(int lexType)
	{
		// expect only checks the current token; consume also advances past it.
		if (scanner.getType() != lexType)
		{
			throw Errors.create("'{0}' has an invalid token.", scanner.getSource());
		}
	}

	private void consume(int lexType)
	{
		expect(lexType);
		advance();
	}

	private void advance()
	{
		scanner.next();
	}

	private boolean isKeyword(String keyword)
	{
		// Only an unprefixed name token matches, so a prefixed name such as 'x:and' is never taken
		// as an operator.
		return (scanner.getType() == 110 && scanner.getPrefix().length() == 0 && StringHelper.equals(scanner.getLocalName(), keyword));
	}

	private void checkNodeSet(int t)
	{
		// Type 5 is accepted alongside node-set because its value is not known until evaluation.
		if (t != 3 && t != 5)
		{
			throw Errors.create("Expression must evaluate to a node-set.", scanner.getSource());
		}
	}

	private static HashMap buildFunctionTable()
	{
		HashMap t = new HashMap(36);

		t.put("last", new FunctionInfo(0, 0, 0, NO_ARGS));
		t.put("position", new FunctionInfo(1, 0, 0, NO_ARGS));
		t.put("name", new FunctionInfo(6, 0, 1, NODESET_ARG));
		t.put("namespace-uri", new FunctionInfo(5, 0, 1, NODESET_ARG));
		t.put("local-name", new FunctionInfo(4, 0, 1, NODESET_ARG));
		t.put("count", new FunctionInfo(2, 1, 1, NODESET_ARG));
		t.put("id", new FunctionInfo(3, 1, 1, ANY_ARG));
		t.put("string", new FunctionInfo(7, 0, 1, ANY_ARG));
		// concat allows 2 to 100 arguments; its single listed type is not used, because
		// parseFunctionCall converts every concat argument to string itself.
		t.put("concat", new FunctionInfo(13, 2, 100, STRING_ARG));
		t.put("starts-with", new FunctionInfo(14, 2, 2, STRING_PAIR_ARGS));
		t.put("contains", new FunctionInfo(15, 2, 2, STRING_PAIR_ARGS));
		t.put("substring-before", new FunctionInfo(16, 2, 2, STRING_PAIR_ARGS));
		t.put("substring-after", new FunctionInfo(17, 2, 2, STRING_PAIR_ARGS));
		t.put("substring", new FunctionInfo(18, 2, 3, SUBSTRING_ARGS));
		t.put("string-length", new FunctionInfo(19, 0, 1, STRING_ARG));
		t.put("normalize-space", new FunctionInfo(20, 0, 1, STRING_ARG));
		t.put("translate", new FunctionInfo(21, 3, 3, STRING_TRIPLE_ARGS));
		t.put("boolean", new FunctionInfo(8, 1, 1, ANY_ARG));
		t.put("not", new FunctionInfo(12, 1, 1, BOOLEAN_ARG));
		// true and false allow no arguments, so the argument type listed for them is never
		// consulted.
		t.put("true", new FunctionInfo(10, 0, 0, BOOLEAN_ARG));
		t.put("false", new FunctionInfo(11, 0, 0, BOOLEAN_ARG));
		t.put("lang", new FunctionInfo(22, 1, 1, STRING_ARG));
		t.put("number", new FunctionInfo(9, 0, 1, ANY_ARG));
		t.put("sum", new FunctionInfo(23, 1, 1, NODESET_ARG));
		t.put("floor", new FunctionInfo(24, 1, 1, NUMBER_ARG));
		t.put("ceiling", new FunctionInfo(25, 1, 1, NUMBER_ARG));
		t.put("round", new FunctionInfo(26, 1, 1, NUMBER_ARG));
		return t;
	}

	private static HashMap buildAxisTable()
	{
		HashMap t = new HashMap(13);

		t.put("ancestor", Integer.valueOf(0));
		t.put("ancestor-or-self", Integer.valueOf(1));
		t.put("attribute", Integer.valueOf(2));
		t.put("child", Integer.valueOf(3));
		t.put("descendant", Integer.valueOf(4));
		t.put("descendant-or-self", Integer.valueOf(5));
		t.put("following", Integer.valueOf(6));
		t.put("following-sibling", Integer.valueOf(7));
		t.put("namespace", Integer.valueOf(8));
		t.put("parent", Integer.valueOf(9));
		t.put("preceding", Integer.valueOf(10));
		t.put("preceding-sibling", Integer.valueOf(11));
		t.put("self", Integer.valueOf(12));
		return t;
	}

	private int axisCode(XPathScanner s)
	{
		// An axis name missing from the table raises the invalid-token error rather than falling
		// back to a default axis.
		Object i = AXES.get(s.getLocalName());
		if (i == null)
		{
			throw Errors.create("'{0}' has an invalid token.", scanner.getSource());
		}
		return ((Integer) i).intValue();
	}
}
