/*
 * Base for named schema objects. It holds a name and namespace set by the constructor, plus
 * package-level state: owner, parent list, depth, context and alias. Only the alias has a public
 * setter. The rest is set from within the package, as MessageDescriptor does through setParent.
 */
package com.aspose.omr.schema;

import com.aspose.omr.collections2.PageLayoutList;

/**
 * Base class for named schema objects.
 */
public abstract class SchemaObject {

	private SchemaOwner owner;

	private PageLayoutList parent;

	private int depth;

	private SchemaContext context;

	// internal
	String name;

	// internal
	String namespace;

	private String alias;

	// internal
	SchemaObject() {

	}

	// internal
	SchemaObject(String name2, String namespace2) {
		name = name2;
		namespace = namespace2;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setAlias(String value_field) {
		alias = value_field;
	}

	// internal
	String getAlias() {
		return alias;
	}

	// internal
	SchemaOwner getOwner() {
		return owner;
	}

	// internal
	void setOwner(SchemaOwner value_field) {
		owner = value_field;
	}

	// internal
	PageLayoutList getParent() {
		return parent;
	}

	// internal
	void setParent(PageLayoutList value_field) {
		parent = value_field;
	}

	// internal
	int getDepth() {
		return depth;
	}

	// internal
	void setDepth(int value_field) {
		depth = value_field;
	}

	// internal
	SchemaContext getContext() {
		return context;
	}

	// internal
	void setContext(SchemaContext value_method) {
		context = value_method;
	}
}
