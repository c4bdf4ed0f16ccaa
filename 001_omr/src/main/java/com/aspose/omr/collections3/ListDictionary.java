/*
 * Keeps key/value pairs in a singly linked chain of Entry nodes starting at head. Keys are matched
 * with the Comparator when one was given and with equals otherwise. Each lookup walks the chain
 * from head, so get, set, add, contains and remove take time linear in the entry count. New keys
 * are linked after the last node, so iteration follows first-insertion order. Each insertion,
 * removal or clear bumps version, which enumerators and the key and value views check so they
 * refuse use after the dictionary changes.
 */
package com.aspose.omr.collections3;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.internal.IndexOutOfRangeException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.KeyedEnumerable;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.collections2.ObjectCollection;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;

import java.util.Comparator;
import java.util.Iterator;

/**
 * The type List dictionary.
 */
@SerializableAnnotation()
public class ListDictionary implements TypedIterable, ICollection, ObjectCollection {
      /**
     * Instantiates a new List dictionary.
     */
    public ListDictionary() { head = null; }
    /**
     * Instantiates a new List dictionary.
     *
     * @param cmptor the cmptor
     */
    public ListDictionary(Comparator cmptor) {
        this();
        // A null comparator makes every lookup fall back to key.equals.
        this.cmptor = cmptor;
    }

    /**
     * Returns the first node whose key matches, or null when none does. A null key is refused up
     * front because equals would be called on it.
     */
    private Entry findEntry(Object key) {
        if (key == null) {
            throw new ArgumentNullException("key", "Attempted lookup for a null key.");
        }
        Entry e = head;
        if (cmptor == null) {
            // equals is called on the argument rather than the stored key, so the argument's
            // equals decides the match.
            while (e != null && !key.equals(e.key)) {
                e = e.next;
            }
        } else {
            // With a comparator, a compare result of 0 counts as a match and equals is never
            // consulted.
            while (e != null && (cmptor.compare(key, e.key) != 0)) {
                e = e.next;
            }
        }
        return e;
    }

    /**
     * Same search as findEntry, but it also reports the node before the match through oPrev[0],
     * which set, add and remove need in order to link or unlink. When no key matches, the walk
     * runs off the end and leaves oPrev[0] at the last node, or null if the chain is empty.
     */
    private Entry findEntryWithPrev(Object key, Entry[] oPrev) {
        if (key == null) {
            throw new ArgumentNullException("key", "Attempted lookup for a null key.");
        }
        Entry e = head;
        Entry prev = null;
        oPrev[0] = null;
        if (cmptor == null) {
            while (e != null && !key.equals(e.key)) {
                prev = e;
                e = e.next;
            }
        } else {
            while (e != null && (cmptor.compare(key, e.key) != 0)) {
                prev = e;
                e = e.next;
            }
        }
        oPrev[0] = prev;
        return e;
    }

    /**
     * Links a new node right after prev, or at head when prev is null. Callers pass the prev from
     * a failed search, so the new node becomes the tail: with A→B, adding C gives prev=B and the
     * chain A→B→C.
     */
    private void insertEntry(Object key, Object value, Entry prev) {
        if (prev == null) {
            head = new Entry(key, value, head);
        } else {
            prev.next = new Entry(key, value, prev.next);
        }
        // count and version change together on every insertion, so size stays exact and open
        // enumerators see the change.
        count++;
        version++;
    }

    /**
     * Size int.
     *
     * @return int
     */
    @Override
    public int size() { return count; }
    /**
     * Is empty boolean.
     *
     * @return boolean
     */
    @Override
    public boolean isEmpty() {return count == 0; }
    /**
     * Gets sync root.
     *
     * @return the sync root
     */
    @Override
    public Object getSyncRoot() { return this; }
    /**
     * Copy to.
     *
     * @param array an array
     * @param index an index
     */
    @Override
    public void copyTo(ArrayBase array, int index) {
        // The checks run in this order: null array, negative index, index past the end, then room.
        // With a length-5 array, index 3 and three entries, 3 > 5-3 fails the room check. Index 5
        // passes the third check but succeeds only when the dictionary is empty.
        if (array == null) {
            throw new ArgumentNullException("array", "Array cannot be null.");
        }
        if (index < 0)  {
            throw new ArgumentOutOfRangeException("index", "index is less than 0");
        }
        if (index > array.getLength()) {
            throw new IndexOutOfRangeException("index is too large");
        }
        if (size() > array.getLength()-index) {
            throw new ArgumentException("Not enough room in the array");
        }
        // hasNext advances the enumerator and next only reads its current entry, so this loop
        // visits each entry once. It writes the getKey() of the Lock built for each entry.
        for (Iterator it = iterator(); it.hasNext();) {
            Lock le = (Lock) it.next();
            array.setByIndex(le.getKey(), index++);
        }
    }
    /**
     * Is fixed size boolean.
     *
     * @return the boolean
     */
    @Override
    public boolean isFixedSize() { return false; }
    /**
     * Is synchronized boolean.
     *
     * @return the boolean
     */
    @Override
    public boolean isSynchronized() { return false; }

