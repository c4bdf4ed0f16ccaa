package com.aspose.omr.internal;

class ChildIterator extends BaseIterator
{
    /// <summary>
    ///     Navigator that points to the child axis parent node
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
    ///     Initializes a new instance of the <see cref='ChildIterator'/> class
    /// </summary>
    /// <param name='navigator'>
    ///     Source navigator
    /// </param>
    public ChildIterator(NodeIterator navigator)
    {
        super(navigator);
        // The start node is taken once at construction. Later moves of the navigator do not change
        // it.
        this.source = navigator.getCurrent().copy();
    }

    private ChildIterator(ChildIterator it)
    {
        super(it, true);
        // The clone shares source and the collected list. Only count is per iterator, so each copy
        // keeps its own position.
        this.source = it.source;
        if (it.items != null)
        {
            this.items = it.items;
        }

        this.count = it.count;
    }

    public NodeIteratorBase copy()
    {
        return new ChildIterator(this);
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

        // Moves to the first child before adding, so the start node itself is never collected.
        // Collection stops at node type 0 or when moveToNext fails.
        if (temp.moveToFirstChild())
        {
            do
            {
                this.items.add(temp.copy());
            }
            while (temp.getNodeType() != 0 && temp.moveToNext());
        }

        this.count = this.items.size();
    }

    /// <summary>
    ///     Advance to next node, walking the collected items backwards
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

        if (this.count == 0)
        {
            return false;
        }

        // Items come out last-first. count is decremented before indexing, and iteration ends when
        // it reaches 0.
        this.current.moveTo((AbstractNavigator) this.items.get(--this.count));
        return true;
    }

    public boolean isResettable()
    {
        return true;
    }

    /// <summary>
    ///     Size of child nodes
    /// </summary>
    /// <returns>
    ///     Number of child nodes
    /// </returns>
    public int size()
    {
        if (this.items == null)
        {
            this.fill();
        }

        // Reports all collected items, regardless of how many have already been returned.
        return this.items.size();
    }

    public Object copyAsObject()
    {
        return this.copy();
    }
}
