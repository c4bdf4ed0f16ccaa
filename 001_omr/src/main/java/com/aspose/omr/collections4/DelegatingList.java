/*
 * Wraps an inner Collection2 and forwards list operations to it, while routing add, remove and set
 * through the overridable insert, removeAt and insertItem hooks so subclasses such as KeyedList
 * can keep side structures in step. A sync root is resolved lazily from the inner list when it is
 * an ICollection, otherwise created once. Two anonymous views expose the same inner list through
 * the non-generic ICollection and IList interfaces.
 */
package com.aspose.omr.collections4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.IList;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections5.Collection2;
import com.aspose.omr.collections5.CollectionIterator;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

/**
 * List that forwards all operations to an inner list.
 * <p>
 * {@link #getSyncRoot()} returns the inner collection's sync root when it exposes one,
 * otherwise a lazily created lock object.
 */
@SerializableAnnotation
public class DelegatingList<T> implements Collection2<T> {
    private Collection2<T> inner;

    /**
     * The default inner list is an ObjectList, and its sync root is taken at once.
     */
    public DelegatingList() {
        ObjectList list = new ObjectList();
        this.syncRoot = list.getSyncRoot();
        this.inner = list;
    }

    public DelegatingList(Collection2<T> list) {
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        // syncRoot stays null here and is resolved on the first lazySyncRoot call.
        this.inner = list;
    }

    @Override
    public boolean add(T item) {
        // Appends go through insert at the end so subclass overrides of insert also see them.
        insert(this.inner.size(), item);
        return true;
    }

    @Override
    public void clear() {
        this.inner.clear();
    }

    @Override
    public boolean contains(T item) {
        return this.inner.contains(item);
    }

    @Override
    public void copyTo(T[] array, int arrayIndex) {
        this.inner.copyTo(array, arrayIndex);
    }

    @Override
    public CollectionIterator<T> iterator() {
        return inner.iterator();
    }

    protected Collection2<T> getInner() {
        return this.inner;
    }

    @Override
    public boolean remove(T item) {
        // Locates the item and removes by index so that an overriding removeAt runs its
        // bookkeeping; a missing item returns false.
        int index = indexOf(item);
        if (index == -1) {
            return false;
        } else {
            removeAt(index);
            return true;
        }
    }

    @Override
    public int indexOf(T item) {
        return this.inner.indexOf(item);
    }

    @Override
    public void insert(int index, T item) {
        this.inner.insert(index, item);
    }

    @Override
    public void removeAt(int index) {
        this.inner.removeAt(index);
    }

    @Override
    public int size() {
        return this.inner.size();
    }

    @Override
    public T get(int index) {
        return this.inner.get(index);
    }

    @Override
    public T set(int index, T item) {
        // The old value is read before the write; the write goes through the insertItem hook
        // rather than straight to inner.set.
        T old = get(index);
        insertItem(index, item);
        return old;
    }

    /**
     * Overridable write hook used by set; despite the name it replaces the element at index.
     */
    protected void insertItem(int index, T item) {
        this.inner.set(index, item);
    }

    @Override
    public boolean isReadOnly() {
        return this.inner.isReadOnly();
    }

    /**
     * Sync root, either taken from the inner list or created lazily; null until resolved.
     */
    private Object syncRoot;
    /**
     * Guards creation of the fallback sync root so concurrent first calls agree on one object.
     */
    private final Object lock = new Object();

    /**
     * Returns an object that can be used to synchronize access to the list.
     *
     * @return The list's sync root or a new object if the original
     * list doesn't expose one.
     */
    public Object getSyncRoot() {
        return lazySyncRoot();
    }

    private Object lazySyncRoot() {
        if (this.syncRoot == null) {
            // TypeUtil.instanceOf yields the inner list as an ICollection, or null when it is not
            // one.
            ICollection syncCollection = TypeUtil.instanceOf(this.inner, ICollection.class);
            if (syncCollection != null) {
                // if the list exposes an ICollection object, then it has an hierarchy
                // that provides a syncroot; don't create a new one then
                this.syncRoot = syncCollection.getSyncRoot();
            } else {
                synchronized (this.lock) {
                    // Checked again under the lock so that only the first thread creates the
                    // object.
                    if (this.syncRoot == null) {
                        this.syncRoot = new Object();
                    }
                }
            }
        }
        return this.syncRoot;
    }

    /**
     * Returns a non-generic collection view over the inner list.
     *
     * @return An {@link ICollection} backed by the inner list.
     */
    public ICollection asSyncView() {
        // View calls go straight to inner, not through this class's overridable methods, but share
        // its sync root.
        return new ICollection() {
            @Override
            public int size() {
                return inner.size();
            }

            @Override
            public boolean isEmpty() {
                return inner.size() == 0;
            }

            @Override
            public Object getSyncRoot() {
                return lazySyncRoot();
            }

            @Override
            public void copyTo(ArrayBase array, int index) {
                // Unwraps the ArrayBase to its backing array and casts it to T[] for the inner
                // copy.
                inner.copyTo((T[]) ArrayBase.getUnderlyingArray(array), index);
            }

            @Override
            public ResettableIterator iterator() {
                return inner.iterator();
            }
        };
    }

    /**
     * Returns a non-generic list view over the inner list.
     *
     * @return An {@link IList} backed by the inner list.
     */
    public IList asIndexedList() {
        // Like the other view, element operations here act on inner directly, bypassing the
        // insert, removeAt and insertItem hooks.
        return new IList() {

            @SuppressWarnings("unchecked")
            @Override
            public boolean isFixedSize() {
                return false;
            }

            @Override
            public boolean isReadOnly() {
                return inner.isReadOnly();
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object get(int index) {
                return inner.get(index);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void set(int index, Object value) {
                inner.set(index, (T) value);
            }

            @SuppressWarnings("unchecked")
            @Override
            public int add(Object value) {
                // Returns the index of the appended element, the size before the add: a list of 3
                // returns 3.
                int count = inner.size();
                inner.add((T) value);
                return count;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void remove2(Object value) {
                // Whether anything was removed is not reported, since inner.remove's result is
                // dropped.
                inner.remove((T) value);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void insert(int index, Object value) {
                inner.insert(index, (T) value);
            }

            @Override
            public void removeAt(int index) {
                inner.removeAt(index);
            }

            @Override
            public void clear() {
                inner.clear();
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean contains(Object value) {
                return inner.contains((T) value);
            }

            @SuppressWarnings("unchecked")
            @Override
            public int indexOf(Object value) {
                return inner.indexOf((T) value);
            }

            @Override
            public int size() {
                return inner.size();
            }

            @Override
            public boolean isEmpty() {
                return inner.size() == 0;
            }

            @Override
            public Object getSyncRoot() {
                return lazySyncRoot();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void copyTo(ArrayBase array, int index) {
                // Unlike its siblings, this copy goes through DelegatingList.copyTo, so an
                // override of it applies.
                DelegatingList.this.copyTo((T[]) (Object[]) ArrayBase.getUnderlyingArray(array), index);
            }

            @Override
            public ResettableIterator iterator() {
                return inner.iterator();
            }
        };
    }
}
