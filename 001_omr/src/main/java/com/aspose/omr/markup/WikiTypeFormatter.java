/*
 * Adds wiki markup to DefaultTypeFormatter output by overriding two hooks. Class names are wrapped
 * in +* markers, and member names are coloured by their kind.
 */
package com.aspose.omr.markup;

import com.aspose.omr.System.StringHelper;

public class WikiTypeFormatter extends DefaultTypeFormatter
{
    @Override
    public String decorateName(String name)
    {
        return StringHelper.format("+*{0}*+", new Object[] {name});
    }

    @Override
    public String decorateMember(String linkTitle, DefaultTypeFormatter.MemberKind kind) {
        String color = null;
        switch (kind)
        {
            case Ctor:
                color = "teal";
                break;
            case Field:
                color = "olive";
                break;
            case Method:
                color = "navy";
                break;
        }
        // Colour per kind: teal for constructors, olive for fields, navy for methods.
        return StringHelper.format("*{{color:{0}}}{1}{{color}}*", new Object[] {color, linkTitle});
    }
}
