/*
 * Carries the node an error is about in a settable field; line and position always reach the base
 * as 0.
 */
package com.aspose.omr.schema2;

/**
 * A validation error about a particular node, which it carries.
 */
public class XmlSchemaException extends BaseSchemaException {
    private Object sourceNode;

    public XmlSchemaException(String message, Throwable innerException, Object sourceNode) {
        super(message, innerException, 0, 0);
        this.sourceNode = sourceNode;
    }

    public final Object getSourceNode() {
        return sourceNode;
    }

    public final void setSourceNode(Object value) {
        sourceNode = value;
    }
}
