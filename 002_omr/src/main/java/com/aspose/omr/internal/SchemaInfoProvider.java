package com.aspose.omr.internal;

/**
 * Marks a reader that validates against XML schemas, so that schema information about the
 * current node comes from it.
 */
interface SchemaInfoProvider {
}
