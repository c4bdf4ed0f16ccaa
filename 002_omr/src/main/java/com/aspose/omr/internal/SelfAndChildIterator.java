package com.aspose.omr.internal;

/// <summary>
///     The self and child iterator
/// </summary>
class SelfAndChildIterator extends BaseIterator
{
    /// <summary>
    ///     Navigator that points to the self-and-child axis parent node
    /// </summary>
    private AbstractNavigator source;

    /// <summary>
    ///     Intermediate child node list
    /// </summary>
    private NamespaceSet items;

    /// <summary>
    ///     Child nodes count
    /// </summary>
    private int count;

    /// <summary>
    ///     Initializes a new instance of the <see cref='SelfAndChildIterator'/> class
    /// </summary>
    /// <param name='navigator'>
    ///     Source navigator
    /// </param>
    public SelfAndChildIterator(NodeIterator navigator)
    {
        super(navigator);
        this.source = navigator.getCurrent().copy();
    }

    private SelfAndChildIterator(SelfAndChildIterator it)
    {
        super(it, true);
        this.source = it.source;
        if (it.items != null)
        {
            // Unlike ChildIterator, the clone gets its own copy of the list, while source stays
            // shared.
            this.items = it.items.copy();
        }

        this.count = it.count;
    }

    public NodeIteratorBase copy()
    {
        return new SelfAndChildIterator(this);
    }

    /// <summary>
    ///     Fills initial data structure
    ///     <para>
    ///         We copy all child items to access them more faster
    ///     </para>
    /// </summary>
    private void fill()
    {
        this.items = new NamespaceSet();
        AbstractNavigator temp = this.source.copy();

        if (temp.moveToFirstChild())
        {
            do
            {
                this.items.add(temp.copy());
            }
            while (temp.moveToNext());
        }

        this.count = this.items.size();
    }

    /// <summary>
    ///     Advance to next node; the source node itself comes last
    /// </summary>
    /// <returns>
    ///     The <see cref='boolean'/>
    /// </returns>
    public boolean advance()
    {
        if (this.items == null)
        {
            this.fill();
        }

        // count runs from the item count down to -1. With two items the order is item 1, item 0,
        // the source node, then false.
        if (this.count == -1)
        {
            return false;
        }

        if (this.count-- == 0)
        {
            this.current.moveTo(this.source);
            return true;
        }

        this.current.moveTo((AbstractNavigator) this.items.get(this.count));
        return true;
    }

    public boolean isResettable()
    {
        return true;
    }

    /// <summary>
    ///     Size of self-and-child nodes
    /// </summary>
    /// <returns>
    ///     Number of child nodes plus one
    /// </returns>
    public int size()
    {
        if (this.items == null)
        {
            this.fill();
        }

        // One more than the collected items, for the source node returned last.
        return this.items.size() + 1;
    }

    public Object copyAsObject()
    {
        return this.copy();
    }
}
