package com.aspose.omr.schema2;

/**
 * The xsd:key identity constraint: the field values of every selected element must be present and unique.
 */
public class KeyConstraint extends IdentityConstraint {
}
