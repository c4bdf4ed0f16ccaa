package com.aspose.omr.System.Xml;

/**
 * What a document type declaration defines, as a reader or validator gets it.
 */
public interface IDtdInfo {
}
