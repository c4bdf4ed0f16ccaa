/*
 * One-method access to the ElementContext a reader parses in.
 */
package com.aspose.omr.internal;

/**
 * A reader that can hand out the context it parses in: its name table, namespaces and document
 * type.
 */
interface ParserContextProvider {
    ElementContext getParserContext();
}
