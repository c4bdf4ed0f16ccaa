/*
 * Holds one piece of input text with the encodation mode it should use, built from "mode:value"
 * text where the mode name is matched case-insensitively. A missing or unknown mode yields AUTO,
 * and an unknown name is kept in front of the value so no text is lost. Doubled backslashes in the
 * value are reduced to one.
 */
package com.aspose.omr.datamatrix3;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.StringSwitchMap;

public class EncodationSegment
{
    /**Encodation mode of the segment.*/
	public EncodationMode getMode()
    { 
    	return mode;
   	}

    void setMode(EncodationMode value)
    {
    	this.mode = value;
    }
    
    private EncodationMode mode;

    /**Content of the segment.*/
    public String getValue()
    {
    	return value;
    }
    
    
    void setValue(String value)
    {
    	this.value = value;
    }
    private String value;

    public EncodationSegment()
    {
    }

    /**
     * Creates a segment from text in the form "mode:value".
     */
    public EncodationSegment(String segment)
    {
        // Without a colon separatorIndex is -1, so the mode name is empty and the value is the
        // whole string; for ":x" the mode is also empty and the value is "x".
        int separatorIndex = StringHelper.indexOf(segment, ':');
        String modeName = StringHelper.substring(segment, 0, MathHelper.max(0, separatorIndex));
        String value_Renamed = StringHelper.substring(segment, separatorIndex + 1, segment.length() - (separatorIndex + 1));

        if (!StringHelper.isNullOrEmpty(modeName))
        {
            try
            {
                setMode(parseMode(modeName));
            }
            catch (OmrException e)
            {
                // if mode not recognized - use 'AUTO' mode
                setMode(EncodationMode.AUTO);
                // e.g. "foo:bar" becomes AUTO with value "foo:bar".
                value_Renamed = StringHelper.concat(new String[] { modeName, ":", value_Renamed });
            }
        }
        else
        {
            setMode(EncodationMode.AUTO);
        }

        setValue(StringHelper.replace(value_Renamed, "\\\\", "\\"));
    }

    /**
     * The list order fixes the case numbers in parseMode, so "x12" and "ansix12" both map to
     * ANSIX12; a name outside the list reaches default and throws.
     */
    private static final StringSwitchMap modeNames = new StringSwitchMap("edifact", "x12", "ansix12", "ascii", "c40", "text", "base256", "auto");
    private EncodationMode parseMode(String mode)
    {
        String name = StringHelper.toLower(mode);
        switch (modeNames.getIndex(name))
        {
        case 0:
            return EncodationMode.EDIFACT;
        case 1:
        case 2:
            return EncodationMode.ANSIX12;
        case 3:
            return EncodationMode.ASCII;
        case 4:
            return EncodationMode.C40;
        case 5:
            return EncodationMode.TEXT;
        case 6:
            return EncodationMode.BASE_256;
        case 7:
            return EncodationMode.AUTO;
        default:
            throw new OmrException("Can't parse encodation mode.");
        }
    }
}
