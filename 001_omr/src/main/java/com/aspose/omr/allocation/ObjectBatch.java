package com.aspose.omr.allocation;

/**
 * The granted size may be smaller than requested. The elements array can be longer than width
 * times height and is kept by reference, not copied.
 */
public class ObjectBatch<T>
{
	private final int width;
	private final int height;
	private final T[] elements;

	/** 
	 Stores width, height and the object data.
	 
	 @param width Width of the allocated data.
	 @param height Height of the allocated data.
	 @param elements Objects to store.
	*/
	public ObjectBatch(int width, int height, T[] elements)
	{
		this.width = width;
		this.height = height;
		this.elements = elements;
	}

	/** 
	 Gets allocated width.
	*/
	public final int getWidth()
	{
		return width;
	}

	/** 
	 Gets allocated height.
	*/
	public final int getHeight()
	{
		return height;
	}

	public final T[] getElements()
	{
		return elements;
	}
}
