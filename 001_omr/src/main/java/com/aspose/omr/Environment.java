/*
 * Defines four environment codes, 0 to 3, and registers them with EnumBase when the class loads;
 * the registered name QA differs in case from the constant Qa.
 */
package com.aspose.omr;

import com.aspose.omr.System.EnumBase;

final class Environment extends EnumBase
{
	public static final int Development = 0;
	public static final int Qa = 1;
	public static final int Stage = 2;
	public static final int Production = 3;

	static
	{
		register(new EnumBuilder(Environment.class, Integer.class)
		{
			{
				add("Development", Development);
				add("QA", Qa);
				add("Stage", Stage);
				add("Production", Production);
			}
		});
	}

	private Environment()
	{
	}
}
