/*
 * Collects the elements of a choice particle.
 */
package com.aspose.omr.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A particle that stands for one of several elements.
 */
public class ElementGroup extends SchemaParticle {

	/**
	 * Starts empty. getElements hands out the list itself, so callers fill it in place.
	 */
	private final List<SchemaElement> elements = new ArrayList<SchemaElement>();

	ElementGroup(String name, String namespace, TypeMapping typeInfo, boolean nullable) {
		super(name, namespace, typeInfo, nullable);
	}

	public List<SchemaElement> getElements() {
		return elements;
	}
}
