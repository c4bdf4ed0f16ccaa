/*
 * Decides which validator a ValidatingXmlReader should run by inspecting its namespace manager,
 * then the current element's name and attributes. It installs a SequenceValidator or
 * ChoiceValidator on the reader and runs it at once. It preserves no whitespace, resolves no ids,
 * and does no final validation step.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.Ref;
import com.aspose.omr.System.Xml.ValidatingXmlReader;
import com.aspose.omr.System.Xml.ValidationEventSink;
import com.aspose.omr.System.Xml.XmlNodeType;

public class XmlSchemaPreprocessor extends SchemaNodeBase {
	private static final String SCHEMA_MARKER = "x-Schema";

	public XmlSchemaPreprocessor(ValidatingXmlReader reader, XmlSchemaSet schemaSet, ValidationEventSink handler) {
		super(reader, schemaSet, handler);

		// Each preprocessor starts with its own new DatatypeInfo in the inherited field.
		datatypeInfo = new DatatypeInfo();
	}


	@Override
	public boolean preserveWhitespace() {
		return false;
	}


	@Override
	public void validate() {
		// 3 installs a sequence validator, 4 a choice validator
		switch (detectKind()) {
			case 3:
				reader.setValidator(new SequenceValidator(this));
				reader.getValidator().validate();
				break;
			case 4:
				reader.setValidator(new ChoiceValidator(this));
				reader.getValidator().validate();
				break;

			default:
		}
	}


	@Override
	public void completeValidation() {
	}


	@Override
	public Object findId(String qualifiedName) {
		return null;
	}


	private int detectKind() {
		// The first namespace-manager entry of schema kind 3 or 2 decides the result. Kind 3 maps
		// to 4 (choice) and kind 2 maps to 3 (sequence).
		if (reader.getNamespaceManager() != null && reader.getNamespaceManager().size() > 0) {
            SchemaIterator iterator = reader.getNamespaceManager().iterator();

            while (iterator.hasNext()) {
				DatatypeInfo dt = iterator.current().getType();

				if (dt.getSchemaKind() == 3) {
					return 4;
				}

				if (dt.getSchemaKind() == 2) {
					return 3;
				}
			}
		}

		// The element's root kind and attributes are examined only when the reader is on an
		// element.
		if (reader.getNodeType() == XmlNodeType.ELEMENT) {
			// The element's root kind uses the same mapping as the namespace entries, and it is
			// checked before any attribute.
			int kind = getSchemaNames().getRootKind(reader.getNamespaceURI(), reader.getLocalName());

			if (kind == 3) {
				return 4;
			}

			if (kind == 2) {
				return 3;
			}

			int count = reader.getAttributeCount();

			for (int i = 0; i < count; ++i) {
				// Moving onto an attribute changes what the reader reports, so every exit from
				// this loop moves back to the element.
				reader.moveToAttribute(i);
				String name = reader.getLocalName();
				String uri = reader.getNamespaceURI();

				if (Ref.equal(uri, getSchemaNames().namespaceAttributeName)) {
					// A namespace attribute only decides the kind when AttributeFilter accepts its
					// value. Otherwise the scan goes on to the next attribute.
					if (AttributeFilter.accepts(reader.getValue())) {
						reader.moveToElement();
						return 3;
					}
				} else if (Ref.equal(uri, getSchemaNames().locationAttributeName)) {
					reader.moveToElement();
					return 4;
				} else if (Ref.equal(name, getSchemaNames().typeAttributeName.getName())
						&& Ref.equal(uri, getSchemaNames().typeAttributeName.getNamespace())) {
					// For the type attribute, the looked-up SchemaValueType is stored on the
					// reader before it returns to the element.
					reader.setNodeValue(SchemaValueType.getTypeByName(reader.getValue()));

					reader.moveToElement();
					return 3;
				}
			}

			// Without attributes the reader never left the element, so no move back is needed.
			if (count > 0) {
				reader.moveToElement();
			}
		}

		// 1 matches no case in validate, so no validator is installed.
		return 1;
	}
}
