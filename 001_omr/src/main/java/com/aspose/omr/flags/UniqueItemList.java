package com.aspose.omr.flags;

import com.aspose.omr.System.ObservableBase;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps items unique by getId; items whose id is null are never deduplicated.
 */
public abstract class UniqueItemList<T extends ObservableBase> 
{	
	/**
	 * SnapshotList lets callers iterate while the synchronized methods change the list.
	 */
	public final ArrayList<T> items = new SnapshotList<T>();
	
	/**
	 * Iterates over a copy of the list, so the list may be changed while iterating.
	 */
	public static final class SnapshotList<T> extends ArrayList<T> {

		@Override
		public Iterator<T> iterator() {
			return new ArrayList<T>(this).iterator();
		}
		
	}
	
	/**
	 * Replaces all items with the given one.
	 */
	public final synchronized void replace(T item) 
	{
		items.clear();
		items.add(item);
	}
	
	/**
	 * Subscribes an item, as += does on an event; see addIfAbsent.
	 */
	public void add(T item) 
	{
		addIfAbsent(item);
	}

	/**
	 * Null items are ignored; an item whose id matches an existing one is dropped.
	 */
	public synchronized void addIfAbsent(T item) 
	{
		if (item == null) return;
		String id = item.getId();
		if (id != null) 
			for (int i = items.size() - 1; i >= 0; i--)
			if (id.equals(items.get(i).getId()))
				return;
		items.add(item);
	}

	/**
	 * Removes the last item with the same id; when the id is null or unmatched, removal falls back
	 * to equals.
	 */
	public synchronized void remove(T item) 
	{
	      if (item == null) return;

	      String id = item.getId();
	      if (id != null) 
	    	  for (int i = items.size() - 1; i >= 0; i--) 
	    		  if (id.equals(items.get(i).getId())) 
	    		  {
	    			  items.remove(i);
	    			  return;
	    		  }
	      
	      items.remove(item);
	}

	public synchronized boolean isEmpty() 
	{
		return items.isEmpty();
	}

}
