/*
 * Reads the local name, type namespace, default value and occurrence count of one message part
 * from its schema particle, choosing the path by the particle's kind. The type name, namespace,
 * source name and nullability are not stored and are read from the particle on each call.
 */
package com.aspose.omr.schema;

/**
 * Describes one part of a message, read from its schema particle.
 */
public class ParamInfo {

	private SchemaParticle source;

	private String localName;

	private String elementName;

	private String typeNamespace;

	private String defaultValue;

	private int occurs;

	ParamInfo(String elementName2, String typeName, SchemaParticle particle, boolean isDocLiteral) {
		source = particle;
		elementName = elementName2;
		if (particle instanceof ParticleCollection) {
			ParticleCollection collection = (ParticleCollection) particle;
			// For a collection, the details come from the last particle in its list, which is cast
			// to SchemaElement.
			SchemaElement element = (SchemaElement) collection.getParticles().get(collection.getParticles().size() - 1);
			localName = element.getLocalName();
			typeNamespace = element.getTypeNamespace();
			if (element.getDefaultInfo() != null) {
				defaultValue = element.getDefaultInfo().getValue();
			} else {
				defaultValue = "";
			}
		} else if (particle instanceof ElementGroup) {
			SchemaElement element = ((ElementGroup) particle).getElements().get(0);
			localName = element.getLocalName();
			// In document-literal form, the type name passed in becomes the type namespace, the
			// element's own default value is the fallback, and occurs is not read.
			if (isDocLiteral) {
				typeNamespace = typeName;
				if (element.getDefaultInfo() != null) {
					defaultValue = element.getDefaultInfo().getValue();
				} else {
					defaultValue = element.getDefaultValue();
				}
			} else {
				typeNamespace = element.getTypeNamespace();
				if (element.getDefaultInfo() != null) {
					defaultValue = element.getDefaultInfo().getValue();
				} else {
					defaultValue = "";
				}
				occurs = element.getOccurs();
			}
		} else {
			// Any other particle uses the element name and an empty type namespace, and leaves the
			// default value null.
			localName = elementName2;
			typeNamespace = "";
		}

		// an unset occurrence count defaults to 1
		if (occurs == 0) {
			occurs = 1;
		}
	}

	public boolean isCollection() {
		return (source instanceof ParticleCollection);
	}

	public String getLocalName() {
		return localName;
	}

	public String getElementName() {
		return elementName;
	}

	public String getTypeNamespace() {
		return typeNamespace;
	}

	public String getTypeName() {
		return source.getTypeInfo().getName();
	}

	public String getNamespace() {
		return source.getTypeInfo().getNamespace();
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	// internal
	SchemaParticle getSource() {
		return source;
	}

	// internal
	int getOccurs() {
		return occurs;
	}

	public String getSourceName() {
		return source.getName();
	}

	public boolean isNullable() {
		return source.isNullable();
	}
}
