/*
 * Defers reading a node's value until the validator calls getValue; each subclass supplies the
 * value, and the name defaults to the runtime class name.
 */
package com.aspose.omr.schema2;

/**
 * Gives a validator the value of the node it is validating, when it asks for it.
 */
public abstract class NodeValueGetter {

    /**
     * The name of the method this getter stands for.
     */
    public String getName() {
        return getClass().getName();
    }

    public abstract Object getValue();
}
