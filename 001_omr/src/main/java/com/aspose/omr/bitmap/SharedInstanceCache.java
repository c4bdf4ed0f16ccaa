/*
 * Keeps 141 shared Pen objects, one for each BrushColor.brushColorN accessor, each built the first
 * time it is asked for and then handed back unchanged. Each getter checks its own static field for
 * null, builds a pen from the matching color, stores it, clears the pen's modifiable flag and
 * returns the stored reference. Later calls skip BrushColor and return that same object. The
 * getters share no state and need no call order, so asking for pen 7 builds only pen 7. The
 * private constructor leaves the static getters as the only way in.
 */
package com.aspose.omr.bitmap;

/**
 * Lazily created, unmodifiable pens that are shared by all callers.
 */
public final class SharedInstanceCache
{
	/**
	 * Field N holds the pen for BrushColor.brushColorN and stays null until
	 * getCachedInstanceN is first called. Only that getter assigns it, and nothing in this class
	 * sets it back to null.
	 */
	private static Pen cachedInstance1;

	/**
	 * Same lifecycle as cachedInstance1: it stays null until getCachedInstance2 builds it from
	 * brushColor2, and is then kept for as long as the class holds it.
	 */
	private static Pen cachedInstance2;

	private static Pen cachedInstance3;

	private static Pen cachedInstance4;

	private static Pen cachedInstance5;

	private static Pen cachedInstance6;

	private static Pen cachedInstance7;

	private static Pen cachedInstance8;

	private static Pen cachedInstance9;

	private static Pen cachedInstance10;

	private static Pen cachedInstance11;

	private static Pen cachedInstance12;

	private static Pen cachedInstance13;

	private static Pen cachedInstance14;

	private static Pen cachedInstance15;

	private static Pen cachedInstance16;

	private static Pen cachedInstance17;

	private static Pen cachedInstance18;

	private static Pen cachedInstance19;

	private static Pen cachedInstance20;

	private static Pen cachedInstance21;

	private static Pen cachedInstance22;

	private static Pen cachedInstance23;

	private static Pen cachedInstance24;

	private static Pen cachedInstance25;

	private static Pen cachedInstance26;

	private static Pen cachedInstance27;

	private static Pen cachedInstance28;

	private static Pen cachedInstance29;

	private static Pen cachedInstance30;

	private static Pen cachedInstance31;

	/**
	 * Only the getter with the same number reads or writes each field here. The fields therefore
	 * share no state and can be filled in any order.
	 */
	private static Pen cachedInstance32;

	private static Pen cachedInstance33;

	private static Pen cachedInstance34;

	private static Pen cachedInstance35;

	private static Pen cachedInstance36;

	private static Pen cachedInstance37;

	private static Pen cachedInstance38;

	private static Pen cachedInstance39;

	private static Pen cachedInstance40;

	private static Pen cachedInstance41;

	private static Pen cachedInstance42;

	private static Pen cachedInstance43;

	private static Pen cachedInstance44;

	private static Pen cachedInstance45;

	private static Pen cachedInstance46;

	private static Pen cachedInstance47;

	private static Pen cachedInstance48;

	private static Pen cachedInstance49;

	private static Pen cachedInstance50;

	private static Pen cachedInstance51;

	private static Pen cachedInstance52;

	private static Pen cachedInstance53;

	private static Pen cachedInstance54;

	private static Pen cachedInstance55;

	private static Pen cachedInstance56;

	private static Pen cachedInstance57;

	private static Pen cachedInstance58;

	private static Pen cachedInstance59;

	private static Pen cachedInstance60;

	private static Pen cachedInstance61;

	private static Pen cachedInstance62;

	private static Pen cachedInstance63;

	private static Pen cachedInstance64;

	private static Pen cachedInstance65;

	private static Pen cachedInstance66;

	private static Pen cachedInstance67;

	private static Pen cachedInstance68;

	private static Pen cachedInstance69;

	private static Pen cachedInstance70;

	private static Pen cachedInstance71;

	private static Pen cachedInstance72;

	private static Pen cachedInstance73;

	private static Pen cachedInstance74;

	private static Pen cachedInstance75;

	private static Pen cachedInstance76;

	private static Pen cachedInstance77;

	private static Pen cachedInstance78;

	private static Pen cachedInstance79;

	private static Pen cachedInstance80;

	private static Pen cachedInstance81;

	private static Pen cachedInstance82;

	private static Pen cachedInstance83;

	private static Pen cachedInstance84;

	private static Pen cachedInstance85;

	private static Pen cachedInstance86;

	private static Pen cachedInstance87;

	private static Pen cachedInstance88;

	private static Pen cachedInstance89;

	private static Pen cachedInstance90;

	private static Pen cachedInstance91;

	private static Pen cachedInstance92;

	private static Pen cachedInstance93;

	private static Pen cachedInstance94;

	private static Pen cachedInstance95;

	private static Pen cachedInstance96;

	private static Pen cachedInstance97;

	private static Pen cachedInstance98;

	private static Pen cachedInstance99;

	private static Pen cachedInstance100;

	private static Pen cachedInstance101;

	private static Pen cachedInstance102;

	private static Pen cachedInstance103;

	private static Pen cachedInstance104;

	private static Pen cachedInstance105;

	private static Pen cachedInstance106;

	private static Pen cachedInstance107;

	private static Pen cachedInstance108;

	private static Pen cachedInstance109;

	private static Pen cachedInstance110;

	private static Pen cachedInstance111;

	private static Pen cachedInstance112;

	private static Pen cachedInstance113;

	private static Pen cachedInstance114;

	private static Pen cachedInstance115;

	private static Pen cachedInstance116;

	private static Pen cachedInstance117;

	private static Pen cachedInstance118;

	private static Pen cachedInstance119;

	private static Pen cachedInstance120;

	private static Pen cachedInstance121;

	private static Pen cachedInstance122;

	private static Pen cachedInstance123;

	private static Pen cachedInstance124;

	private static Pen cachedInstance125;

	private static Pen cachedInstance126;

	private static Pen cachedInstance127;

	private static Pen cachedInstance128;

	private static Pen cachedInstance129;

	private static Pen cachedInstance130;

	private static Pen cachedInstance131;

	private static Pen cachedInstance132;

	private static Pen cachedInstance133;

	private static Pen cachedInstance134;

