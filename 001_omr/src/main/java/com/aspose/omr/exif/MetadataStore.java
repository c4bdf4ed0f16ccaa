/*
 * Stores image metadata as typed TIFF tag values keyed by raw tag number, each paired with an
 * index. Every setter wraps its argument in the matching TiffDataType subclass and hands it to
 * MetadataEntry.store, which picks the index and replaces any earlier entry for the same tag.
 * Every getter looks the tag up through getValue and unwraps it only when the stored value has the
 * expected class. An index of -1 is special: it means all entries when reading or clearing, and
 * keep-or-default the index when storing.
 */
package com.aspose.omr.exif;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tagvalue.AsciiValue;
import com.aspose.omr.tagvalue.ByteArrayValue;
import com.aspose.omr.tagvalue.ByteArrayValue2;
import com.aspose.omr.tagvalue.RationalArrayValue;
import com.aspose.omr.tagvalue.SRationalArrayValue;
import com.aspose.omr.tagvalue.UIntArrayValue;
import com.aspose.omr.tagvalue.UShortArrayValue;
import com.aspose.omr.tiff2.Rational;
import com.aspose.omr.tiff2.Rational2;
import com.aspose.omr.tiff2.TiffDataType;

import java.util.Iterator;

/** 
 A class for storing metadata in TIFF tag format.
*/
public class MetadataStore
{
	/**
	 * Holds one entry per raw tag. Storing a tag again overwrites the map value, so an entry's
	 * value type can change from one setter to another.
	 */
	private final ByteKeyedMap<Integer, MetadataEntry> entries = new ByteKeyedMap<Integer, MetadataStore.MetadataEntry>();
	
	protected boolean hasEntry(int tag)
	{
		return entries.containsKey(tag);
	}
	
	protected void removeEntry(int tag)
	{
		// Removing an absent tag does nothing.
		if (entries.containsKey(tag)) {
			entries.remove(tag);
		}
	}
	
