/*
 * Gives typed read and write access to a fixed set of numeric tag ids held in an ExifTagStore,
 * with one getter and setter pair per id, most of them a single call to an inherited helper for
 * rationals, signed rationals, strings, byte blocks, ints, longs or arrays of these. Every
 * single-tag setter passes index -1, the same index getEntries reads, while the three-list
 * constructor and the getEntryList accessors use indexes 0, 1 and 2. Most int accessors keep only
 * the low 16 bits on both read and write, so callers see values from 0 to 65535. The bytes of tag
 * 0x927c are decoded lazily through ImageDecoder with the isBigEndian flag and cached until
 * setTag37500 runs, so the byte order should be set before the first getParsedEntries call.
 */
package com.aspose.omr.exif2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.decoding.ImageDecoder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tiff.values.ArrayTagValue;
import com.aspose.omr.tiff.values.LongArrayTag;
import com.aspose.omr.tiff.values.ShortArrayTag;
import com.aspose.omr.tiff.values.UndefinedValue;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiff6.SRational;
import com.aspose.omr.tiff6.TiffDataType;

public class TagSet extends ExifTagStore {
    /**
     * Whether the EXIF data was stored big-endian; passed to the decoder in getParsedEntries.
     */
    private boolean bigEndian;

    /**
     Gets a value indicating whether the EXIF data was stored big-endian.
    */
    public final boolean isBigEndian() {
        return bigEndian;
    }

    /**
     Sets a value indicating whether the EXIF data was stored big-endian.
    */
	public final void setBigEndian(boolean value) {
		bigEndian = value;
	}

	/**
	 * Starts with bigEndian false and the decode cache marked stale, so the first getParsedEntries
	 * call with tag bytes present will decode.
	 */
	public TagSet() {
	}

	
	/**
	 * Loads the given entries as the whole collection through setEntries, under the same index -1
	 * that every single-tag setter writes to.
	 */
	public TagSet(TiffDataType[] collection) {
		setEntries(collection);
	}

    /**
     Initializes a new instance of the {@link TagSet} class.
    */
	public TagSet(TiffDataType[] ifdEntries, TiffDataType[] exifEntries, TiffDataType[] gpsEntries) {
		// Each array goes to its own list index, 0, 1 and 2 in turn, through the same setValues
		// path that setEntryList0 to setEntryList2 use.
		setEntryList0(ifdEntries);
		setEntryList1(exifEntries);
		setEntryList2(gpsEntries);
	}

	/**
	 * Reads the same id 0x9202 that setTag37378 writes; 0x9202 is 37378 in decimal, the form the
	 * other accessor names carry.
	 */
	public final Rational getProfile() {
		return getRational(0x9202);
	}
	
	/**
	 * Writes the id 0x9202 that getProfile reads back.
	 */
	public final void setTag37378(Rational value) {
		putRational(0x9202, value, -1);
	}

	/**
	 * Paired with setTag42033, which writes the same id 0xa431, 42033 in decimal.
	 */
	public final String getEmbeddedProfile() {
		return getString(0xa431);
	}
	
	public final void setTag42033(String value) {
		putString(0xa431, value, -1);
	}

	public final SRational getTag37379() {
		return getSignedRational(0x9203);
	}
	
	public final void setTag37379(SRational value) {
		putSignedRational(0x9203, value, -1);
	}

	public final byte[] getTag41730() {
		return getUndefined(0xa302);
	}
	
	public final void setTag41730(byte[] value) {
		putUndefined(0xa302, value, -1);
	}

	public final String getTag42032() {
		return getString(0xa430);
	}
	
	public final void setTag42032(String value) {
		putString(0xa430, value, -1);
	}

	/**
	 * Unlike the other 16-bit getters it passes 1 rather than 0 as the second argument of getInt.
	 */
	public final int getTag40961() {
		// The mask keeps only the low 16 bits, so a stored -1 comes back as 65535.
		return ((getInt(0xa001, 1) & 0xFFFF));
	}
	
