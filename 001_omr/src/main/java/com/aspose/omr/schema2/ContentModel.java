package com.aspose.omr.schema2;

/**
 * Subclasses keep exactly one derivation as their content.
 */
public abstract class ContentModel extends SchemaComponent {
    @com.aspose.omr.schema.NotMapped
    public abstract ContentDerivation getContent();

    @com.aspose.omr.schema.NotMapped
    public abstract void setContent(ContentDerivation value);

}
