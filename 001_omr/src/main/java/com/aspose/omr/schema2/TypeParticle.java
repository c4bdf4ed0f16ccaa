package com.aspose.omr.schema2;

/**
 * The content of a simple type: a restriction, a list or a union.
 */
public abstract class TypeParticle extends Annotated implements Cloneable {
}
