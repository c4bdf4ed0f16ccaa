/*
 * Records how a type maps to a schema type name. One constructor maps a NetType, optionally in the
 * XML Schema namespace and restricted by a pattern facet. The other constructor describes a
 * schema-only type by name, namespace and array rank. The name and namespace are final, and only
 * nullable can change afterwards.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.NetType;
import com.aspose.omr.schema2.PatternFacet;

/**
 * Links a type to the name of its XML schema type. A mapping made for a built-in schema type has
 * the XML Schema namespace.
 */
class TypeMapping {

	/**
	 * The XML Schema namespace that the isXsdType constructor assigns.
	 */
	static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

	private final NetType type;

	private final String name;

	private final String namespace;

	private final int rank;

	/**
	 * The mapping this one restricts, or for an array mapping the mapping of its elements.
	 */
	private final TypeMapping baseMapping;

	private final PatternFacet facet;

	/**
	 * False until setNullable is called.
	 */
	private boolean nullable;

	TypeMapping(NetType type, String name, boolean isXsdType) {
		this(type, name, isXsdType, null, null);
	}

	/**
	 * A mapping that restricts baseMapping by facet; an array type gets rank 1.
	 */
	TypeMapping(NetType type, String name, boolean isXsdType, TypeMapping baseMapping, PatternFacet facet) {
		this.type = type;
		this.name = name;
		// A type that is not a built-in schema type gets a null namespace.
		this.namespace = isXsdType ? XSD_NAMESPACE : null;
		// Any Java array type gives rank 1, so int[][] also gets 1. Requires a non-null type with
		// a native class.
		this.rank = type.getNativeClass().isArray() ? 1 : 0;
		this.baseMapping = baseMapping;
		this.facet = facet;
	}

	/**
	 * A mapping of a schema type that has no type of its own; dataType names the schema type, and
	 * elementMapping maps the elements when rank is above 0.
	 */
	TypeMapping(String typeName, String ns, String dataType, int rank, TypeMapping elementMapping) {
		// A schema-only mapping has no NetType, so getType returns null for it.
		this.type = null;
		// A null or empty dataType leaves the type name as the schema name, so annotations that
		// default dataType to "" fall back to the type name.
		this.name = dataType != null && dataType.length() != 0 ? dataType : typeName;
		this.namespace = ns;
		this.rank = rank;
		this.baseMapping = elementMapping;
		this.facet = null;
	}

	String getName() {
		return name;
	}

	String getNamespace() {
		return namespace;
	}

	NetType getType() {
		return type;
	}

	int getRank() {
		return rank;
	}

	void setNullable(boolean value) {
		nullable = value;
	}
}
