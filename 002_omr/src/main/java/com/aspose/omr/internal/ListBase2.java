/*
 * Base for lists that keep their items in a lazily created NamespaceSet and let subclasses hook
 * into changes. add, removeAt and clear2 call the matching onX hook before touching the inner set
 * and the onXComplete hook after it, and validate rejects null values.
 */
package com.aspose.omr.internal;

import java.util.Iterator;

public 
abstract class ListBase2 implements 
	Copyable, 
	ISized, 
	IListLike {

	protected ListBase2() {
	}

	public Enumerable getEnumerator() {
		return (getInnerList().getEnumerator());
	}

	private NamespaceSet innerList;

	/**
	 * The set is created on first use, so every accessor goes through this method rather than
	 * reading the field.
	 */
	protected NamespaceSet getInnerList() {
		if (innerList == null)
			this.innerList = new NamespaceSet();

		return (this.innerList);
	}

	public int size() {
		return (getInnerList().size());
	}

	protected IListLike getSelf() {
		return (this);
	}

	protected void onClear() {
	}

	protected void onClearComplete() {
	}

	protected void onInsert(int index, Object value) {
	}

	protected void onInsertComplete(int index, Object value) {
	}

	protected void onRemove(int index, Object value) {
	}

	protected void onRemoveComplete(int index, Object value) {
	}

	protected void validate(Object value) {
		if (null == value) {
			throw new ArgumentNullException("CollectionBase.OnValidate: Invalid parameter value passed to method: null");
		}
	}

	public void copyTo(ManagedArray array, int index) {
		getInnerList().copyTo(array, index);
	}

	public Object getSyncRoot() {
		return (getInnerList().getSyncRoot());
	}

	public int add(Object value) {
		validate(value);
		// The new item's index is the size before the add; for example, adding to a list of 3
		// items returns 3.
		int index = (this.getInnerList().size());
		{
			onInsert(index, value);
			this.getInnerList().add(value);
			// If onInsertComplete throws, the item is removed again and the exception is rethrown,
			// so the list is left as it was. onInsert runs before the add, so an exception there
			// needs no rollback.
			try {
				onInsertComplete(index, value);
			}
			catch (RuntimeException e) {
				/* roll back the insertion */
				this.getInnerList().removeAt(index);
				throw e;
			}
		}
		return index;
	}

	public boolean contains2(Object value) {
		return (getInnerList().contains(value));
	}

	public void clear2() {
		onClear();
		getInnerList().clear();
		onClearComplete();
	}

	public Object get(int index) {
		return (getInnerList().get(index));
	}

	public void removeAt(int index) {
		Object obj = this.getInnerList().get(index);
		// validate runs on the stored item, so a null there throws before onRemove or the removal
		// happens.
		validate(obj);
		onRemove(index, obj);
		getInnerList().removeAt(index);
		onRemoveComplete(index, obj);
	}

	public Iterator iterator() {
		return getEnumerator();
	}

}
