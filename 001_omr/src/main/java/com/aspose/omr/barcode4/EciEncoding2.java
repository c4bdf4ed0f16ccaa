/*
 * Holds integer ECI encoding codes as compile-time constants and registers named values with
 * EnumBase, so the codes can be handled like an enumeration. The class cannot be instantiated. Its
 * static block runs at class initialization and hands EnumBase a builder whose instance
 * initializer adds each name and value pair.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.EnumBase;

public final class EciEncoding2 extends EnumBase
{
	public final static int EciIso88591 = 3;
	public final static int EciIso88592 = 4;
	public final static int EciIso88593 = 5;
	public final static int EciIso88594 = 6;
	public final static int EciIso88595 = 7;
	public final static int EciIso88596 = 8;
	public final static int EciIso88597 = 9;
	public final static int EciIso88598 = 10;
	public final static int EciIso88599 = 11;
	public final static int EciIso885910 = 12;
	public final static int EciIso885911 = 13;
	public final static int EciIso885913 = 15;
	public final static int EciIso885914 = 16;
	public final static int EciIso885915 = 17;
	public final static int EciIso885916 = 18;
	public final static int EciShiftJis = 20;
	public final static int EciWin1250 = 21;
	public final static int EciWin1251 = 22;
	public final static int EciWin1252 = 23;
	public final static int EciWin1256 = 24;
	public final static int EciValue25 = 25;
	public final static int EciUtf8 = 26;
	public final static int EciUsAscii = 27;
	public final static int EciValue28 = 28;
	public final static int EciValue29 = 29;
	public final static int EciValue30 = 30;
	public final static int EciValue31 = 31;
	public final static int EciValue32 = 32;
	public final static int EciValue33 = 33;
	public final static int EciValue34 = 34;
	public final static int EciValue35 = 35;
	public final static int EciValue170 = 170;
	public final static int EciValue899 = 899;
	public final static int EciNone = 0;

	/**
	 * Private, so the class is used only through its static members.
	 */
	private EciEncoding2()
	{
	}
	/**
	 * Reading one of the int constants above does not by itself initialize the class, because Java
	 * inlines compile-time constants; the registration runs only when the class is initialized
	 * some other way.
	 */
	static
	{
		// Values are passed as long, although the builder is created with Integer.class.
		// Registration covers only some of the constants: 29, 31, 33 and 899, for example, are not
		// added here.
		EnumBase.register(new EnumBase.EnumBuilder(EciEncoding2.class, Integer.class)
	{
			{
				addConstant("ISO_8859_1", (long)3);
				addConstant("ISO_8859_2", (long)4);
				addConstant("ISO_8859_3", (long)5);
				addConstant("ISO_8859_4", (long)6);
				addConstant("ISO_8859_5", (long)7);
				addConstant("ISO_8859_6", (long)8);
				addConstant("ISO_8859_7", (long)9);
				addConstant("ISO_8859_8", (long)10);
				addConstant("ISO_8859_9", (long)11);
				addConstant("ISO_8859_10", (long)12);
				addConstant("ISO_8859_11", (long)13);
				addConstant("ISO_8859_13", (long)15);
				addConstant("ISO_8859_14", (long)16);
				addConstant("ISO_8859_15", (long)17);
				addConstant("ISO_8859_16", (long)18);
				addConstant("Shift_JIS", (long)20);
				addConstant("Win1250", (long)21);
				addConstant("Win1251", (long)22);
				addConstant("Win1252", (long)23);
				addConstant("Win1256", (long)24);
				addConstant("", (long)25);
				addConstant("UTF8", (long)26);
				addConstant("US_ASCII", (long)27);
				addConstant("", (long)28);
				addConstant("", (long)32);
				addConstant("", (long)30);
				addConstant("NONE", (long)0);
			}
	});
	}
}
