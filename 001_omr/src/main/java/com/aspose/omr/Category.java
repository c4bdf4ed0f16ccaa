package com.aspose.omr;

/**
 * Represents a category (see {@link CategoryList}).
 */
public class Category {

    /**
     * Initializes a new instance of the Category class.
     */
    public Category() {
    }

    private long id;

    /**
     * Gets the category ID.
     *
     * @return long
     */
    public long getId() {
        return this.id;
    }

    /**
     * Sets the category ID.
     *
     * @param value
     */
    public void setId(long value) {
        this.id = value;
    }

    private String title;

    /**
     * Gets the category title.
     *
     * @return String
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Sets the category title.
     *
     * @param value
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Starts as an empty list and is returned directly, so callers edit it in place. setItems may
     * replace it with null.
     */
    private ItemList items = new ItemList();

    /**
     * Gets the item list, which belongs to the category.
     *
     * @return ItemList
     */
    public ItemList getItems() {
        return this.items;
    }

    /**
     * Sets the item list, which belongs to the category.
     *
     * @param value
     */
    public void setItems(ItemList value) {
        this.items = value;
    }

}