	private static Pen cachedInstance135;

	private static Pen cachedInstance136;

	private static Pen cachedInstance137;

	private static Pen cachedInstance138;

	private static Pen cachedInstance139;

	private static Pen cachedInstance140;

	/**
	 * This is the highest index in the set. A new pen would need a field 142, a getter with the
	 * same number and a matching BrushColor accessor, all kept in step.
	 */
	private static Pen cachedInstance141;

	/**
	 * Private and empty, so no instance is ever made. All state lives in the static fields and is
	 * reached only through the static getters.
	 */
	private SharedInstanceCache()
	{
	}

	public static Pen getCachedInstance1()
	{
		// Null is the only sign that this pen has not been built yet. If brushColor1 or
		// the Pen constructor throws, the field is never assigned, so the next call starts again
		// from scratch instead of returning a half-built pen.
		if(cachedInstance1 == null)
		{
			// The color is read only here, on the first successful call. Later calls return the
			// stored pen without consulting BrushColor again.
			cachedInstance1 = new Pen(BrushColor.brushColor1());
			cachedInstance1.modifiable = false;
		}
		return cachedInstance1;
	}

	/**
	 * Trace: the first call sees cachedInstance2 null, builds a pen from brushColor2, clears its
	 * flag and returns it. Every later call skips the branch and returns that same object.
	 */
	public static Pen getCachedInstance2()
	{
		if(cachedInstance2 == null)
		{
			cachedInstance2 = new Pen(BrushColor.brushColor2());
			cachedInstance2.modifiable = false;
		}
		return cachedInstance2;
	}

	public static Pen getCachedInstance3()
	{
		if(cachedInstance3 == null)
		{
			// Field 3 pairs with brushColor3. Keeping the three numbers in step (field, getter and
			// color accessor) is what ties each getter to one color.
			cachedInstance3 = new Pen(BrushColor.brushColor3());
			cachedInstance3.modifiable = false;
		}
		return cachedInstance3;
	}

	public static Pen getCachedInstance4()
	{
		if(cachedInstance4 == null)
		{
			cachedInstance4 = new Pen(BrushColor.brushColor4());
			// The flag is cleared on the stored pen before the method returns, so no caller of
			// getCachedInstance4 receives it with modifiable still true.
			cachedInstance4.modifiable = false;
		}
		return cachedInstance4;
	}

	public static Pen getCachedInstance5()
	{
		if(cachedInstance5 == null)
		{
			cachedInstance5 = new Pen(BrushColor.brushColor5());
			cachedInstance5.modifiable = false;
		}
		// The value returned is never null: either the field was already set, or the branch above
		// has just stored a new pen in it.
		return cachedInstance5;
	}

	/**
	 * Calling this builds only pen 6. Fields 1 to 5 and 7 to 141 stay untouched, whether null or
	 * not.
	 */
	public static Pen getCachedInstance6()
	{
		if(cachedInstance6 == null)
		{
			cachedInstance6 = new Pen(BrushColor.brushColor6());
			cachedInstance6.modifiable = false;
		}
		return cachedInstance6;
	}

	public static Pen getCachedInstance7()
	{
		// Once this test fails, which happens after the first completed call, the method is a
		// single field read.
		if(cachedInstance7 == null)
		{
			cachedInstance7 = new Pen(BrushColor.brushColor7());
			cachedInstance7.modifiable = false;
		}
		return cachedInstance7;
	}

	public static Pen getCachedInstance8()
	{
		if(cachedInstance8 == null)
		{
			// brushColor8 is called at most once per successful build. Its result goes straight
			// into the Pen constructor and is not stored anywhere else in this class.
			cachedInstance8 = new Pen(BrushColor.brushColor8());
			cachedInstance8.modifiable = false;
		}
		return cachedInstance8;
	}

	public static Pen getCachedInstance9()
	{
		if(cachedInstance9 == null)
		{
			cachedInstance9 = new Pen(BrushColor.brushColor9());
			// This runs after the assignment on the line above. Swapping the two lines would
			// dereference a field that is still null on the first call.
			cachedInstance9.modifiable = false;
		}
		return cachedInstance9;
	}

	public static Pen getCachedInstance10()
	{
		if(cachedInstance10 == null)
		{
			cachedInstance10 = new Pen(BrushColor.brushColor10());
			cachedInstance10.modifiable = false;
		}
		// Every caller gets this one shared object, so any two calls after the first return the
		// same reference.
		return cachedInstance10;
	}

	/**
	 * Works like getCachedInstance1 but uses field 11 and brushColor11. No other getter has to be
	 * called first.
	 */
	public static Pen getCachedInstance11()
	{
		if(cachedInstance11 == null)
		{
			cachedInstance11 = new Pen(BrushColor.brushColor11());
			cachedInstance11.modifiable = false;
		}
		return cachedInstance11;
	}

	public static Pen getCachedInstance12()
	{
		if(cachedInstance12 == null)
		{
			// Example: with cachedInstance12 null, this line runs once. A second call finds the
			// field set and goes straight to the return.
			cachedInstance12 = new Pen(BrushColor.brushColor12());
			cachedInstance12.modifiable = false;
		}
		return cachedInstance12;
	}

	public static Pen getCachedInstance13()
	{
		if(cachedInstance13 == null)
		{
			cachedInstance13 = new Pen(BrushColor.brushColor13());
			// Nothing in this class sets the flag back to true, so pen 13 keeps modifiable false
			// from here on.
			cachedInstance13.modifiable = false;
		}
		return cachedInstance13;
	}

	public static Pen getCachedInstance14()
	{
		if(cachedInstance14 == null)
		{
			cachedInstance14 = new Pen(BrushColor.brushColor14());
			cachedInstance14.modifiable = false;
		}
		// Returns the stored reference itself rather than a new Pen, so every caller shares pen
		// 14.
		return cachedInstance14;
	}

	/**
	 * Once a build has finished, any number of further calls produce no new pen for index 15,
	 * since the field is never reset.
	 */
	public static Pen getCachedInstance15()
	{
		if(cachedInstance15 == null)
		{
			cachedInstance15 = new Pen(BrushColor.brushColor15());
			cachedInstance15.modifiable = false;
		}
		return cachedInstance15;
	}

