package com.aspose.omr.collections3;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.collections2.ResettableIterator;

/**
 * The type String enumerator.
 */
public  class StringEnumerator {
    /**
     * Current advances this iterator, so each call returns the next string, not the same one
     * again.
     */
    private ResettableIterator i;
    /**
     * Instantiates a new String enumerator.
     *
     * @param sc the sc
     */
    StringEnumerator(StringCollection sc) { i = sc.iterator(); }
    /**
     * Current string.
     *
     * @return the string
     */
    public String Current() { return (String) i.next(); }
    /**
     * Reset.
     */
    public void Reset() { throw new NotSupportedException(); }
    /**
     * Has next boolean.
     *
     * @return the boolean
     */
    public boolean hasNext() { return i.hasNext(); }

    public void remove()
    {
        i.reset();
    }

}
