/*
 * Read-only view of a question's name, answer and CSV row; BubbleGroup builds the answer from
 * filled bubbles.
 */
package com.aspose.omr;

/**
 * An item of a recognition result: a named group of bubbles and the answer read from it.
 */
public interface IElementGroup
{
    String getQuestionName();

    String getAnswer();

    /**
     * One CSV row: the name, the list separator and the answer in double quotes.
     */
    String getCsv();
}
