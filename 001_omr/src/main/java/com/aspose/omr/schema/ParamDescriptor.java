/*
 * Event arguments that describe one value: its kind, size, name, type name, namespace, order,
 * value and default text. Each field is set only in the package-private constructor and read back
 * through a getter. With no setters, a handler that receives a descriptor can read these fields
 * but not reassign them.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.EventArgsBase;

/**
 * {@link ParamDescriptor} describes the value passed to a {@link HeaderHandler}.
 */
public class ParamDescriptor extends EventArgsBase {

	private int kind;

	private int size;

	private String name;

	private String typeName;

	private String namespace;

	private int order;

	private Object value;

	private String defaultValue;

	/**
	 * Each argument is copied into the field of the same name, in declaration order.
	 */
	ParamDescriptor(int kind2, int size2, String name2, String typeName2, String namespace2, int order2, Object value2,
			String defaultValue2) {
		kind = kind2;
		size = size2;
		name = name2;
		typeName = typeName2;
		namespace = namespace2;
		order = order2;
		value = value2;
		defaultValue = defaultValue2;
	}

	public int getKind() {
		return kind;
	}

	public int getSize() {
		return size;
	}

	public String getName() {
		return name;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getNamespace() {
		return namespace;
	}

	public int getOrder() {
		return order;
	}

	public Object getValue() {
		return value;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
