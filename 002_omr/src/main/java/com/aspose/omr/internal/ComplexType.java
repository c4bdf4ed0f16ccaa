package com.aspose.omr.internal;

/**
 * A complex type of a schema, as a resolver creates it for a qualified name.
 */
class ComplexType {
}
