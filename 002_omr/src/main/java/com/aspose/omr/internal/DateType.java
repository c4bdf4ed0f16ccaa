/*
 * Date datatype: text is normalized and parsed exactly in the yyyy-MM-dd pattern into a wrapped
 * DateTime, and parse returns that wrapper.
 */
package com.aspose.omr.internal;

class DateType extends CollapsedStringType {
	
	DateType() {
		super();
		whitespaceMode = 2;
	}

	@Override
	int getFacetMask() {
		return DATE_MASK;
	}
	
	@Override
    public int getOrder() {
		return (0);
	}

	@Override
    public int getTypeCode() {
		return (20);
	}

	@Override
    public Object parse(String lexical, StringInterner nt, NamespaceResolver resolver) {
		return createValue(lexical , nt , resolver);
	}
	@Override
    Producer createValue(String lexical, StringInterner nt, NamespaceResolver resolver) {
	    return new Wrapper<>(DateTime.parseExact(normalize(lexical), "yyyy-MM-dd", null));
    }

	@Override
    int compareValues(Object a, Object b) {
		a = unwrap(a);
		b = unwrap(b);
		if(a instanceof DateTime && b instanceof DateTime) {
			int result = DateTime.compare(((DateTime)a).getTicks(), ((DateTime)b).getTicks());
			// The compare result is reduced to its sign, -1, 0 or 1; pairs that are not both
			// DateTime get 2.
			return result < 0 ? -1 : result > 0 ? 1 : 0;
		}
		else {
			return 2;
		}
	}
}
