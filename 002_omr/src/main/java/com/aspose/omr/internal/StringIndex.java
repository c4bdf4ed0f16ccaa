package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Integer;

/**
 * String index that maps keys to their positions in the key array.
 * 
 */
public final 
class StringIndex {
	/**
	 * The keys array is kept by reference. Each key's array position becomes its index.
	 */
	public StringIndex(String[] keys) {
		this.keys = keys;
		final int N = tableSize(this.keys.length);
		this.table = new SlotEntry[N];
		this.mask = N - 1;
		for(int i = 0; i < this.keys.length; ) {
			String key = this.keys[i];
			// Null keys are rejected only when assertions are enabled; otherwise hashCode throws
			// NullPointerException.
			assert key != null : "The map doesn't accept null keys.";
			for(int idx = spread(key.hashCode()); ; ++idx) {
				idx &= mask;
				SlotEntry entry = this.table[idx];
				if(entry == null) {
					this.table[idx] = new SlotEntry(key, i);
					// i advances only after the key is placed, so a collision keeps probing the
					// next slot for the same key.
					++i;
					break;
				}
				else if(entry.key.equals(key)) {
					// Duplicates are detected during probing and the constructor fails.
					throw new IllegalArgumentException(new StringBuffer().append("duplicate key: ").append(key).toString());
				}
			}
		}
	}

	private final String[] keys;

	/**
	 * Open addressing table with linear probing.
	 */
	private final SlotEntry[] table;

	private final int mask;

	/**
	 * Gets the index of the specified key.
	 *
	 * @param key The key to find index. Equality compare is case sensitive.
	 * @return The index or -1 if the key not found.
	 */
	public int indexOf(String key) {
		if(key == null) {
			return -1;
		}

		for(int idx = spread(key.hashCode()); ; ++idx) {
			idx &= mask;
			SlotEntry entry = this.table[idx];
			// Reaching an empty slot ends the probe, because insertion never skips one.
			if(entry == null) {
				return -1;
			}
			else if(entry.key.equals(key)) {
				return entry.index;
			}
		}
	}

	/**
	 * Spreads the higher bits of the hash code to the lower ones.
	 */
	private static int spread(int h) {
		h ^= h >>> 20 ^ h >>> 12;
		// The mask keeps only the low bits, so high bits are folded in to spread the slots.
		return h ^ h >>> 7 ^ h >>> 4;
	}

	/**
	 * Gets the table size for the specified number of keys.
	 */
	private static int tableSize(int cap) {
		if(cap < 1 << 29) {
			// The table is a power of two between 2x and 4x the key count, so mask works and empty
			// slots always stop probing. Example: 5 keys give 4 << 2 = 16 slots and mask 15.
			return _Integer.highestOneBit(cap | 1) << 2;
		}
		else {
			assert cap < 1 << 30 : "collection too large";
			return 1 << 30;
		}
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer(keys.length * 0x10).append('{');
		for(String key : keys) {
			buffer.append(key).append(" : ").append(indexOf(key)).append("\r\n");
		}
		return buffer.append('}').toString();
	}

	static 
	class SlotEntry {
		SlotEntry(String key, int index) {
			super();
			assert key != null;
			this.key = key;
			this.index = index;
		}

		final String key;

		final int index;
	}
}
