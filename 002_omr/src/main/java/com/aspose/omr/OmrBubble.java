/*
 * A record of one bubble: the value it stands for, its top and left page coordinates, and a
 * validity flag. All four are set once in the constructor, and nothing shown here changes them.
 */
package com.aspose.omr;

/**
 * One bubble of a choice box: its answer value and its top-left corner on the page. The box
 * holds the bubble size.
 */
public class OmrBubble
{
    private String value;
    private int top;
    private int left;
    private boolean valid;


    public OmrBubble(String value, int top, int left, boolean valid)
    {
        this.value = value;
        this.top = top;
        this.left = left;
        this.valid = valid;
    }


    public String getValue()
    {
        return value;
    }


    public int getTop()
    {
        return top;
    }


    public int getLeft()
    {
        return left;
    }
}
