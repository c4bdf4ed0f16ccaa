/*
 * Abstract base for the restriction and extension derivations held by a content model.
 */
package com.aspose.omr.schema2;

public abstract class ContentDerivation extends Annotated {
}
