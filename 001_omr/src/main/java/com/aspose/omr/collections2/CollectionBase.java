package com.aspose.omr.collections2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Provides the abstract base class for a list that rejects null values.
 */
@SerializableAnnotation
public abstract class CollectionBase implements TypedIterable, IList, ICollection
{

	/**
	 * The list representing the collection.
	 */
	private PageLayoutList innerList;

	/**
	 * Gets the number of elements contained in this instance.
	 *
	 * @return The number of elements contained in this instance.
	 */
	@Override
	public int size()
	{
		return getInnerList().size();
	}

	/**
	 * Returns an iterator for the elements in this collection.
	 *
	 * @return An iterator for the elements in this collection.
	 */
	@Override
	public ResettableIterator iterator()
	{
		return getInnerList().iterator();
	}

	/**
	 * Removes the object at the specified index of the list.
	 *
	 * @param index The zero-based index of the element to remove.
	 */
	@Override
	public void removeAt(int index)
	{
		// The stored item is fetched first so the hooks receive it. onValidate runs before any
		// hook. A failing onRemoveComplete does not put the item back.
		Object item = getInnerList().get(index);
		onValidate(item);
		onRemove(index, item);
		getInnerList().removeAt(index);
		onRemoveComplete(index, item);
	}

	/**
	 * Removes all objects from the list.
	 */
	@Override
	public void clear()
	{
		// onClear runs before the inner list is emptied and onClearComplete after. Nothing is
		// restored if either throws.
		onClear();
		getInnerList().clear();
		onClearComplete();
	}

	/**
	 * Initializes a new instance of the {@link CollectionBase} class.
	 */
	protected CollectionBase()
	{
	}

	/**
	 * Initializes a new instance of the {@link CollectionBase} class.
	 *
	 * @param capacity The initial number of elements that the inner list can contain.
	 */
	protected CollectionBase(int capacity)
	{
		// Only this constructor creates the list eagerly. Otherwise it is created on first access.
		this.innerList = new PageLayoutList(capacity);
	}

	/**
	 * Gets the capacity of the inner list.
	 *
	 * @return The capacity of the inner list.
	 */
	public int getCount()
	{
		// Returns the inner list's capacity, not the number of elements. size() gives the element
		// count.
		if (this.innerList == null)
			this.innerList = new PageLayoutList();
		return this.innerList.getCapacity();
	}

	/**
	 * Sets the number of elements that can be contained in this instance.
	 *
	 * @param value The new capacity of this instance.
	 */
	public void setCapacity(int value)
	{
		if (this.innerList == null)
			this.innerList = new PageLayoutList();
		this.innerList.setCapacity(value);
	}

	/**
	 * Gets the list representing the collection.
	 *
	 * @return The list representing the collection.
	 */
	protected PageLayoutList getInnerList()
	{
		// Creates the list lazily. Going through this accessor means innerList is never read as
		// null.
		if (this.innerList == null)
			this.innerList = new PageLayoutList();
		return this.innerList;
	}

	/**
	 * Gets this collection as an {@link IList}.
	 *
	 * @return This collection.
	 */
	protected IList getList()
	{
		// Returns this, so calls made through it still run the hooks.
		return this;
	}

	/**
	 * Called as part of the remove operations.
	 * This method runs before the element is removed.
	 *
	 * @param index The index of the specific element to remove.
	 * @param value The {@link Object} representing the specific element to remove.
	 */
	protected void onRemove(int index, Object value)
	{

	}

	/**
	 * Called as part of the remove operations.
	 * This method runs after the element is removed.
	 *
	 * @param index The index of the specific element to remove.
	 * @param value The {@link Object} representing the specific element to remove.
	 */
	protected void onRemoveComplete(int index, Object value)
	{

	}

	/**
	 * Called as part of the {@code clear} operation.
	 * This method runs before {@code clear} is called.
	 */
	protected void onClear()
	{

	}

	/**
	 * Called as part of the {@code clear} operation.
	 * This method runs after {@code clear} is called.
	 */
	protected void onClearComplete()
	{

	}

	/**
	 * Called as part of the {@code add} and {@code insert} operations.
	 * This method runs before the element is inserted.
	 *
	 * @param index The index of the specific element to insert, starting from zero.
	 * @param value The {@link Object} representing the specific element to insert.
	 */
	protected void onInsert(int index, Object value)
	{

	}

	/**
	 * Called as part of the {@code add} and {@code insert} operations.
	 * This method runs after the element is inserted.
	 *
	 * @param index The index of the specific element to insert, starting from zero.
	 * @param value The {@link Object} representing the specific element to insert.
	 */
	protected void onInsertComplete(int index, Object value)
	{

	}

	/**
	 * Called as part of the {@link CollectionBase#set} operation.
	 * This method runs before the item is set.
	 *
	 * @param index    The zero-based index of {@code item} to replace.
	 * @param oldValue The {@link Object} representing the previous value of the element at index.
	 * @param newValue The {@link Object} representing the new value of the element at index.
	 */
	protected void onSet(int index, Object oldValue, Object newValue)
	{

	}

	/**
	 * Called as part of the {@link CollectionBase#set} operation.
	 * This method runs after the item is set.
	 *
	 * @param index    The zero-based index of {@code item} to replace.
	 * @param oldValue The {@link Object} representing the previous value of the element at index.
	 * @param newValue The {@link Object} representing the new value of the element at index.
	 */
	protected void onSetComplete(int index, Object oldValue, Object newValue)
	{

	}

