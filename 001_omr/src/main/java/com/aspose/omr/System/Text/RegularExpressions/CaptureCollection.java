/*
 * Holds a fixed number of Capture objects that the package fills in by position. The constructor
 * creates size placeholder captures over an empty string, and setCapture replaces one in place.
 * Callers read them through the bounds-checked getCapture, copyTo or the list's iterator. No
 * method adds or removes items after construction.
 */
package com.aspose.omr.System.Text.RegularExpressions;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections5.ObjectList;

public class CaptureCollection implements ICollection<Capture> {
    private ObjectList<Capture> captures;

    CaptureCollection(int size) {
        captures = new ObjectList<Capture>();

        for (int i = 0; i < size; i++) captures.add(new Capture(""));
    }

    @Override
    public int size() {
        return captures.size();
    }


    public int getCount() {
        return captures.size();
    }


    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Rejects negative indexes and indexes at or past size: with size 3, only 0, 1 and 2 are
     * accepted.
     */
    public Capture getCapture(int index) {
        if (index < 0 || index >= size()) throw new ArgumentOutOfRangeException("Index is out of range");

        return captures.get(index);
    }

    void setCapture(Capture capture, int index) {
        captures.setItem(index, capture);
    }


    @Override
    public Object getSyncRoot() {
        return captures;
    }


    @Override
    public void copyTo(ArrayBase array, int index) {
        // Item i goes to array position index + i, so with index 5 and three captures it fills
        // positions 5 to 7.
        for (int i = 0; i < captures.size(); i++) array.set(index + i, captures.get(i));
    }


    @Override
    public ResettableIterator iterator() {
        return captures.resettableIterator();
    }
}
