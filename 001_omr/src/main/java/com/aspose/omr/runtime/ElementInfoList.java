/*
 * Array-backed list of ElementInfo read by index; items starts as an empty array.
 */
package com.aspose.omr.runtime;

public class ElementInfoList
{
    ElementInfo[] items = new ElementInfo[0];

    public ElementInfoList(ElementInfo[] items)
    {

    }

    public ElementInfoList()
    {
    }

    public ElementInfo getItem(int i)
    {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return this.items[i];
    }
}
