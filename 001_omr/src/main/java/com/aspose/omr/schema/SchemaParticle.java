/*
 * Gives every particle kind its name and namespace, through SchemaObject, plus a fixed TypeMapping
 * and nullability.
 */
package com.aspose.omr.schema;

/**
 * A named part of a message's schema, with the mapping of its type.
 */
public abstract class SchemaParticle extends SchemaObject {

	/**
	 * Readable only inside the package, so the mapping stays internal.
	 */
	private final TypeMapping typeInfo;

	/**
	 * Separate from TypeMapping's own nullable flag, which is set later through setNullable.
	 */
	private final boolean nullable;

	SchemaParticle(String name, String namespace, TypeMapping typeInfo, boolean nullable) {
		super(name, namespace);
		this.typeInfo = typeInfo;
		this.nullable = nullable;
	}

	// internal
	TypeMapping getTypeInfo() {
		return typeInfo;
	}

	public boolean isNullable() {
		return nullable;
	}
}