	/**
	 * Called when validating an {@link Object} passed to the collection.
	 *
	 * @param value The {@link Object} being used as the value.
	 */
	protected void onValidate(Object value)
	{
		// Every mutating path calls this before any hook. A rejected value therefore leaves both
		// the list and the hooks untouched.
		if (null == value)
		{
			throw new ArgumentNullException("CollectionBase.OnValidate: Invalid parameter value passed to method: null");
		}
	}

	/**
	 * Copies the elements of the {@link CollectionBase} instance to an array, starting at a particular array index.
	 *
	 * @param array An array to which the elements are copied.
	 * @param index The zero-based index of the array specifying where to begin copying.
	 */
	@Override
	public void copyTo(ArrayBase array, int index)
	{
		getInnerList().copyTo(array, index);
	}

	/**
	 * Gets an {@link Object} that can be used to synchronize access to the {@link CollectionBase} instance.
	 *
	 * @return A {@link Object} that can be used to synchronize access to the {@link CollectionBase} instance.
	 */
	@Override
	public Object getSyncRoot()
	{
		return getInnerList().getSyncRoot();
	}

	/**
	 * Delegates to the inner list.
	 *
	 * @return The inner list's value.
	 */
	@Override
	public boolean isEmpty()
	{
		return getInnerList().isEmpty();
	}

	/**
	 * Adds an object to the end of the {@link CollectionBase} instance.
	 *
	 * @param value The {@link Object} to be added to the end of the {@link CollectionBase} instance.
	 * @return The index at which the value has been added.
	 */
	@Override
	public int add(Object value)
	{
		onValidate(value);
		// The size before adding is the position the value is appended at. Example: size 3 puts
		// the value at index 3.
		int index = getInnerList().size();
		// A throw from onInsert happens before the list changes, so nothing needs undoing.
		onInsert(index, value);
		getInnerList().add(value);
		// Only a RuntimeException from onInsertComplete removes the value again. An Error
		// propagates with the value still in the list.
		try
		{
			onInsertComplete(index, value);
		}
		catch (RuntimeException x)
		{
			getInnerList().removeAt(index);
			throw x;
		}
		return index;
	}

	/**
	 * Determines whether the {@link CollectionBase} instance contains a specific element.
	 *
	 * @param value The {@link Object} to locate in the {@link CollectionBase} instance.
	 * @return {@code true} if the {@link CollectionBase} instance contains the specified value; otherwise, {@code false}.
	 */
	@Override
	public boolean contains(Object value)
	{
		// Neither contains nor indexOf calls onValidate.
		return getInnerList().contains(value);
	}

	/**
	 * Determines the index of a specific item in the {@link CollectionBase} instance.
	 *
	 * @param value The {@link Object} to locate in the {@link CollectionBase} instance.
	 * @return The zero-based index of in the {@link CollectionBase} instance, if found; otherwise, -1.
	 */
	@Override
	public int indexOf(Object value)
	{
		return getInnerList().indexOf(value);
	}

	/**
	 * Inserts an object into the {@link CollectionBase} instance at the specified index.
	 *
	 * @param index The zero-based index at which value should be inserted.
	 * @param value The {@link Object} to insert into the {@link CollectionBase} instance.
	 */
	@Override
	public void insert(int index, Object value)
	{
		onValidate(value);
		onInsert(index, value);
		getInnerList().insert(index, value);
		try
		{
			onInsertComplete(index, value);
		}
		catch (RuntimeException x)
		{
			// The rollback removes by position, so it relies on the value still being at index.
			getInnerList().removeAt(index);
			throw x;
		}
	}

	/**
	 * Removes a specific object from the {@link CollectionBase} instance.
	 *
	 * @param value The {@link Object} to remove.
	 * @throws ArgumentException The element cannot be found.
	 */
	@Override
	public void remove2(Object value)
	{
		onValidate(value);
		// The position is looked up first so both hooks receive it. A missing value throws before
		// any hook runs.
		int index = getInnerList().indexOf(value);
		if (index == -1)
		{
			throw new ArgumentException("The element cannot be found.", "value");
		}
		onRemove(index, value);
		getInnerList().remove2(value);
		// Nothing is restored if this hook throws.
		onRemoveComplete(index, value);
	}

	/**
	 * Gets whether the {@link CollectionBase} instance has a fixed size.
	 *
	 * @return True if the {@link CollectionBase} instance has a fixed size; otherwise, false.
	 */
	@Override
	public boolean isFixedSize()
	{
		return getInnerList().isFixedSize();
	}

	/**
	 * Gets whether the {@link CollectionBase} instance is read-only.
	 *
	 * @return True if the {@link CollectionBase} instance is read-only; otherwise, false.
	 */
	@Override
	public boolean isReadOnly()
	{
		return getInnerList().isReadOnly();
	}

	/**
	 * Gets the element at the specified index.
	 *
	 * @param index The zero-based index of the element to get.
	 * @return The element at the specified index.
	 */
	@Override
	public Object get(int index)
	{
		return getInnerList().get(index);
	}

	/**
	 * Sets the element at the specified index.
	 *
	 * @param index The zero-based index of the element to set.
	 * @param value The new element at the specified index.
	 * @throws ArgumentOutOfRangeException {@code index} is not a valid index.
	 */
	@Override
	public void set(int index, Object value)
	{
		// The index is checked before onValidate, so a bad index is reported even when the value
		// is null.
		if (index < 0 || index >= getInnerList().size())
		{
			throw new ArgumentOutOfRangeException("index");
		}
		onValidate(value);
		Object oldValue = getInnerList().get(index);
		onSet(index, oldValue, value);
		getInnerList().set(index, value);
		try
		{
			onSetComplete(index, oldValue, value);
		}
		catch (RuntimeException x)
		{
			// Puts the old value back if onSetComplete throws, then rethrows.
			getInnerList().set(index, oldValue);
			throw x;
		}
	}
}
