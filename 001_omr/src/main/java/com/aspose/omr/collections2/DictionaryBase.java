package com.aspose.omr.collections2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.SerializableAnnotation;

import java.util.Iterator;

@SerializableAnnotation
public abstract class DictionaryBase implements TypedIterable, ICollection, IDictionary
{
	/**
	 * Created once in the constructor. Every operation delegates to this table.
	 */
	private final Hashtable entries;

	protected DictionaryBase()
	{
		entries = new Hashtable();
	}

	/**
	* Removes all objects from the {@link DictionaryBase} instance.
	*/
	@Override
	public void clear()
	{
		onClear();
		entries.clear();
		onClearComplete();
	}

	/**
     * Gets the number of key/value pairs contained in the {@link DictionaryBase} instance.
     * @return The number of key/value pairs contained in the {@link DictionaryBase} instance.
     */
   @Override
   public int size()
   {
      return entries.size();
   }

	/**
	 * Returns this, so calls made through it still run the hooks.
	 */
	protected IDictionary asDictionary()
	{
		return this;
	}

	/**
	 * Changes made directly on this table skip every on* hook.
	 */
	protected Hashtable getEntries()
	{
		return entries;
	}

	 /**
     * Copies the elements of the {@link DictionaryBase}
     * instance to an array, starting at a particular array index.
     * @param array An array to which the elements are copied.
     * @param index The zero-based index of the array specifying where to begin copying.
     */
   @Override
   public void copyTo(ArrayBase array, int index)
   {
      if(array == null)
         throw new ArgumentNullException("array");
      if(index < 0)
         throw new ArgumentOutOfRangeException("index must be possitive");
      if(array.getRank() > 1)
         throw new ArgumentException("array is multidimensional");
      // Example: length 10, index 8 and 3 entries gives 11 > 10, so it throws. index equal to the
      // length passes only when the dictionary is empty.
      int size = array.getLength();
      if(index > size)
         throw new ArgumentException("index is larger than array size");
      if(index + size() > size)
         throw new ArgumentException("Copy will overlflow array");
      copyEntriesTo(array, index);
   }

   private void copyEntriesTo(ArrayBase array, int index)
   {
      Iterator iterator = entries.iterator();
      while(iterator.hasNext())
      {
         // Each entry from the table's iterator is read as a Lock, and only its value is written.
         // Values go out in the table's iteration order.
         array.setByIndex(((Lock) iterator.next()).getValue(), index++);
      }
   }

   /**
     * Returns an iterator over the entries of the {@link DictionaryBase} instance.
     */
   @Override
   public KeyedEnumerable iterator()
   {
      // Returns the table's own iterator. No hooks are involved.
      return entries.iterator();
   }

   /**
     * Called internally before the {@link DictionaryBase} instance is cleared.
     */
   protected void onClear()
   {

   }

   /**
     * Called internally after the {@link DictionaryBase} instance has been cleared.
     */
   protected void onClearComplete()
   {

   }

   /**
    * Called internally when a value is being retrieved from the {@link DictionaryBase} instance.
    */
   protected Object onGet(Object key, Object value)
   {
      return value;
   }

	/**
     * Called internally just before a new element key/value pair is inserted into the {@link DictionaryBase} instance.
     * @param key The object to use as the key.
     * @param value The object to use as the value.
     */
   protected void onInsert(Object key, Object value)
   {

   }

	/**
     * Called internally just before an element key/value pair is modified in the {@link DictionaryBase} instance.
     * @param key The object to use as the key.
     * @param oldValue The object used as the old value.
     * @param newValue The object used as the new value.
     */
   protected void onSet(Object key, Object oldValue, Object newValue)
   {

   }

   /**
     * Called internally just after a new element key/value pair is inserted into the {@link DictionaryBase} instance.
     * @param key The object to use as the key.
     * @param value The object to use as the value.
     */
   protected void onInsertComplete(Object key, Object value)
   {

   }

   /**
     * Called internally just before an element key/value pair is removed from the {@link DictionaryBase} instance.
     * @param key The object to use as the key.
     * @param value The object used as the value.
     */
   protected void onRemove(Object key, Object value)
   {

   }

   /**
     * Called internally just after an element key/value pair is removed from the {@link DictionaryBase} instance.
     *
     * @param key The object used as the key.
     * @param value The object used as the value.
     */
   protected void onRemoveComplete(Object key, Object value)
   {

   }

