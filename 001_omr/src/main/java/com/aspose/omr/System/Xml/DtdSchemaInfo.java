package com.aspose.omr.System.Xml;

/**
 * The document type information a document holds.
 */
public class DtdSchemaInfo implements IDtdInfo {
}
