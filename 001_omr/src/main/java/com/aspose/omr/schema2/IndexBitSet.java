/*
 * A bit set of fixed logical size whose storage grows on set and clear. Bits are addressed by word
 * (pos >> 5) and offset (pos & 31). The set operations andWith, orWith, equals and intersects work
 * word by word over the storage arrays, whatever the logical size.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

// Growable bit set; each long element holds 32 bits in its low half
public final class IndexBitSet
{
	/**
	 * 2^5 = 32, which matches the 32 bits used in each word.
	 */
	private static final int ADDRESS_BITS = 5;
	private static final int ADDRESS_MASK = 0x1f;

	private int size;

	private long[] words; // only the low 32 bits of each element are used

	private IndexBitSet() {
	}
	public IndexBitSet(int size) {
		this.size = size;
		// Rounds up to whole words. For example, size 40 gives (40 + 31) >> 5 = 2 words.
		words = new long[wordIndex(size + ADDRESS_MASK)];
	}

	public final int getSize() {
		return size;
	}

	public final boolean get(int pos) {
		// Bits at or beyond size read as false even if storage holds them.
		return test(pos);
	}

	public final void clearAll() {
		for (int i = words.length; i-- > 0; ) {
			words[i] = 0;
		}
	}

	public final void clear(int pos) {
		int i = wordIndex(pos);
		// The array can grow so that pos fits, but size is left unchanged.
		ensureCapacity(i + 1);
		words[i] = (words[i] & ~(1 << (pos & ADDRESS_MASK & 0x1f)) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
	}

	public final void set(int pos) {
		int i = wordIndex(pos);
		ensureCapacity(i + 1);
		// For example, set(37) touches word 37 >> 5 = 1 at offset 37 & 31 = 5.
		words[i] = (words[i] | (1 << (pos & ADDRESS_MASK & 0x1f))) & 0xFFFFFFFFL;
	}

	public final boolean test(int pos) {
		boolean bit = false;

		if (pos < size) {
			int i = wordIndex(pos);
			bit = (words[i] & 0xFFFFFFFFL & (1 << (pos & ADDRESS_MASK)) & 0xFFFFFFFFL) != 0;
		}

		return bit;
	}

	public final int nextSetBit(int fromIndex) {
		// The search starts after fromIndex, and -1 signals that no later bit is set. Example with
		// bits 3 and 40 set: nextSetBit(3) starts at 4, shifts word 0 right by 4 to get 0, moves
		// to word 1, finds offset 8, and returns 32 + 8 = 40.
		int cur = fromIndex + 1;

		if (cur == size) {
			return -1;
		}

		int i = wordIndex(cur);
		int o = cur & ADDRESS_MASK;

		long w = (words[i] & 0xFFFFFFFFL) >> o & 0xFFFFFFFFL;

		while ((w & 0xFFFFFFFFL) == 0) {
			if (++i == words.length) {
				return -1;
			}

			o = 0;
			w = words[i];
		}

		while ((w & 1 & 0xFFFFFFFFL) == 0) {
			w = (w & 0xFFFFFFFFL) >> 1 & 0xFFFFFFFFL;
			++o;
		}

		return (i << ADDRESS_BITS) + o;
	}

	public final void andWith(IndexBitSet indexBitSet) {
		if (this == indexBitSet) {
			return;
		}

		int wordsInUse = words.length;
		int wordsInOther = indexBitSet.words.length;

		if (wordsInUse > wordsInOther) {
			wordsInUse = wordsInOther;
		}

		for (int i = wordsInUse; i-- > 0; ) {
			words[i] = words[i] & indexBitSet.words[i] & 0xFFFFFFFFL;
		}

		// Words that the other set lacks count as zero, so they become zero here.
		for (; wordsInUse < words.length; ++wordsInUse) {
			words[wordsInUse] = 0; // Clear eventual superfluous words in this set.
		}
	}

	public final void orWith(IndexBitSet indexBitSet) {
		if (this == indexBitSet) {
			return;
		}

		int wordsInOther = indexBitSet.words.length;
		// Grows this array so that every word of the other set can be ORed in.
		ensureCapacity(wordsInOther);

		for (int i = wordsInOther; i-- > 0; ) {
			words[i] = (words[i] | indexBitSet.words[i]) & 0xFFFFFFFFL;
		}
	}

	@Override
	public int hashCode() {
		int h = 1234;

		for (int i = words.length; --i >= 0; ) {
			h ^= (int) words[i] * (i + 1);
		}

		return h >> 32 ^ h;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		IndexBitSet set = (IndexBitSet) obj;

		int wordsInUse = words.length;
		int wordsInOther = set.words.length;

		if (wordsInUse > wordsInOther) {
			wordsInUse = wordsInOther;
		}

		for (int i = wordsInUse; i-- > 0; ) {
			if ((words[i] & 0xFFFFFFFFL) != (set.words[i] & 0xFFFFFFFFL)) {
				return false;
			}
		}

		// Only the longer array's extra words are checked. A tail of zeros still counts as equal,
		// so sets of different storage length can match.
		if (words.length > wordsInUse) {
			for (int i = words.length; i-- > wordsInUse; ) {
				if ((words[i] & 0xFFFFFFFFL) != 0) {
					return false;
				}
			}
		} else {
			for (int i = set.words.length; i-- > wordsInUse; ) {
				if ((set.words[i] & 0xFFFFFFFFL) != 0) {
					return false;
				}
			}
		}

		return true;
	}

	public final IndexBitSet copy() {
		IndexBitSet bs = new IndexBitSet();
		bs.size = size;
		// Deep-clones the word array, so changes to the copy do not reach this set.
		bs.words = TypeUtil.cast(ArrayBase.getUnderlyingValue(words).deepClone(), long[].class);
		return bs;
	}

	public final boolean isEmpty() {
		long c = 0;

		for (int i = 0; i < words.length; ++i) {
			c = (c | words[i]) & 0xFFFFFFFFL;
		}

		return (c & 0xFFFFFFFFL) == 0;
	}

	public final boolean intersects(IndexBitSet fsm) {
		// Only words that both sets hold are compared.
		int i = MathHelper.min(words.length, fsm.words.length);

		while (--i >= 0) {
			if ((words[i] & fsm.words[i] & 0xFFFFFFFFL) != 0) {
				return true;
			}
		}

		return false;
	}

	private int wordIndex(int bitIndex) {
		return bitIndex >> ADDRESS_BITS;
	}

	private void ensureCapacity(int wordsRequired) {
		if (wordsRequired > words.length) {
			// Doubles the storage, or jumps straight to the requested length when doubling is not
			// enough, then copies the old words across.
			int request = 2 * words.length;

			if (request < wordsRequired) {
				request = wordsRequired;
			}

			long[] newWords = new long[request];
			ArrayBase.copyPrefix(ArrayBase.getUnderlyingValue(words),
					ArrayBase.getUnderlyingValue(newWords), words.length);
			words = newWords;
		}
	}

}