	public static Pen getCachedInstance16()
	{
		// The null check is the whole cache test. There is no size limit or eviction, so pen 16
		// stays referenced here once built.
		if(cachedInstance16 == null)
		{
			cachedInstance16 = new Pen(BrushColor.brushColor16());
			cachedInstance16.modifiable = false;
		}
		return cachedInstance16;
	}

	public static Pen getCachedInstance17()
	{
		if(cachedInstance17 == null)
		{
			// Index 17 on the field must match index 17 on brushColor. A copy slip here would give
			// this getter a pen of a different color.
			cachedInstance17 = new Pen(BrushColor.brushColor17());
			cachedInstance17.modifiable = false;
		}
		return cachedInstance17;
	}

	public static Pen getCachedInstance18()
	{
		if(cachedInstance18 == null)
		{
			cachedInstance18 = new Pen(BrushColor.brushColor18());
			// This step runs only inside the build branch, so a pen that is already stored is not
			// written again on later calls.
			cachedInstance18.modifiable = false;
		}
		return cachedInstance18;
	}

	public static Pen getCachedInstance19()
	{
		if(cachedInstance19 == null)
		{
			cachedInstance19 = new Pen(BrushColor.brushColor19());
			cachedInstance19.modifiable = false;
		}
		// Trace: call one builds and returns pen 19. Calls two and three return that same object
		// without reaching the constructor.
		return cachedInstance19;
	}

	/**
	 * Takes no arguments, so there is no caller input to check. Its only input is the value
	 * brushColor20 gives on the first build.
	 */
	public static Pen getCachedInstance20()
	{
		if(cachedInstance20 == null)
		{
			cachedInstance20 = new Pen(BrushColor.brushColor20());
			cachedInstance20.modifiable = false;
		}
		return cachedInstance20;
	}

	public static Pen getCachedInstance21()
	{
		// A non-null field means a build of pen 21 has already finished, and only then is the
		// branch skipped.
		if(cachedInstance21 == null)
		{
			cachedInstance21 = new Pen(BrushColor.brushColor21());
			cachedInstance21.modifiable = false;
		}
		return cachedInstance21;
	}

	public static Pen getCachedInstance22()
	{
		if(cachedInstance22 == null)
		{
			// The pen is made from brushColor22 alone; no other argument is passed to the
			// constructor.
			cachedInstance22 = new Pen(BrushColor.brushColor22());
			cachedInstance22.modifiable = false;
		}
		return cachedInstance22;
	}

	public static Pen getCachedInstance23()
	{
		if(cachedInstance23 == null)
		{
			cachedInstance23 = new Pen(BrushColor.brushColor23());
			// Set once, on the first build. Every later caller receives this same object with the
			// flag already false.
			cachedInstance23.modifiable = false;
		}
		return cachedInstance23;
	}

	public static Pen getCachedInstance24()
	{
		if(cachedInstance24 == null)
		{
			cachedInstance24 = new Pen(BrushColor.brushColor24());
			cachedInstance24.modifiable = false;
		}
		// Returns field 24 as it stands after the branch, which is the pen built either now or on
		// an earlier call.
		return cachedInstance24;
	}

	/**
	 * Static and argument-free, so it can be called before any other getter. Nothing here depends
	 * on earlier calls into the class.
	 */
	public static Pen getCachedInstance25()
	{
		if(cachedInstance25 == null)
		{
			cachedInstance25 = new Pen(BrushColor.brushColor25());
			cachedInstance25.modifiable = false;
		}
		return cachedInstance25;
	}

	public static Pen getCachedInstance26()
	{
		// Example: the tenth call to this getter costs one null test and one return, and builds no
		// new Pen.
		if(cachedInstance26 == null)
		{
			cachedInstance26 = new Pen(BrushColor.brushColor26());
			cachedInstance26.modifiable = false;
		}
		return cachedInstance26;
	}

	public static Pen getCachedInstance27()
	{
		if(cachedInstance27 == null)
		{
			// The new pen goes into field 27 before its flag is changed, and the next line relies
			// on that order.
			cachedInstance27 = new Pen(BrushColor.brushColor27());
			cachedInstance27.modifiable = false;
		}
		return cachedInstance27;
	}

	public static Pen getCachedInstance28()
	{
		if(cachedInstance28 == null)
		{
			cachedInstance28 = new Pen(BrushColor.brushColor28());
			// Runs after field 28 holds the new pen, so the write goes to the object that callers
			// will receive.
			cachedInstance28.modifiable = false;
		}
		return cachedInstance28;
	}

	public static Pen getCachedInstance29()
	{
		if(cachedInstance29 == null)
		{
			cachedInstance29 = new Pen(BrushColor.brushColor29());
			cachedInstance29.modifiable = false;
		}
		// The return sits outside the branch, so both paths, a fresh build and a cached hit, end
		// here with the same field.
		return cachedInstance29;
	}

	/**
	 * Pairs with field 30 and brushColor30. Renumbering any one of the three alone would break
	 * that pairing.
	 */
	public static Pen getCachedInstance30()
	{
		if(cachedInstance30 == null)
		{
			cachedInstance30 = new Pen(BrushColor.brushColor30());
			cachedInstance30.modifiable = false;
		}
		return cachedInstance30;
	}

	public static Pen getCachedInstance31()
	{
		// Checks only field 31. Whether other pens have been built has no effect on this test.
		if(cachedInstance31 == null)
		{
			cachedInstance31 = new Pen(BrushColor.brushColor31());
			cachedInstance31.modifiable = false;
		}
		return cachedInstance31;
	}

	public static Pen getCachedInstance32()
	{
		if(cachedInstance32 == null)
		{
			// Trace: field 32 is null, so this line runs, the pen is stored and its flag cleared,
			// and the same pen comes back on call two.
			cachedInstance32 = new Pen(BrushColor.brushColor32());
			cachedInstance32.modifiable = false;
		}
		return cachedInstance32;
	}

	public static Pen getCachedInstance33()
	{
		if(cachedInstance33 == null)
		{
			cachedInstance33 = new Pen(BrushColor.brushColor33());
			// Without this line, pen 33 would be returned with whatever modifiable value the Pen
			// constructor leaves.
			cachedInstance33.modifiable = false;
		}
		return cachedInstance33;
	}

	public static Pen getCachedInstance34()
	{
		if(cachedInstance34 == null)
		{
			cachedInstance34 = new Pen(BrushColor.brushColor34());
			cachedInstance34.modifiable = false;
		}
		// Never null here, because the branch has just filled field 34 whenever it was empty.
		return cachedInstance34;
	}

