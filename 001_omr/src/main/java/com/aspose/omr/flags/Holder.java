/*
 * Mutable box for one value; toString gives null, not text, when empty.
 */
package com.aspose.omr.flags;

public class Holder<E>
{

    public E value;

    public Holder(
        E value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value != null ?  value.toString() : null;
    }

}
