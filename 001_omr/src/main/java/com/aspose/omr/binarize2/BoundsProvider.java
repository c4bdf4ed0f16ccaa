package com.aspose.omr.binarize2;

/**
 * Represents a provider of bounds.
 *
 */
public interface BoundsProvider {
	/**
	 * Gets the bounds.
	 *
	 * @return the bounds as QuadPoints.
	 */
	QuadPoints getBounds();
}