	/**
	 * Calling this getter does not build pens 1 to 34. Each index is filled only when its own
	 * getter is called.
	 */
	public static Pen getCachedInstance35()
	{
		if(cachedInstance35 == null)
		{
			cachedInstance35 = new Pen(BrushColor.brushColor35());
			cachedInstance35.modifiable = false;
		}
		return cachedInstance35;
	}

	public static Pen getCachedInstance36()
	{
		// Only a completed build fills field 36, so an empty field leads to a fresh build attempt
		// on every call until one succeeds.
		if(cachedInstance36 == null)
		{
			cachedInstance36 = new Pen(BrushColor.brushColor36());
			cachedInstance36.modifiable = false;
		}
		return cachedInstance36;
	}

	public static Pen getCachedInstance37()
	{
		if(cachedInstance37 == null)
		{
			// brushColor37 supplies the color. This class does not check or alter the value before
			// the Pen constructor takes it.
			cachedInstance37 = new Pen(BrushColor.brushColor37());
			cachedInstance37.modifiable = false;
		}
		return cachedInstance37;
	}

	public static Pen getCachedInstance38()
	{
		if(cachedInstance38 == null)
		{
			cachedInstance38 = new Pen(BrushColor.brushColor38());
			// Clears modifiable once for pen 38. Later cache hits never reach this line.
			cachedInstance38.modifiable = false;
		}
		return cachedInstance38;
	}

	public static Pen getCachedInstance39()
	{
		if(cachedInstance39 == null)
		{
			cachedInstance39 = new Pen(BrushColor.brushColor39());
			cachedInstance39.modifiable = false;
		}
		return cachedInstance39;
	}

	/**
	 * Same lazy pattern for index 40: test for null, build from brushColor40, clear the flag and
	 * return the stored pen.
	 */
	public static Pen getCachedInstance40()
	{
		if(cachedInstance40 == null)
		{
			cachedInstance40 = new Pen(BrushColor.brushColor40());
			cachedInstance40.modifiable = false;
		}
		return cachedInstance40;
	}

	public static Pen getCachedInstance41()
	{
		// After one full call, field 41 holds a pen from then on, as no line here clears it.
		if(cachedInstance41 == null)
		{
			cachedInstance41 = new Pen(BrushColor.brushColor41());
			cachedInstance41.modifiable = false;
		}
		return cachedInstance41;
	}

	public static Pen getCachedInstance42()
	{
		if(cachedInstance42 == null)
		{
			// Assigns straight to field 42, so the pen is cached even before the flag line below
			// runs.
			cachedInstance42 = new Pen(BrushColor.brushColor42());
			cachedInstance42.modifiable = false;
		}
		return cachedInstance42;
	}

	public static Pen getCachedInstance43()
	{
		if(cachedInstance43 == null)
		{
			cachedInstance43 = new Pen(BrushColor.brushColor43());
			// Order matters here. This write needs field 43 already set by the line above, or it
			// would hit a null reference.
			cachedInstance43.modifiable = false;
		}
		return cachedInstance43;
	}

	public static Pen getCachedInstance44()
	{
		if(cachedInstance44 == null)
		{
			cachedInstance44 = new Pen(BrushColor.brushColor44());
			cachedInstance44.modifiable = false;
		}
		// Hands back shared pen 44, the same object for every caller and for every call after the
		// first.
		return cachedInstance44;
	}

	public static Pen getCachedInstance45()
	{
		if(cachedInstance45 == null)
		{
			cachedInstance45 = new Pen(BrushColor.brushColor45());
			cachedInstance45.modifiable = false;
		}
		return cachedInstance45;
	}

	public static Pen getCachedInstance46()
	{
		// This test for index 46 is true only until the first build completes.
		if(cachedInstance46 == null)
		{
			cachedInstance46 = new Pen(BrushColor.brushColor46());
			cachedInstance46.modifiable = false;
		}
		return cachedInstance46;
	}

	public static Pen getCachedInstance47()
	{
		if(cachedInstance47 == null)
		{
			// Example: the first call stores a new pen here and calls two to n reuse it. If that
			// build succeeds, brushColor47 is called once in total.
			cachedInstance47 = new Pen(BrushColor.brushColor47());
			cachedInstance47.modifiable = false;
		}
		return cachedInstance47;
	}

	public static Pen getCachedInstance48()
	{
		if(cachedInstance48 == null)
		{
			cachedInstance48 = new Pen(BrushColor.brushColor48());
			// Leaves every other property of pen 48 as the constructor set it; only modifiable is
			// changed.
			cachedInstance48.modifiable = false;
		}
		return cachedInstance48;
	}

	public static Pen getCachedInstance49()
	{
		if(cachedInstance49 == null)
		{
			cachedInstance49 = new Pen(BrushColor.brushColor49());
			cachedInstance49.modifiable = false;
		}
		return cachedInstance49;
	}

	/**
	 * Index 50 follows the same numbering rule: field, getter and color accessor share one number.
	 */
	public static Pen getCachedInstance50()
	{
		if(cachedInstance50 == null)
		{
			cachedInstance50 = new Pen(BrushColor.brushColor50());
			cachedInstance50.modifiable = false;
		}
		return cachedInstance50;
	}

	public static Pen getCachedInstance51()
	{
		if(cachedInstance51 == null)
		{
			cachedInstance51 = new Pen(BrushColor.brushColor51());
			cachedInstance51.modifiable = false;
		}
		return cachedInstance51;
	}

	public static Pen getCachedInstance52()
	{
		if(cachedInstance52 == null)
		{
			// Builds pen 52 from brushColor52. No other pen or color is read.
			cachedInstance52 = new Pen(BrushColor.brushColor52());
			cachedInstance52.modifiable = false;
		}
		return cachedInstance52;
	}

	public static Pen getCachedInstance53()
	{
		if(cachedInstance53 == null)
		{
			cachedInstance53 = new Pen(BrushColor.brushColor53());
			// Cleared on the first build only, after the pen is stored in field 53.
			cachedInstance53.modifiable = false;
		}
		return cachedInstance53;
	}

