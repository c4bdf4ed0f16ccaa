package com.aspose.omr.schema;

/**
 * The context a schema object was read in.
 */
class SchemaContext {
}
