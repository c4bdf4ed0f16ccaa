/*
 * Extends PageLayoutList with an ordered flag set through setOrdered.
 */
package com.aspose.omr.schema;

import com.aspose.omr.collections2.PageLayoutList;

/**
 * The particles of a message, in part order; ordered tells whether that order is required.
 */
class ParticleList extends PageLayoutList {

	private boolean ordered;

	void setOrdered(boolean value) {
		ordered = value;
	}
}
