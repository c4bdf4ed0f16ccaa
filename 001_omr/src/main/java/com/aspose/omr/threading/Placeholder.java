/*
 * Stateless class with only an empty public constructor.
 */
package com.aspose.omr.threading;

public class Placeholder
{
	public Placeholder()
	{
	}
}