	public static Pen getCachedInstance54()
	{
		if(cachedInstance54 == null)
		{
			cachedInstance54 = new Pen(BrushColor.brushColor54());
			cachedInstance54.modifiable = false;
		}
		return cachedInstance54;
	}

	public static Pen getCachedInstance55()
	{
		if(cachedInstance55 == null)
		{
			cachedInstance55 = new Pen(BrushColor.brushColor55());
			cachedInstance55.modifiable = false;
		}
		// Returns field 55, which holds a pen at this point on every path.
		return cachedInstance55;
	}

	public static Pen getCachedInstance56()
	{
		if(cachedInstance56 == null)
		{
			cachedInstance56 = new Pen(BrushColor.brushColor56());
			cachedInstance56.modifiable = false;
		}
		return cachedInstance56;
	}

	public static Pen getCachedInstance57()
	{
		// Field 57 alone decides whether to build. No shared counter or flag is involved.
		if(cachedInstance57 == null)
		{
			cachedInstance57 = new Pen(BrushColor.brushColor57());
			cachedInstance57.modifiable = false;
		}
		return cachedInstance57;
	}

	public static Pen getCachedInstance58()
	{
		if(cachedInstance58 == null)
		{
			// Passes brushColor58 straight in. A different accessor number here would cache the
			// wrong color under index 58.
			cachedInstance58 = new Pen(BrushColor.brushColor58());
			cachedInstance58.modifiable = false;
		}
		return cachedInstance58;
	}

	public static Pen getCachedInstance59()
	{
		if(cachedInstance59 == null)
		{
			cachedInstance59 = new Pen(BrushColor.brushColor59());
			cachedInstance59.modifiable = false;
		}
		return cachedInstance59;
	}

	public static Pen getCachedInstance60()
	{
		if(cachedInstance60 == null)
		{
			cachedInstance60 = new Pen(BrushColor.brushColor60());
			// The flag is set on the cached pen itself, so it is false for every caller that
			// receives pen 60.
			cachedInstance60.modifiable = false;
		}
		return cachedInstance60;
	}

	public static Pen getCachedInstance61()
	{
		if(cachedInstance61 == null)
		{
			cachedInstance61 = new Pen(BrushColor.brushColor61());
			cachedInstance61.modifiable = false;
		}
		return cachedInstance61;
	}

	/**
	 * Independent of getters 1 to 61 and 63 to 141. The order in which they are called makes no
	 * difference to the pen returned.
	 */
	public static Pen getCachedInstance62()
	{
		if(cachedInstance62 == null)
		{
			cachedInstance62 = new Pen(BrushColor.brushColor62());
			cachedInstance62.modifiable = false;
		}
		return cachedInstance62;
	}

	public static Pen getCachedInstance63()
	{
		if(cachedInstance63 == null)
		{
			cachedInstance63 = new Pen(BrushColor.brushColor63());
			cachedInstance63.modifiable = false;
		}
		return cachedInstance63;
	}

	public static Pen getCachedInstance64()
	{
		// Trace: call 1 finds null and builds. Call 2 finds pen 64 and skips to the return.
		if(cachedInstance64 == null)
		{
			cachedInstance64 = new Pen(BrushColor.brushColor64());
			cachedInstance64.modifiable = false;
		}
		return cachedInstance64;
	}

	public static Pen getCachedInstance65()
	{
		if(cachedInstance65 == null)
		{
			// The new pen is stored before the flag step, which then writes through field 65.
			cachedInstance65 = new Pen(BrushColor.brushColor65());
			cachedInstance65.modifiable = false;
		}
		return cachedInstance65;
	}

	public static Pen getCachedInstance66()
	{
		if(cachedInstance66 == null)
		{
			cachedInstance66 = new Pen(BrushColor.brushColor66());
			cachedInstance66.modifiable = false;
		}
		return cachedInstance66;
	}

	public static Pen getCachedInstance67()
	{
		if(cachedInstance67 == null)
		{
			cachedInstance67 = new Pen(BrushColor.brushColor67());
			cachedInstance67.modifiable = false;
		}
		// The same object comes back on every call once built, so calling code may compare pen 67
		// by reference.
		return cachedInstance67;
	}

	public static Pen getCachedInstance68()
	{
		if(cachedInstance68 == null)
		{
			cachedInstance68 = new Pen(BrushColor.brushColor68());
			cachedInstance68.modifiable = false;
		}
		return cachedInstance68;
	}

	public static Pen getCachedInstance69()
	{
		// Skipped on every call after pen 69 has been built, because the field then stays
		// non-null.
		if(cachedInstance69 == null)
		{
			cachedInstance69 = new Pen(BrushColor.brushColor69());
			cachedInstance69.modifiable = false;
		}
		return cachedInstance69;
	}

	public static Pen getCachedInstance70()
	{
		if(cachedInstance70 == null)
		{
			// Color index 70 matches field index 70; keep the two in step when editing.
			cachedInstance70 = new Pen(BrushColor.brushColor70());
			cachedInstance70.modifiable = false;
		}
		return cachedInstance70;
	}

	public static Pen getCachedInstance71()
	{
		if(cachedInstance71 == null)
		{
			cachedInstance71 = new Pen(BrushColor.brushColor71());
			cachedInstance71.modifiable = false;
		}
		return cachedInstance71;
	}

	public static Pen getCachedInstance72()
	{
		if(cachedInstance72 == null)
		{
			cachedInstance72 = new Pen(BrushColor.brushColor72());
			// Second of the two build steps. Moving it above the constructor line would
			// dereference a null field on the first call.
			cachedInstance72.modifiable = false;
		}
		return cachedInstance72;
	}

	public static Pen getCachedInstance73()
	{
		if(cachedInstance73 == null)
		{
			cachedInstance73 = new Pen(BrushColor.brushColor73());
			cachedInstance73.modifiable = false;
		}
		return cachedInstance73;
	}

	/**
	 * Argument-free getter for pen 74. There is no input to validate beyond what brushColor74
	 * returns.
	 */
	public static Pen getCachedInstance74()
	{
		if(cachedInstance74 == null)
		{
			cachedInstance74 = new Pen(BrushColor.brushColor74());
			cachedInstance74.modifiable = false;
		}
		return cachedInstance74;
	}

	public static Pen getCachedInstance75()
	{
		// This test is the sole gate for building pen 75.
		if(cachedInstance75 == null)
		{
			cachedInstance75 = new Pen(BrushColor.brushColor75());
			cachedInstance75.modifiable = false;
		}
		return cachedInstance75;
	}

