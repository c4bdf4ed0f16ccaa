/*
 * A mutable box; ParallelRunner passes one shared Holder to every ValueAction in a run.
 */
package com.aspose.omr.parallel;

public class Holder
{
	public Object value;

	public Holder(Object value)
	{
		this.value = value;
	}
}
