/*
 * Base for constructor members: subclasses supply the Constructor, member type and rank are fixed
 * at 1, and element type is unsupported.
 */
package com.aspose.omr.internal;

import java.lang.reflect.Constructor;

public abstract class ConstructorMember
		extends
		BindingResult {
	public static String CONSTRUCTOR_NAME = ".ctor";

	public static String STATIC_CONSTRUCTOR_NAME = ".cctor";

	protected ConstructorMember() {
	}

	abstract public Constructor getConstructor();

	public int getMemberType() {
		return 1;
	}

	public int getRank() {
		return 1;
	}

	public TypeDescriptor2 getElementType() {
		throw new NotImplementedException();
	}
}
