/*
 * Exposes what validation reads from an attribute declaration: its names, occurrence bounds,
 * flags, namespace, default value object, and derivation and whitespace codes.
 */
package com.aspose.omr.System.Xml;

/**
 * An attribute declaration with its default value, as validation reads it.
 */
public interface XmlNodeItem extends XmlNodeRef {
    String getLocalName();

    String getQualifiedName();

    int getMinimumOccurs();

    int getMaximumOccurs();

    boolean hasContextKind();

    boolean isFixedValue();

    boolean hasKind();

    String getNamespaceUri();

    Object getValueObject();

    int getDerivationValue();

    int getWhiteSpaceValue();
}
