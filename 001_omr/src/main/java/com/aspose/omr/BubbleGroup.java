/*
 * Holds the element contexts of one question under a changeable name and builds its answer and CSV
 * row on demand. getAnswer reads each context's enabled flag at call time, so the text reflects
 * whatever marking happened before the call.
 */
package com.aspose.omr;

import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.collections5.ObjectList;

/**
 * The bubbles of one question. Its answer is the labels of the bubbles marked filled, in bubble
 * order, read when asked, so marking may run after grouping.
 */
class BubbleGroup implements IOmrElement
{
    private final ObjectList<ElementContext> items;
    private String questionName;

    BubbleGroup(ObjectList<ElementContext> items, String questionName)
    {
        this.items = items;
        this.questionName = questionName;
    }

    final ObjectList<ElementContext> getItems()
    {
        return items;
    }

    @Override
    public final String getQuestionName()
    {
        return questionName;
    }

    @Override
    public final void setQuestionName(String value)
    {
        questionName = value;
    }

    @Override
    public final String getAnswer()
    {
        // Labels join with no separator: contexts labelled A, B, C with B and C enabled give "BC",
        // and none enabled gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).isEnabled())
            {
                sb.append(items.get(i).getLabel());
            }
        }
        return sb.toString();
    }

    @Override
    public final String getCsv()
    {
        StringBuilder sb = new StringBuilder();
        // The separator comes from the current culture, so the same group can give Q1,"BC" in one
        // locale and Q1;"BC" in another.
        String delimiter = CallingConventionFlags.getCurrentCulture().getTextInfo().getListSeparator();
        sb.append(getQuestionName());
        sb.append(delimiter);
        sb.append("\"");
        sb.append(getAnswer());
        sb.append("\"");
        return sb.toString();
    }
}
