/*
 * Defines integer codes for GIF frame disposal, and registers each code with a display name in
 * EnumBase when the class loads.
 */
package com.aspose.omr.gif;

import com.aspose.omr.System.EnumBase;

public final class DisposalMethod extends EnumBase

{
				public static final int NONE = 0;
			public static final int PRESERVE = 1;
			public static final int RESTORE = 2;
			public static final int PREVIOUS = 3;
			public static final int UNDEFINED = 4;
	
	private DisposalMethod()
	{
	}

	static {
		// Runs once when the class loads. The builder pairs DisposalMethod with Integer as its
		// underlying value type.
		EnumBase.register(new EnumBaseAnonymousInnerClass(DisposalMethod.class, Integer.class));
	}

	private static class EnumBaseAnonymousInnerClass extends EnumBuilder
	{
		public EnumBaseAnonymousInnerClass(java.lang.Class type, java.lang.Class primitiveType)
		{
			super(type, primitiveType);
	// Each int constant is cast to long when it is added to the builder.
	addMember("None", (long)NONE);
	addMember("Preserve", (long)PRESERVE);
	addMember("Restore", (long)RESTORE);
	addMember("Previuos", (long)PREVIOUS);
	addMember("Undefined", (long)UNDEFINED);
		}
	}
}
