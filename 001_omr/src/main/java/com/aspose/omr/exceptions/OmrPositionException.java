/*
 * Subtype of OmrException that carries a line and a column. Only the two positional constructors
 * set these values, through private setters, so they cannot change after construction; the other
 * constructors leave both at 0.
 */
package com.aspose.omr.exceptions;

import com.aspose.omr.System.ComparerException;

public class OmrPositionException extends OmrException
{
	public OmrPositionException(String message)
	{
		super(message);
	}

	public OmrPositionException(String message, ComparerException innerException)
	{
		super(message, innerException);
	}

	public OmrPositionException(String message, ComparerException innerException, int line, int column)
	{
		super(message, innerException);
		// The position is set after super() returns because these fields belong to this subclass,
		// not to the base exception.
		setLine(line);
		setColumn(column);
	}

	public OmrPositionException(String message, int line, int column)
	{
		super(message);
		setLine(line);
		setColumn(column);
	}

	private int Line;
	/**
	 * Returns line number of the exception.
	 *
	 */

	public int getLine()
	{
		return Line;
	}

	private void setLine(int value)
	{
		Line = value;
	}


	private int Column;
	/**
	 * Returns column number of the exception.
	 *
	 */

	public int getColumn()
	{
		return Column;
	}

	private void setColumn(int value)
	{
		Column = value;
	}

}
