package com.aspose.omr.internal;

/**
 * The schema being compiled, handed along the checks of its components.
 */
class SchemaContext {
}