	public static Pen getCachedInstance76()
	{
		if(cachedInstance76 == null)
		{
			cachedInstance76 = new Pen(BrushColor.brushColor76());
			cachedInstance76.modifiable = false;
		}
		return cachedInstance76;
	}

	public static Pen getCachedInstance77()
	{
		if(cachedInstance77 == null)
		{
			// Reached once per successful first build of pen 77. Later calls never run this line.
			cachedInstance77 = new Pen(BrushColor.brushColor77());
			cachedInstance77.modifiable = false;
		}
		return cachedInstance77;
	}

	public static Pen getCachedInstance78()
	{
		if(cachedInstance78 == null)
		{
			cachedInstance78 = new Pen(BrushColor.brushColor78());
			cachedInstance78.modifiable = false;
		}
		return cachedInstance78;
	}

	public static Pen getCachedInstance79()
	{
		if(cachedInstance79 == null)
		{
			cachedInstance79 = new Pen(BrushColor.brushColor79());
			// Clears modifiable on pen 79 before any caller can get the pen from this method.
			cachedInstance79.modifiable = false;
		}
		return cachedInstance79;
	}

	public static Pen getCachedInstance80()
	{
		if(cachedInstance80 == null)
		{
			cachedInstance80 = new Pen(BrushColor.brushColor80());
			cachedInstance80.modifiable = false;
		}
		// Never returns null, since the branch fills field 80 whenever it was empty.
		return cachedInstance80;
	}

	public static Pen getCachedInstance81()
	{
		if(cachedInstance81 == null)
		{
			cachedInstance81 = new Pen(BrushColor.brushColor81());
			cachedInstance81.modifiable = false;
		}
		return cachedInstance81;
	}

	/**
	 * Building pen 82 does not build or touch any of the other 140 pens.
	 */
	public static Pen getCachedInstance82()
	{
		if(cachedInstance82 == null)
		{
			cachedInstance82 = new Pen(BrushColor.brushColor82());
			cachedInstance82.modifiable = false;
		}
		return cachedInstance82;
	}

	public static Pen getCachedInstance83()
	{
		if(cachedInstance83 == null)
		{
			cachedInstance83 = new Pen(BrushColor.brushColor83());
			cachedInstance83.modifiable = false;
		}
		return cachedInstance83;
	}

	public static Pen getCachedInstance84()
	{
		if(cachedInstance84 == null)
		{
			// Builds pen 84 from brushColor84 and stores it in the field with the same number.
			cachedInstance84 = new Pen(BrushColor.brushColor84());
			cachedInstance84.modifiable = false;
		}
		return cachedInstance84;
	}

	public static Pen getCachedInstance85()
	{
		if(cachedInstance85 == null)
		{
			cachedInstance85 = new Pen(BrushColor.brushColor85());
			// Must follow the assignment above, which is what makes field 85 non-null at this
			// point.
			cachedInstance85.modifiable = false;
		}
		return cachedInstance85;
	}

	public static Pen getCachedInstance86()
	{
		if(cachedInstance86 == null)
		{
			cachedInstance86 = new Pen(BrushColor.brushColor86());
			cachedInstance86.modifiable = false;
		}
		return cachedInstance86;
	}

	public static Pen getCachedInstance87()
	{
		if(cachedInstance87 == null)
		{
			cachedInstance87 = new Pen(BrushColor.brushColor87());
			cachedInstance87.modifiable = false;
		}
		// Returns cached pen 87, which is shared with all callers.
		return cachedInstance87;
	}

	public static Pen getCachedInstance88()
	{
		if(cachedInstance88 == null)
		{
			cachedInstance88 = new Pen(BrushColor.brushColor88());
			cachedInstance88.modifiable = false;
		}
		return cachedInstance88;
	}

	public static Pen getCachedInstance89()
	{
		// Example: once an earlier call has set field 89, this test is false and the method
		// returns at once.
		if(cachedInstance89 == null)
		{
			cachedInstance89 = new Pen(BrushColor.brushColor89());
			cachedInstance89.modifiable = false;
		}
		return cachedInstance89;
	}

	public static Pen getCachedInstance90()
	{
		if(cachedInstance90 == null)
		{
			// Index 90 is used on both sides. A mismatch would give this getter a pen of another
			// color.
			cachedInstance90 = new Pen(BrushColor.brushColor90());
			cachedInstance90.modifiable = false;
		}
		return cachedInstance90;
	}

	public static Pen getCachedInstance91()
	{
		if(cachedInstance91 == null)
		{
			cachedInstance91 = new Pen(BrushColor.brushColor91());
			cachedInstance91.modifiable = false;
		}
		return cachedInstance91;
	}

	public static Pen getCachedInstance92()
	{
		if(cachedInstance92 == null)
		{
			cachedInstance92 = new Pen(BrushColor.brushColor92());
			// Set once per build. No line in this class writes modifiable as true again.
			cachedInstance92.modifiable = false;
		}
		return cachedInstance92;
	}

	public static Pen getCachedInstance93()
	{
		if(cachedInstance93 == null)
		{
			cachedInstance93 = new Pen(BrushColor.brushColor93());
			cachedInstance93.modifiable = false;
		}
		return cachedInstance93;
	}

	public static Pen getCachedInstance94()
	{
		if(cachedInstance94 == null)
		{
			cachedInstance94 = new Pen(BrushColor.brushColor94());
			cachedInstance94.modifiable = false;
		}
		// Whichever path was taken, field 94 is non-null here.
		return cachedInstance94;
	}

	/**
	 * Lazy, shared pen 95. No call order with the other getters is needed.
	 */
	public static Pen getCachedInstance95()
	{
		if(cachedInstance95 == null)
		{
			cachedInstance95 = new Pen(BrushColor.brushColor95());
			cachedInstance95.modifiable = false;
		}
		return cachedInstance95;
	}

	public static Pen getCachedInstance96()
	{
		if(cachedInstance96 == null)
		{
			cachedInstance96 = new Pen(BrushColor.brushColor96());
			cachedInstance96.modifiable = false;
		}
		return cachedInstance96;
	}

	public static Pen getCachedInstance97()
	{
		// A null in field 97 means no build has completed yet.
		if(cachedInstance97 == null)
		{
			cachedInstance97 = new Pen(BrushColor.brushColor97());
			cachedInstance97.modifiable = false;
		}
		return cachedInstance97;
	}

