/*
 * Keeps schema components by qualified name in two structures held in step: a keyed map for lookup
 * and an ordered list of Entry pairs that keeps insertion order. Every write updates both, and
 * replacing a value keeps its list position by finding the old component by reference. Keys,
 * values and entries are exposed as views over the shared list, each with a count fixed when the
 * view is made. They are walked by BaseEnumerator, whose hasNext advances and loads the current
 * pair and whose next only returns it, in the form chosen by EnumerationKind.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlResources;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.KeyedEnumerable;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.AbstractWrapper;

public class NamedComponentMap {

    /**
     * Mode codes for BaseEnumerator: KEYS makes next return the QName, VALUES the component, and
     * DICTIONARY_ENTRY a new Lock holding both.
     */
    public static final class EnumerationKind extends EnumBase {
        public static final int KEYS = 0;
        public static final int VALUES = 1;
        public static final int DICTIONARY_ENTRY = 2;

        private EnumerationKind() {
        }

        static {
            register(new EnumBuilder(EnumerationKind.class, Integer.class) {
                {
                    addConstant("Keys", (long)KEYS);
                    addConstant("Values", (long)VALUES);
                    addConstant("DictionaryEntry", (long)DICTIONARY_ENTRY);
                }
            });
        }
    }

    /**
     * One name/component pair as stored in the ordered list; both fields are public and can be
     * changed directly.
     */
    public static class Entry extends AbstractWrapper {
        public QName key;
        public SchemaComponent2 value;

        public Entry() {
        }

        public Entry(QName name, SchemaComponent2 component) {
            this.key = name;
            this.value = component;
        }

        /**
         * Compares namespace and local name as strings; returns the stored component on a match,
         * otherwise null, so a match on a null component also yields null.
         */
        public final SchemaComponent2 matches(String namespace, String name) {
            if (StringHelper.areEqual(namespace, this.key.getNamespace()) && StringHelper.areEqual(name, this.key.getName())) {
                return this.value;
            }
            return null;
        }

        public final void clear() {
            this.key = null;
            this.value = null;
        }

        public void copyTo(Entry target) {
            if (target == null) {
                target = new Entry();
            }
            target.key = this.key;
            target.value = this.value;
        }

        public Entry copy() {
            Entry target = new Entry();
            copyTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Equal when both key and value compare equal through ObjectHelper.areEqual.
         */
        private boolean sameAs(Entry other) {
            return ObjectHelper.areEqual(other.key, this.key) && ObjectHelper.areEqual(other.value, this.value);
        }

        /**
         * Checks null first, then identity, then type, and only then compares fields.
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            return sameAs((Entry) obj);
        }

        /**
         * Calls equals on an, so a null first argument throws NullPointerException.
         */
        public static boolean equalEntries(Entry an, Entry bn) {
            return an.equals(bn);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        /**
         * Casts the target, so passing anything other than an Entry throws ClassCastException.
         */
        @Override
        public void CloneTo(Object target) {
            copyTo((Entry) target);
        }
    }

    /**
     * Name lookup; holds the same pairs as order.
     */
    private ByteKeyedMap<QName, SchemaComponent2> map = new ByteKeyedMap<>();
    /**
     * Same pairs in insertion order; drives enumeration and the position of each component.
     */
    private ObjectList<Entry> order = new ObjectList<>();

    /**
     * Appends to both structures without first checking whether the name exists; use putComponent
     * to replace a value under a known name.
     */
    public final void addComponent(QName name, SchemaComponent2 value) {
        this.map.addEntry(name, value);
        this.order.addItem(new Entry(name, value));
    }

    /**
     * Example: with order [a->X, b->Y], putComponent(a, Z) sets the map, finds X at index 0 and
     * writes a->Z there, so the order stays [a, b]; a new name c is appended instead.
     */
    public final void putComponent(QName name, SchemaComponent2 value) {
        SchemaComponent2[] oldEntry = new SchemaComponent2[]{null};
        boolean containsKey = this.map.tryGetValue(name, oldEntry);
        SchemaComponent2 component = oldEntry[0];
        if (containsKey) {
            this.map.setValue(name, value);
            // The position is found through the old component's identity, not through the name.
            int index = indexOf(component);
            Entry entry = new Entry(name, value);
            this.order.setItem(index, entry);
            return;
        }
        addComponent(name, value);
    }

    /**
     * Same in-place update as putComponent, but an unknown name is ignored rather than added.
     */
    public final void replaceExisting(QName name, SchemaComponent2 value) {
        SchemaComponent2[] oldEntry = new SchemaComponent2[]{null};
        boolean containsKey = this.map.tryGetValue(name, oldEntry);
        SchemaComponent2 component = oldEntry[0];
        if (containsKey) {
            this.map.setValue(name, value);
            int index = indexOf(component);
            Entry entry = new Entry(name, value);
            this.order.setItem(index, entry);
        }
    }

    public final void clear() {
        this.map.clear();
        this.order.clear();
    }

    /**
     * Does nothing for a missing key; the old component is read first because it is needed to
     * locate the list position.
     */
    public final void remove3(QName key) {
        SchemaComponent2[] value = new SchemaComponent2[]{null};
        boolean containsKey = this.map.tryGetValue(key, value);
        SchemaComponent2 component = value[0];
        if (containsKey) {
            this.map.removeKey(key);
            int index = indexOf(component);
            this.order.removeAt(index);
        }
    }

    /**
     * Linear scan comparing with ==, so equal but distinct components do not match; returns -1
     * when none is found.
     */
    private int indexOf(SchemaComponent2 component) {
        for (int i = 0; i < this.order.size(); i++) {
            if (this.order.getItem(i).value == component) {
                return i;
            }
        }
        return -1;
    }

    public final int size2() {
        return this.map.size();
    }

    public final boolean containsKey(QName key) {
        return this.map.hasKey(key);
    }

    /**
     * A missing key and a key stored with a null component both return null; use containsKey to
     * tell them apart.
     */
    public final SchemaComponent2 get(QName key) {
        SchemaComponent2[] result = new SchemaComponent2[]{null};
        boolean containsKey = this.map.tryGetValue(key, result);
        SchemaComponent2 value = result[0];
        if (containsKey) {
            return value;
        }
        return null;
    }

    /**
     * The view reads the live order list but keeps the count from now, so components added or
     * removed later change neither its size nor how far iteration runs.
     */
    public final ICollection getKeys() {
        return new KeyCollection(this.order, this.map.size());
    }

    public final ICollection getValues() {
        return new ValueCollection(this.order, this.map.size());
    }

    public final KeyedEnumerable getEntries() {
        return new EntryEnumerator(this.order, this.map.size(), EnumerationKind.DICTIONARY_ENTRY);
    }

    /**
     * Start by calling hasNext, which moves index forward from -1 and loads currentKey and
     * currentValue; next then returns them without moving.
     */
    public static class BaseEnumerator implements ResettableIterator {
        private ObjectList<Entry> entries;
        private int mode;
        protected int index;
        protected int count;
        protected QName currentKey;
        protected SchemaComponent2 currentValue;

        public BaseEnumerator(ObjectList<Entry> entries, int count, int mode) {
            this.entries = entries;
            this.count = count;
            this.mode = mode;
            this.index = -1;
        }

        /**
         * Throws before the first hasNext (index -1) and once index reaches count.
         */
        @Override
        public final Object next() {
            if (this.index == -1) {
                throw new InvalidOperationException(
                        XmlResources.getString("Enumeration has not started. Call MoveNext.", StringHelper.Empty));
            } else if (this.index >= this.count) {
                throw new InvalidOperationException(XmlResources.getString("Enumeration has already finished.",
                        StringHelper.Empty));
            } else {
                switch (this.mode) {
                    case EnumerationKind.KEYS:
                        return this.currentKey;
                    case EnumerationKind.VALUES:
                        return this.currentValue;
                    case EnumerationKind.DICTIONARY_ENTRY:
                        return new Lock(this.currentKey, this.currentValue);
                    default:
                        return null;
                }
            }
        }

        /**
         * Example with count 2: index -1 to 0 returns true, 0 to 1 returns true, then index 1 is
         * count - 1, so it clears the current pair and returns false.
         */
        @Override
        public final boolean hasNext() {
            if (this.index >= this.count - 1) {
                this.currentValue = null;
                this.currentKey = null;
                return false;
            }
            this.index++;
            this.currentValue = this.entries.getItem(this.index).value;
            this.currentKey = this.entries.getItem(this.index).key;
            return true;
        }

        /**
         * Returns to the state before the first hasNext, so the same view can be walked again.
         */
        @Override
        public final void reset() {
            this.index = -1;
            this.currentValue = null;
            this.currentKey = null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    public static class EntryEnumerator extends BaseEnumerator implements KeyedEnumerable {
        /**
         * The arguments go straight through as the entries list, the count and the mode.
         */
        public EntryEnumerator(ObjectList<Entry> key, int value, int index) {
            super(key, value, index);
        }

        /**
         * Same start and end checks as next, but always builds a Lock of the current pair whatever
         * the mode.
         */
        @Override
        public final Lock getSource() {
            if (this.index == -1) {
                throw new InvalidOperationException(
                        XmlResources.getString("Enumeration has not started. Call MoveNext.", StringHelper.Empty));
            } else if (this.index >= this.count) {
                throw new InvalidOperationException(XmlResources.getString("Enumeration has already finished.",
                        StringHelper.Empty));
            } else {
                return new Lock(this.currentKey, this.currentValue);
            }
        }

        @Override
        public final Object getKey2() {
            if (this.index == -1) {
                throw new InvalidOperationException(
                        XmlResources.getString("Enumeration has not started. Call MoveNext.", StringHelper.Empty));
            } else if (this.index >= this.count) {
                throw new InvalidOperationException(XmlResources.getString("Enumeration has already finished.",
                        StringHelper.Empty));
            } else {
                return this.currentKey;
            }
        }

        @Override
        public final Object getValue2() {
            if (this.index == -1) {
                throw new InvalidOperationException(
                        XmlResources.getString("Enumeration has not started. Call MoveNext.", StringHelper.Empty));
            } else if (this.index >= this.count) {
                throw new InvalidOperationException(XmlResources.getString("Enumeration has already finished.",
                        StringHelper.Empty));
            } else {
                return this.currentValue;
            }
        }
    }

    public static class KeyCollection implements ICollection {
        private ObjectList<Entry> entries;
        private int count;

        public KeyCollection(ObjectList<Entry> entries, int count) {
            this.entries = entries;
            this.count = count;
        }

        @Override
        public final int size() {
            return this.count;
        }

        @Override
        public final Object getSyncRoot() {
            return this.entries.getSyncRoot();
        }

        @Override
        public final boolean isSynchronized() {
            return this.entries.isSynchronized();
        }

        /**
         * Writes count keys into consecutive slots from index; for example count 3 at index 2
         * fills slots 2, 3 and 4. Whether the array has room is left to ArrayBase.setValue.
         */
        @Override
        public final void copyTo(ArrayBase array, int index) {
            if (array == null) {
                throw new ArgumentNullException("array");
            }
            if (index < 0) {
                throw new ArgumentOutOfRangeException("arrayIndex");
            }
            for (int i = 0; i < this.count; i++) {
                array.setValue(this.entries.getItem(i).key, index++);
            }
        }

        @Override
        public final ResettableIterator iterator() {
            return new BaseEnumerator(this.entries, this.count, EnumerationKind.KEYS);
        }
    }

    public static class ValueCollection implements ICollection {
        private ObjectList<Entry> entries;
        private int count;

        public ValueCollection(ObjectList<Entry> entries, int count) {
            this.entries = entries;
            this.count = count;
        }

        @Override
        public final int size() {
            return this.count;
        }

        @Override
        public final Object getSyncRoot() {
            return this.entries.getSyncRoot();
        }

        @Override
        public final boolean isSynchronized() {
            return this.entries.isSynchronized();
        }

        @Override
        public final void copyTo(ArrayBase array, int index) {
            if (array == null) {
                throw new ArgumentNullException("array");
            }
            if (index < 0) {
                throw new ArgumentOutOfRangeException("arrayIndex");
            }
            for (int i = 0; i < this.count; i++) {
                // Same as KeyCollection.copyTo, but writes the components instead of the names.
                array.setValue(this.entries.getItem(i).value, index++);
            }
        }

        @Override
        public final ResettableIterator iterator() {
            return new BaseEnumerator(this.entries, this.count, EnumerationKind.VALUES);
        }
    }
}
