package com.aspose.omr.schema2;

/**
 * The xsd:unique identity constraint: the field values of the selected elements that have them must be unique.
 */
public class UniqueConstraint extends IdentityConstraint {
}