	public static Pen getCachedInstance98()
	{
		if(cachedInstance98 == null)
		{
			cachedInstance98 = new Pen(BrushColor.brushColor98());
			cachedInstance98.modifiable = false;
		}
		return cachedInstance98;
	}

	public static Pen getCachedInstance99()
	{
		if(cachedInstance99 == null)
		{
			// Builds pen 99 and caches it in a single assignment.
			cachedInstance99 = new Pen(BrushColor.brushColor99());
			cachedInstance99.modifiable = false;
		}
		return cachedInstance99;
	}

	public static Pen getCachedInstance100()
	{
		if(cachedInstance100 == null)
		{
			cachedInstance100 = new Pen(BrushColor.brushColor100());
			// Runs only in the build branch, so pen 100 has its flag written once, on the build
			// that stored it.
			cachedInstance100.modifiable = false;
		}
		return cachedInstance100;
	}

	public static Pen getCachedInstance101()
	{
		if(cachedInstance101 == null)
		{
			cachedInstance101 = new Pen(BrushColor.brushColor101());
			cachedInstance101.modifiable = false;
		}
		return cachedInstance101;
	}

	public static Pen getCachedInstance102()
	{
		if(cachedInstance102 == null)
		{
			cachedInstance102 = new Pen(BrushColor.brushColor102());
			cachedInstance102.modifiable = false;
		}
		// Returns the one pen stored for index 102.
		return cachedInstance102;
	}

	public static Pen getCachedInstance103()
	{
		if(cachedInstance103 == null)
		{
			cachedInstance103 = new Pen(BrushColor.brushColor103());
			cachedInstance103.modifiable = false;
		}
		return cachedInstance103;
	}

	/**
	 * Same pattern for index 104, with the color taken from brushColor104.
	 */
	public static Pen getCachedInstance104()
	{
		if(cachedInstance104 == null)
		{
			cachedInstance104 = new Pen(BrushColor.brushColor104());
			cachedInstance104.modifiable = false;
		}
		return cachedInstance104;
	}

	public static Pen getCachedInstance105()
	{
		if(cachedInstance105 == null)
		{
			cachedInstance105 = new Pen(BrushColor.brushColor105());
			cachedInstance105.modifiable = false;
		}
		return cachedInstance105;
	}

	public static Pen getCachedInstance106()
	{
		// Once pen 106 is stored, this test fails on every later call.
		if(cachedInstance106 == null)
		{
			cachedInstance106 = new Pen(BrushColor.brushColor106());
			cachedInstance106.modifiable = false;
		}
		return cachedInstance106;
	}

	public static Pen getCachedInstance107()
	{
		if(cachedInstance107 == null)
		{
			cachedInstance107 = new Pen(BrushColor.brushColor107());
			cachedInstance107.modifiable = false;
		}
		return cachedInstance107;
	}

	public static Pen getCachedInstance108()
	{
		if(cachedInstance108 == null)
		{
			// Color accessor 108 pairs with field 108.
			cachedInstance108 = new Pen(BrushColor.brushColor108());
			cachedInstance108.modifiable = false;
		}
		return cachedInstance108;
	}

	public static Pen getCachedInstance109()
	{
		if(cachedInstance109 == null)
		{
			cachedInstance109 = new Pen(BrushColor.brushColor109());
			cachedInstance109.modifiable = false;
		}
		return cachedInstance109;
	}

	public static Pen getCachedInstance110()
	{
		if(cachedInstance110 == null)
		{
			cachedInstance110 = new Pen(BrushColor.brushColor110());
			// Flag step for pen 110, which runs after the pen is stored.
			cachedInstance110.modifiable = false;
		}
		return cachedInstance110;
	}

	public static Pen getCachedInstance111()
	{
		if(cachedInstance111 == null)
		{
			cachedInstance111 = new Pen(BrushColor.brushColor111());
			cachedInstance111.modifiable = false;
		}
		return cachedInstance111;
	}

	public static Pen getCachedInstance112()
	{
		if(cachedInstance112 == null)
		{
			cachedInstance112 = new Pen(BrushColor.brushColor112());
			cachedInstance112.modifiable = false;
		}
		// Field 112 is the only value returned, and no copy is made here.
		return cachedInstance112;
	}

	public static Pen getCachedInstance113()
	{
		if(cachedInstance113 == null)
		{
			cachedInstance113 = new Pen(BrushColor.brushColor113());
			cachedInstance113.modifiable = false;
		}
		return cachedInstance113;
	}

	/**
	 * Trace: the first call builds pen 114, and any later call returns the object from that first
	 * call.
	 */
	public static Pen getCachedInstance114()
	{
		if(cachedInstance114 == null)
		{
			cachedInstance114 = new Pen(BrushColor.brushColor114());
			cachedInstance114.modifiable = false;
		}
		return cachedInstance114;
	}

	public static Pen getCachedInstance115()
	{
		if(cachedInstance115 == null)
		{
			cachedInstance115 = new Pen(BrushColor.brushColor115());
			cachedInstance115.modifiable = false;
		}
		return cachedInstance115;
	}

	public static Pen getCachedInstance116()
	{
		// Nothing here evicts or resets the field, so this check is the only condition for
		// building pen 116.
		if(cachedInstance116 == null)
		{
			cachedInstance116 = new Pen(BrushColor.brushColor116());
			cachedInstance116.modifiable = false;
		}
		return cachedInstance116;
	}

	public static Pen getCachedInstance117()
	{
		if(cachedInstance117 == null)
		{
			cachedInstance117 = new Pen(BrushColor.brushColor117());
			cachedInstance117.modifiable = false;
		}
		return cachedInstance117;
	}

	public static Pen getCachedInstance118()
	{
		if(cachedInstance118 == null)
		{
			// Stores the new pen 118 before the next line clears its flag.
			cachedInstance118 = new Pen(BrushColor.brushColor118());
			cachedInstance118.modifiable = false;
		}
		return cachedInstance118;
	}

	public static Pen getCachedInstance119()
	{
		if(cachedInstance119 == null)
		{
			cachedInstance119 = new Pen(BrushColor.brushColor119());
			cachedInstance119.modifiable = false;
		}
		return cachedInstance119;
	}

