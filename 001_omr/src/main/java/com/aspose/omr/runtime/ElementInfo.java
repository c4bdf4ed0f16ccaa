/*
 * Record of one element: position and size as native pointers, plus name, kind, index and text.
 * All are set once in the constructor, have no setters, and are read through getters; toString
 * returns the text.
 */
package com.aspose.omr.runtime;

import com.aspose.omr.System.NativePointer;

public class ElementInfo
{
    /**
     * These initial pointers are replaced by the constructor's arguments, even when those
     * arguments are null.
     */
    private NativePointer position = new NativePointer(0L);
    private NativePointer size = new NativePointer(0L);
    private String name;
    private ElementKind kind;
    private int index;
    private String text;

    public ElementInfo(NativePointer position, NativePointer size, String name, ElementKind kind, int index, String text)
    {
        this.position = position;
        this.size = size;
        this.name = name;
        this.kind = kind;
        this.index = index;
        this.text = text;
    }

    public NativePointer getPosition()
    {
        return this.position;
    }

    public NativePointer getSize()
    {
        return this.size;
    }

    public String getName()
    {
        return this.name;
    }

    public ElementKind getKind()
    {
        return this.kind;
    }

    public int getIndex()
    {
        return this.index;
    }

    public String getText()
    {
        return this.text;
    }

    @Override
    public String toString()
    {
        // Can return null if the element was built with null text.
        return getText();
    }
}
