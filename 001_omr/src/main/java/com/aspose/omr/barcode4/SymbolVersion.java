package com.aspose.omr.barcode4;

/**
 * QR symbol version. <c>Auto</c> is the automatic version choice.
 */
public enum SymbolVersion
{

	/**
	 * The version will be set automatically
	 */
	AUTO(0),
	/**
	 * Version 1.
	 */
	VERSION_01(1),
	/**
	 * Version 2.
	 */
	VERSION_02(2),
	/**
	 * Version 3.
	 */
	VERSION_03(3),
	/**
	 * Version 4.
	 */
	VERSION_04(4),
	/**
	 * Version 5.
	 */
	VERSION_05(5),
	/**
	 * Version 6.
	 */
	VERSION_06(6),
	/**
	 * Version 7.
	 */
	VERSION_07(7),
	/**
	 * Version 8.
	 */
	VERSION_08(8),
	/**
	 * Version 9.
	 */
	VERSION_09(9),
	/**
	 * Version 10.
	 */
	VERSION_10(10),
	/**
	 * Version 11.
	 */
	VERSION_11(11),
	/**
	 * Version 12.
	 */
	VERSION_12(12),
	/**
	 * Version 13.
	 */
	VERSION_13(13),
	/**
	 * Version 14.
	 */
	VERSION_14(14),
	/**
	 * Version 15.
	 */
	VERSION_15(15),
	/**
	 * Version 16.
	 */
	VERSION_16(16),
	/**
	 * Version 17.
	 */
	VERSION_17(17),
	/**
	 * Version 18.
	 */
	VERSION_18(18),
	/**
	 * Version 19.
	 */
	VERSION_19(19),
	/**
	 * Version 20.
	 */
	VERSION_20(20),
	/**
	 * Version 21.
	 */
	VERSION_21(21),
	/**
	 * Version 22.
	 */
	VERSION_22(22),
	/**
	 * Version 23.
	 */
	VERSION_23(23),
	/**
	 * Version 24.
	 */
	VERSION_24(24),
	/**
	 * Version 25.
	 */
	VERSION_25(25),
	/**
	 * Version 26.
	 */
	VERSION_26(26),
	/**
	 * Version 27.
	 */
	VERSION_27(27),
	/**
	 * Version 28.
	 */
	VERSION_28(28),
	/**
	 * Version 29.
	 */
	VERSION_29(29),
	/**
	 * Version 30.
	 */
	VERSION_30(30),
	/**
	 * Version 31.
	 */
	VERSION_31(31),
	/**
	 * Version 32.
	 */
	VERSION_32(32),
	/**
	 * Version 33.
	 */
	VERSION_33(33),
	/**
	 * Version 34.
	 */
	VERSION_34(34),
	/**
	 * Version 35.
	 */
	VERSION_35(35),
	/**
	 * Version 36.
	 */
	VERSION_36(36),
	/**
	 * Version 37.
	 */
	VERSION_37(37),
	/**
	 * Version 38.
	 */
	VERSION_38(38),
	/**
	 * Version 39.
	 */
	VERSION_39(39),
	/**
	 * Version 40.
	 */
	VERSION_40(40),
	/**
	 * Version 41.
	 */
	VERSION_41(41),
	/**
	 * Version 42.
	 */
	VERSION_42(42),
	/**
	 * Version 43.
	 */
	VERSION_43(43),
	/**
	 * Version 44.
	 */
	VERSION_44(44),
	/**
	 * Version 45.
	 */
	VERSION_45(45),
	/**
	 * Version 46.
	 */
	VERSION_46(46),
	/**
	 * Version 47.
	 */
	VERSION_47(47),
	/**
	 * Version 48.
	 */
	VERSION_48(48),
	/**
	 * Version 49.
	 */
	VERSION_49(49),
	/**
	 * Version 50.
	 */
	VERSION_50(50),
	/**
	 * Version 51.
	 */
	VERSION_51(51),
	/**
	 * Version 52.
	 */
	VERSION_52(52),
	/**
	 * Version 53.
	 */
	VERSION_53(53),
	/**
	 * Version 54.
	 */
	VERSION_54(54),
	/**
	 * Version 55.
	 */
	VERSION_55(55),
	/**
	 * Version 56.
	 */
	VERSION_56(56),
	/**
	 * Version 57.
	 */
	VERSION_57(57),
	/**
	 * Version 58.
	 */
	VERSION_58(58),
	/**
	 * Version 59.
	 */
	VERSION_59(59),
	/**
	 * Version 60.
	 */
	VERSION_60(60),
	/**
	 * Version 61.
	 */
	VERSION_61(61),
	/**
	 * Version 62.
	 */
	VERSION_62(62),
	/**
	 * Version 63.
	 */
	VERSION_63(63),
	/**
	 * Version 64.
	 */
	VERSION_64(64),
	/**
	 * Version 65.
	 */
	VERSION_65(65),
	/**
	 * Version 66.
	 */
	VERSION_66(66),
	/**
	 * Version 67.
	 */
	VERSION_67(67),
	/**
	 * Version 68.
	 */
	VERSION_68(68),
	/**
	 * Version 69.
	 */
	VERSION_69(69),
	/**
	 * Version 70.
	 */
	VERSION_70(70),
	/**
	 * Version 71.
	 */
	VERSION_71(71),
	/**
	 * Version 72.
	 */
	VERSION_72(72),
	/**
	 * Version 73.
	 */
	VERSION_73(73),
	/**
	 * Version 74.
	 */
	VERSION_74(74),
	/**
	 * Version 75.
	 */
	VERSION_75(75),
	/**
	 * Version 76.
	 */
	VERSION_76(76),
	/**
	 * Version 77.
	 */
	VERSION_77(77),
	/**
	 * Version 78.
	 */
	VERSION_78(78),
	/**
	 * Version 79.
	 */
	VERSION_79(79),
	/**
	 * Version 80.
	 */
	VERSION_80(80),
	/**
	 * Version 81.
	 */
	VERSION_81(81),
	/**
	 * Version 82.
	 */
	VERSION_82(82),
	/**
	 * Version 83.
	 */
	VERSION_83(83),
	/**
	 * Version 84.
	 */
	VERSION_84(84);

	public static SymbolVersion[] all()
	{
		return values().clone();
	}

	/**
	 * Get symbol version by enum string name
	 * 
	 * @param name
	 *            enum string name
	 * @return returns the matching symbol version enum value
	 */
	public static SymbolVersion fromName(String name)
	{
		return Enum.valueOf(SymbolVersion.class, name);
	}

	private int value;

	private SymbolVersion(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
