/*
 * Keeps a set of TIFF-typed tag values in a map keyed by each value's raw tag, and every entry
 * also carries a separate int group number, which callers pass as index. The typed get helpers
 * find a value by raw tag through getValue. They return its first element or whole payload only
 * when the stored object has the expected class, and otherwise return a default or null. The put
 * helpers wrap a value in a new TIFF value object and hand it to Entry.store, which replaces any
 * entry with the same raw tag. getValues and setValues work on the group number instead, where -1
 * means all entries.
 */
package com.aspose.omr.exif2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiff.values.AsciiValue;
import com.aspose.omr.tiff.values.ByteValue;
import com.aspose.omr.tiff.values.LongArrayTag;
import com.aspose.omr.tiff.values.RationalValue;
import com.aspose.omr.tiff.values.SRationalArrayTag;
import com.aspose.omr.tiff.values.ShortArrayTag;
import com.aspose.omr.tiff.values.UndefinedValue;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiff6.SRational;
import com.aspose.omr.tiff6.TiffDataType;

import java.util.Iterator;

public class ExifTagStore {
    /**
     * The key is the value's raw tag and the Entry keeps the group number, so two values with one
     * raw tag cannot coexist, even under different groups.
     */
    private final ByteKeyedMap<Integer, Entry> entries = new ByteKeyedMap<Integer, Entry>();

    protected final boolean containsTag(int tag) {
        return entries.containsKey(tag);
    }

    /**
     * The containsKey check makes removing an absent tag a no-op.
     */
    protected final void removeTag(int tag) {
        if (entries.containsKey(tag)) {
            entries.remove(tag);
        }
    }

