/*
 * Holds one schema attribute declaration: its default, fixed, form, name, ref, type and use values
 * and an inline simple type, each reached through a getter and setter pair. The annotations on
 * those pairs map each one to an XML attribute name or to the simpleType child. The qualified
 * type, the resolved simple type and the declaration object are set through separate setters, and
 * their getters that carry annotations are marked IgnoreMapping. getSchemaType and
 * getSimpleTypeObject read only the resolved simple type, so both return null until
 * setResolvedSimpleType has been called. deepClone takes shallowClone's copy and then replaces
 * only the three QName fields with copies.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlReaderSettings;
import com.aspose.omr.System.Xml.XsdValidatingReader;
import com.aspose.omr.System.Xml.ValidatingXmlReader;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.background.TypedOption;
import com.aspose.omr.schema.PropertyMapping;
import com.aspose.omr.schema.IgnoreMapping;
import com.aspose.omr.schema.AttributeMapping;

public class XmlSchemaAttribute extends Annotated implements Cloneable
{
	/**
	 * Both int codes start at 0, the same intValue that the TypedOption annotations on their
	 * accessors name.
	 */
	private int form = 0;

	private int use = 0;

	/**
	 * A null value means no default; hasDefaultValue tests only this field.
	 */
	private String defaultValue;

	private String fixedValue;

	private String name;

	/**
	 * The QName fields start as QName.EMPTY, and the ref and type setters map null to Empty.
	 * deepClone calls copy() on these fields.
	 */
	private QName refType = QName.EMPTY;

	private QName typeName = QName.EMPTY;

	private QName qualifiedType = QName.EMPTY;

	private SimpleType simpleType;

	/**
	 * This field is filled only through setResolvedSimpleType, not through the mapped simpleType
	 * accessors.
	 */
	private SimpleType resolvedSimpleType;

	private XmlAttributeDecl annotation;

	@AttributeMapping(name = "default")
	public final String getDefaultValue()
	{
		return this.defaultValue;
	}

	@AttributeMapping(name = "default")
	public final void setDefaultValue(String value)
	{
		this.defaultValue = value;
	}

	@AttributeMapping(name = "fixed")
	public final String getFixedValue()
	{
		return this.fixedValue;
	}

	@AttributeMapping(name = "fixed")
	public final void setFixedValue(String value)
	{
		this.fixedValue = value;
	}

	@AttributeMapping(name = "form")
	@TypedOption(intValue = 0, classValue = FormChoice.class)
	public final int getForm()
	{
		return this.form;
	}

	@AttributeMapping(name = "form")
	@TypedOption(intValue = 0, classValue = FormChoice.class)
	public final void setForm(int value)
	{
		this.form = value;
	}

	@AttributeMapping(name = "name")
	public final String getName()
	{
		return this.name;
	}

	@AttributeMapping(name = "name")
	public final void setName(String value)
	{
		this.name = value;
	}

	@AttributeMapping(name = "ref")
	public final QName getRefType()
	{
		return this.refType;
	}

	@AttributeMapping(name = "ref")
	public final void setRefType(QName value)
	{
		// Null is stored as QName.EMPTY.
		this.refType = (value == null) ? QName.EMPTY : value;
	}

	@AttributeMapping(name = "type")
	public final QName getTypeName()
	{
		return this.typeName;
	}

	@AttributeMapping(name = "type")
	public final void setTypeName(QName value)
	{
		// Mapping null to EMPTY here and in setRefType lets deepClone call copy() on these fields
		// with no null check.
		this.typeName = (value == null) ? QName.EMPTY : value;
	}

	@PropertyMapping(label = "simpleType")
	public final SimpleType getSimpleType()
	{
		return this.simpleType;
	}

	@PropertyMapping(label = "simpleType")
	public final void setSimpleType(SimpleType value)
	{
		this.simpleType = value;
	}

	@AttributeMapping(name = "use")
	@TypedOption(intValue = 0, classValue = AttributeUse.class)
	public final int getUse()
	{
		return this.use;
	}

	@AttributeMapping(name = "use")
	@TypedOption(intValue = 0, classValue = AttributeUse.class)
	public final void setUse(int value)
	{
		this.use = value;
	}

	@IgnoreMapping
	public final QName getQualifiedType()
	{
		return this.qualifiedType;
	}

	public final void setQualifiedType(QName value)
	{
		this.qualifiedType = value;
	}

	@IgnoreMapping
	@Deprecated
	public final Object getSimpleTypeObject()
	{
		if (this.resolvedSimpleType == null)
		{
			return null;
		}
		if ("http://www.w3.org/2001/XMLSchema".equals(this.resolvedSimpleType.getQualifiedName().getNamespace()))
		{
			return this.resolvedSimpleType.getValueType();
		}
		return this.resolvedSimpleType;
	}

	@IgnoreMapping
	public final SimpleType getResolvedSimpleType()
	{
		return this.resolvedSimpleType;
	}

	public final XmlReaderBase createValidatingReader(XmlReaderBase stringReader, XmlResolver resolver,
			SchemaModel schemaSet, SchemaContext handler)
	{
		// Without a schema set no reader is built and null is returned, so callers must handle
		// null.
		if (schemaSet != null)
		{
			XmlReaderSettings settings = new XmlReaderSettings();
			settings.setValidationType(4);
			settings.setSchemas(schemaSet);
			// The caller's handler is registered on the new settings, and the settings carry the
			// given schema set.
			settings.eventHandlers.addIfAbsent(handler);
			// The reader receives this attribute along with the wrapped reader, the resolver and
			// the settings.
			return new XsdValidatingReader(stringReader, resolver, settings, this);
		}

		return null;
	}

	@IgnoreMapping
	public final SchemaValueType getSchemaType()
	{
		if (this.resolvedSimpleType != null)
			return this.resolvedSimpleType.getValueType();
		return null;
	}

	public final void setResolvedSimpleType(SimpleType value)
	{
		this.resolvedSimpleType = value;
	}

	public final void setAnnotation(XmlAttributeDecl value)
	{
		this.annotation = value;
	}

	public final XmlAttributeDecl getAnnotation()
	{
		return this.annotation;
	}

	public final boolean hasDefaultValue()
	{
		return this.defaultValue != null;
	}

	@IgnoreMapping
	@Override
	public String getComponentName()
	{
		// The component name and the mapped name share one field, so renaming through either path
		// changes both.
		return this.getName();
	}

	@IgnoreMapping
	@Override
	public void setComponentName(String s)
	{
		this.setName(s);
	}

	@Override
	public SchemaComponent2 deepClone()
	{
		// The copy starts as shallowClone's result, so every field not replaced below still refers
		// to the same objects as the original.
		XmlSchemaAttribute newAttribute = (XmlSchemaAttribute) this.shallowClone();
		newAttribute.refType = this.refType.copy();
		newAttribute.typeName = this.typeName.copy();
		newAttribute.qualifiedType = this.qualifiedType.copy();

		return newAttribute;
	}

	@Override
	protected Object shallowClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException ce)
		{
			// The checked clone exception is rethrown unchecked, so deepClone declares no
			// exception.
			throw new java.lang.IllegalStateException(ce);
		}
	}

}
