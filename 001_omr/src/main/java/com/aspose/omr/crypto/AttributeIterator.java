package com.aspose.omr.crypto;

/// <summary>
/// Enumerates the elements of an <see cref="AttributeCollection"></see>.
/// </summary>
public final class AttributeIterator implements com.aspose.omr.collections2.ResettableIterator {
	private com.aspose.omr.collections2.ResettableIterator iterator;

	/**
	 * A null argument fails here, at construction, not on first use.
	 */
	public AttributeIterator(com.aspose.omr.collections2.TypedIterable attributes) {
		iterator = attributes.iterator();
	}

	/// <summary>
	/// Gets the next attribute of the enumerator.
	/// </summary>
	/// <returns>
	/// The next attribute of the enumerator.
	/// </returns>
	public CryptographicAttribute nextAttribute() {
		// Throws ClassCastException if an element is not a CryptographicAttribute.
		return (CryptographicAttribute) iterator.next();
	}

	/// <summary>
	/// Tells whether another attribute remains in the collection.
	/// </summary>
	/// <returns>
	/// true if there is a next element; false if the enumerator has
	/// passed the end of the collection.
	/// </returns>
	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}

	/// <summary>
	/// Sets the enumerator to its initial position, which is before the first attribute in the collection.
	/// </summary>
	@Override
	public void reset() {
		iterator.reset();
	}

	@Override
	public void remove() {
		// The iterator is read-only; removal always throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		return nextAttribute();
	}
}
