package com.aspose.omr.schema;

import com.aspose.omr.schema2.SchemaDocument;

/**
 * A type that supplies its own XML schema.
 */
public interface SchemaProvider {

	/**
	 * Returns the schema of the type; it must carry an Id.
	 */
	SchemaDocument getSchema();
}