	public final void setTag40961(int value) {
		// Bits above 16 are dropped before storing: 70000 is passed to putInt as 4464, since 70000
		// - 65536 = 4464.
		putInt(0xa001, (value & 0xFFFF), -1);
	}

	public final byte[] getTag37121() {
		return getUndefined(0x9101);
	}
	
	public final void setTag37121(byte[] value) {
		putUndefined(0x9101, value, -1);
	}

	public final Rational getTag37122() {
		return getRational(0x9102);
	}
	
	public final void setTag37122(Rational value) {
		putRational(0x9102, value, -1);
	}

	/**
	 * Like the other masked getters, the result always lies between 0 and 65535.
	 */
	public final int getTag41992() {
		return ((getInt(0xa408, 0) & 0xFFFF));
	}
	
	public final void setTag41992(int value) {
		putInt(0xa408, (value & 0xFFFF), -1);
	}

	public final int getTag41985() {
		return ((getInt(0xa401, 0) & 0xFFFF));
	}
	
	public final void setTag41985(int value) {
		putInt(0xa401, (value & 0xFFFF), -1);
	}

	public final String getTag36868() {
		return getString(0x9004);
	}
	
	public final void setTag36868(String value) {
		putString(0x9004, value, -1);
	}

	public final String getTag36867() {
		return getString(0x9003);
	}
	
	public final void setTag36867(String value) {
		putString(0x9003, value, -1);
	}

	public final byte[] getTag41995() {
		return getUndefined(0xa40b);
	}
	
	public final void setTag41995(byte[] value) {
		putUndefined(0xa40b, value, -1);
	}

	public final Rational getTag41988() {
		return getRational(0xa404);
	}
	
	public final void setTag41988(Rational value) {
		putRational(0xa404, value, -1);
	}

	public final byte[] getTag36864() {
		return getUndefined(0x9000);
	}
	
	public final void setTag36864(byte[] value) {
		putUndefined(0x9000, value, -1);
	}

	public final SRational getTag37380() {
		return getSignedRational(0x9204);
	}
	
	public final void setTag37380(SRational value) {
		putSignedRational(0x9204, value, -1);
	}

	public final Rational getTag41493() {
		return getRational(0xa215);
	}
	
	public final void setTag41493(Rational value) {
		putRational(0xa215, value, -1);
	}

	public final int getTag41986() {
		return ((getInt(0xa402, 0) & 0xFFFF));
	}
	
	public final void setTag41986(int value) {
		putInt(0xa402, (value & 0xFFFF), -1);
	}

	public final int getTag34850() {
		return ((getInt(0x8822, 0) & 0xFFFF));
	}
	
	public final void setTag34850(int value) {
		putInt(0x8822, (value & 0xFFFF), -1);
	}

	public final Rational getTag33434() {
		return getRational(0x829a);
	}
	
	public final void setTag33434(Rational value) {
		putRational(0x829a, value, -1);
	}

	public final Rational getTag33437() {
		return getRational(0x829d);
	}
	
	public final void setTag33437(Rational value) {
		putRational(0x829d, value, -1);
	}

	/**
	 * Returns the first byte of the block, or 0 when the block is null or empty.
	 */
	public final byte getTag41728() {
		byte[] bytes = getUndefined(0xa300);
		int first = 0;
		if (bytes != null && bytes.length > 0) {
			first = bytes[0] & 0xff;
		}
		return (byte) first;
	}
	
	/**
	 * Wraps the single byte in a one-element block so it is stored the same way as the other
	 * undefined-type tags.
	 */
	public final void setTag41728(byte value) {
		putUndefined(0xa300, new byte[] {  value }, -1);
	}

	public final int getTag37385() {
		return ((getInt(0x9209, 0) & 0xFFFF));
	}
	
	public final void setTag37385(int value) {
		putInt(0x9209, (value & 0xFFFF), -1);
	}

	public final Rational getTag41483() {
		return getRational(0xa20b);
	}
	
	public final void setTag41483(Rational value) {
		putRational(0xa20b, value, -1);
	}

