/*
 * An ordered list of ImageFrame items backed by PageLayoutList, with a cursor that current,
 * setCurrent and currentIndex read. The cursor is checked against the size on every read, not only
 * when it is set, so shrinking the list can make a valid position throw.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections2.PageLayoutList;

import java.util.Iterator;

public class RecordList implements Iterable<ImageFrame>
{
	private final PageLayoutList records = new PageLayoutList();
	/**
	 * Starts at 0, so current() on an empty list throws ArgumentException.
	 */
	private int position = 0;

	public int size()
	{
		return records.size();
	}

	/**
	 * Copies the stored frames into buffer starting at index; the list itself is not changed.
	 */
	public void insert(ArrayBase buffer, int index)
	{
		this.records.copyTo(buffer,index);
	}

	@Override
	public Iterator<ImageFrame> iterator()
	{
		return records.iterator();
	}

	public void add(ImageFrame item)
	{
		records.addItem(item);
	}

	/**
	 * Each frame with a resource has it reset before the frames are removed.
	 */
	public void clear()
	{
		for (int i = 0; i < records.size(); i++)
		{
			if (((ImageFrame) records.get(i)).getResource() != null)
				((ImageFrame) records.get(i)).getResource().reset();
		}

		records.clear();
	}

	public boolean contains(ImageFrame item)
	{
		return this.records.contains(item);
	}

	public int indexOf(ImageFrame item)
	{
		return this.records.indexOf(item);
	}

	public ImageFrame get(int index)
	{
		return (ImageFrame) records.getItem(index);
	}

	public ImageFrame current()
	{
		return (ImageFrame) records.getItem(resolvePosition());
	}

	public void setCurrent(ImageFrame record)
	{
		records.setItem(resolvePosition(), record);
	}

	public int currentIndex()
	{
		return resolvePosition();
	}

	public void setPosition(int position)
	{
		this.position = checkIndex(position);
	}

	private int resolvePosition()
	{
		return checkIndex(this.position);
	}

	/**
	 * Accepts any index below size(); with 3 frames, 0 to 2 pass and 3 throws ArgumentException.
	 */
	private int checkIndex(int index)
	{
		if (index < this.size())
		{
			return index;
		}
		throw new ArgumentException("Position is out of range!");
	}

	/**
	 * A new list holding the same frames, positioned at the first.
	 */
	public RecordList copy()
	{
		RecordList result = new RecordList();
		result.addAll(this);
		return result;
	}

	public void addAll(RecordList other)
	{
		for (ImageFrame item : other)
		{
			add(item);
		}
	}
}
