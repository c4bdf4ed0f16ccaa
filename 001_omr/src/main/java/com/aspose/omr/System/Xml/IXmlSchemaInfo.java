package com.aspose.omr.System.Xml;

/**
 * The result of validating a node against a schema, as a reader reports it.
 */
public interface IXmlSchemaInfo {
}