	public final byte[] getTag40960() {
		return getUndefined(0xa000);
	}
	
	public final void setTag40960(byte[] value) {
		putUndefined(0xa000, value, -1);
	}

	public final Rational getTag37386() {
		return getRational(0x920a);
	}
	
	public final void setTag37386(Rational value) {
		putRational(0x920a, value, -1);
	}

	/**
	 * This getter and its setter pass the full int with no 16-bit mask, unlike most int accessors
	 * in this class.
	 */
	public final int getTag41989() {
		return (getInt(0xa405, 0));
	}
	
	public final void setTag41989(int value) {
		putInt(0xa405, value, -1);
	}

	public final int getTag41488() {
		return ((getInt(0xa210, 0) & 0xFFFF));
	}
	
	public final void setTag41488(int value) {
		putInt(0xa210, (value & 0xFFFF), -1);
	}

	public final Rational getTag41486() {
		return getRational(0xa20e);
	}
	
	public final void setTag41486(Rational value) {
		putRational(0xa20e, value, -1);
	}

	public final Rational getTag41487() {
		return getRational(0xa20f);
	}
	
	public final void setTag41487(Rational value) {
		putRational(0xa20f, value, -1);
	}

	public final Rational getTag6() {
		return getRational(0x0006);
	}
	
	public final void setTag6(Rational value) {
		putRational(0x0006, value, -1);
	}

	/**
	 * Reads through getBytes rather than getUndefined, which getTag41728 uses, and returns the
	 * first byte or 0 when the array is null or empty.
	 */
	public final byte getTag5() {
		byte[] bytes = getBytes(0x0005);
		byte first = 0;
		if (bytes != null && bytes.length > 0) {
			first = bytes[0];
		}
		return first;
	}
	
	public final void setTag5(byte value) {
		putBytes(0x0005, new byte[] {  value }, -1);
	}

	public final byte[] getTag28() {
		return getUndefined(0x001c);
	}
	
	public final void setTag28(byte[] value) {
		putUndefined(0x001c, value, -1);
	}

	public final Rational getTag11() {
		return getRational(0x000b);
	}
	
	public final void setTag11(Rational value) {
		putRational(0x000b, value, -1);
	}

	public final Rational getTag24() {
		return getRational(0x0018);
	}
	
	public final void setTag24(Rational value) {
		putRational(0x0018, value, -1);
	}

	public final String getTag23() {
		return getString(0x0017);
	}
	
	public final void setTag23(String value) {
		putString(0x0017, value, -1);
	}

	public final Rational getTag26() {
		return getRational(0x001a);
	}
	
	public final void setTag26(Rational value) {
		putRational(0x001a, value, -1);
	}

	public final String getTag25() {
		return getString(0x0019);
	}
	
	public final void setTag25(String value) {
		putString(0x0019, value, -1);
	}

	/**
	 * Returns the whole rational array from getRationals, not only its first element.
	 */
	public final Rational[] getTag20() {
		return getRationals(0x0014);
	}
	
	public final void setTag20(Rational[] value) {
		putRationals(0x0014, value, -1);
	}

	public final String getTag19() {
		return getString(0x0013);
	}
	
	public final void setTag19(String value) {
		putString(0x0013, value, -1);
	}

	public final Rational[] getTag22() {
		return getRationals(0x0016);
	}
	
	public final void setTag22(Rational[] value) {
		putRationals(0x0016, value, -1);
	}

	public final String getTag21() {
		return getString(0x0015);
	}
	
	public final void setTag21(String value) {
		putString(0x0015, value, -1);
	}

	/**
	 * No 16-bit mask here; the full int is read and written.
	 */
	public final int getTag30() {
		return (getInt(0x001e, 0));
	}
	
	public final void setTag30(int value) {
		putInt(0x001e, value, -1);
	}

	public final Rational getTag17() {
		return getRational(0x0011);
	}
	
	public final void setTag17(Rational value) {
		putRational(0x0011, value, -1);
	}

