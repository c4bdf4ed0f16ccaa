/*
 * Holds a wildcard's namespace and processContents attributes as read, without interpreting them.
 * The AttributeMapping annotations tie each getter and setter pair to its attribute name. The
 * namespace text has the form that the Validator string constructor parses.
 */
package com.aspose.omr.schema2;

/**
 * The xsd:any particle: elements from the listed namespaces may occur here.
 */
public class WildcardOwner extends Particle {
    private String namespace;
    /**
     * Stays ProcessContents.NONE until an attribute sets it.
     */
    private int processContents = ProcessContents.NONE;

    /**
     * The namespace list as written; null means ##any.
     */
    @com.aspose.omr.schema.AttributeMapping(name = "namespace")
    public final String getNamespace() {
        return namespace;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "namespace")
    public final void setNamespace(String value) {
        namespace = value;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "processContents")
    @com.aspose.omr.background.TypedOption(intValue = 0, classValue = ProcessContents.class)
    public final int getProcessContents() {
        return processContents;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "processContents")
    @com.aspose.omr.background.TypedOption(intValue = 0, classValue = ProcessContents.class)
    public final void setProcessContents(int value) {
        processContents = value;
    }
}
