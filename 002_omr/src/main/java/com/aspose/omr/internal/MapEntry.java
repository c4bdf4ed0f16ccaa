/*
 * Holds a mutable key and value pair. Copies share the key and value references, and equality and
 * hashing follow both fields.
 */
package com.aspose.omr.internal;

import java.util.Map;

public
class MapEntry extends TypedSlot implements Map.Entry {

	public MapEntry() {
		this.key = null;
		this.value = null;
	}

	public MapEntry(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	private Object key;

	public Object getKey() {
		return this.key;
	}

	private Object value;

	public Object getValue() {
		return this.value;
	}

	public Object setValue(Object value) {
		Object ret = this.value;
		this.value = value;
		return ret;
	}

	/**
	 * Only references are copied, so want shares the key and value objects with this entry.
	 */
	public void copyTo(MapEntry want) {
		want.key = this.key;
		want.value = this.value;
	}

	public MapEntry copy() {
		MapEntry ret = new MapEntry();
		this.copyTo(ret);
		return ret;
	}

	public Object clone() {
		return this.copy();
	}

	private boolean equalsEntry(MapEntry entry) {
		return ObjectHelper.objectsEqual(entry.key, this.key)
			&& ObjectHelper.objectsEqual(entry.value, this.value);
	}

	public boolean equals(Object obj) {
		// With assertions enabled a null argument fails here; otherwise the next check returns
		// false.
		assert obj != null;
		if(ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if(ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		if(!(obj instanceof MapEntry)) {
			return false;
		}
		return this.equalsEntry(((MapEntry)obj));
	}

	public int hashCode() {
		// XOR of both hashes, with null counted as 0, so entries that are equal under equals hash
		// alike. For example, a key and value with the same hash give 0.
		return (this.key == null ? 0 : this.key.hashCode())
			^ (this.value == null ? 0 : this.value.hashCode());
	}

	/**
	 * Produces a new entry with the same key and value, as copy and clone do.
	 */
	@Override
	public Object produce() {
		return this.copy();
	}
}