	public final String getTag16() {
		return getString(0x0010);
	}
	
	public final void setTag16(String value) {
		putString(0x0010, value, -1);
	}

	public final String getTag29() {
		return getString(0x001d);
	}
	
	public final void setTag29(String value) {
		putString(0x001d, value, -1);
	}

	public final Rational[] getTag2() {
		return getRationals(0x0002);
	}
	
	public final void setTag2(Rational[] value) {
		putRationals(0x0002, value, -1);
	}

	public final String getTag1() {
		return getString(0x0001);
	}
	
	public final void setTag1(String value) {
		putString(0x0001, value, -1);
	}

	public final Rational[] getTag4() {
		return getRationals(0x0004);
	}
	
	public final void setTag4(Rational[] value) {
		putRationals(0x0004, value, -1);
	}

	public final String getTag3() {
		return getString(0x0003);
	}
	
	public final void setTag3(String value) {
		putString(0x0003, value, -1);
	}

	public final String getTag18() {
		return getString(0x0012);
	}
	
	public final void setTag18(String value) {
		putString(0x0012, value, -1);
	}

	public final String getTag10() {
		return getString(0x000a);
	}
	
	public final void setTag10(String value) {
		putString(0x000a, value, -1);
	}

	public final byte[] getTag27() {
		return getUndefined(0x001b);
	}
	
	public final void setTag27(byte[] value) {
		putUndefined(0x001b, value, -1);
	}

	public final String getTag8() {
		return getString(0x0008);
	}
	
	public final void setTag8(String value) {
		putString(0x0008, value, -1);
	}

	public final Rational getTag13() {
		return getRational(0x000d);
	}
	
	public final void setTag13(Rational value) {
		putRational(0x000d, value, -1);
	}

	public final String getTag12() {
		return getString(0x000c);
	}
	
	public final void setTag12(String value) {
		putString(0x000c, value, -1);
	}

	public final String getTag9() {
		return getString(0x0009);
	}
	
	public final void setTag9(String value) {
		putString(0x0009, value, -1);
	}

	public final Rational[] getTag7() {
		return getRationals(0x0007);
	}
	
	public final void setTag7(Rational[] value) {
		putRationals(0x0007, value, -1);
	}

	public final String getTag15() {
		return getString(0x000f);
	}
	
	public final void setTag15(String value) {
		putString(0x000f, value, -1);
	}

	public final String getTag14() {
		return getString(0x000e);
	}
	
	public final void setTag14(String value) {
		putString(0x000e, value, -1);
	}

	/**
	 * Passes the whole byte array through getBytes, and the setter hands it to putBytes unchanged.
	 */
	public final byte[] getTag0() {
		return getBytes(0x0000);
	}
	
	public final void setTag0(byte[] value) {
		putBytes(0x0000, value, -1);
	}

	public final int getTag41991() {
		return ((getInt(0xa407, 0) & 0xFFFF));
	}
	
	public final void setTag41991(int value) {
		putInt(0xa407, (value & 0xFFFF), -1);
	}

	public final Rational getTag42240() {
		return getRational(0xa500);
	}
	
	public final void setTag42240(Rational value) {
		putRational(0xa500, value, -1);
	}

	/**
	 * getLong returns its value without masking, but the matching setter keeps only the low 16
	 * bits of the int cast: setting 70000 passes 4464 to putLong.
	 */
	public final long getTag34867() {
		return ( getLong(0x8833, 0));
	}
	
	public final void setTag34867(long value) {
		putLong(0x8833, ((int) value & 0xFFFF), -1);
	}

	public final long getTag34868() {
		return ( getLong(0x8834, 0));
	}
	
	public final void setTag34868(long value) {
		putLong(0x8834, ((int) value & 0xFFFF), -1);
	}

	public final long getTag34869() {
		return ( getLong(0x8835, 0));
	}
	
	public final void setTag34869(long value) {
		putLong(0x8835, ((int) value & 0xFFFF), -1);
	}

