package com.aspose.omr.collections3;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;

@SerializableAnnotation
public class StringCollection implements TypedIterable<String>, ICollection<String> {
    /**
     * Insertion-ordered list. Duplicates and null elements are allowed.
     */
    private PageLayoutList items = new PageLayoutList();

/**
Gets or sets the <see cref="String"/> at the specified index.
The index.
*/

public String getItem(int index) {
    // The cast relies on items holding only strings, which the typed add, insert and setItem
    // methods keep true.
    return (String)items.get(index);
}

public void setItem(int index, String value) {
    items.set(index, value);
}

/**
Gets the number of elements contained in the <see cref="StringCollection"/>.
*/

public int size() {
    return items.size();
}

/**
Adds a <see cref="String"/> with the specified value to the <see cref="StringCollection"/>.
The <see cref="String"/> to add. The value can be a null reference (Nothing in Visual Basic).
*/

public int add(String value) {
    return items.add(value);
}

/**
Adds the elements of a <see cref="String"/> array to the end of the <see cref="StringCollection"/>.
The <see cref="String"/> values to add. The array itself can not be a null reference (Nothing in Visual Basic), but it can contain elements that are null.
*/

public void addRange(String[] value) {
    if (value == null)
        throw new ArgumentNullException("value");

    // The array is boxed into a collection, and its elements are appended in array order.
    items.addRange((ICollection) ArrayBase.boxArray((Object) value));
}

/**
Removes all the <see cref="String"/> items from the <see cref="StringCollection"/>.
*/

public void clear() {
    items.clear();
}

/**
Determines if the <see cref="StringCollection"/> contains the specified <see cref="String"/>.
The <see cref="String"/> to search for. 
True if the <see cref="String"/> is found in the <see cref="StringCollection"/>; otherwise, false.
*/

public boolean contains(String value) {
    // contains, indexOf and remove use the list's own equality, and remove drops only the first
    // match.
    return items.contains(value);
}

/**
Copies the entire <see cref="StringCollection"/> to a compatible one-dimensional <see cref="String"/> array, starting at the specified index of the target array.
The one-dimensional <see cref="String"/> array that is the destination of the elements copied from <see cref="StringCollection"/>. The array must have zero-based indexing.
The zero-based index in array at which copying begins.
*/

public void copyTo(String[] array, int index) {
    // This routes through the ArrayBase overload, so the empty-collection early return applies
    // here too.
    copyTo(ArrayBase.boxArray((Object) array), index);
}

/**
Searches for a <see cref="String"/> and returns the zero-based index of its first occurrence.
The <see cref="String"/> to search for. 
The zero-based index of the first occurrence of value within the <see cref="StringCollection"/>, if found; otherwise, -1.
*/

public int indexOf(String value) {
    return items.indexOf(value);
}

/**
Inserts a <see cref="String"/> into the <see cref="StringCollection"/> at the specified index.
The zero-based index at which value should be inserted.
The <see cref="String"/> to be inserted. The value can be a null reference (Nothing in Visual Basic).
*/

public void insert(int index, String value) {
    items.insert(index, value);
}

/**
Gets a value indicating whether the <see cref="StringCollection"/> has a fixed size.
true if the <see cref="StringCollection"/> has a fixed size; otherwise, false.
*/
public boolean isFixedSize() {
    return false;
}

/**
Gets a value indicating whether access to the <see cref="StringCollection"/> is synchronized (thread safe); always false.
*/
public boolean isSynchronized() {
    return false;
}

/**
Removes the <see cref="String"/> that matches the specified <see cref="String"/> from the <see cref="StringCollection"/>.
The <see cref="String"/> to remove from the <see cref="StringCollection"/>. The value can be a null reference (Nothing in Visual Basic).
*/

public void remove(String value) {
    items.remove(value);
}

/**
Removes the <see cref="String"/> at the specified index of the <see cref="StringCollection"/>.
The zero-based index of the <see cref="String"/> to remove.
*/

public void removeAt(int index) {
    items.removeAt(index);
}

/**
Gets an object that can be used to synchronize access to the <see cref="StringCollection"/>.
*/

public Object getSyncRoot() {
    return this;
}

/**
Copies the entire <see cref="StringCollection"/> to a compatible one-dimensional <see cref="String"/> array, starting at the specified index of the target array.
The one-dimensional <see cref="String"/> array that is the destination of the elements copied from <see cref="StringCollection"/>. The array must have zero-based indexing.
The zero-based index in array at which copying begins.
*/

public void copyTo(ArrayBase array, int index) {
    // When the collection is empty, nothing is done, and array and index are not checked.
    if (this.items.size() == 0)
        return;

    items.copyTo(array, index);
}

/**
Returns an enumerator that can iterate through the <see cref="StringCollection"/>.
An <see cref="IEnumerator"/> for the <see cref="StringCollection"/>.
*/

public ResettableIterator iterator() {
    // Iterates the backing list directly, in insertion order.
    return items.iterator();
}

}