    /**
     * Filters by the entry's group number, not the map key, and -1 selects every entry. Example:
     * entries in groups 0, 0 and 1 give two values for 0 and three for -1, in the map's iteration
     * order; no match gives an empty array.
     */
    protected final TiffDataType[] getValues(int tag) {
        ObjectList<TiffDataType> list = new ObjectList<TiffDataType>();
        Iterator<Entry> iterator = entries.values().iterator();
        try {
            while (iterator.hasNext()) {
                Entry entry = iterator.next();

                if (tag == -1 || entry.getTag() == tag) {
                    list.addItem(entry.getValue());
                }
            }
        } finally {
            // The iterator is disposed in finally, and only when it implements IDisposable, so an
            // exception while collecting still releases it.
            if (TypeUtil.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return list.toArray(new TiffDataType[0]);
    }

    /**
     * With -1 the map is cleared first, so the call replaces the whole store; any other group only
     * adds entries or overwrites them by raw tag and leaves the rest alone.
     */
    protected final void setValues(int tag, TiffDataType[] values) {
        if (tag == -1) {
            entries.clear();
        }

        // A null array leaves the store as is, or emptied when tag is -1, while a null element
        // makes Entry.store throw ArgumentNullException. When -1 is passed on, each value takes
        // its group from the defaults table or 0, because the cleared map no longer holds old
        // entries.
        if (values != null) {
            for (TiffDataType value : values) {
                Entry.store(entries, value, tag);
            }
        }
    }

    /**
     * Returns the first element of a LongArrayTag stored under the raw tag, and defaultValue when
     * the tag is absent, the value has another class, or its array is empty.
     */
    protected final long getLong(int tag, long defaultValue) {
        long result = defaultValue;
        TiffDataType data = getValue(tag);
        if (TypeUtil.isOfType(data, LongArrayTag.class)) {
            LongArrayTag longTag = (LongArrayTag) data;
            if (longTag.getValues().length > 0) {
                result = longTag.getValues()[0];
            }
        }

        return result;
    }

    /**
     * Stores a one-element LongArrayTag built from tag under group index, replacing whatever value
     * the same raw tag held.
     */
    protected final void putLong(int tag, long value, int index) {
        LongArrayTag longTag = new LongArrayTag(tag);
        longTag.setValues(new long[] { value });
        Entry.store(entries, longTag, index);
    }

    /**
     * Null when the tag is absent or holds anything but a ByteValue.
     */
    protected final byte[] getBytes(int tag) {
        byte[] bytes = null;
        TiffDataType data = getValue(tag);
        if (TypeUtil.isOfType(data, ByteValue.class)) {
            bytes = ((ByteValue) data).getBytes();
        }

        return bytes;
    }

    protected final void putBytes(int tag, byte[] bytes, int index) {
        ByteValue byteValue = new ByteValue(tag);
        byteValue.setBytes(bytes);
        Entry.store(entries, byteValue, index);
    }

    /**
     * First element of an SRationalArrayTag, or null when the tag is absent, holds another class,
     * or the array is empty.
     */
    protected final SRational getSignedRational(int tag) {
        SRational rational = null;

        TiffDataType data = getValue(tag);

        if (TypeUtil.isOfType(data, SRationalArrayTag.class)) {
            SRationalArrayTag srational = (SRationalArrayTag) data;
            if (srational.getValues().length > 0) {
                rational = srational.getValues()[0];
            }
        }

        return rational;
    }

    protected final void putSignedRational(int tag, SRational value, int index) {

        SRationalArrayTag srationalTag = new SRationalArrayTag(tag);
        srationalTag.setValues(new SRational[] { value });

        Entry.store(entries, srationalTag, index);

    }

    /**
     * Returns the whole rational array of a RationalValue, or null; getRational below takes only
     * its first element.
     */
    protected final Rational[] getRationals(int tag) {
        Rational[] rationals = null;

        TiffDataType data = getValue(tag);
        if (TypeUtil.isOfType(data, RationalValue.class)) {
            rationals = ((RationalValue) data).getRationals();
        }

        return rationals;
    }

    protected final void putRationals(int tag, Rational[] values, int index) {
        RationalValue rationalValue = new RationalValue(tag);
        rationalValue.setRationals(values);
        Entry.store(entries, rationalValue, index);
    }

    protected final Rational getRational(int tag) {
        Rational rational = null;
        TiffDataType data = getValue(tag);
        if (TypeUtil.isOfType(data, RationalValue.class)) {
            RationalValue rationalValue = (RationalValue) data;
            if (rationalValue.getRationals().length > 0) {
                rational = rationalValue.getRationals()[0];
            }
        }
        return rational;
    }

    protected final void putRational(int tag, Rational value, int index) {
        RationalValue rationalValue = new RationalValue(tag);
        rationalValue.setRationals(new Rational[] { value });
        Entry.store(entries, rationalValue, index);
    }

    /**
     * Null unless the stored value is an AsciiValue.
     */
    protected final String getString(int tag) {
        String text = null;
        TiffDataType data = getValue(tag);

        if (TypeUtil.isOfType(data, AsciiValue.class)) {
            text = ((AsciiValue) data).getText();
        }
        return text;
    }

    protected final void putString(int tag, String text, int index) {
        AsciiValue asciiValue = new AsciiValue(tag);
        asciiValue.setText(text);
        Entry.store(entries, asciiValue, index);
    }

    /**
     * Null unless the stored value is an UndefinedValue, which is kept apart from ByteValue, so
     * getBytes does not read it.
     */
    protected final byte[] getUndefined(int tag) {
        byte[] bytes = null;
        TiffDataType data = getValue(tag);
        if (TypeUtil.isOfType(data, UndefinedValue.class)) {
            bytes = ((UndefinedValue) data).getBytes();
        }
        return bytes;
    }

    protected final void putUndefined(int tag, byte[] bytes, int index) {
        UndefinedValue undefinedValue = new UndefinedValue(tag);
        undefinedValue.setBytes(bytes);
        Entry.store(entries, undefinedValue, index);
    }

    /**
     * Reads a ShortArrayTag, not a long type. Example: a stored ShortArrayTag holding {3, 5}
     * yields 3, and an empty one yields defaultValue.
     */
    protected final int getInt(int tag, int defaultValue) {
        int result = defaultValue;
        TiffDataType data = getValue(tag);
        if (TypeUtil.isOfType(data, ShortArrayTag.class)) {
            ShortArrayTag shortTag = (ShortArrayTag) data;
            if (shortTag.getValues().length > 0) {
                result = shortTag.getValues()[0];
            }
        }

        return result;
    }

    /**
     * Written as a ShortArrayTag, so getInt and getInts read it back but getLong does not.
     */
    protected final void putInt(int tag, int value, int index) {
        ShortArrayTag shortTag = new ShortArrayTag(tag);
        shortTag.setValues(new int[] { value });
        Entry.store(entries, shortTag, index);
    }

    protected final int[] getInts(int tag) {

        int[] ints = null;
        TiffDataType data = getValue(tag);
        if (TypeUtil.isOfType(data, ShortArrayTag.class)) {
            ints = ((ShortArrayTag) data).getValues();
        }

        return ints;
    }

    protected final void putInts(int tag, int[] values, int index) {
        ShortArrayTag shortTag = new ShortArrayTag(tag);
        shortTag.setValues(values);
        Entry.store(entries, shortTag, index);
    }

    /**
     * Central lookup for every typed getter; null when no entry has this raw tag.
     */
    protected final TiffDataType getValue(int tag) {
        TiffDataType value = null;
        if (entries.containsKey(tag)) {
            value = entries.get(tag).getValue();
        }

        return value;
    }

    /**
     * Stores an already built value under its own raw tag and group index; an index of -1 resolves
     * the group as Entry.store does.
     */
    protected final void setValue(TiffDataType value, int index) {
        Entry.store(entries, value, index);
    }

    /**
     * Pairs a value with its group number; store is the only path in this class that creates
     * entries.
     */
    private static class Entry {
        private int tag;

        public final int getTag() {
            return tag;
        }

        private void setTag(int value) {
            tag = value;
        }

        private TiffDataType value;

        public final TiffDataType getValue() {
            return value;
        }

        private void setValue(TiffDataType value) {
            this.value = value;
        }

        /**
         * Null when no value is set, and otherwise the value's own payload from its getValue.
         */
        public final Object getData() {
            Object data = null;
            if (getValue() != null) {
                data = getValue().getValue();
            }

            return data;
        }

        /**
         * Throws ArgumentNullException for a null value, then puts a fresh Entry under the value's
         * raw tag, replacing any earlier one.
         */
        public static void store(ByteKeyedMap<Integer, Entry> entries, TiffDataType value, int tag) {
            if (value == null) {
                throw new ArgumentNullException("value");
            }

            int rawTag = value.getRawTag();

            // A tag of -1 keeps the existing entry's tag, else falls back to the default table
            if (tag == -1) {
                // Example: storing a raw tag again with tag -1 while its entry has group 2 keeps
                // group 2, and a raw tag absent from both the map and the defaults table gets
                // group 0.
                if (entries.containsKey(rawTag)) {
                    tag = entries.get(rawTag).getTag();
                } else if (com.aspose.omr.exif.TagIndexes.defaults.containsKey(rawTag)) {
                    tag = com.aspose.omr.exif.TagIndexes.defaults.get(rawTag);
                }
                else {
                    tag = 0;
                }
            }

            Entry entry = new Entry();
            entry.setValue(value);
            entry.setTag(tag);
            entries.put(value.getRawTag(), entry);            
        }

        @Override
        public String toString() {
            return TypeUtil.cast(getData(), String.class);
        }
    }

}
