package com.aspose.omr.imaging4;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 Holds an enabled flag, a level and a label.

*/
public class SettingsBundle extends AbstractWrapper {
	/**
	 The enabled flag.

	*/
	public boolean enabled;

	/**
	 The level value.

	*/
	public int level;

	/**
	 The label.

	*/
	public String label;

	/**
	 Copies the data of this object to the other object

	 @param other The other object.
	*/
	public void copyTo(SettingsBundle other) {
		SettingsBundle target = other;
		// With a null target the values go into a fresh object that is then dropped, so the call
		// has no visible effect.
		if (target == null) {
			target = new SettingsBundle();
		}

		target.enabled = this.enabled;
		target.level = this.level;
		target.label = this.label;
	}

	public SettingsBundle copy() {
		SettingsBundle copy = new SettingsBundle();
		this.copyTo(copy);
		return copy;
	}

	@Override
	public Object clone()  {
		return copy();
	}

	private boolean equalsFields(SettingsBundle other) {
		// The labels are compared through ObjectHelper.areEqual, which is given two null labels
		// when both are unset.
		return other.enabled == this.enabled && other.level == this.level && ObjectHelper.areEqual(other.label, this.label);
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}

		if (!(obj instanceof SettingsBundle)) {
			return false;
		}

		return equalsFields((SettingsBundle)obj);
	}

	/**
	 Checks if two objects is equal.

	 @param a An object to compare.
	 @param b An object to compare.

	 @return A boolean value which indicates if two objects is equal.
	*/
	public static boolean areEqual(SettingsBundle a, SettingsBundle b) {
		// a must not be null. A null b returns false.
		return a.equals(b);
	}
	/**
	 * These delegate to copy and copyTo. CloneTo casts its argument, so any non-SettingsBundle
	 * throws ClassCastException.
	 */
	@Override public Object Clone() { return copy(); } @Override public void CloneTo(Object other) { copyTo((SettingsBundle)other); }
}
