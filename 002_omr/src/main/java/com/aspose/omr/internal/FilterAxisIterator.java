package com.aspose.omr.internal;

/// <summary>
///     Iterates over the children of the current node
/// </summary>
class FilterAxisIterator extends BaseIterator
{
    /// <summary>
    ///     Initializes a new instance of the <see cref='FilterAxisIterator'/> class
    /// </summary>
    /// <param name='navigator'>
    ///     Source navigator
    /// </param>
    public FilterAxisIterator(NodeIterator navigator)
    {
        super(navigator);
    }

    private FilterAxisIterator(FilterAxisIterator it)
    {
        super(it, true);
    }

    public NodeIteratorBase copy()
    {
        return new FilterAxisIterator(this);
    }

    /// <summary>
    ///     Advances to next node
    /// </summary>
    /// <returns>
    ///     The <see cref='boolean'/>
    /// </returns>
    public boolean advance()
    {
        // The first call moves to the first child and later calls move to the next sibling. There
        // is no filtering here.
        if (this.getPosition() == 0)
        {
            if (this.current.moveToFirstChild())
            {
                return true;
            }
        }
        else if (this.current.moveToNext())
        {
            return true;
        }

        return false;
    }

    public Object copyAsObject()
    {
        return this.copy();
    }
}
