package com.aspose.omr.crypto;

/**
 * Ordered list of attributes. addAttribute keeps at most one entry per OID value, but append does
 * not.
 */
public final class AttributeCollection
		implements com.aspose.omr.collections2.TypedIterable, com.aspose.omr.collections2.ICollection {
	/**
	 * Holds CryptographicAttribute elements only; getAttribute and the iterator cast on read.
	 */
	private com.aspose.omr.collections2.PageLayoutList attributes = new com.aspose.omr.collections2.PageLayoutList();

	public AttributeCollection() {
	}

	public AttributeCollection(CryptographicAttribute attribute) {
		this();
		attributes.add(attribute);
	}

	@Override
	public int size() {
		return attributes.size();
	}

	@Override
	public boolean isEmpty() {
		return attributes.isEmpty();
	}

	public CryptographicAttribute getAttribute(int index) {
		return (CryptographicAttribute) attributes.get(index);
	}

	@Override
	public Object getSyncRoot() {
		// The collection itself serves as the lock object.
		return this;
	}

	/// <summary>
	/// Adds an <see cref="AsnEncodedData"></see> object as an attribute of the collection.
	/// </summary>
	/// <returns>
	/// The index of the attribute that holds the <see cref="AsnEncodedData"></see> object.
	/// </returns>
	/// <param name="encodedData">
	/// The <see cref="AsnEncodedData"></see> object to add.
	/// </param>
	/// <exception cref="ArgumentNullException">
	/// The <paramref name="encodedData"></paramref> parameter is <see langword="null"></see>.
	/// </exception>
	public int addEncodedData(AsnEncodedData encodedData) {
		if (encodedData == null)
			throw new com.aspose.omr.System.ArgumentNullException("asnEncodedData");
		// Wraps the single value in a one-element collection under its own OID. An existing
		// attribute with that OID absorbs it.
		AsnEncodedDataCollection valueData = new AsnEncodedDataCollection(encodedData);
		return addAttribute(new CryptographicAttribute(encodedData.getOid(), valueData));
	}

	/// <summary>
	/// Adds a <see cref="CryptographicAttribute"></see> object to the array.
	/// </summary>
	/// <returns>
	/// The index at which the <see cref="CryptographicAttribute"></see> object is added to the
	/// array.
	/// </returns>
	/// <param name="attribute">
	/// The <see cref="CryptographicAttribute"></see> object to add to the array.
	/// </param>
	/// <exception cref="ArgumentNullException">
	/// The <paramref name="attribute"></paramref> parameter is <see langword="null"></see>.
	/// </exception>
	public int addAttribute(CryptographicAttribute attribute) {
		if (attribute == null)
			throw new com.aspose.omr.System.ArgumentNullException("attribute");
		// Stays -1 when no attribute with this OID value is present yet.
		int index = -1;
		String name = attribute.getOid().getValue();
		for (int i = 0; i < attributes.size(); i++) {
			if (com.aspose.omr.System.StringHelper
					.areEqual(com.aspose.omr.flags.TypeUtil.cast(attributes.get(i), CryptographicAttribute.class).getOid().getValue(), name)) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			// Same attribute already exists in collection, so we will instead extend the
			// existing
			// value collection to include all elements from the new attribute.
			CryptographicAttribute existing = getAttribute(index);
			// Only the values are merged; the incoming attribute object is not stored. E.g. adding
			// an OID already at index 2 returns 2, and size is unchanged.
			for (AsnEncodedData encodedData : (Iterable<AsnEncodedData>) attribute.getValues()) {
				existing.getValues().add(encodedData);
			}
			return index;
		} else {
			// New OID: the attribute is appended, and the list's add result is returned.
			return attributes.add(attribute);
		}
	}

	/// <summary>
	/// Copies the attributes into the given array, starting at the given index.
	/// </summary>
	public void insertAttributes(CryptographicAttribute[] items, int index) {
		// Copies into items from the given index; this collection is not changed.
		attributes.copyTo(com.aspose.omr.System.ArrayBase.getUnderlyingValue((Object) items), index);
	}

	/// <summary>
	/// Copies the attributes of this collection to an array.
	/// </summary>
	/// <param name="array">The array to which to copy the collection.</param>
	/// <param name="index">
	/// The beginning index of the destination array at which to begin inserting elements.
	/// </param>
	@Override
	public void copyTo(com.aspose.omr.System.ArrayBase array, int index) {
		attributes.copyTo(array, index);
	}

	/// <summary>
	/// Returns an enumerator that can iterate through an <see cref="AttributeCollection"></see>.
	/// </summary>
	/// <returns>
	/// An enumerator for the collection.
	/// </returns>
	@Override
	public AttributeIterator iterator() {
		return new AttributeIterator(attributes);
	}

	public void append(CryptographicAttribute attribute) {
		if (attribute == null)
			throw new com.aspose.omr.System.ArgumentNullException("attribute");
		// Skips the OID merge done by addAttribute, so duplicate OIDs can result.
		attributes.addItem(attribute);
	}
}
