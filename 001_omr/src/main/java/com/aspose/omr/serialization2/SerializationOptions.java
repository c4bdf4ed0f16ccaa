/*
 * Immutable holder: the writer reads the surrogate selector, context, type-name mode and format
 * level through getters, and none of them can change after construction.
 */
package com.aspose.omr.serialization2;

import com.aspose.omr.serialization.ReferenceKey;
import com.aspose.omr.serialization.SurrogateSelector;

/**
 * The settings an ObjectWriter is created with.
 */
class SerializationOptions {
	private final SurrogateSelector surrogateSelector;

	private final ReferenceKey context;

	/**
	 * Stored as given; no range is checked for this or for formatLevel.
	 */
	private final int typeNameMode;

	private final int formatLevel;

	/**
	 * surrogateSelector may be null; formatLevel 1 writes every layout with its field types.
	 */
	SerializationOptions(SurrogateSelector surrogateSelector, ReferenceKey context, int typeNameMode, int formatLevel) {
		this.surrogateSelector = surrogateSelector;
		this.context = context;
		this.typeNameMode = typeNameMode;
		this.formatLevel = formatLevel;
	}

	public SurrogateSelector getSurrogateSelector() {
		return surrogateSelector;
	}

	public ReferenceKey getContext() {
		return context;
	}

	public int getTypeNameMode() {
		return typeNameMode;
	}

	public int getFormatLevel() {
		return formatLevel;
	}
}
