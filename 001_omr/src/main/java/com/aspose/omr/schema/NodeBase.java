package com.aspose.omr.schema;

/**
 * Abstract base class that can only be created by subclasses.
 */
public abstract class NodeBase {

	/**
	 * Protected, so only subclasses can construct it. It holds no state.
	 */
	protected NodeBase() {
		
	}
}
