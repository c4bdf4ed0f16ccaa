/*
 * Mutable byte and bit offset into a scan, passed to the bit readers in one-element arrays and
 * written back with copyInto. Equality compares both offsets, and every clone method returns a new
 * instance through copy.
 */
package com.aspose.omr.jpeg.progressive;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Position in a scan.
 */
class ScanPosition extends AbstractWrapper {
	/**
	 * Byte offset in a scan.
	 */
	public int byteOffset;

	/**
	 * Bit offset in a byte.
	 */
	public int bitOffset;

	/**
	 * Creates a new instance of the ScanPosition class.
	 */
	public ScanPosition() {
	}

	/**
	 * Copies the values of this object into the given instance. A null target gets a new instance that is
	 * discarded.
	 *
	 * @param clone
	 *            Instance receiving the values.
	 */
	public void copyInto(ScanPosition clone) {
		if (clone == null) {
			clone = new ScanPosition();
		}

		clone.byteOffset = byteOffset;
		clone.bitOffset = bitOffset;
	}

	/**
	 * @return A deep copy of this object.
	 */
	public ScanPosition copy() {
		ScanPosition clone = new ScanPosition();
		copyInto(clone);
		return clone;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean matches(final ScanPosition other) {
		return other.byteOffset == byteOffset && other.bitOffset == bitOffset;
	}

	@Override
	public boolean equals(Object o) {
		// With assertions enabled a null argument fails here; otherwise the next check returns
		// false.
		assert o != null;
		if (ObjectHelper.referenceEquals(null, o)) {
			return false;
		}

		if (ObjectHelper.referenceEquals(this, o)) {
			return true;
		}

		if (!(o instanceof ScanPosition)) {
			return false;
		}

		return matches((ScanPosition) o);
	}

	/**
	 * Compare values of two ScanPosition values.
	 *
	 * @param a
	 *            First value to compare
	 * @param b
	 *            Second value to compare
	 * @return true if and only if the given ScanPosition have identical values; false otherwise
	 */
	public static boolean sameValues(final ScanPosition a, final ScanPosition b) {
		// Delegates to equals, so a null a throws NullPointerException.
		return a.equals(b);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object v) {
		// The argument must be a ScanPosition, or the cast throws ClassCastException.
		copyInto((ScanPosition) v);
	}

}
