package com.aspose.omr;

/**
 * Represents the item of the category (see {@link Category}).
 *
 */
public class Item {

    /**
     * Initializes a new instance of the Item class.
     */
    public Item() {
    }

    private long id;

    /**
     * Gets the item ID.
     * @return long
     */
    public long getId() {
        return this.id;
    }

    /**
     * Sets the item ID.
     * @param value
     */
    public void setId(long value) {
        this.id = value;
    }

    private String label;

    /**
     * Gets the item label.
     * @return String
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Sets the item label.
     * @param value
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Starts as an empty list. getTags returns this same list, so edits through it change the
     * item, and setTags may replace it with null.
     */
    private TagList tags = new TagList();

    /**
     * Gets the tags.
     * @return TagList
     */
    public TagList getTags() {
        return this.tags;
    }

    /**
     * Sets the tags.
     * @param value
     */
    public void setTags(TagList value) {
        this.tags = value;
    }

    /**
     * Plain stored value. Nothing here sorts by it or checks it for uniqueness.
     */
    private long order;

    /**
     * Gets the item order.
     * @return long
     */
    public long getOrder() {
        return this.order;
    }

    /**
     * Sets the item order.
     * @param value
     */
    public void setOrder(long value) {
        this.order = value;
    }
}
