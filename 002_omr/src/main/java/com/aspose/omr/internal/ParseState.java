/*
 * Holds an integer kind, exposed only through getKind.
 */
package com.aspose.omr.internal;

public final class ParseState implements Cloneable {
	private int kind;

	public int getKind() {
		return kind;
	}
}
