/*
 * Base string datatype whose values are whitespace-normalized strings; subclasses change the
 * whitespace mode, facet mask, order and parsing. A shared instance is available through
 * getInstance, and the constructor stays protected for subclasses.
 */
package com.aspose.omr.internal;

class CollapsedStringType extends BuiltinDatatype {
	
	static CollapsedStringType INSTANCE = new CollapsedStringType();
	
	public static CollapsedStringType getInstance() {
		return INSTANCE;
	}

	
	protected CollapsedStringType() {

	}

	@Override
    public int getTypeCode() {
		return (10);
	}

	@Override
    public int getOrder() {
		return (12);
	}

	@Override
    public Object parse(String lexical, StringInterner nt, NamespaceResolver resolver) {
		return normalize(lexical);
	}

	@Override
    Producer createValue(String lexical, StringInterner nt, NamespaceResolver resolver) {
	    return new StringValue(normalize(lexical));
    }

	@Override
    String[] splitTokens(String lex, StringInterner nt) {
		return StringUtils.split(applyWhitespace(lex, 2), SPACE_CHARS);
	}

	protected static Object unwrap(Object value) {
		return value instanceof Wrapper ? ((Wrapper)value).getValue() : value;
	}

	static char[] SPACE_CHARS = new char[]{' '};

	static int LIST_MASK = 40;

	static int ALL_MASK = 4088;

	static int DATE_MASK = 1016;

	static int LOW_MASK = 63;

	@Override
    boolean supportsFacet(Facet facet) {
		// A facet is supported when its mask shares any bit with getFacetMask, which subclasses
		// override to choose their set.
		return (this.getFacetMask() & facet.getMask()) != 0;
	}

	int getFacetMask() {
		return Facet.BASE_MASK;
	}

	
	@Override
    int compareValues(Object a, Object b) {
		// Always 2, the value that DateType and ByteType give for pairs outside their own type.
		return 2;
	}

	@Override
    int measure(String value) {
		return value.length();
	}
}