    @Override
    public Object get(Object key) {
        Entry e = findEntry(key);
        // A missing key and a key stored with a null value both give null here; contains tells
        // them apart.
        return e==null ? null : e.value;
    }

    @Override
    public void set(Object key, Object value) {
        Entry[] oPrev = new Entry[] { null };
        Entry e = findEntryWithPrev(key, oPrev);
        Entry prev = oPrev[0];
        // Replacing the value of an existing key leaves version alone, so open enumerators keep
        // working. Only a new key counts as a structural change.
        if (e != null) {
            e.value = value;
        } else {
            insertEntry(key, value, prev);
        }
    }

    @Override
    public ICollection getKeys() {
        return new DictionaryView(this, true);
    }

    @Override
    public ICollection getValues() {
        return new DictionaryView(this, false);
    }

    @Override
    public void add(Object key, Object value) {
        Entry[] oPrev = new Entry[] { null };
        Entry e = findEntryWithPrev(key, oPrev);
        Entry prev = oPrev[0];
        // Unlike set, add refuses a key that is already present instead of overwriting it.
        if (e != null) {
            throw new ArgumentException("key", "Duplicate key in add.");
        }
        insertEntry(key, value, prev);
    }

    @Override
    public void clear() {
        // Dropping head detaches the whole chain at once, and the version bump invalidates every
        // open enumerator.
        head = null;
        count = 0;
        version++;
    }

    @Override
    public boolean contains(Object key) {
        return findEntry(key) != null;
    }

    @Override
    public KeyedEnumerable iterator() {
        return new DictionaryEnumerator(this);
    }

    @Override
    public void remove(Object key) {
        Entry[] oPrev = new Entry[] { null };
        Entry e = findEntryWithPrev(key, oPrev);
        Entry prev = oPrev[0];
        // Removing an absent key does nothing and leaves version unchanged.
        if (e == null) {
            return;
        }
        // A null prev means the match is head, so head moves on to the second node.
        if (prev == null) {
            head = e.next;
        } else {
            prev.next = e.next;
        }
        // The unlinked node loses its value reference; its next pointer is left as it was.
        e.value = null;
        count--;
        version++;
    }

    /**
     * The type Dictionary view.
     */
    private static class DictionaryView implements ICollection {
        /**
         * The view holds no copy and reads the live dictionary on each call, so its size and
         * contents follow later changes.
         */
        private ListDictionary dictionary;
        private boolean keys;
        /**
         * Instantiates a new Dictionary view.
         *
         * @param d  the d
         * @param keys an key
         */
        public DictionaryView(ListDictionary d, boolean keys) {
            this.dictionary = d;
            this.keys = keys;
        }
        /**
         * Size int.
         *
         * @return the int
         */
        @Override
        public int size() { return dictionary.size(); }
        /**
         * Is empty boolean.
         *
         * @return the boolean
         */
        @Override
        public boolean isEmpty() { return dictionary.isEmpty(); }
        /**
         * Gets sync root.
         *
         * @return the sync root
         */
        @Override
        public Object getSyncRoot() { return dictionary.getSyncRoot(); }
        /**
         * Copy to.
         *
         * @param array an array
         * @param index an index
         */
        @Override
        public void copyTo(ArrayBase array, int index) {
            if (array == null) {
                throw new ArgumentNullException("array", "Array cannot be null.");
            }
            if (index < 0)  {
                throw new ArgumentOutOfRangeException("index", "index is less than 0");
            }
            if (index > array.getLength()) {
                throw new IndexOutOfRangeException("index is too large");
            }
            if (size() > array.getLength()-index) {
                throw new ArgumentException("Not enough room in the array");
            }
            // Each next call returns a bare key or value rather than a Lock, so array receives
            // keys or values in chain order.
            for (Iterator it = iterator(); it.hasNext();) {
                array.setByIndex(it.next(), index++);
            }
        }
        /**
         * Iterator resettable iterator.
         *
         * @return the resettable iterator
         */
        @Override
        public ResettableIterator iterator() {
            // Each call takes a fresh dictionary enumerator, so each iterator carries the version
            // current at that moment.
            return new ViewEnumerator(dictionary.iterator(), keys);
        }

