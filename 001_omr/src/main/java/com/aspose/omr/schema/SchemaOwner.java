package com.aspose.omr.schema;

/**
 * The object a schema object belongs to.
 */
class SchemaOwner {
}
