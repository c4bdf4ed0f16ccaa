/*
 * Pairs two independent item sequences for one sub-path, each of which can grow at both ends. An
 * entry added with prependEnd is therefore written after every other end item.
 */
package com.aspose.omr.strokes;

/*
 * Holds the start items and the end items of one sub-path; the end
 * items are emitted in reverse order.
 */
public class StrokeSection
{

    private StrokeItemSequence startItems;
    private StrokeItemSequence endItems;


    public StrokeSection()
    {
        this.startItems = new LinkedStrokeItems();
        this.endItems = new LinkedStrokeItems();
    }


    /**
     * Both sequences are replaced by deep copies, so changes to the copy do not reach this
     * section.
     */
    public StrokeSection copy()
    {
        StrokeSection b = new StrokeSection();
        b.startItems = startItems.copy();
        b.endItems = endItems.copy();
        return b;
    }


    public StrokeItemSequence getStartItems()
    {
        return startItems;
    }


    public void prependStart(StrokeItem a)
    {
        startItems.addFirst(a);
    }


    public void appendStart(StrokeItem a)
    {
        startItems.addLast(a);
    }


    public StrokeItemSequence getEndItems()
    {
        return endItems;
    }


    public void prependEnd(StrokeItem a)
    {
        endItems.addFirst(a);
    }


    public void appendEnd(StrokeItem a)
    {
        endItems.addLast(a);
    }


}
