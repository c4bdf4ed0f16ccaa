package com.aspose.omr.symbol;

import com.aspose.omr.System.EnumBase;

/**
 * \brief Grade of the symbol, A through E, stored as a number from zero
 * through 4.
 *
 */
 
public final class Grade extends EnumBase
{
	/**
	 * \brief Grade A.
	 * */
	public final static int levelA = 0;

	/**
	 * \brief Grade B.
	 * */
	public final static int levelB = 1;

	/**
	 * \brief Grade C.
	 * */
	public final static int levelC = 2;

	/**
	 * \brief Grade D.
	 * */
	public final static int levelD = 3;

	/**
	 * \brief Grade E.
	 * */
	public final static int levelE = 4;

	/**
	 * Registers enum constants.
	 */
	static
	{
		// Maps the names A to E onto the values 0 through 4.
		register(new EnumBuilder(Grade.class, Integer.class){{
			add("A", levelA);
			add("B", levelB);
			add("C", levelC);
			add("D", levelD);
			add("E", levelE);
		}});
	}

	/**
	 * To prevent Grade instance.
	 */
	private Grade()
	{
	}
}
