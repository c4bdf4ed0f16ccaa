/*
 * Stores a question name and its answer and renders them as one delimited line. The name comes
 * first, then the current culture's list separator, then the answer wrapped in double quotes.
 */
package com.aspose.omr;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.calendar.CallingConventionFlags;

class OmrElementImpl implements IOmrElement
{
    private String questionName;

    @Override
    public String getQuestionName()
    {
        return questionName;
    }

    @Override
    public void setQuestionName(String value)
    {
        questionName = value;
    }

    private String answer;

    @Override
    public final String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    @Override
    public final String getCsv()
    {
        msStringBuilder sb = new msStringBuilder();
        // With separator ',' and name Q1 and answer A, the result is Q1,"A". The name is never
        // quoted.
        String delimiter = CallingConventionFlags.getCurrentCulture().getTextInfo().getListSeparator();
        String quote = "\"";

        sb.append(getQuestionName());
        sb.append(delimiter);
        sb.append(quote);
        sb.append(getAnswer());
        sb.append(quote);

        return sb.toString();
    }
}
