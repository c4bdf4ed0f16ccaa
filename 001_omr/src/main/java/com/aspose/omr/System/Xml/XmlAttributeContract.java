/*
 * Describes one attribute as a reader reports it: its names and prefix, its value forms, its
 * default and specified flags, and its line and column in the source text.
 */
package com.aspose.omr.System.Xml;

/**
 * An attribute as a reader reports it, with where it stands in the text.
 */
public interface XmlAttributeContract {
    String getQualifiedName();

    boolean hasRawValue();

    boolean isDefaultValue();

    boolean isEntityValue();

    boolean isSpecifiedFlag();

    String getDisplayValue();

    String getLineNumber();

    String getPrefixText();

    String getDefaultText();

    String getNamespaceText();

    int getColumnNumber();

    int getLinePosition();
}
