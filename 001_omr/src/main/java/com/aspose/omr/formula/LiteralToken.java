/*
 * Holds a constant operand token whose value type is set by the constructor overload: 0 for a
 * double, 1 for a string and 2 for a boolean.
 */
package com.aspose.omr.formula;

public class LiteralToken extends Token {

	public LiteralToken(String value) {
		type = 1;
		this.value = value;
	}

	public LiteralToken(double value) {
		type = 0;
		this.value = value;
	}

	public LiteralToken(boolean value) {
		type = 2;
		this.value = value;
	}
	
	@Override
	public int getCategory() {
		return TokenKind.CONSTANT_OPERAND;
	}
	
	@Override
	public int getValueType() {
		return type;
	}

	public final Object getValue() {
		return value;
	}
	
	private int type;
	private Object value;
}
