package com.aspose.omr.System.Xml;

/**
 * An attribute as a document type declares it.
 */
public interface XmlNodeRef {
}
