/*
 * Holds one question's bubble groups and renders them as text. getAnswer concatenates each group's
 * answer in list order. getCsv prefixes that string with the question name and the current
 * culture's list separator, and wraps it in double quotes. Groups are added through the list that
 * getAnswers returns, which is the field itself.
 */
package com.aspose.omr;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.collections5.ObjectList;

class OmrQuestion implements IOmrElement
{
    private ObjectList<BubbleGroup> answers;

    public final ObjectList<BubbleGroup> getAnswers()
    {
        return answers;
    }

    private void setAnswers(ObjectList<BubbleGroup> value)
    {
        answers = value;
    }

    /**
     * The list starts empty, so until groups are added, getAnswer returns an empty string and
     * getCsv returns just the name, the separator and two quotes.
     */
    OmrQuestion(String questionName)
    {
        setQuestionName(questionName);
        setAnswers(new ObjectList<BubbleGroup>());
    }

    private String privateQuestionName;

    @Override
    public final String getQuestionName()
    {
        return privateQuestionName;
    }

    @Override
    public final void setQuestionName(String value)
    {
        privateQuestionName = value;
    }

    @Override
    public final String getCsv()
    {
        msStringBuilder sb = new msStringBuilder();

        // The separator is read from the current culture on each call, so output follows the
        // locale; e.g. with a comma, name Q1 and groups answering A and C give Q1,"AC".
        String separator = CallingConventionFlags.getCurrentCulture().getTextInfo().getListSeparator();
        String omrAnswerDelimeter = "\"";
        sb.append(getQuestionName());
        sb.append(separator);
        sb.append(omrAnswerDelimeter);
        // Group answers are appended back to back with no separator between them.
        for (int i = 0; i < getAnswers().size(); i++)
        {
            sb.append(getAnswers().getItem(i).getAnswer());
        }
        sb.append(omrAnswerDelimeter);

        return sb.toString();
    }

    @Override
    public final String getAnswer()
    {
        msStringBuilder sb = new msStringBuilder();

        for (int i = 0; i < getAnswers().size(); i++)
        {
            sb.append(getAnswers().getItem(i).getAnswer());
        }

        return sb.toString();
    }

    /**
     * Always throws NotSupportedException, because this element has no image to return.
     */
    public final void getImage()
    {
        throw new NotSupportedException("No GetImage method defined for this type of OMR element.");
    }
}
