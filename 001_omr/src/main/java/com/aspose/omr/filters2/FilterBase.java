/*
 * Base type for filters; each subclass supplies copy() to duplicate itself.
 */
package com.aspose.omr.filters2;

public abstract class FilterBase {
	public abstract FilterBase copy();
}
