/*
 * Integral datatype whose values are parsed bytes held in a Wrapper; parse returns the same
 * producer that createValue builds.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Byte;

class ByteType extends IntegralDatatype {

	
	@Override
    public int getTypeCode() {
		return (46);
	}

	@Override
    public Object parse(String lexical, StringInterner nt, NamespaceResolver resolver) {
		return createValue(lexical, nt, resolver);
	}

	@Override
    Producer createValue(String lexical, StringInterner nt, NamespaceResolver resolver) {
	    return new Wrapper<>(_Byte.valueOf(XmlValidator.parseByte(normalize(lexical))));
	}
	@Override
    int compareValues(Object a, Object b) {
		a = unwrap(a);
		b = unwrap(b);
		// Compares the unwrapped values: 0 when equal, -1 or 1 by byte order, and 2 when either is
		// not a Byte.
		if(a instanceof Byte && b instanceof Byte)
			return (ObjectHelper.objectsEqual((Byte)a, (Byte)b) ? 0 : (((Byte)a).byteValue() < ((Byte)b).byteValue() ? -1 : 1));
		else
			return 2;
	}
}
