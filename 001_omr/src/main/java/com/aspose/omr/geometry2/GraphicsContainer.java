/*
 * Immutable holder pairing an open container with its ClipScope; ending the container means
 * calling restore on that scope.
 */
package com.aspose.omr.geometry2;

/**
 * A container opened on a Graphics: the state saved when it began, restored when it ends.
 */
public final class GraphicsContainer
{
	private final ClipScope scope;

	public GraphicsContainer(ClipScope scope)
	{
		this.scope = scope;
	}

	public ClipScope getScope()
	{
		return scope;
	}
}
