/*
 * Hex binary datatype: normalized text goes through XmlValidator.parseHexBinary and the result is
 * wrapped; it uses the list facet mask.
 */
package com.aspose.omr.internal;

class HexBinaryType extends CollapsedStringType {
	
	HexBinaryType() {
		super();
		whitespaceMode = 2;
	}
	
	@Override
	int getFacetMask() {
		return LIST_MASK;
	}
	
	@Override
    public int getOrder() {
		// Compatibility mode gives the order 12 that CollapsedStringType uses; otherwise the order
		// is 0.
		if (XmlUtil.compatibilityMode) {
  			  return (12);
  		   }
  		return (0);
	}

	@Override
    public int getTypeCode() {
		return (13);

	}
	
	@Override
    public Object parse(String lexical, StringInterner nt, NamespaceResolver resolver) {
		return createValue(lexical , nt , resolver);
	}
	@Override
    Producer createValue(String lexical, StringInterner nt, NamespaceResolver resolver) {
	    return new Wrapper<>(XmlValidator.parseHexBinary(normalize(lexical)));
    }

}
