/*
 * Holds a time count paired with a Fraction scale and writes both as two sibling XML elements,
 * each followed by a newline.
 */
package com.aspose.omr.xmp.dynamicmedia;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.xmpnode.XmlSerializableBase;
import com.aspose.omr.types.Fraction;

public final class ScaledTime  extends XmlSerializableBase 
{

    private Fraction scale;

    private int timeValue;

    public ScaledTime(final Fraction scale, final int timeValue)
    {
        setScale(scale);
        setTimeValue(timeValue);
    }

    public final Fraction getScale()
    {
        return scale;
    }

    public final void setScale(Fraction value)
    {
        scale = value;
    }

    public final int getTimeValue()

    {
        return timeValue;
    }

    public final void setTimeValue(int value)

    {
        timeValue = value;
    }

    @Override
    public String toXml()
    {
        final msStringBuilder content = new msStringBuilder();
        // getScale() must be non-null here or this line throws NullPointerException; the scale's
        // own toXml supplies the element body, and for a timeValue of 42 the output ends with
        // <xmpDM:timeValue>42</xmpDM:timeValue> and a newline.
        content.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DynamicMediaProperties.scale, getScale().toXml(), '\n'});
        content.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DynamicMediaProperties.timeValue, IntegerHelper.toString(getTimeValue()), '\n'});

        return content.toString();
    }
}
