/*
 * Declares reset, which TextLayout calls on its line builder before building each line.
 */
package com.aspose.omr.text;

public interface Resettable {
	public void reset();
}
