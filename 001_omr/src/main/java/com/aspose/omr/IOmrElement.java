/*
 * Adds renaming to IElementGroup; BubbleGroup implements it.
 */
package com.aspose.omr;

/**
 * A recognized element whose question name can be set.
 */
public interface IOmrElement extends IElementGroup
{
    void setQuestionName(String value);
}
