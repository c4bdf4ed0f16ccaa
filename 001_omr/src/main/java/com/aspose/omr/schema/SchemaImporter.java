package com.aspose.omr.schema;

import com.aspose.omr.System.AttributeHelper;
import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.InstanceFactory;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.reflection.MethodInfo;
import com.aspose.omr.schema2.ComplexType;
import com.aspose.omr.schema2.SchemaDocument;
import com.aspose.omr.schema2.SchemaModel;
import com.aspose.omr.schema2.SchemaType;

/**
 * Imports the schema of a type, either through the static method named by
 * {@link ProviderMethod} or through a {@link SchemaProvider} instance.
 */
class SchemaImporter extends XmlTypeMapping {

	private SchemaDocument schema;

	private ComplexType typedSchema;

	private QName qualifiedName;

	SchemaImporter(SchemaInfo info, String defaultName, String defaultNamespace,
			TypeMapping providerType, String uri2, String type2) {
		super(defaultName, defaultNamespace, providerType, uri2, type2);

		// With a ProviderMethod annotation, the schema comes from that static method. Without one,
		// it comes from a SchemaProvider instance of the type.
		ProviderMethod pm = (ProviderMethod) AttributeHelper.getAttribute(
				providerType.getType(),
				TypeUtil.typeOf(ProviderMethod.class));

		if (pm != null) {
			String methodName = pm.method();

			// binding flags for the public static method lookup
			MethodInfo method = providerType.getType().findMethodByName(methodName, 88);

			// A missing method fails here at construction.
			if (method == null) {
				throw new InvalidOperationException(
						StringHelper.format(
								"Type '{0}' must implement public static method '{1}'",
								new Object[] {
										providerType.getType(),
										methodName
								}));
			}

			// Validate the return type
			if (!TypeUtil.typeOf(QName.class).isAssignableFrom(method.getReturnType2())
					&& !TypeUtil.typeOf(ComplexType.class).isAssignableFrom(method.getReturnType2())) {
				throw new InvalidOperationException(StringHelper.format(
						"Method '{0}' indicated by XmlSchemaProviderAttribute must have its return type as XmlQualifiedName",
						new Object[] {
								methodName
						}));
			}

			// The static method receives a fresh SchemaModel to add its schemas to. The null
			// receiver works because the method is static.
			SchemaModel xss = new SchemaModel();

			// Invoke the method.
			Object o = method.invokeWithBinder(null, 0, null, new Object[] { xss }, null);

			// Start with an empty name, which stays if the method returned null.
			this.qualifiedName = QName.EMPTY;

			// A null return keeps the empty name and leaves both schema and typedSchema null.
			if (o == null) {
				return;
			}

			if (o instanceof ComplexType) {
				// a complex type
				this.typedSchema = (ComplexType) o;
				if (!this.typedSchema.getQualifiedName().isEmpty()) {
					this.qualifiedName = this.typedSchema.getQualifiedName();
				} else {
					// A complex type with an empty qualified name takes its name from uri2 and
					// type2.
					this.qualifiedName = new QName(uri2, type2);
				}
			} else if (o instanceof QName) {
				// a qualified name
				this.qualifiedName = (QName) o;
			} else {
				// Any return value other than a ComplexType or a QName is rejected.
				throw new InvalidOperationException(
						StringHelper.format(
								"Method {0}.{1}() specified by XmlSchemaProviderAttribute has invalid signature: return type must be compatible with System.Xml.XmlQualifiedName.",
								new Object[] {
										providerType.getType().getFullName(),
										methodName
								}));
			}

			// Default the namespace and the name to the schema info when given,
			// else to the qualified name
			setXmlName(new QName(info != null ? info.namespace() : qualifiedName.getNamespace(),
					info != null ? info.group() : qualifiedName.getName()));

			// The setXmlName call above runs before setName and setNamespace below.
			setName(qualifiedName.getName());
			setNamespace(qualifiedName.getNamespace());

			// Only take a schema when the method returned an empty name
			if (!qualifiedName.isEmpty() && xss.getCount() > 0) {
				// Copies out every schema the method added, but keeps only the first.
				SchemaDocument[] s = new SchemaDocument[xss.getCount()];
				xss.copyTo(s, 0);
				schema = s[0];
			}
		} else {
			// The type must implement SchemaProvider, or the cast fails.
			SchemaProvider sip = (SchemaProvider) InstanceFactory.createInstance(providerType.getType(), true);
			try {
				// A ComparerException leaves schema null, which also skips the Id check below.
				schema = sip.getSchema();
			} catch (ComparerException e) {
				// the schema stays null
			}

			// A returned schema must carry an Id. A null or zero-length Id throws.
			if (schema != null && (schema.getId() == null || schema.getId().length() == 0)) {
				throw new InvalidOperationException(StringHelper.concat(new String[] {
						"Schema Id is missing. The schema returned from ",
						providerType.getType().getName(), ".GetSchema() must have an Id." }));
			}
		}
	}

	SchemaDocument getSchema() {
		return schema;
	}

	SchemaType getTypedSchema() {
		return typedSchema;
	}

	QName getQualifiedName() {
		return qualifiedName;
	}
}
