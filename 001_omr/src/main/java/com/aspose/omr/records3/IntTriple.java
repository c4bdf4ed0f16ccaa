/*
 * Shape2 value of three ints, first, second and third, stored without checks.
 */
package com.aspose.omr.records3;

public class IntTriple extends Shape2
{

	public final int getFirst()
	{
		return first;
	}
	public final void setFirst( int value )
	{
		first = value;
	}
	private int first;

	public final int getSecond()
	{
		return second;
	}
	public final void setSecond( int value )
	{
		second = value;
	}
	private int second;

	public final int getThird()
	{
		return third;
	}
	public final void setThird( int value )
	{
		third = value;
	}
	private int third;
}
