package com.aspose.omr.xslt2;

/**
 * The action that produced an attribute record.
 */
public interface ActionNode {
}
