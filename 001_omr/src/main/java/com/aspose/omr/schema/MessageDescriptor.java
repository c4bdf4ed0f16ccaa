/*
 * Holds the parts of a message in array order and builds a ParticleList from each part's source
 * particle, which becomes the schema parent. Parts are looked up by index into the array given at
 * construction.
 */
package com.aspose.omr.schema;

/**
 * Describes a message made of parts.
 */
public class MessageDescriptor extends SchemaObject {

	private boolean wrapped;

	private ParamInfo[] parts;

	//internal
	MessageDescriptor() {

	}

	//internal
	MessageDescriptor(ParamInfo[] parts) {
		// The unnamed form is neither wrapped nor ordered.
		this("", null, false, false, parts);
	}

	//internal
	MessageDescriptor(String name, String namespace,
			ParamInfo[] parts) {
		// A named message is wrapped but not ordered.
		this(name, namespace, true, false, parts);
	}

	//internal
	MessageDescriptor(String name, String namespace, boolean wrapped, boolean ordered,
			ParamInfo[] parts) {
		super(name, namespace);
		this.wrapped = wrapped;
		this.parts = parts;
		ParticleList parent = new ParticleList();
		parent.setOrdered(ordered);
		for (int i = 0; i < parts.length; i++) {
			parent.add(parts[i].getSource());
		}
		setParent(parent);
	}

	public int getPartCount() {
		return parts.length;
	}

	public ParamInfo getPart(int index) {
		return parts[index];
	}

	//internal
	boolean isWrapped() {
		return wrapped;
	}
}