	// -1 selects the values of all entries
	protected TiffDataType[] getValues(int index)
	{
		// Filters entries by their stored index, not by tag. With index 1 only entries stored
		// under index 1 are returned; when none match, the result is an empty array.
		ObjectList<TiffDataType> values = new ObjectList<TiffDataType>();	
		Iterator iterator = entries.values().iterator();
		try {
			while (iterator.hasNext()) {
				MetadataEntry entry = (MetadataEntry)iterator.next();
				if (index == -1 || entry.getIndex() == index) {
					values.add(entry.getValue());
				}
			}
		} finally {
			// Runs in finally so the iterator is disposed even when a cast or add throws.
			// Iterators that are not IDisposable are left alone.
			if (TypeUtil.isOfType(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}
		return values.toArray(new TiffDataType[0]);
	}
	
	protected void setValues(int index, TiffDataType[] values)
	{
		// With -1 the whole store is replaced. After the clear, each value is stored with -1,
		// finds no existing entry, and takes its default index from TagIndexes or 0. A later value
		// in the same array with the same tag keeps the earlier one's index. Any other index
		// merges into the existing entries.
		if (index == -1) {
			entries.clear();
		}
		// A null array only clears (for -1) or does nothing. A null element makes store throw
		// ArgumentNullException.
		if (values != null) {
			for (TiffDataType value : values) {
				MetadataEntry.store(entries, value, index);
			}
		}
	}

	protected long getLong(int tag, long defaultValue)
	{
		long result = defaultValue;		
		TiffDataType value = getValue(tag);
		// Only a UIntArrayValue with at least one element yields a result. A missing tag, or one
		// stored by setInt, returns defaultValue.
		if (TypeUtil.isInstance(value, UIntArrayValue.class)) {
			UIntArrayValue array = (UIntArrayValue)value;
			if (array.getValues().length > 0) {
				result = array.getValues()[0];
			}		
		}		
		return result;
	}
	
	protected void setLong(int tag, long v, int index)
	{
		// Wrapped as a one-element array; any earlier entry for this tag is replaced whatever its
		// type.
		UIntArrayValue array = new UIntArrayValue(tag);
		array.setValues(new long[] {v});		
		MetadataEntry.store(entries, array, index);
	}
	
	protected byte[] getBytes(int tag)
	{
		byte[] bytes = null;
		TiffDataType value = getValue(tag);
		// Reads only ByteArrayValue. Bytes stored by setUndefined use ByteArrayValue2 and come
		// back null here.
		if (TypeUtil.isInstance(value, ByteArrayValue.class)) {
			bytes = ((ByteArrayValue)value).getBytes();
		}
		return bytes;
	}
	
	protected void setBytes(int tag, byte[] bytes, int index)
	{
		ByteArrayValue array = new ByteArrayValue(tag);
		array.setBytes(bytes);
		MetadataEntry.store(entries, array, index);
	}
	
	protected Rational2 getRational(int tag)
	{
		Rational2 result = null;
		TiffDataType value = getValue(tag);
		// Signed rationals are kept as Rational2 in SRationalArrayValue, while getRationals and
		// getFirstRational read RationalArrayValue. A tag set by one kind of setter returns null
		// from the other kind of getter.
		if (TypeUtil.isInstance(value, SRationalArrayValue.class)) {
			SRationalArrayValue array = (SRationalArrayValue)value;
			if (array.getValues().length > 0) {
				result = array.getValues()[0];
			}		
		}		
		return result;
	}
	
	protected void setRational(int tag, Rational2 value, int index)
	{
		SRationalArrayValue array = new SRationalArrayValue(tag);
		array.setValues(new Rational2[] {value});		
		MetadataEntry.store(entries, array, index);
	}
	
	protected Rational[] getRationals(int tag)
	{
		Rational[] result = null;
		TiffDataType value = getValue(tag);
		if (TypeUtil.isInstance(value, RationalArrayValue.class)) {
			result = ((RationalArrayValue)value).getRationals();
		}
		return result;
	}
	
	protected void setRationals(int tag, Rational[] values, int index)
	{
		RationalArrayValue array = new RationalArrayValue(tag);
		array.setRationals(values);
		MetadataEntry.store(entries, array, index);
	}
	
	protected Rational getFirstRational(int tag)
	{
		Rational result = null;
		TiffDataType value = getValue(tag);
		if (TypeUtil.isInstance(value, RationalArrayValue.class)) {
			RationalArrayValue array = (RationalArrayValue)value;
			if (array.getRationals().length > 0) {
				result = array.getRationals()[0];
			}		
		}		
		return result;
	}
	
	protected void setFirstRational(int tag, Rational value, int index)
	{
		RationalArrayValue array = new RationalArrayValue(tag);
		array.setRationals(new Rational[]{value});
		MetadataEntry.store(entries, array, index);
	}
	
	protected String getString(int tag)
	{
		String result = null;
		TiffDataType value = getValue(tag);
		if (TypeUtil.isInstance(value, AsciiValue.class)) {
			result = ((AsciiValue)value).getText();
		}	
		return result;
	}
	
	protected void setString(int tag, String text, int index)
	{
		AsciiValue array = new AsciiValue(tag);
		array.setText(text);
		MetadataEntry.store(entries, array, index);
	}
	
	protected byte[] getUndefined(int tag)
	{
		byte[] bytes = null;
		TiffDataType value = getValue(tag);
		if (TypeUtil.isInstance(value, ByteArrayValue2.class)) {
			bytes = ((ByteArrayValue2)value).getBytes();
		}
		return bytes;
	}
	
	protected void setUndefined(int tag, byte[] bytes, int index)
	{
		ByteArrayValue2 array = new ByteArrayValue2(tag);
		array.setBytes(bytes);
		MetadataEntry.store(entries, array, index);
	}
	
	protected int getInt(int tag, int defaultValue)
	{
		int result = defaultValue;		
		TiffDataType value = getValue(tag);
		// Reads UShortArrayValue only, so a tag set with setLong gives defaultValue here even when
		// its number fits an int.
		if (TypeUtil.isInstance(value, UShortArrayValue.class)) {
			UShortArrayValue array = (UShortArrayValue)value;
			if (array.getValues().length > 0) {
				result = array.getValues()[0];
			}		
		}		
		return result;
	}
	
	protected void setInt(int tag, int v, int index)
	{
		UShortArrayValue array = new UShortArrayValue(tag);
		array.setValues(new int[] {v});		
		MetadataEntry.store(entries, array, index);
	}
			
	protected int[] getInts(int tag)
	{
		int[] result = null;
		TiffDataType value = getValue(tag);
		if (TypeUtil.isInstance(value, UShortArrayValue.class)) {
			result = ((UShortArrayValue)value).getValues();
		}		
		return result;
	}
	
	protected void setInts(int tag, int[] values, int index)
	{
		UShortArrayValue array = new UShortArrayValue(tag);
		array.setValues(values);
		MetadataEntry.store(entries, array, index);
	}
	
	protected TiffDataType getValue(int tag)
	{
		TiffDataType value = null;
		if (entries.containsKey(tag)) {
			value = entries.get(tag).getValue();
		}
		return value;
	}
	
	protected void setValue(TiffDataType value, int index)
	{
		// The key comes from value.getRawTag(), so the caller picks the tag when building the
		// value.
		MetadataEntry.store(entries, value, index);
	}

	
	/**
	 * Pairs a value with its index; the raw tag is already the map key.
	 */
	private static class MetadataEntry
	{
		private int index;		
		public int getIndex()
		{
			return index;
		}
		private void setIndex(int index)
		{
			this.index = index;
		}
		private TiffDataType value;		
		public TiffDataType getValue()
		{
			return value;
		}
		private void setValue(TiffDataType value)
		{
			this.value = value;
		}		
		public Object getRawValue()
		{
			Object o = null;
			if (getValue() != null) {
				o = getValue().getValue();
			}
			return o;
		}
		public static void store(ByteKeyedMap<Integer, MetadataEntry> entries, TiffDataType value, int index)
		{
			if (value == null) {
				throw new ArgumentNullException("value");
			}
			
			int tag = value.getRawTag();			
			
			// -1 keeps the index of an existing entry, else falls back to the tag's default
			if (index == -1) {
				if (entries.containsKey(tag)) {
					index = entries.get(tag).getIndex();
				} else {
					if (TagIndexes.defaults.containsKey(tag)) {
						index = TagIndexes.defaults.get(tag);
					} else {
						index = 0;
					}
				}
			}
			
			MetadataEntry entry = new MetadataEntry();
			entry.setValue(value);
			entry.setIndex(index);
			// A new entry is put every time rather than updating the old one, so the previous
			// value and index for the tag are dropped.
			entries.put(value.getRawTag(), entry);
		}
		@Override
		public String toString()
		{
			return TypeUtil.asType(getRawValue(), String.class);
		}	
	}	
}