	public final long getTag34855() {
		return ( getLong(0x8827, 0));
	}
	
	public final void setTag34855(long value) {
		putLong(0x8827, ((int) value & 0xFFFF), -1);
	}

	public final String getTag42016() {
		return getString(0xa420);
	}
	
	public final void setTag42016(String value) {
		putString(0xa420, value, -1);
	}

	public final String getTag42035() {
		return getString(0xa433);
	}
	
	public final void setTag42035(String value) {
		putString(0xa433, value, -1);
	}

	public final String getTag42036() {
		return getString(0xa434);
	}
	
	public final void setTag42036(String value) {
		putString(0xa434, value, -1);
	}

	public final String getTag42037() {
		return getString(0xa435);
	}
	
	public final void setTag42037(String value) {
		putString(0xa435, value, -1);
	}

	public final Rational[] getTag42034() {
		return getRationals(0xa432);
	}
	
	public final void setTag42034(Rational[] value) {
		putRationals(0xa432, value, -1);
	}

	public final int getTag37384() {
		return ((getInt(0x9208, 0) & 0xFFFF));
	}
	
	public final void setTag37384(int value) {
		putInt(0x9208, (value & 0xFFFF), -1);
	}

    /**
     Gets the entries decoded from tag 37500; they are decoded again after that tag changes.
    */
	public final TiffDataType[] getParsedEntries() {
		// Decodes only when the cache is stale and the tag holds bytes; when the tag is null the
		// flag stays set and the previous result is returned, which is null if nothing was decoded
		// yet.
		if (entriesStale && getTag37500() != null) {
			// The byte order flag is passed to the decoder, so changing it after a decode has no
			// effect until tag 37500 is set again.
			parsedEntries = (ImageDecoder.decode(getTag37500(), isBigEndian()));
			// Clearing the flag makes later calls return the cached array without decoding again,
			// even if isBigEndian changes in between.
			entriesStale = false;
		}

		return parsedEntries;
	}
	
	/**
	 * Result of the last decode; stays null until getParsedEntries first decodes.
	 */
	private TiffDataType[] parsedEntries;
	/**
	 * Starts true so the first call decodes; in this class only setTag37500 sets it back to true.
	 */
	private boolean entriesStale = true;

	public final byte[] getTag37500() {
		return getUndefined(0x927c);
	}
	
	public final void setTag37500(byte[] value) {
		putUndefined(0x927c, value, -1);
		// Marks the cache stale after storing, so the next getParsedEntries call decodes the new
		// bytes.
		entriesStale = true;
	}

	public final Rational getTag37381() {
		return getRational(0x9205);
	}
	
	public final void setTag37381(Rational value) {
		putRational(0x9205, value, -1);
	}

	public final int getTag37383() {
		return ((getInt(0x9207, 0) & 0xFFFF));
	}
	
	public final void setTag37383(int value) {
		putInt(0x9207, (value & 0xFFFF), -1);
	}

	public final byte[] getTag34856() {
		return getUndefined(0x8828);
	}
	
	public final void setTag34856(byte[] value) {
		putUndefined(0x8828, value, -1);
	}

	/**
	 * Reads through getLongTag, which accepts either a short or a long array entry and returns 0
	 * otherwise.
	 */
	public final long getTag40962() {
		return getLongTag(0xa002);
	}
	
	public final void setTag40962(long value) {
		setLongTag(0xa002, value, -1);
	}

	public final long getTag40963() {
		return getLongTag(0xa003);
	}
	
	public final void setTag40963(long value) {
		setLongTag(0xa003, value, -1);
	}

    /**
     Complete collection of entries.
    */
	public final TiffDataType[] getEntries() {
		// Index -1 is the one every single-tag setter in this class passes.
		return getValues(-1);
	}

	/**
	 * Writes the collection under index -1, the index the single-tag setters also use.
	 */
	public final void setEntries(TiffDataType[] value) {
		setValues(-1, value);
	}

	public final long getTag34866() {
		return ( getLong(0x8832, 0));
	}
	
