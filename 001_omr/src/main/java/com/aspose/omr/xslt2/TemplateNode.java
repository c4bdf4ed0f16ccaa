package com.aspose.omr.xslt2;

/**
 * The template instruction that produced an output record.
 */
public interface TemplateNode {
}