   /**
     * Called internally just after an element key/value pair is modified in the {@link DictionaryBase} instance.
     * @param key The object to use as the key.
     * @param oldValue The object used as the old value.
     * @param newValue The object used as the new value.
     */
   protected void onSetComplete(Object key, Object oldValue, Object newValue)
   {

   }

   /**
     * Called internally when validating an element key/value pair passed to the {@link DictionaryBase} instance.
     * @param key The object to use as the key.
     * @param value The object to use as the value.
     */
   protected void onValidate(Object key, Object value)
   {

   }

	/**
     * Gets a value indicating whether the {@link DictionaryBase} instance is read-only.
     * @return always false.
     */
   @Override
   public boolean isReadOnly()
   {
      return false;
   }

   /**
     * Gets a value indicating whether the {@link DictionaryBase} instance has a fixed size.
     * @return always false.
     */
   @Override
   public boolean isFixedSize()
   {
      return false;
   }

	 /**
     * Gets the element with the specified key.
     * @param key The key of the element to get.
     * @return The element with the specified key.
     */
   @Override
   public Object get(Object key)
   {
      Object value = entries.get(key);
      // The hook's result is not used. The stored value is what get returns.
      onGet(key, value);
      return value;
   }

   /**
     * Sets the element with the specified key.
     * @param key The key of the element to set.
     * @param value The new value of the element.
     */
   @Override
   public void set(Object key, Object value)
   {
      // The order is validate, read the old value, onSet, write, then onSetComplete. The old value
      // is written back if the last step throws.
      onValidate(key, value);
      Object oldValue = entries.get(key);
      onSet(key, oldValue, value);
      entries.set(key, value);
      try
      {
         onSetComplete(key, oldValue, value);
      }
      catch(RuntimeException x)
      {
         entries.set(key,oldValue);
         throw x;
      }
   }

	/**
     * Adds an element with the specified key and value to the {@link DictionaryBase} instance.
     * @param key The key of the element to add.
     * @param value The value of the element to add.
     */
   @Override
   public void add(Object key, Object value)
   {
      onValidate(key, value);
      onInsert(key, value);
      // Undone by removing the key if onInsertComplete throws. A throw from onValidate or onInsert
      // happens before the table changes.
      entries.add(key, value);
      try
      {
         onInsertComplete(key, value);
      }
      catch(RuntimeException x)
      {
         entries.remove(key);
         throw x;
      }
   }

	  /**
     * Removes the element with the specified key from the {@link DictionaryBase}
     * instance; does nothing if the key is not present.
     * @param key The key of the element to remove.
     */
   @Override
   public void remove(Object key)
   {
      // An absent key returns without calling any hook.
      if(!entries.contains(key))
      {
         return;
      }
      // The hooks see the stored value. The pair is put back if onRemoveComplete throws.
      Object value = entries.get(key);
      onValidate(key, value);
      onRemove(key, value);
      entries.remove(key);
      try
      {
         onRemoveComplete(key, value);
      }
      catch(RuntimeException x)
      {
         entries.set(key, value);
         throw x;
      }
   }

	 /**
     * Determines whether the {@link DictionaryBase} instance contains the specified key.
     * @param key The key to locate.
     * @return True if the {@link DictionaryBase} instance contains the element with the specified key; otherwise, false.
     */
   @Override
   public boolean contains(Object key)
   {
      // Checks keys, not values.
      return entries.contains(key);
   }

	/**
     * Gets an {@link ICollection} instance containing the keys of the {@link DictionaryBase} instance.
     * @return An {@link ICollection} instance containing the keys of the {@link DictionaryBase} instance.
     */
   @Override
   public ICollection getKeys()
   {
      return entries.getKeys();
   }

	/**
     * Gets an {@link ICollection} instance containing the values in the {@link DictionaryBase} instance.
     * @return An {@link ICollection} instance containing the values in the {@link DictionaryBase} instance.
     */
   @Override
   public ICollection getValues()
   {
      return entries.getValues();
   }

	 /**
     * Gets an {@link Object} that can be used to synchronize access to the
     * {@link DictionaryBase} instance.
     * @return An {@link Object} that can be used to synchronize access to the {@link DictionaryBase} instance.
     */
   @Override
   public Object getSyncRoot()
   {
      return entries.getSyncRoot();
   }

	 /**
     * Delegates to the underlying table.
     * @return the underlying table's value.
     */
   @Override
   public boolean isEmpty()
   {
      return entries.isEmpty();
   }
}
