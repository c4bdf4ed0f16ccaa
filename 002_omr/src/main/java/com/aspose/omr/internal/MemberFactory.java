/*
 * Abstract factory whose subclasses build a BindingResult from four descriptor arguments.
 */
package com.aspose.omr.internal;

public abstract class MemberFactory {
	protected MemberFactory()
	{
	}

	public abstract BindingResult createMember(int desc1, BindingResult[] desc2,
											   TypeDescriptor2[] desc3, Modifier2[] desc4);
}