	public static Pen getCachedInstance120()
	{
		if(cachedInstance120 == null)
		{
			cachedInstance120 = new Pen(BrushColor.brushColor120());
			// Applies to pen 120 once. Later calls leave the flag as it is.
			cachedInstance120.modifiable = false;
		}
		return cachedInstance120;
	}

	public static Pen getCachedInstance121()
	{
		if(cachedInstance121 == null)
		{
			cachedInstance121 = new Pen(BrushColor.brushColor121());
			cachedInstance121.modifiable = false;
		}
		return cachedInstance121;
	}

	public static Pen getCachedInstance122()
	{
		if(cachedInstance122 == null)
		{
			cachedInstance122 = new Pen(BrushColor.brushColor122());
			cachedInstance122.modifiable = false;
		}
		// Returns shared pen 122 to every caller.
		return cachedInstance122;
	}

	public static Pen getCachedInstance123()
	{
		if(cachedInstance123 == null)
		{
			cachedInstance123 = new Pen(BrushColor.brushColor123());
			cachedInstance123.modifiable = false;
		}
		return cachedInstance123;
	}

	/**
	 * Builds only pen 124, on demand, from brushColor124.
	 */
	public static Pen getCachedInstance124()
	{
		if(cachedInstance124 == null)
		{
			cachedInstance124 = new Pen(BrushColor.brushColor124());
			cachedInstance124.modifiable = false;
		}
		return cachedInstance124;
	}

	public static Pen getCachedInstance125()
	{
		if(cachedInstance125 == null)
		{
			cachedInstance125 = new Pen(BrushColor.brushColor125());
			cachedInstance125.modifiable = false;
		}
		return cachedInstance125;
	}

	public static Pen getCachedInstance126()
	{
		// An empty field 126 means build; a set field means return it.
		if(cachedInstance126 == null)
		{
			cachedInstance126 = new Pen(BrushColor.brushColor126());
			cachedInstance126.modifiable = false;
		}
		return cachedInstance126;
	}

	public static Pen getCachedInstance127()
	{
		if(cachedInstance127 == null)
		{
			cachedInstance127 = new Pen(BrushColor.brushColor127());
			cachedInstance127.modifiable = false;
		}
		return cachedInstance127;
	}

	public static Pen getCachedInstance128()
	{
		if(cachedInstance128 == null)
		{
			// Index 128 appears in the field, the getter and the color accessor, and all three
			// must agree.
			cachedInstance128 = new Pen(BrushColor.brushColor128());
			cachedInstance128.modifiable = false;
		}
		return cachedInstance128;
	}

	public static Pen getCachedInstance129()
	{
		if(cachedInstance129 == null)
		{
			cachedInstance129 = new Pen(BrushColor.brushColor129());
			cachedInstance129.modifiable = false;
		}
		return cachedInstance129;
	}

	public static Pen getCachedInstance130()
	{
		if(cachedInstance130 == null)
		{
			cachedInstance130 = new Pen(BrushColor.brushColor130());
			// Needs field 130 set by the previous line. Reversing the two lines would fail on a
			// null field.
			cachedInstance130.modifiable = false;
		}
		return cachedInstance130;
	}

	public static Pen getCachedInstance131()
	{
		if(cachedInstance131 == null)
		{
			cachedInstance131 = new Pen(BrushColor.brushColor131());
			cachedInstance131.modifiable = false;
		}
		return cachedInstance131;
	}

	public static Pen getCachedInstance132()
	{
		if(cachedInstance132 == null)
		{
			cachedInstance132 = new Pen(BrushColor.brushColor132());
			cachedInstance132.modifiable = false;
		}
		// Never null on return, because the branch fills field 132 when it is empty.
		return cachedInstance132;
	}

	public static Pen getCachedInstance133()
	{
		if(cachedInstance133 == null)
		{
			cachedInstance133 = new Pen(BrushColor.brushColor133());
			cachedInstance133.modifiable = false;
		}
		return cachedInstance133;
	}

	/**
	 * Independent of the other getters, so calling it first or last gives the same pen 134.
	 */
	public static Pen getCachedInstance134()
	{
		if(cachedInstance134 == null)
		{
			cachedInstance134 = new Pen(BrushColor.brushColor134());
			cachedInstance134.modifiable = false;
		}
		return cachedInstance134;
	}

	public static Pen getCachedInstance135()
	{
		if(cachedInstance135 == null)
		{
			cachedInstance135 = new Pen(BrushColor.brushColor135());
			cachedInstance135.modifiable = false;
		}
		return cachedInstance135;
	}

	public static Pen getCachedInstance136()
	{
		// Skipped once pen 136 has been built.
		if(cachedInstance136 == null)
		{
			cachedInstance136 = new Pen(BrushColor.brushColor136());
			cachedInstance136.modifiable = false;
		}
		return cachedInstance136;
	}

	public static Pen getCachedInstance137()
	{
		if(cachedInstance137 == null)
		{
			cachedInstance137 = new Pen(BrushColor.brushColor137());
			cachedInstance137.modifiable = false;
		}
		return cachedInstance137;
	}

	public static Pen getCachedInstance138()
	{
		if(cachedInstance138 == null)
		{
			// Builds pen 138 from brushColor138 the first time it is needed.
			cachedInstance138 = new Pen(BrushColor.brushColor138());
			cachedInstance138.modifiable = false;
		}
		return cachedInstance138;
	}

	public static Pen getCachedInstance139()
	{
		if(cachedInstance139 == null)
		{
			cachedInstance139 = new Pen(BrushColor.brushColor139());
			// Clears the flag on pen 139 before the first return.
			cachedInstance139.modifiable = false;
		}
		return cachedInstance139;
	}

	public static Pen getCachedInstance140()
	{
		if(cachedInstance140 == null)
		{
			cachedInstance140 = new Pen(BrushColor.brushColor140());
			cachedInstance140.modifiable = false;
		}
		// Returns cached pen 140.
		return cachedInstance140;
	}

	/**
	 * Highest index: pen 141 is built lazily from brushColor141 and shared like all the others.
	 */
	public static Pen getCachedInstance141()
	{
		if(cachedInstance141 == null)
		{
			cachedInstance141 = new Pen(BrushColor.brushColor141());
			cachedInstance141.modifiable = false;
		}
		return cachedInstance141;
	}
}
