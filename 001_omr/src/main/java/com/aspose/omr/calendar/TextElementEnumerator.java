/*
 * Steps through the text elements, as StringInfo.getTextElementAt splits them, of the string from
 * offset onward. hasNext does the advancing and stores each element in current. next, getCurrent
 * and getIndex only read current and throw until hasNext has returned true. reset goes back to
 * before the first element.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.ResettableIterator;

/**
 * Enumerates the text elements of a string.
 */
@SerializableAnnotation 
public class TextElementEnumerator implements ResettableIterator
{
	/**
	 * Last character index consumed, -1 before the first element.
	 */
	private int index;
	private int start;
	private final int offset;
	private final String text;
	private String current;
	
	TextElementEnumerator(String text, int offset)
	{
		index = -1;
		
		this.offset = offset;
		this.text = StringHelper.substring(text, offset);
		
		this.current = null;
	}
	
	@Override
	public Object next()
	{
		if (current == null)
		{
			throw new InvalidOperationException();
		}
		
		return current;
	}
	
	public int getIndex()
	{
		if (current == null)
		{
			throw new InvalidOperationException();
		}
		
		// start is relative to the substring, so offset is added back.
		return start + offset;
	}
	
	public String getCurrent()
	{
		if (current == null)
		{
			throw new InvalidOperationException();
		}
		
		return current;
	}
	
	@Override
	public boolean hasNext()
	{
		// Each call moves past one element.
		start = index + 1;
		
		if (start < text.length())
		{
			current = StringInfo.getTextElementAt(text, start);
			index += current.length();
			
			return true;
		}
		
		current = null;
		
		return false;
	}
	
	@Override
	public void reset()
	{
		current = null;
		index = -1;
	}
	
	@Override
	public void remove()
	{
		throw new FixedSizeException();
	}
}