	public final void setTag34866(long value) {
		putLong(0x8832, ((int) value & 0xFFFF), -1);
	}

	public final String getTag40964() {
		return getString(0xa004);
	}
	
	public final void setTag40964(String value) {
		putString(0xa004, value, -1);
	}

	public final int getTag41993() {
		return ((getInt(0xa409, 0) & 0xFFFF));
	}
	
	public final void setTag41993(int value) {
		putInt(0xa409, (value & 0xFFFF), -1);
	}

	public final int getTag41990() {
		return ((getInt(0xa406, 0) & 0xFFFF));
	}
	
	public final void setTag41990(int value) {
		putInt(0xa406, (value & 0xFFFF), -1);
	}

	public final byte getTag41729() {
		byte[] bytes = getUndefined(0xa301);
		byte first = 0;
		if (bytes != null && bytes.length > 0) {
			first = bytes[0];
		}
		return first;
	}
	
	public final void setTag41729(byte value) {
		putUndefined(0xa301, new byte[] {  value }, -1);
	}

	public final int getTag41495() {
		return ((getInt(0xa217, 0) & 0xFFFF));
	}
	
	public final void setTag41495(int value) {
		putInt(0xa217, (value & 0xFFFF), -1);
	}

	public final int getTag34864() {
		return ((getInt(0x8830, 0)));
	}
	
	public final void setTag34864(int value) {
		putInt(0x8830, value, -1);
	}

	public final int getTag41994() {
		return (getInt(0xa40a, 0));
	}
	
	public final void setTag41994(int value) {
		putInt(0xa40a, value, -1);
	}

	public final SRational getTag37377() {
		return getSignedRational(0x9201);
	}
	
	public final void setTag37377(SRational value) {
		putSignedRational(0x9201, value, -1);
	}

	public final byte[] getTag41484() {
		return getUndefined(0xa20c);
	}
	
	public final void setTag41484(byte[] value) {
		putUndefined(0xa20c, value, -1);
	}

	public final String getTag34852() {
		return getString(0x8824);
	}
	
	public final void setTag34852(String value) {
		putString(0x8824, value, -1);
	}

	public final long getTag34865() {
		return ( getLong(0x8831, 0));
	}
	
	public final void setTag34865(long value) {
		putLong(0x8831, ((int) value & 0xFFFF), -1);
	}

	/**
	 * Returns the whole int array, with no 16-bit masking of its elements.
	 */
	public final int[] getTag37396() {
		return getInts(0x9214);
	}
	
	public final void setTag37396(int[] value) {
		putInts(0x9214, value, -1);
	}

	public final Rational getTag37382() {
		return getRational(0x9206);
	}
	
	public final void setTag37382(Rational value) {
		putRational(0x9206, value, -1);
	}

	public final int getTag41996() {
		return ((getInt(0xa40c, 0) & 0xFFFF));
	}
	
	public final void setTag41996(int value) {
		putInt(0xa40c, (value & 0xFFFF), -1);
	}

	public final int[] getTag41492() {
		return getInts(0xa214);
	}
	
	public final void setTag41492(int[] value) {
		putInts(0xa214, value, -1);
	}

	public final String getTag37520() {
		return getString(0x9290);
	}
	
	public final void setTag37520(String value) {
		putString(0x9290, value, -1);
	}

	public final String getTag37522() {
		return getString(0x9292);
	}
	
	public final void setTag37522(String value) {
		putString(0x9292, value, -1);
	}

	public final String getTag37521() {
		return getString(0x9291);
	}
	
	public final void setTag37521(String value) {
		putString(0x9291, value, -1);
	}

	/**
	 * Returns null unless the entry is an UndefinedValue, whatever other entry type is stored
	 * under the id.
	 */
	public final String getTag37510() {
		TiffDataType tiffEntry = getValue(0x9286);
		String chars = null;
		if (TypeUtil.isInstance(tiffEntry, UndefinedValue.class)) {
			byte[] bytes = ((UndefinedValue) tiffEntry).getBytes();
			// Decodes every byte of the block with Encoding.getDefault(), the same encoding
			// setTag37510 writes with.
			chars = Encoding.getDefault().getString(bytes, 0, bytes.length);
		}
		return chars;
	}
	