        /**
         * Adapts a DictionaryEnumerator to plain iteration. hasNext advances the source, and next
         * reads the key or value at the source's current position, so next must follow a hasNext
         * that returned true.
         */
        private static class ViewEnumerator	implements ResettableIterator {

            private KeyedEnumerable source;
            private boolean keys;
            /**
             * Instantiates a new View enumerator.
             *
             * @param iterator the iterator
             * @param keys     true to return the keys, false to return the values
             */
            public ViewEnumerator(KeyedEnumerable iterator, boolean keys) {
                this.source = iterator;
                this.keys = keys;
            }

            /**
             * Current object.
             *
             * @return the object
             */
            @Override
            public Object next() { return keys ? source.getKey2() : source.getValue2(); }
            /**
             * Move next boolean.
             *
             * @return the boolean
             */
            @Override
            public boolean hasNext() { return source.hasNext(); }
            /**
             * Reset.
             */
            @Override
            public void reset() { source.reset(); }

            @Override
            public void remove() {
                // Iterators over a view are read-only, and removal always throws.
                throw new FixedSizeException();
            }
        }
    }


    /**
     * Cursor over the chain that records the dictionary's version when created. Every call except
     * remove checks that version, so any insert, remove or clear on the dictionary makes later
     * calls throw InvalidOperationException.
     */
    private static class DictionaryEnumerator implements KeyedEnumerable, ResettableIterator {
        private ListDictionary dictionary;
        private boolean atStart;
        private Entry current;
        private int version;
        /**
         * Instantiates a new Dictionary enumerator.
         *
         * @param d the d
         */
        public DictionaryEnumerator(ListDictionary d) {
            this.dictionary = d;
            // The version is captured before reset because reset itself runs checkVersion.
            version = dictionary.version;
            reset();
        }

        private void checkVersion() {
            if (this.version != this.dictionary.version) {
                throw new InvalidOperationException(
                        "The ListDictionary's contents changed after this enumerator was instantiated.");
            }
        }
        /**
         * Move next boolean.
         *
         * @return the boolean
         */
        @Override
        public boolean hasNext() {
			checkVersion();
            // Once the walk has passed the tail, current is null and atStart is false, so this
            // returns false instead of dereferencing null. With entries A and B, successive calls
            // return true (A), true (B), false, false.
            if (current == null && !atStart) {
				return false;
			}
            // The first advance reads head as it is now rather than at construction, so reset
            // followed by hasNext restarts from the current first node.
            current = atStart ? dictionary.head : current.next;
            atStart = false;
            return (current != null);
        }

        /**
         * Reset.
         */
        @Override
        public void reset() {
			checkVersion();
			atStart = true;
			current = null;
		}

        @Override
        public Object next() {
            return getSource();
        }

        /**
         * Throws when the cursor is before the first hasNext or past the end, so a reader must
         * first get true from hasNext.
         */
        private Entry currentEntry() {
			checkVersion();
			if (current == null) {
				throw new InvalidOperationException("Enumerator is positioned before the collection's first element or after the last element.");
			}
			return current;
		}
        /**
         * Current dictionary entry.
         *
         * @return the dictionary entry
         */
        @Override
        public Lock getSource() {
			// currentEntry validates current first, so current is non-null when current.value is
			// read on the next line.
			Object k = currentEntry().key;
			return new Lock(k, current.value);
		}
        /**
         * Gets the key of the entry at the current position
         * of the enumerator.
         *
         * @return the key2
         */
        @Override
        public Object getKey2() {
            return currentEntry().key;
        }
        /**
         * Gets the value of the entry at the current position
         * of the enumerator.
         *
         * @return the value2
         */
        @Override
        public Object getValue2() {
            return currentEntry().value;
        }

        @Override
        public void remove() {
            throw new FixedSizeException();
        }
    }

    /**
     * Chain node whose next is null on the tail. ListDictionary reads and writes its public fields
     * directly.
     */
    @SerializableAnnotation()
    private static class Entry {
        /**
         * The Key.
         */
        public Object key;
        /**
         * The Value.
         */
        public Object value;
        /**
         * The Next.
         */
        public Entry next;

        /**
         * Instantiates a new Entry.
         *
         * @param key   the key
         * @param value the value
         * @param next  the next
         */
        public Entry(Object key, Object value, Entry next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }

    /**
     * First node of the chain, or null when the dictionary is empty.
     */
    private Entry head;
    /**
     * Number of nodes reachable from head, kept in step by insertEntry, remove and clear.
     */
    private int count = 0;
    /**
     * Enumerators compare this against the value they captured. Only insertions, removals and
     * clear change it.
     */
    private int version = 0;
    /**
     * Optional key comparator; null means keys are matched with equals.
     */
    private Comparator cmptor = null;

}
