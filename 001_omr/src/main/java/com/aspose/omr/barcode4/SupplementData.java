/*
 * Keeps one space Measure; setSpace stores the caller's own instance and sets a non-negative
 * validator on that object.
 */
package com.aspose.omr.barcode4;

public class SupplementData {
	private Measure space;

	SupplementData() {
	}

	public Measure getSpace() {
		return space;
	}

	public void setSpace(Measure value) {
		// A null value is skipped silently, so once set, the space cannot be cleared back to null.
		if (value != null) {
			this.space = value;
			this.space.setValidator(new com.aspose.omr.common.NonNegativeValidator("SupplementSpace"));

		}
	}

	@Override
	public String toString() {
		return com.aspose.omr.System.StringHelper.format("{0}", new Object[] { getSpace() });
	}

	int computeHashCode() {
		int hashCode = -1968863284;
		{
			// An unset space adds 0, leaving the hash at the seed.
			hashCode = hashCode + (getSpace() == null ? 0 : getSpace().hashCode());
		}

		return hashCode;
	}
}
