/*
 * Abstract base holding an integer order; equals and hashCode use only order, while subclasses
 * compare their own content in matches.
 */
package com.aspose.omr.geometry4;

public abstract class Element2
{
	public Element2()
	{
		order = 0;
	}
	
	public Element2(int order)
	{
		this.order = order;
	}
	
	public Element2(Element2 element)
	{
		order = element.order;
	}		
	
	public int order;
	
	public abstract boolean matches(Element2 element);
	
	@Override
	public boolean equals(Object obj)
	{
		Element2 element = com.aspose.omr.flags.TypeUtil.asType(obj, Element2.class);
		
		if (null != element)
		{
			return com.aspose.omr.System.Int32Utils.areEqual(order, element.order);			
		} else
		{
			return false;
		}
	}
	
	@Override
	public int hashCode()
	{
		return order;
	}	
}
