/*
 * Abstract content model exposing one derivation child; subclasses supply the mapped accessors.
 */
package com.aspose.omr.schema2;

public abstract class ContentModel extends Annotated {
    @com.aspose.omr.schema.IgnoreMapping
    public abstract ContentDerivation getContent();

    @com.aspose.omr.schema.IgnoreMapping
    public abstract void setContent(ContentDerivation value);

}
