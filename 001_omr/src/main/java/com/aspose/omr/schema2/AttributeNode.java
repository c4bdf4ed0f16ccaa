/*
 * Holds the parsed state of one XML attribute (qualified and local name, value, raw value,
 * default, namespace, position and several flags) and exposes it through XmlAttributeContract by
 * forwarding each contract getter to one of its own accessors. The contract getters map as
 * follows: getLineNumber yields the local name, getPrefixText the value, getNamespaceText the raw
 * value, getColumnNumber the line and getLinePosition the column. setValue and setRawValue share
 * the valueSet flag, so whichever of the two ran last decides what hasRawValue reports.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlAttributeContract;

public final class AttributeNode implements XmlAttributeContract
{
	private QName qualifiedName;
	private String value;
	private boolean valueSet;
	private String defaultValue;
	/**
	 * Starts as QName.EMPTY, so isEntityValue reports false until setNamespace stores a non-empty
	 * name.
	 */
	private QName namespace = QName.EMPTY;
	private int lineNumber;
	private int columnNumber;
	private boolean isSpecified;
	private boolean isNil;
	private boolean isReadOnly;
	private String displayValue;

	public AttributeNode(QName name, boolean isSpecified)
	{
		qualifiedName = name;
		this.isSpecified = isSpecified;
	}

	@Override
	public final String getQualifiedName()
	{
		return getQName().getName();
	}

	@Override
	public final boolean hasRawValue()
	{
		// True after setValue and false after setRawValue, whichever ran last; setValueSet can
		// also force it either way.
		return isValueSet();
	}

	@Override
	public final boolean isDefaultValue()
	{
		// Reports the read-only flag set by setReadOnly; the defaultValue field plays no part in
		// it.
		return isReadOnly();
	}

	@Override
	public final boolean isEntityValue()
	{
		return !getNamespace().isEmpty();
	}

	@Override
	public final boolean isSpecifiedFlag()
	{
		return isSpecified;
	}

	@Override
	public final String getDisplayValue()
	{
		return getDisplayText();
	}


	@Override
	public final String getLineNumber()
	{
		return getLocalName();
	}

	@Override
	public final String getPrefixText()
	{
		return getValue();
	}

	@Override
	public final String getDefaultText()
	{
		return getDefaultValue();
	}

	@Override
	public final String getNamespaceText()
	{
		return getRawValue();
	}

	@Override
	public final int getColumnNumber()
	{
		return getLine();
	}

	@Override
	public final int getLinePosition()
	{
		return getColumn();
	}

	private String localName;
	private String rawValue;

	/** 
	 The method checks for predefined xml entities:

	 - lt;
	 - gt;
	 - amp;
	 - apos; and
	 - quot;

	 <returns>returns true if it is a predefined xml entity</returns>
	*/
	public static boolean isPredefinedEntity(String name)
	{
		// The name is compared case-sensitively and must not include the ampersand or the
		// semicolon. For example "amp" matches but "&amp;" does not.
		return "lt".equals(name) || "gt".equals(name) || "amp".equals(name) || "apos".equals(name) || "quot".equals(name);
	}

	public final QName getQName()
	{
		return qualifiedName;
	}

	public final String getValue()
	{
		return value;
	}
	public final void setValue(String value)
	{
		this.value = value;
		// Marks the value as present; a later setRawValue clears this mark again.
		valueSet = true;
	}

	public final String getDefaultValue()
	{
		return defaultValue;
	}
	public final void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public final boolean isValueSet()
	{
		return valueSet;
	}
	public final void setValueSet(boolean valueSet)
	{
		this.valueSet = valueSet;
	}

	public final boolean isReadOnly()
	{
		return isReadOnly;
	}
	public final void setReadOnly(boolean isReadOnly)
	{
		this.isReadOnly = isReadOnly;
	}

	public final QName getNamespace()
	{
		return namespace;
	}
	public final void setNamespace(QName namespace)
	{
		this.namespace = namespace;
	}

	public final String getRawValue()
	{
		return rawValue;
	}
	public final void setRawValue(String rawValue)
	{
		this.rawValue = rawValue;
		// With the flag cleared, hasRawValue returns false after a raw value is stored, until
		// setValue or setValueSet(true) runs.
		this.valueSet = false;
	}

	public final int getLine()
	{
		return lineNumber;
	}
	public final void setLineNumber(int lineNumber)
	{
		this.lineNumber = lineNumber;
	}

	public final int getColumn()
	{
		return columnNumber;
	}
	public final void setColumnNumber(int columnNumber)
	{
		this.columnNumber = columnNumber;
	}

	public final String getDisplayText()
	{
		// Never returns null: an unset display value reads as StringHelper.EMPTY.
		return displayValue == null ? StringHelper.EMPTY : displayValue;
	}
	public final void setDisplayValue(String displayValue)
	{
		this.displayValue = displayValue;
	}

	public final boolean isNil()
	{
		return isNil;
	}
	public final void setNil(boolean isNil)
	{
		this.isNil = isNil;
	}

	public final String getLocalName()
	{
		// Never returns null: an unset local name reads as StringHelper.EMPTY.
		return (localName == null) ? StringHelper.EMPTY : localName;
	}
	public final void setLocalName(String localName)
	{
		this.localName = localName;
	}
}
