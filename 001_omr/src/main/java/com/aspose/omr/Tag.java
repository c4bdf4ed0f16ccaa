package com.aspose.omr;

/**
 * Represents the item tag (see {@link Item}).
 */
public class Tag {

	/**
	 * Initializes a new instance of the Tag class.
	 */
	public Tag() {
	}

	/**
	 * Id and value are stored as given, with no uniqueness or null checks.
	 */
	private long id;

	/**
	 * Gets the tag ID.
	 * @return long
	 */
	public long getId() {
		return this.id;
	}

	/**
	 * Sets the tag ID.
	 * @param value
	 */
	public void setId(long value) {
		this.id = value;
	}

	private String value;

	/**
	 * Gets the tag value.
	 * @return String
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Sets the tag value.
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
