/*
 * Numeric datatype: parse builds a NumericValue from normalized text, and createValue wraps that
 * result in a NumericValueItem, so its cast needs parse to keep returning NumericValue.
 */
package com.aspose.omr.internal;

class NumberType extends AtomicDatatype {
	public int getOrder() {
		return (0);
	}

	public int getTypeCode() {
		return (28);
	}

	public Object parse(String lexical, StringInterner nt, NamespaceResolver resolver) {
		return new NumericValue(normalize(lexical));
	}

	@Override
    Producer createValue(String lexical, StringInterner nt, NamespaceResolver resolver) {
		return new NumericValueItem((NumericValue) parse(lexical, nt, resolver)) ;
	}
}
