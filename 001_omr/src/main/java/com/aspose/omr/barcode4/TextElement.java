/*
 * Represents one text line whose data changes are reported by property name to an optional
 * listener, and whose spacing Measure gets a non-negative validator when it is attached.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.common.NonNegativeValidator;
import com.aspose.omr.common.StringCallback;

/**
 * 
 * Represents single text line on panel.
 * 
 */
final class TextElement {

    /**
     * 
     * Text value.
     * 
     */
    private String data;
    private Measure child;
    private StringCallback listener;

    public TextElement()
     {

     }

	public String getData()
     {

        return data;

    }

	public void setData(String value)
     {

        // Only a real change, as judged by StringHelper.areEqual, reaches the listener, so setting
        // the same text twice notifies once.
        if (!StringHelper.areEqual(data, value))
         {

            data = value;
            notifyListener("Data");

        }

    }

    /**
     * 
     * Space between this and next text element.
     * 
     */
    public Measure getChild()
     {

        return child;

    }

    public void setChild(Measure value)
     {

        // A null value is ignored and the current Measure stays; a new one gets a validator
        // labelled Space.
        if (value != null)
         {

            child = value;
            child.setValidator(new NonNegativeValidator("Space"));

        }

    }

    private void notifyListener(String propertyName)
     {

        // With no listener set, changes are stored without notice.
        if (listener != null)
            listener.accept(propertyName);

    }

    final void setListener(StringCallback value)
     {

        listener = value;

    }

}
