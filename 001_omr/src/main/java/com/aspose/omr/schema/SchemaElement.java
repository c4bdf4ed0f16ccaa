/*
 * Stores an element's local name, type namespace, default and occurrence count on top of the name,
 * namespace, type mapping and nullability that SchemaParticle keeps. All fields are fixed at
 * construction.
 */
package com.aspose.omr.schema;

/**
 * A particle that is one XML element.
 */
public class SchemaElement extends SchemaParticle {

	/**
	 * Kept apart from the inherited name, so the two can differ.
	 */
	private final String localName;

	private final String typeNamespace;

	private final DefaultInfo defaultInfo;

	private final String defaultValue;

	/**
	 * Passed in and returned as is; no range is checked here.
	 */
	private final int occurs;

	/**
	 * defaultInfo is null when the element's default comes from defaultValue alone.
	 */
	SchemaElement(String name, String namespace, TypeMapping typeInfo, boolean nullable, String localName,
			String typeNamespace, DefaultInfo defaultInfo, String defaultValue, int occurs) {
		super(name, namespace, typeInfo, nullable);
		this.localName = localName;
		this.typeNamespace = typeNamespace;
		this.defaultInfo = defaultInfo;
		this.defaultValue = defaultValue;
		this.occurs = occurs;
	}

	public String getLocalName() {
		return localName;
	}

	public String getTypeNamespace() {
		return typeNamespace;
	}

	public DefaultInfo getDefaultInfo() {
		return defaultInfo;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public int getOccurs() {
		return occurs;
	}

	/**
	 * The default of an element, as written in its schema.
	 */
	public static class DefaultInfo {

		/**
		 * Stored as given; null is not rejected.
		 */
		private final String value;

		public DefaultInfo(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