	public final void setTag37510(String value) {
		// Rejects null up front with ArgumentNullException instead of storing anything for the
		// tag.
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		// Encodes all value.length chars of the string into the byte block stored under 0x9286.
		putUndefined(0x9286, Encoding.getDefault().getBytes(StringHelper.toCharArray(value), 0, value.length()), -1);
	}

	public final int getTag41987() {
		return ((getInt(0xa403, 0) & 0xFFFF));
	}
	
	public final void setTag41987(int value) {
		putInt(0xa403, (value & 0xFFFF), -1);
	}

	public final Rational[] getTag318() {
		return getRationals(0x013e);
	}
	
	public final void setTag318(Rational[] value) {
		putRationals(0x013e, value, -1);
	}

	/**
	 * List index 0, which the three-list constructor fills from its first argument.
	 */
	public final TiffDataType[] getEntryList0() {
		return getValues(0);
	}
	
	public final void setEntryList0(TiffDataType[] value) {
		setValues(0, value);
	}

	public final TiffDataType[] getEntryList1() {
		return getValues(1);
	}
	
	public final void setEntryList1(TiffDataType[] value) {
		setValues(1, value);
	}

	public final TiffDataType[] getEntryList2() {
		return getValues(2);
	}
	
	public final void setEntryList2(TiffDataType[] value) {
		setValues(2, value);
	}

	/**
	 * Calls removeTag with the low 16 bits of value, so 0x1a001 targets id 0xa001.
	 */
	public final void setUnsignedShort(int value) {
		removeTag(value & 0xffff);
	}

	/**
	 * Calls removeTag with the full int, without the 16-bit mask that setUnsignedShort applies.
	 */
	public final void setIntValue(int value) {
		removeTag(value);
	}

	/**
	 * Returns 0 when the tag is missing, holds another entry type, or holds an empty array.
	 */
	protected final long getLongTag(int tagId) {
		TiffDataType tiffEntry = getValue(tagId);
		long number = 0;
		if (TypeUtil.isInstance(tiffEntry, ShortArrayTag.class) && TypeUtil.tryCast(tiffEntry, ShortArrayTag.class).getValues().length > 0) {
			// Short values are zero-extended by the mask: a stored -1 becomes 65535.
			number = ((ShortArrayTag)tiffEntry).getValues()[0] & 0xFFFF;
		}
		else if (TypeUtil.isInstance(tiffEntry, LongArrayTag.class) && TypeUtil.tryCast(tiffEntry, LongArrayTag.class).getValues().length > 0) {
			// A long entry's first value is returned without masking.
			number = ((LongArrayTag)tiffEntry).getValues()[0];
		}

		return number;
	}

    /**
     Sets the long tag value, stored as a short tag when its low 32 bits fit in 16 bits,
     otherwise as a long tag.
    */
	protected final void setLongTag(int tagId, long value, int index) {
		ArrayTagValue tiffEntry;
		// Only the low 32 bits are compared: 300 gives a short tag, 70000 a long tag, and
		// 0x100000005 a short tag holding 5 because its low 32 bits are 5; -1 has low 32 bits
		// 0xFFFFFFFF and so gives a long tag holding -1.
		if ((value & 0xFFFFFFFFL) <= 0xffff) {
			ShortArrayTag shortTag = new ShortArrayTag(tagId);
			shortTag.setValues(new int[] { (int) (value & 0xFFFF) });
			tiffEntry = shortTag;
		}
		else {
			LongArrayTag longTag = new LongArrayTag(tagId);
			longTag.setValues(new long[] { value });
			tiffEntry = longTag;
		}

		// Both branches build a new single-value entry for tagId, and setValue stores it at the
		// given index; the public callers in this class pass -1.
		setValue(tiffEntry, index);
	}
}
