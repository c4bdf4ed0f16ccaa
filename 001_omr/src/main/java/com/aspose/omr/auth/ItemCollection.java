package com.aspose.omr.auth;

import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.collections5.CollectionIterator;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.IEnumerable;
import com.aspose.omr.collections2.PageLayoutList;

import java.util.Iterator;

/**
 * A mutable list of Role backed by PageLayoutList. Adding, removing and looking up items work, but
 * iteration, copying and filtering throw NotSupportedException.
 */
public class ItemCollection implements CodewordSequence<Role>, IEnumerable {
    private PageLayoutList items;

    // Summary:
    //     Initializes a new, empty collection.
    public ItemCollection() {
        items = new PageLayoutList();
    }

    //
    // Summary:
    //     Initializes a new collection with the specified initial capacity.
    //
    // Parameters:
    //   capacity:
    //     The number of objects that the collection initially can contain.
    public ItemCollection(int capacity) {
        items = new PageLayoutList(capacity);
    }

    //
    // Summary:
    //     Gets the number of objects in the collection.
    //
    // Returns:
    //     The number of objects in the collection.
    public int size() {
        return items.size();
    }

    //
    // Summary:
    //     Gets a value indicating whether the collection is read-only.
    //
    // Returns:
    //     Always false.
    public boolean isReadOnly() {
        return false;
    }

    //
    // Summary:
    //     Gets the object in the collection at the specified index.
    //
    // Parameters:
    //   index:
    //     The index of the object to get.
    //
    // Returns:
    //     The object, or null if index is not less than the size of the collection.
    public Role getItem(int index) {
        // Only an index at or past the end gives null; a negative index goes straight to the
        // underlying list. setItem does no such check.
        if (index >= items.size()) {
            return null;
        }

        return (Role) items.getItem(index);
    }

    public void setItem(int index, Role value) {
        items.setItem(index, value);
    }

    //
    // Summary:
    //     Adds the specified object to the collection.
    //
    // Parameters:
    //   item:
    //     The object to add to the collection.
    public void add(Role item) {
        items.addItem(item);
    }

    //
    // Summary:
    //     Removes all objects from the collection.
    public void clear() {
        items.clear();
    }

    //
    // Summary:
    //     Determines whether the specified object is in the collection.
    //
    // Parameters:
    //   item:
    //     The object to be located in the collection.
    //
    // Returns:
    //     true if the specified object was found; otherwise, false.
    public boolean contains(Role item) {
        // The list is walked directly because this class's own iterator() throws. Matching uses
        // each stored element's equals method.
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            Role cs = (Role) iterator.next();
            if (cs.equals(item)) {
                return true;
            }
        }
        return false;
    }

    //
    // Summary:
    //     Not supported.
    //
    // Exceptions:
    //   NotSupportedException:
    //     Always thrown.
    public void copyTo(Role[] array, int index) {
        throw new NotSupportedException();
    }

    //
    // Summary:
    //     Not supported.
    //
    // Exceptions:
    //   NotSupportedException:
    //     Always thrown.
    @Override
    public CollectionIterator<Role> iterator() {
        // Callers must use getItem and size to walk the contents.
        throw new NotSupportedException();
    }

    //
    // Summary:
    //     Removes the specified object from the collection.
    //
    // Parameters:
    //   item:
    //     The object to remove.
    //
    // Returns:
    //     true if the object was successfully removed; otherwise, false.
    public boolean remove(Role item) {
        // Returning right after removeItem keeps the loop from going on over the changed list.
        // Only the first equal element is removed, so duplicates stay.
        for (Role cs : (Iterable<Role>) items) {
            if (cs.equals(item)) {
                items.removeItem(cs);
                return true;
            }
        }
        return false;
    }

    //
    // Summary:
    //     Not supported.
    //
    // Exceptions:
    //   NotSupportedException:
    //     Always thrown.
    public ItemCollection filter(NetType type) {
        throw new NotSupportedException();
    }

    //
    // Summary:
    //     Not supported.
    //
    // Exceptions:
    //   NotSupportedException:
    //     Always thrown.
    public ItemCollection filter(NetType type, boolean id) {
        throw new NotSupportedException();
    }

    /**
     * These Object overloads cast to Role, so an argument of another type fails with
     * ClassCastException.
     */
    public boolean remove(Object o) {
        return remove((Role) o);
    }

    /**
     * A non-Role[] array fails the cast; a Role[] array still gets NotSupportedException.
     */
    public void copyTo(Object[] array, int index) {
        copyTo((Role[]) array, index);
    }

    public boolean contains(Object o) {
        return contains((Role) o);
    }

    public void add(Object o) {
        add((Role) o);
    }
}
