package com.aspose.omr.graphics2;

/**
 * Named integer constants whose names repeat their values. Their meaning is not given here, so a
 * value must not change without also changing its name and every place that uses it. Several
 * callers may compare against these exact numbers, so new constants should follow the same naming
 * pattern.
 */
public class Flags
{
	/**
	 * Const flag { 0 }
	 */
	public static final int FLAG_0 = 0;
	/**
	 * Const flag { 15 }
	 */
	public static final int FLAG_15 = 15;
	/**
	 * Const flag { 65536 }
	 */
	public static final int FLAG_65536 = 65536;
	/**
	 * Const flag { 131072 }
	 */
	public static final int FLAG_131072 = 131072;
	/**
	 * Const flag { 135173 }
	 */
	public static final int FLAG_135173 = 135173;
	/**
	 * Const flag { 135174 }
	 */
	public static final int FLAG_135174 = 135174;
	/**
	 * Const flag { 137224 }
	 */
	public static final int FLAG_137224 = 137224;
	/**
	 * Const flag { 139273 }
	 */
	public static final int FLAG_139273 = 139273;
	/**
	 * Const flag { 196865 }
	 */
	public static final int FLAG_196865 = 196865;
	/**
	 * Const flag { 197634 }
	 */
	public static final int FLAG_197634 = 197634;
	/**
	 * Const flag { 198659 }
	 */
	public static final int FLAG_198659 = 198659;
	/**
	 * Const flag { 262144 }
	 */
	public static final int FLAG_262144 = 262144;
	/**
	 * Const flag { 397319 }
	 */
	public static final int FLAG_397319 = 397319;
	/**
	 * Const flag { 524288 }
	 */
	public static final int FLAG_524288 = 524288;
	/**
	 * Const flag { 925707 }
	 */
	public static final int FLAG_925707 = 925707;
	/**
	 * Const flag { 1048576 }
	 */
	public static final int FLAG_1048576 = 1048576;
	/**
	 * Const flag { 1052676 }
	 */
	public static final int FLAG_1052676 = 1052676;
	/**
	 * Const flag { 1060876 }
	 */
	public static final int FLAG_1060876 = 1060876;
	/**
	 * Const flag { 1851406 }
	 */
	public static final int FLAG_1851406 = 1851406;
	/**
	 * Const flag { 2097152 }
	 */
	public static final int FLAG_2097152 = 2097152;
	/**
	 * Const flag { 2498570 }
	 */
	public static final int FLAG_2498570 = 2498570;
	/**
	 * Const flag { 3424269 }
	 */
	public static final int FLAG_3424269 = 3424269;
	/**
	 * Const flag { 8207 }
	 */
	public static final int FLAG_8207 = 8207;
}
