/*
 * Include reference that marks itself version 1 and stores one annotation, which both
 * setAnnotation and setAnnotationValue write.
 */
package com.aspose.omr.schema2;

/**
 * schema include component.
 */


public class SchemaInclude extends SchemaReference {

    private Annotated annotation;

    public SchemaInclude() {
        // Without this call, version stays at the 0 that SchemaReference starts with.
        setVersion(1);
    }


    /**
     * Annotated.
     */
    @com.aspose.omr.schema.PropertyMapping(label = "annotation", type = Annotated.class)
    public final Annotated getAnnotation() {
        return this.annotation;
    }
    @com.aspose.omr.schema.PropertyMapping(label = "annotation", type = Annotated.class)
    public final void setAnnotation(Annotated value) {
        this.annotation = value;
    }

    @Override
    public void setAnnotationValue(Annotated annotated) {
        this.annotation = annotated;
    }
}
