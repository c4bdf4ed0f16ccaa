package com.aspose.omr.internal;

/// <summary>
///     Navigator that yields only the nodes of an inner navigator accepted by a predicate
/// </summary>
class FilteredNavigator extends NavigatorBase
{
    /// <summary>
    ///     Source navigator for filtering
    /// </summary>
    private NavigatorBase inner;

    /// <summary>
    ///     Node filter
    /// </summary>
    private NodePredicate predicate;

    /// <summary>
    ///     Initializes a new instance of the <see cref='FilteredNavigator'/> class
    /// </summary>
    /// <param name='inner'>
    ///     Source navigator
    /// </param>
    /// <param name='predicate'>
    ///     Node predicate
    /// </param>
    public FilteredNavigator(NavigatorBase inner, NodePredicate predicate)
    {
        super(inner.getContext());
        this.inner = inner;
        this.predicate = predicate;
    }

    private FilteredNavigator(FilteredNavigator filter)
    {
        super(filter);
        // Cloning the inner navigator lets the copies advance independently. The predicate is
        // shared.
        this.inner = (NavigatorBase) filter.inner.copy();
        this.predicate = filter.predicate;
    }

    public CopyableIterator copy()
    {
        return new FilteredNavigator(this);
    }

    /// <summary>
    ///     Advances to next node
    /// </summary>
    /// <returns>
    ///     The <see cref='boolean'/>
    /// </returns>
    public boolean moveNextCore()
    {
        // Skips every inner node the predicate rejects. The predicate receives this navigator's
        // context, which was taken from inner at construction.
        while (this.inner.moveNext())
        {
            if (this.predicate.test(this.getContext(), this.inner.current()))
            {
                return true;
            }
        }

        return false;
    }

    public AbstractNavigator current()
    {
        // Null before the first successful move; afterwards the inner navigator's current node.
        return this.getPosition() == 0 ? null : this.inner.current();
    }

    public boolean isResettable()
    {
        return this.inner.isResettable();
    }

    public Object copyAsObject()
    {
        return this.copy();
    }
}
