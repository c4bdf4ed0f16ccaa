/*
 * Holds the tag set of one TIFF image and exposes it through typed getters and setters. Tags live
 * in two structures kept in step: a map from tag id for lookup, and a list that keeps write order,
 * which getTags returns. Typed tag setters store values through private helpers that call
 * setTagValue. setTagValue reuses a stored tag of the same value type or drops one of another
 * type, and the helper then fills the tag and registers it with addTag. Most getters read the
 * stored tag as the expected value type and fall back to a default when it is missing. isValid and
 * validate check photometric, sample count and compression against each other.
 */
package com.aspose.omr.tiff3;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.codecregistry.DecoderFactory;
import com.aspose.omr.exceptions2.EnumValueException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.ImageUtils;
import com.aspose.omr.imaging.IndexedPalette;
import com.aspose.omr.imaging.Resolution;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.tagvalue.AsciiValue;
import com.aspose.omr.tagvalue.ByteArrayValue;
import com.aspose.omr.tagvalue.ByteArrayValue2;
import com.aspose.omr.tagvalue.RationalArrayValue;
import com.aspose.omr.tagvalue.UIntArrayValue;
import com.aspose.omr.tagvalue.UShortArrayValue;
import com.aspose.omr.tagvalue.UndefinedValue;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.tiffenums.ExtraSampleType;
import com.aspose.omr.tiff.tag.FileType;
import com.aspose.omr.tiff.tag.FillOrder;
import com.aspose.omr.tiff.tag.Orientation;
import com.aspose.omr.tiff.tag.PlanarConfig;
import com.aspose.omr.tiff.tag.Photometric;
import com.aspose.omr.tiff.tag.Predictor;
import com.aspose.omr.tiff.tag.ResolutionUnit;
import com.aspose.omr.tifftag.T4Options;
import com.aspose.omr.tiff.tag.Dithering;
import com.aspose.omr.tiff2.Rational;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tagfactory.AsciiValueFactory;
import com.aspose.omr.tagfactory.ByteArrayValueFactory;
import com.aspose.omr.tagfactory.RationalArrayValueFactory;
import com.aspose.omr.tagfactory.UIntArrayValueFactory;
import com.aspose.omr.tagfactory.UShortArrayValueFactory;

/** 
 Represents the image options for the TIFF image.
*/
public class TiffOptions extends ImageOptions {
	/**
	 * Lookup from tag id to the stored tag. addTag, removeTag and setTags keep it in step with
	 * tagList, so every id here maps to a tag that is also in the list.
	 */
	private final ByteKeyedMap<Integer, TiffDataType> tagsById =
			new ByteKeyedMap<Integer, TiffDataType>();
	/**
	 * Stored tags in write order, one entry per id. getTags returns this order and getTagCount
	 * counts over it.
	 */
	private final ObjectList<TiffDataType> tagList =
			new ObjectList<TiffDataType>();
	/**
	 * Used when a constructor is not given a byte order. It is read and written only through
	 * getByteOrder and setByteOrder and is never derived from the tags.
	 */
	private int byteOrder = 18761;
	/**
	 * setPalette sets this from the palette passed in, and getPalette hands it to the
	 * IndexedPalette it builds. It stays false until a non-empty palette is set.
	 */
	private boolean isIndexed;

	/**
	 * Every preset starts with photometric 0, then the switch may override compression,
	 * photometric and bits per sample. setBitsPerSample also writes the samples-per-pixel tag. The
	 * byte order is stored last and does not affect the tags.
	 */
	public TiffOptions(int predefinedType, int byteOrder) {
		// set up the tags depending on the expected format
		setPhotometric(0);
		// Types 2, 3, 7, 9, 10, 12 and 13 also set a photometric (6 for type 10, 2 for the others)
		// with 8-bit channels. Types 3 and 13 use four channels and set extra-sample value 2.
		// Types 12 and 13 set no compression, so getCompression falls back to 1. Any unlisted
		// type, such as 11, keeps just photometric 0.
		switch (predefinedType) {
			case 1:
				setCompression(5);
				break;
			case 2:
				setCompression(5);
				setPhotometric(2);
				setBitsPerSample(new int[] {8, 8, 8});
				break;
			case 3:
				setCompression(5);
				setPhotometric(2);
				setBitsPerSample(new int[] {8, 8, 8, 8});
				setExtraSamples(2);
				break;
			case 4:
				setCompression(3);
				break;
			case 5:
				setCompression(4);
				break;
			case 6:
				setCompression(8);
				break;
			case 7:
				setCompression(8);
				setPhotometric(2);
				setBitsPerSample(new int[] {8, 8, 8});
				break;
			case 8:
				setCompression(2);
				break;
			case 9:
				setCompression(7);
				setPhotometric(2);
				setBitsPerSample(new int[] {8, 8, 8});
				break;
			case 10:
				setCompression(7);
				setPhotometric(6);
				setBitsPerSample(new int[] {8, 8, 8});
				break;
			case 12:
				setPhotometric(2);
				setBitsPerSample(new int[] {8, 8, 8});
				break;
			case 13:
				setPhotometric(2);
				setBitsPerSample(new int[] {8, 8, 8, 8});
				setExtraSamples(2);
				break;
			default:
				break;
		}

		this.byteOrder = byteOrder;
	}

	/**
	 * Passes the same byte order value that the field initializer uses.
	 */
	public TiffOptions(int predefinedType) {
		this(predefinedType, 18761);
	}

	/**
	 * Takes over only the tags, each as the result of its copy() call. Byte order and the palette
	 * flag keep their field defaults rather than the source's values.
	 */
	public TiffOptions(TiffOptions options) {
		if (options == null) {
			throw new ArgumentNullException("options");
		}

		if (options.tagList != null) {
			checkTags(options.tagList.toArray(new TiffDataType[0]));
		}
	}
	
	/**
	 * Each tag is added as its copy(). When two entries share an id, the later one replaces the
	 * earlier one and ends up last in the list.
	 */
	public TiffOptions(TiffDataType[] tags) {
		if (tags == null) {
			throw new ArgumentNullException("tags");
		}

		checkTags(tags);
	}

	/// <summary>
	/// Determines whether this instance is valid.
	/// </summary>
	/// <returns>true if valid; otherwise, false.</returns>
	public boolean isValid() {
		// Runs the same rules as validate but reports the first failure as false instead of
		// throwing.
		return checkValidity(true);
	}
	
	// The artist or photographer of the image, stored as a string of ASCII characters.
	public String getArtist() {
		return getStringTag(0x013b);
	}

	public void setArtist(String value) {
		setStringTag(0x013b, value);
	}

	/**
	 * Checks only the id map, so a tag that holds no data still counts as present.
	 */
	public boolean hasTag(int tagId) {
		return tagsById.containsKey(tagId);
	}

	/** 
	 Returns the baseline tiff file byte order.
	*/
	public int getByteOrder() {
		return byteOrder;
	}

	/** 
	 Sets the baseline tiff file byte order.
	*/
	public void setByteOrder(int value) {
		byteOrder = value;
	}

	/** 
	 Returns the bits per pixel as the sum of the bits per sample of all channels.
	*/
	public int getBitsPerPixel() {
		// Sums the bit count of each channel from getBitsPerSample. With no BitsPerSample tag the
		// default {1} gives 1, and three 8-bit channels give 24.
		int[] bitsPerSample = getBitsPerSample();
		int bpp = 0;
		if (bitsPerSample != null) {
			for (int i = 0; i < bitsPerSample.length; i++) {
				bpp += TypeUtil.toCount(bitsPerSample[i], 8);
			}
		}
		return bpp;
	}

	public int[] getBitsPerSample() {
		int[] bitsPerSample = getIntArrayTag(0x0102);
		// Without a BitsPerSample tag, a single 1-bit sample is assumed.
		if (bitsPerSample == null) {
			bitsPerSample = new int[] {1};
		} else if (bitsPerSample.length < (getSamplesPerPixel() & 0xffff) &&
				getPhotometric() == 2) {
			// For photometric 2 with fewer stored entries than samples per pixel, the array is
			// widened to the sample count. The last positions, one per extra-sample value, are set
			// to 8, and any other new positions stay 0. Example: stored {8,8,8} with 4 samples and
			// one extra-sample value gives {8,8,8,8}.
			int[] overflow = new int[getSamplesPerPixel() & 0xffff];
			System.arraycopy(bitsPerSample, 0, overflow, 0, bitsPerSample.length);
			TiffDataType extra = getTag(0x0152);
			int extraSamples = 0;
			if (TypeUtil.isInstance(extra, UShortArrayValue.class)) {
				UShortArrayValue uShortVal = TypeUtil.cast(extra, UShortArrayValue.class);
				if (uShortVal.getValues() != null) {
					extraSamples = uShortVal.getValues().length;
				}
			}
			for (int i = extraSamples; i > 0; i--) {
				overflow[overflow.length - i] = 8;
			}

			bitsPerSample = overflow;
		}
		return bitsPerSample;
	}

	/**
	 * Also rewrites samples per pixel to the array length, so the two tags stay consistent. The
	 * array must hold at least one value.
	 */
	public void setBitsPerSample(int[] bitsPerSample) {
		if (bitsPerSample == null) {
			throw new ArgumentNullException("value");
		}

		if (bitsPerSample.length == 0) {
			throw new ArgumentOutOfRangeException("value",
				"At least single array value must be specified.");
		}

		setIntTag(0x0102, bitsPerSample);
		// A null type skips the enum check for the sample count. The mask keeps the count within
		// the 16-bit range of the ushort tag.
		setDefinedIntTag(0x0115, null,
			(bitsPerSample.length & 0xffff));
	}

	/// <summary>
	/// Compression scheme used on the image data. Stored as a single 16-bit integer.
	/// </summary>
	public int getCompression() {
		// Defaults to 1 when the tag is absent. The mask keeps the result in 0..65535.
		return getIntTag(0x0103, 1) & 0xffff;
	}

	/**
	 * A value not defined in the Compression enum throws ArgumentOutOfRangeException, and nothing
	 * is stored.
	 */
	public void setCompression(int value) {
		setDefinedIntTag(0x0103,
			TypeUtil.toNetType((Compression.class)), value);
	}

	/// <summary>
	/// Gets or sets the copyright of the image.
	/// </summary>
	public String getCopyright() {
		return getStringTag(0x8298);
	}

	public void setCopyright(String value) {
		setStringTag(0x8298, value);
	}

	/// <summary>
	/// Gets or sets the color map of the image. All the Red values come first,
	/// followed by the Green values, then the Blue values. The number of values for each color is 2**BitsPerSample.
	/// The color map may be set for a single sample per pixel only.
	/// </summary>
	public int[] getColorMap() {
		return getIntArrayTag(0x0140);
	}

	/**
	 * Requires exactly one sample per pixel and a map of 3 * 2**bits values laid out as all reds,
	 * then all greens, then all blues. For example, 8 bits need 768 values and 1 bit needs 6. The
	 * bit count comes from getBitsPerPixel.
	 */
	public void setColorMap(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		if ((getSamplesPerPixel() & 0xffff) != 1) {
			throw new InvalidOperationException(
				"TiffImageException: The color map may be defined for samples per pixel equal to 1 only.");
		}

		int bitsPerSample = getBitsPerPixel();
		if (bitsPerSample == 0) {
			throw new InvalidOperationException(
				"TiffImageException: The bits per sample are not defined.");
		}

		int length = (int) (3.0 * MathHelper.pow(2.0, bitsPerSample));
		if (value.length != length) {
			throw new ArgumentOutOfRangeException("value",
				"The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
		}

		setIntTag(0x0140, value);
	}

	/// <summary>
	/// Gets or sets the image data palette.
	/// </summary>
	/// <value>
	/// The image data palette.
	/// </value>
	@Override
	public ColorTable getPalette() {
		// Builds a new table from the stored color map on each call, or returns null when no map
		// is stored.
		return createRaster();
	}

	@Override
	public void setPalette(ColorTable value) {
		// A null or empty table removes the color map instead of storing an empty one.
		if (value == null || value.getCount() == 0) {
			removeTag(0x0140);
		} else {
			int[] sourceArgbs = value.getValues();
			int sourceLength = value.getCount();

			int bitsPerSample = getBitsPerPixel();
			if (bitsPerSample == 0) {
				throw new InvalidOperationException(
					"TiffImageException: The bits per sample are not defined. Please specify the BitsPerSample first.");
			}

			// Each channel plane holds 2**bits entries. Source colors beyond that are dropped, and
			// missing ones stay 0. Example: 1 bit with three colors keeps the first two in a
			// 6-value map, with reds at 0 and 1, greens at 2 and 3, and blues at 4 and 5.
			int count = (int) MathHelper.pow(2.0, bitsPerSample);
			int[] colorMap = new int[3 * count];

			int indexLen = MathHelper.min(sourceLength, count);
			for (int index = 0; index < indexLen; ++index) {
				int color = sourceArgbs[index];
				// Takes the 8-bit red, green and blue fields of the packed color; the top byte is
				// discarded.
				int r = (color >> 0x10) & 0xFF;
				int g = (color >> 0x8) & 0xFF;
				int b = color & 0xFF;
				colorMap[index] = ((byte)r & 0xff);
				colorMap[index + count] = ((byte)g & 0xff);
				colorMap[index + 2 * count] = ((byte)b & 0xff);
			}

			// setColorMap checks the samples-per-pixel rule and the length. A palette on a
			// multi-sample image therefore throws here, and isIndexed stays unchanged.
			setColorMap(colorMap);
			isIndexed = value.isIndexed();
		}
	}

	public String getDateTime() {
		return getStringTag(0x0132);
	}

	public void setDateTime(String value) {
		setStringTag(0x0132, value);
	}

	public String getDocumentName() {
		return getStringTag(0x010d);
	}

	public void setDocumentName(String value) {
		setStringTag(0x010d, value);
	}

	public int getExtraSamples() {
		// Returns only the first extra-sample value, or 0 when the tag is absent.
		return getIntTag(0x0152, 0) & 0xffff;
	}

	public void setExtraSamples(int value) {
		setDefinedIntTag(0x0152,
			TypeUtil.toNetType((ExtraSampleType.class)), value);
	}

	public int getFillOrder() {
		return getIntTag(0x010a, 1) & 0xffff;
	}

	public void setFillOrder(int value) {
		setDefinedIntTag(0x010a, TypeUtil.toNetType((FillOrder.class)), value);
	}

	public int[] getHalftoneHints() {
		return getIntArrayTag(0x0141);
	}

	/**
	 * Exactly two values are required before the tag is written.
	 */
	public void setHalftoneHints(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		if (value.length != 2) {
			throw new ArgumentOutOfRangeException("value",
				"Halftone hints array length must be equal to 2.");
		}

		setIntTag(0x0141, value);
	}

	public String getImageDescription() {
		return getStringTag(0x010e);
	}

	public void setImageDescription(String value) {
		setStringTag(0x010e, value);
	}

	public String getInkNames() {
		return getStringTag(0x014d);
	}

	public void setInkNames(String value) {
		setStringTag(0x014d, value);
	}

	public String getMake() {
		return getStringTag(0x010f);
	}

	public void setMake(String value) {
		setStringTag(0x010f, value);
	}

	public int[] getMaxSampleValue() {
		// Without a stored tag, each channel's maximum is derived as 2**bits - 1, so an 8-bit
		// channel gives 255 and a 1-bit channel gives 1.
		int[] tags = getIntArrayTag(0x0119);
		if (tags == null) {
			int[] bitsPerSample = getBitsPerSample();
			tags = new int[bitsPerSample.length];
			for (int index = 0; index < bitsPerSample.length; index++) {
				int bitPerSample = bitsPerSample[index];
				tags[index] = TypeUtil.toInt(Integer.valueOf(TypeUtil.toCount(Double.valueOf(MathHelper.pow(2.0,
					TypeUtil.toBitCount(Integer.valueOf(bitPerSample), 8))), 14) - 1), 9);
			}
		}

		return tags;
	}

	public void setMaxSampleValue(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		// The length must equal samples per pixel, and the check runs before anything is stored.
		if (value.length != TypeUtil.toInt(Integer.valueOf(getSamplesPerPixel()), 8)) {
			throw new ArgumentOutOfRangeException("value",
				"The array length must correspond to the samples per pixel count.");
		}

		setIntTag(0x0119, value);
	}

	public int[] getMinSampleValue() {
		int[] tag = getIntArrayTag(0x0118);
		if (tag == null) {
			// The default is one zero per sample.
			tag = new int[getSamplesPerPixel()];
		}
		return tag;
	}

	public void setMinSampleValue(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		if (value.length != TypeUtil.toInt(Integer.valueOf(getSamplesPerPixel()), 8)) {
			throw new ArgumentOutOfRangeException("value",
				"The array length must correspond to the samples per pixel count.");
		}

		setIntTag(0x0118, value);
	}

	public String getModel() {
		return getStringTag(0x0110);
	}

	public void setModel(String value) {
		setStringTag(0x0110, value);
	}

	public int getOrientation() {
		return TypeUtil.toInt(Integer.valueOf(getIntTag(0x0112, 1)), 8);
	}

	public void setOrientation(int value) {
		setDefinedIntTag(0x0112, TypeUtil.toNetType((Orientation.class)),
			value);
	}

	public String getPageName() {
		return getStringTag(0x011d);
	}

	public void setPageName(String value) {
		setStringTag(0x011d, value);
	}

	public int[] getPageNumber() {
		return getIntArrayTag(0x0129);
	}

	/**
	 * Exactly two values are required: the page number and the total page count, which
	 * getTotalPageCount reads back.
	 */
	public void setPageNumber(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (value.length != 2) {
			throw new ArgumentOutOfRangeException("value",
				"Expected 2 values in the array: PageNumber[0] is the page number and PageNumber[1] is the total " +
					"number of pages in the document.");
		}

		setIntTag(0x0129, value);
	}

	public int getPhotometric() {
		// Defaults to 0 when the tag is absent, the same value the constructors set first.
		return getIntTag(0x0106, 0);
	}

	public void setPhotometric(int value) {
		setDefinedIntTag(0x0106, TypeUtil.toNetType((Photometric.class)), value);
	}

	public int getPlanarConfiguration() {
		return TypeUtil.toInt(
			Integer.valueOf(getIntTag(0x011c, 1)), 8);
	}

	public void setPlanarConfiguration(int value) {
		setDefinedIntTag(0x011c,
			TypeUtil.toNetType((PlanarConfig.class)), value);
	}

	public int getResolutionUnit() {
		// Defaults to 2 when no unit tag is stored.
		return TypeUtil.toInt(Integer.valueOf(getIntTag(0x0128, 2)), 8);
	}

	public void setResolutionUnit(int value) {
		setDefinedIntTag(0x0128,
			TypeUtil.toNetType((ResolutionUnit.class)), value);
	}

	public long getRowsPerStrip() {
		// With no tag the result is 4294967295, the largest unsigned 32-bit value. getNumericTag
		// reads any array type, because setRowsPerStrip may store a ushort or a uint depending on
		// the value.
		return getNumericTag(0x0116, 4294967295L);
	}

	public void setRowsPerStrip(long value) {
		// setLongTag picks ushort for values up to 65535 and uint above. For example, 300 rows is
		// stored as a ushort tag.
		setLongTag(0x0116, new long[] {value}, false);
	}

	public int[] getSampleFormat() {
		int[] sampleFormats = getIntArrayTag(0x0153);
		// Without a tag, one format value of 1 is returned per sample.
		if (sampleFormats == null) {
			sampleFormats = new int[getSamplesPerPixel()];
			for (int index = 0; index < sampleFormats.length; index++) {
				sampleFormats[index] = 1;
			}
		} else {
			int[] result = new int[sampleFormats.length];
			for (int index = 0; index < sampleFormats.length; index++) {
				result[index] = TypeUtil.toCount(sampleFormats[index], 8);
			}

			sampleFormats = result;
		}

		return sampleFormats;
	}

	public void setSampleFormat(int[] value) {
		// Throws unless the array length equals samples per pixel. The values are then copied into
		// a new array before storing.
		checkArrayLength(ArrayBase.getElementAt(value),
			TypeUtil.toCount(Integer.valueOf(getSamplesPerPixel()), 8), "samples per pixel.");
		int[] sampleFormatValues = new int[value.length];
		for (int index = 0; index < value.length; index++) {
			sampleFormatValues[index] = value[index];
		}

		setIntTag(0x0153, sampleFormatValues);
	}

	public int getSamplesPerPixel() {
		return getIntTag(0x0115, 1);
	}

	public long[] getSMaxSampleValue() {
		// A missing tag yields one 4294967295 per sample.
		return getLongArrayOrDefault(0x0155, 4294967295L, TypeUtil.toCount(
			Integer.valueOf(getSamplesPerPixel()), 8));
	}

	public void setSMaxSampleValue(long[] value) {
		checkArrayLength(ArrayBase.getElementAt(value),
			TypeUtil.toCount(Integer.valueOf(getSamplesPerPixel()), 8), "samples per pixel.");
		// With forceConvertToByte true, values that are all at most 255 are stored as a byte tag,
		// and larger ones as ushort or uint.
		setLongTag(0x0155, value, true);
	}

	public long[] getSMinSampleValue() {
		// A missing tag yields one 0 per sample.
		return getLongArrayOrDefault(0x0154, 0L, TypeUtil.toCount(
			Integer.valueOf(getSamplesPerPixel()), 8));
	}

	public void setSMinSampleValue(long[] value) {
		checkArrayLength(ArrayBase.getElementAt(value),
			TypeUtil.toCount(Integer.valueOf(getSamplesPerPixel()), 8), "samples per pixel.");
		setLongTag(0x0154, value, true);
	}

	public String getSoftware() {
		return getStringTag(0x0131);
	}

	public void setSoftware(String value) {
		setStringTag(0x0131, value);
	}

	public long[] getStripByteCounts() {
		// Returns null when no strip byte counts are stored. Values of any stored integer width
		// are widened to long.
		return getLongArrayTag(0x0117);
	}

	public void setStripByteCounts(long[] value) {
		// Stored with the smaller of ushort or uint that fits the largest count; the byte form is
		// not used here.
		setLongTag(0x0117, value, false);
	}

	public long[] getStripOffsets() {
		return getLongArrayTag(0x0111);
	}

	public void setStripOffsets(long[] value) {
		setLongTag(0x0111, value, false);
	}

	public long getSubfileType() {
		// Reads only a uint tag, which is how setDefinedLongTag stores it. Defaults to 0.
		return TypeUtil.toLongValue(
			getLongTag(0x00fe, 0L), 10);
	}

	public void setSubfileType(long value) {
		setDefinedLongTag(0x00fe, TypeUtil.toNetType((FileType.class)), value);
	}

	public String getTargetPrinter() {
		return getStringTag(0x0151);
	}

	public void setTargetPrinter(String value) {
		setStringTag(0x0151, value);
	}

	public int getThresholding() {
		return TypeUtil.toInt(Integer.valueOf(getIntTag(0x0107, 1)), 8);
	}

	public void setThresholding(int value) {
		setDefinedIntTag(0x0107, TypeUtil.toNetType((Dithering.class)), value);
	}

	public int getTotalPageCount() {
		int result = 0;
		// Returns the second page-number value, or 0 when the tag holds fewer than two values.
		UShortArrayValue value = TypeUtil.cast(getTag(0x0129), UShortArrayValue.class);
		if (value != null && value.getValues() != null && value.getValues().length > 1) {
			result = value.getValues()[1];
		}

		return result;
	}

	public Rational getXPosition() {
		return getRationalTag(0x011e);
	}

	public void setXPosition(Rational value) {
		// The null type means no enum check is applied to this rational.
		setDefinedRationalTag(0x011e, null, value);
	}

	/// <summary>
	/// Gets or sets the resolution of the image.
	/// </summary>
	/// <value>
	/// The image resolution.
	/// </value>
	@Override
	public Resolution getResolution() {
		return super.getResolution();
	}

	@Override
	public void setResolution(Resolution value) {
		// The base class keeps its own resolution value, and the X and Y tags are written
		// alongside it.
		super.setResolution(value);
		if (value != null) {
			// Each axis becomes a rational with denominator 1, so only a whole-number numerator is
			// kept.
			setXResolution(new Rational(
				TypeUtil.toLongFromDouble(Double.valueOf(value.getX()), 14), 1L));
			setYResolution(new Rational(
				TypeUtil.toLongFromDouble(Double.valueOf(value.getY()), 14), 1L));
		} else {
			// Clearing stores a single null rational instead of removing the tags, so
			// getXResolution and getYResolution then return null.
			setXResolution((Rational) null);
			setYResolution((Rational) null);
		}
	}

	public Rational getXResolution() {
		return getRationalTag(0x011a);
	}

	public void setXResolution(Rational value) {
		setDefinedRationalTag(0x011a, null, value);
	}

	public Rational getYPosition() {
		return getRationalTag(0x011f);
	}

	public void setYPosition(Rational value) {
		setDefinedRationalTag(0x011f, null, value);
	}

	public Rational getYResolution() {
		return getRationalTag(0x011b);
	}

	public void setYResolution(Rational value) {
		setDefinedRationalTag(0x011b, null, value);
	}

	public long getT4Options() {
		// Reads only a uint tag. Defaults to 0.
		return TypeUtil.toLongValue(getLongTag(0x0124, 0L), 10);
	}

	public void setT4Options(long value) {
		setDefinedLongTag(0x0124, TypeUtil.toNetType((T4Options.class)), value);
	}

	public int getPredictor() {
		return TypeUtil.toInt(Integer.valueOf(getIntTag(0x013d, 1)), 8);
	}

	public void setPredictor(int value) {
		setDefinedIntTag(0x013d, TypeUtil.toNetType((Predictor.class)), value);
	}

	public long getImageLength() {
		// Defaults to 0 when no image length is stored.
		return getNumericTag(0x0101, 0L);
	}

	public void setImageLength(long value) {
		setLongTag(0x0101, new long[] {value}, false);
	}
	
	public long getImageWidth() {
		return getNumericTag(0x0100, 0L);
	}

	public void setImageWidth(long value) {
		// Like setImageLength, stores the smaller of ushort or uint that fits.
		setLongTag(0x0100, new long[] {value}, false);
	}

	/**
	 * The bytes of one row: the image width times the bits per pixel, rounded up to whole bytes.
	 */
	public int getRowBytes() {
		// Example: a width of 10 at 1 bit per pixel gives (10 + 7) / 8 = 2 bytes, and 100 pixels
		// at 24 bits give 300. The product is computed in long before the cast.
		return (int) ((getImageWidth() * getBitsPerPixel() + 7) / 8);
	}

	public byte[] getIccProfile() {
		byte[] iccProfile = null;
		TiffDataType tag = getTag(0x8773);
		// Only a ByteArrayValue2 tag yields bytes. Any other stored form, or no tag, gives null.
		if (tag != null && (tag instanceof ByteArrayValue2)) {
			iccProfile = ((ByteArrayValue2)tag).getBytes();
		}
		return iccProfile;
	}

	/// <summary>
	/// Gets or sets the tags list.
	/// </summary>
	public TiffDataType[] getTags() {
		return tagList.toArray(new TiffDataType[0]);
	}

	public void setTags(TiffDataType[] value) {
		// Clears both structures together, so a null argument leaves no tags. Tags are added as
		// given, without copy(), unlike in the constructors.
		tagList.clear();
		tagsById.clear();

		if (value != null) {
			for (int index = 0; index < value.length; index++) {
				addTag(value[index]);
			}
		}
	}

	/// <summary>
	/// Determines the amount of tags that have data.
	/// </summary>
	/// <returns>
	/// The amount of tags that have data.
	/// </returns>
	public int getTagCount() {
		// Counts over the list and leaves out tags that have no data or are UndefinedValue.
		return countTags(tagList.toArray(new TiffDataType[0]));
	}

	/// <summary>
	/// Removes the tag with the specified tag id.
	/// </summary>
	/// <param name="tag">The tag id.</param>
	/// <returns>true if the tag was removed; otherwise, false.</returns>
	public boolean removeTag(int tag) {
		boolean removed = false;
		// Removes the tag from both the map and the list. Returns false and changes nothing when
		// the id is absent.
		if (tagsById.containsKey(tag)) {
			TiffDataType tiffTag = tagsById.get(tag);
			tagsById.remove(tag);
			tagList.remove(tiffTag);
			removed = true;
		}

		return removed;
	}

	/// <summary>
	/// Validates this instance.
	/// </summary>
	public void validate() {
		// Throws EnumValueException at the first broken rule.
		checkValidity(false);
	}

	public void addTags(TiffDataType[] tagsToAdd) {
		if (tagsToAdd == null) {
			throw new ArgumentNullException("tagsToAdd");
		}
		// Each tag goes through addTag, so a later entry with a repeated id replaces the earlier
		// one.
		for (int index = 0; index < tagsToAdd.length; index++) {
			addTag(tagsToAdd[index]);
		}
	}

	/**
	 * Each id appears once in the list. Re-adding the stored object keeps its position; a
	 * different object with the same id replaces the old one and moves to the end.
	 */
	public void addTag(TiffDataType tagToAdd) {
		if (tagToAdd == null) {
			throw new ArgumentNullException("tagToAdd");
		}
		TiffDataType existing = getTag(tagToAdd.getTag());
		if (existing != tagToAdd) {
			if (existing != null) {
				tagList.remove(existing);
			}
			tagList.add(tagToAdd);
		}

		// The map is updated even when the same object is re-added, so it always points at the tag
		// now in the list.
		tagsById.put(tagToAdd.getTag(), tagToAdd);
	}

	/// <summary>
	/// Gets the tag by the specified tag id.
	/// </summary>
	/// <param name="tag">The tag id.</param>
	/// <returns>The tag, or null if it is not present.</returns>
	public TiffDataType getTag(int tag) {
		TiffDataType tiffTag = null;
		// Returns null when no tag has this id.
		if (tagsById.containsKey(tag)) {
			tiffTag = tagsById.get(tag);
		}

		return tiffTag;
	}

	/// <summary>
	/// Counts the tags that have data and are not of the undefined type.
	/// </summary>
	/// <param name="values">The values.</param>
	/// <returns>The number of counted tags.</returns>
	public static int countTags(TiffDataType[] values) {
		int count = 0;
		if (values != null) {
			for (TiffDataType tiffTag : values) {
				// Null entries are skipped.
				if (tiffTag != null && !TypeUtil.isInstance(tiffTag, UndefinedValue.class) && tiffTag.hasData()) {
					count++;
				}
			}
		}

		return count;
	}

	/**
	 * Builds a palette from the three ColorMap planes. Returns null when there is no map or it
	 * holds fewer than three values.
	 */
	private ColorTable createRaster() {
		IndexedPalette result = null;
		int[] color = getColorMap();
		if (color != null) {
			// Convert RGB48 to RGB24
			boolean isRgb48 = false;
			// A map with any value above 255 is treated as 16 bits per channel.
			for (int index = 0; index < color.length; index++) {
				if (TypeUtil.toInt(Integer.valueOf(color[index]), 8) > 255) {
					isRgb48 = true;
					break;
				}
			}

			if (isRgb48) {
				int[] rgb24Color = new int[color.length];
				for (int index = 0; index < rgb24Color.length; index++) {
					// Keeps the high byte of each 16-bit entry. For example, 0xFFFF becomes 255
					// and 0x8000 becomes 128.
					rgb24Color[index] = TypeUtil.toInt(Integer.valueOf(
						TypeUtil.toInt(Integer.valueOf(color[index]), 8) >> 8
							& 0xff), 9);
				}

				color = rgb24Color;
			}

			// color by red, green and blue
			int positionCoefficient = color.length / 3;
			if (positionCoefficient > 0) {
				int[] argbColors = new int[positionCoefficient];
				for (int index = 0; index < argbColors.length; index++) {
					int r = TypeUtil.toCount(Integer.valueOf(color[index]), 8);
					int g = TypeUtil.toCount(
						Integer.valueOf(color[index + positionCoefficient]), 8);
					int b = TypeUtil.toCount(
						Integer.valueOf(color[index + positionCoefficient * 2]), 8);

					argbColors[index] = ImageUtils.packRgb(r, g, b);
				}
				// isIndexed comes from the last palette set through setPalette.
				result = new IndexedPalette(argbColors, isIndexed);
			}
		}
		
		return result;
	}

	/// <summary>
	/// Ensures the specified array length corresponds to the specified length.
	/// Throws an exception otherwise.
	/// </summary>
	/// <param name="array">The array.</param>
	/// <param name="length">The length.</param>
	/// <param name="lengthExplanation">The length explanation.</param>
	/// <exception cref="ArgumentNullException"><paramref name="array"/> is null</exception>
	/// <exception cref="ArgumentOutOfRangeException">The array length differs from the expected length.</exception>
	private void checkArrayLength(ArrayBase array, int length, String lengthExplanation) {
		// Null is rejected first, then the length must match exactly.
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (array.getLength() != length) {
			throw new ArgumentOutOfRangeException("array",
				StringHelper.concat(new String[] {"The array length is not valid. Expected length equal to ", lengthExplanation}));
		}
	}

	/**
	 * Works with any array-valued tag and widens each element to long through toTagNumber. Returns
	 * null when the tag is missing or its value is not an array.
	 */
	private long[] getLongArrayTag(int tag) {
		long[] longs = null;
		TiffDataType value = getTag(tag);
		if (value != null && value.getValue() != null &&
			value.getValue().getClass().isArray()) {
			ArrayBase arrayValue = ArrayBase.getUnderlyingValue(value.getValue());
			longs = new long[arrayValue.getLength()];
			for (int index = 0; index < arrayValue.getLength(); index++) {
				longs[index] = toTagNumber(value, arrayValue.getByIndex(index));
			}
		}

		return longs;
	}

	/**
	 * Only a missing tag is replaced by count copies of the default. A stored array of another
	 * length is returned as it is.
	 */
	private long[] getLongArrayOrDefault(int tag, long defaultValue, int count) {
		long[] longs = getLongArrayTag(tag);
		if (longs == null) {
			longs = new long[count];
			for (int index = 0; index < longs.length; index++) {
				longs[index] = defaultValue;
			}
		}

		return longs;
	}

	// stores the values with the smallest tag type that can hold the maximum value
	private void setLongTag(int tag, long[] value, boolean forceConvertToByte) {
		// Finds the largest value to choose the storage type. An empty array leaves 0 and so takes
		// the byte or ushort path.
		long maxValue = 0;
		for (int index = 0; index < value.length; index++) {
			long av = value[index];
			if (TypeUtil.toLongValue(av, 10) > TypeUtil.toLongValue(maxValue, 10)) {
				maxValue = av;
			}
		}

		// The byte form is chosen only when requested and every value fits in 255. A tag of this
		// id stored in another form is removed first, so the new tag is created fresh and goes to
		// the end of the list.
		if (forceConvertToByte && TypeUtil.toLongValue(maxValue, 10) <= 255L) {
			byte[] byteValues = new byte[value.length];
			for (int index = 0; index < value.length; index++) {
				byteValues[index] = TypeUtil.toByte(Long.valueOf(value[index]), 10);
			}

			TiffDataType byteValue = getTag(tag);
			// Type 1 is the code of the form setByteTag stores. Codes 3 and 4 below play the same
			// role for the ushort and uint forms.
			if (byteValue != null && byteValue.getType() != 1) {
				removeTag(tag);
			}

			setByteTag(tag, byteValues);
		} else if (TypeUtil.toLongValue(maxValue, 10) <= TypeUtil.toInt(
			Integer.valueOf(65535), 8)) {
			// it may be ushort
			int[] intValues = new int[value.length];
			for (int index = 0; index < value.length; index++) {
				intValues[index] = TypeUtil.toInt(Long.valueOf(value[index]), 10);
			}

			TiffDataType ushortValue = getTag(tag);
			if (ushortValue != null && ushortValue.getType() != 3) {
				removeTag(tag);
			}

			setIntTag(tag, intValues);
		} else {
			// Any value above 65535 makes the whole array a uint tag; for example, {1, 70000} is
			// stored as uint.
			TiffDataType uintValue = getTag(tag);
			if (uintValue != null && uintValue.getType() != 4) {
				removeTag(tag);
			}

			setLongArrayTag(tag, value);
		}
	}

	/**
	 * Adds the copy() of each tag rather than the given object. Both copying constructors use
	 * this.
	 */
	private void checkTags(TiffDataType[] tags) {
		for (TiffDataType tiffTag : tags) {
			TiffDataType clone = tiffTag.copy();
			addTag(clone);
		}
	}

	private void setByteTag(int tag, byte[] value) {
		// setTagValue returns the existing tag of this id when it already has this value type, or
		// else a new empty one. addTag then keeps the old list position when the tag was reused.
		ByteArrayValue bav = (ByteArrayValue)setTagValue(tag, new ByteArrayValueFactory());
		bav.setBytes(value);
		addTag(bav);
	}

	private void setIntTag(int tag, int[] value) {
		UShortArrayValue sav = (UShortArrayValue)setTagValue(tag, new UShortArrayValueFactory());
		sav.setValues(value);
		addTag(sav);
	}

	private void setLongArrayTag(int tag, long[] value) {
		UIntArrayValue uav = (UIntArrayValue)setTagValue(tag, new UIntArrayValueFactory());
		uav.setValues(value);
		addTag(uav);
	}

	private void setRationalTag(int tag, Rational[] value) {
		RationalArrayValue rav = (RationalArrayValue)setTagValue(tag, new RationalArrayValueFactory());
		rav.setRationals(value);
		addTag(rav);
	}

	/**
	 * A null type skips the enum check. Any accepted value is stored as a one-element ushort
	 * array.
	 */
	private void setDefinedIntTag(int tag, NetType type, int value) {
		if (type != null && !EnumBase.isDefined(type,
			TypeUtil.boxInt(value))) {
			throw new ArgumentOutOfRangeException("value", "The value is not defined.");
		}

		setIntTag(tag, new int[] {value});
	}

	/**
	 * Stored as a one-element uint array, which is the form getLongTag reads back.
	 */
	private void setDefinedLongTag(int tag, NetType type, long value) {
		if (type != null && !EnumBase.isDefined(type,
			TypeUtil.boxLong(value))) {
			throw new ArgumentOutOfRangeException("value", "The value is not defined.");
		}

		setLongArrayTag(tag, new long[] {value});
	}

	private void setDefinedRationalTag(int tag, NetType type, Rational value) {
		// All callers in this class pass a null type, so the value, null included, is stored
		// directly.
		if (type != null && !EnumBase.isDefined(type, value)) {
			throw new ArgumentOutOfRangeException("value", "The value is not defined.");
		}

		setRationalTag(tag, new Rational[] {value});
	}

	private int[] getIntArrayTag(int tag) {
		int[] intArray = null;
		// Returns null when no tag has this id.
		UShortArrayValue uShortArrayValue = TypeUtil.cast(getTag(tag), UShortArrayValue.class);
		if (uShortArrayValue != null) {
			intArray = uShortArrayValue.getValues();
		}
		return intArray;
	}

	/**
	 * Uses the first value of a ushort tag. A missing or empty tag yields the default.
	 */
	private int getIntTag(int tag, int defaultValue) {
		int result = defaultValue;
		UShortArrayValue uShortArrayValue = TypeUtil.cast(getTag(tag), UShortArrayValue.class);
		if (uShortArrayValue != null && uShortArrayValue.getValues() != null &&
			uShortArrayValue.getValues().length > 0) {
			result = uShortArrayValue.getValues()[0];
		}

		return result;
	}

	/**
	 * Works like getIntTag but for uint tags, as written by setDefinedLongTag and by setLongTag
	 * for large values.
	 */
	private long getLongTag(int tag, long defaultValue) {
		long result = defaultValue;
		UIntArrayValue uIntArrayValue = TypeUtil.cast(getTag(tag), UIntArrayValue.class);
		if (uIntArrayValue != null && uIntArrayValue.getValues() != null &&
			uIntArrayValue.getValues().length > 0) {
			result = uIntArrayValue.getValues()[0];
		}

		return result;
	}

	/**
	 * Unlike getIntTag and getLongTag, this accepts any array-valued tag, so a value that
	 * setLongTag stored as byte, ushort or uint reads back the same. The default applies when the
	 * tag is missing, is not an array, or is empty.
	 */
	private long getNumericTag(int tag, long defaultValue) {
		long result = defaultValue;
		TiffDataType tiffTag = getTag(tag);

		if (tiffTag != null && tiffTag.getValue() != null &&
			tiffTag.getValue().getClass().isArray() &&
			ArrayBase.getUnderlyingValue(tiffTag.getValue()).getLength() > 0) {
			result = toTagNumber(tiffTag,
				ArrayBase.getUnderlyingValue(tiffTag.getValue()).getByIndex(0));
		}

		return result;
	}

	/**
	 * Tag values are plain Java arrays; a byte[] holds unsigned values unless the tag is SBYTE
	 * (type 6).
	 */
	private static long toTagNumber(TiffDataType tiffTag, Object element) {
		// Without the mask, a stored byte of 200 would read back as -56.
		if (element instanceof Byte && tiffTag.getType() != 6) {
			return ((Byte)element).longValue() & 0xFFL;
		}

		return IntegerHelper.toLong(element);
	}

	/**
	 * Reuses a stored ASCII tag of this id, or replaces a tag of another type.
	 */
	private void setStringTag(int tag, String value) {
		AsciiValue asciiValue = (AsciiValue)setTagValue(tag, new AsciiValueFactory());
		asciiValue.setText(value);
		addTag(asciiValue);
	}

	private Rational getRationalTag(int tag) {
		// Returns the first rational, or null when the tag is missing or empty.
		Rational result = null;
		RationalArrayValue rationalArrayValue = TypeUtil.cast(getTag(tag),
			RationalArrayValue.class);
		if (rationalArrayValue != null && rationalArrayValue.getRationals() != null &&
			rationalArrayValue.getRationals().length > 0) {
			result = rationalArrayValue.getRationals()[0];
		}

		return result;
	}

	private String getStringTag(int tag) {
		// Null when no ASCII tag is stored for this id.
		String result = null;
		AsciiValue asciiValue = TypeUtil.cast(getTag(tag), AsciiValue.class);
		if (asciiValue != null) {
			result = asciiValue.getText();
		}

		return result;
	}

	private TiffDataType setTagValue(int tag, DecoderFactory factory) {
		// The factory builds a fresh tag to learn the expected value type, and that tag is
		// returned when nothing can be reused. A stored tag of a different type is removed here,
		// so the caller's addTag appends the new one at the end of the list.
		TiffDataType val = factory.createDecoder(tag);
		TiffDataType value = null;
		if (tagsById.containsKey(tag)) {
			value = tagsById.get(tag);
			if (value.getType() != val.getType()) {
				removeTag(tag);
				value = null;
			}
		}
		if (value == null) {
			value = val;
		}

		return value;
	}

	/**
	 * With skipExceptions true this returns false at the first failed rule; otherwise it throws
	 * EnumValueException. Photometric rules run first, and compression rules run only if those
	 * pass. Photometric 0 and 1 need one sample, 2 and 5 at least three, 3 needs one sample and a
	 * ColorMap of 3 * 2**bits values, and 6 needs exactly three samples and compression 7 or 6.
	 * Any other photometric is rejected.
	 */
	private boolean checkValidity(boolean skipExceptions) {
		boolean overallResult = true;

		// The sample count is the length of getBitsPerSample's result, so a missing BitsPerSample
		// tag counts as one sample and the RGB padding counts too.
		int[] bitsPerSamplePerComponent = getBitsPerSample();
		int photometric = getPhotometric();
		switch (photometric) {
			case 0:
			case 1:
				if (bitsPerSamplePerComponent.length != 1) {
					if (skipExceptions) {
						overallResult = false;
						break;
					}
					throw new EnumValueException(
						"The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
				}
				break;
			case 5:
			case 2:
				if (bitsPerSamplePerComponent.length < 3) {
					if (skipExceptions) {
						overallResult = false;
						break;
					}
					throw new EnumValueException(
						"The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images. TiffOptionsError.PhotometricSppMismatch");
				}

				break;
			case 3: {
				if (bitsPerSamplePerComponent.length != 1) {
					if (skipExceptions) {
						overallResult = false;
						break;
					}
					throw new EnumValueException(
						"The palette tiff images require samples per pixels to be equal 1.TiffOptionsError.PhotometricSppMismatch");
				}

				int[] colorMap = getColorMap();
				if (colorMap == null) {
					if (skipExceptions) {
						overallResult = false;
						break;
					}
					throw new EnumValueException(
						"The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap. TiffOptionsError.NoColorMap");
				}

				// The expected length uses the first sample's bits: 8 bits give 3 * 256 = 768, and
				// 4 bits give 48.
				int length = TypeUtil.toCount(3.0
					* MathHelper.pow(2.0, TypeUtil.toBitCount(Integer.valueOf(bitsPerSamplePerComponent[0]), 8)), 14);
				if (colorMap.length != length) {
					if (skipExceptions) {
						overallResult = false;
						break;
					}
					throw new EnumValueException(
						"The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample). TiffOptionsError.ColorMapLengthInvalid");
				}

				break;
			}
			case 6:
				if (bitsPerSamplePerComponent.length != 3) {
					if (skipExceptions) {
						overallResult = false;
						break;
					}
					throw new EnumValueException(
						"The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images. TiffOptionsError.PhotometricSppMismatch");
				}

				if (getCompression() != 7 && getCompression() != 6) {
					if (skipExceptions) {
						overallResult = false;
						break;
					}
					throw new EnumValueException(StringHelper.concat(new String[] {"For  photometric ",
						EnumBase.getName(Photometric.class, photometric),
						" compression must be Jpeg only. TiffOptionsError.PhotometricCompressionMismatch"}));
				}

				break;
			default:
				if (skipExceptions) {
					overallResult = false;
					break;
				}
				throw new EnumValueException(
					StringHelper.format("The Photometric={0} format is not supported at the moment.",
						new Object[] {EnumBase.getName(Photometric.class, photometric)}));
		}

		// Compression rules run only when the photometric rules passed; otherwise false is
		// returned as it stands.
		if (overallResult) {
			int compression = getCompression();
			// Compressions 1, 5, 8, 32773 and 32946 pass with any photometric and sample layout.
			// The other listed values add rules, and any unlisted value fails.
			switch (compression) {
				case 1: // no compression
				case 5:
				case 8:
				case 32773:
				case 32946:
					break;
				// these compressions require a single 1-bit sample
				case 2:
				case 3:
				case 4:
				case 32771:
					// Each break inside these checks leaves the switch, so after the first failure
					// the later checks of this case are skipped.
					if (bitsPerSamplePerComponent.length != 1) {
						if (skipExceptions) {
							overallResult = false;
							break;
						}
						throw new EnumValueException(StringHelper.concat(new String[] {"For compression ",
							EnumBase.getName(Compression.class, compression),
							" expected 1 sample per pixel. TiffOptionsError.CompressionSppMismatch"}));
					}

					if (photometric != 1 && photometric != 0) {
						if (skipExceptions) {
							overallResult = false;
							break;
						}
						throw new EnumValueException(StringHelper.concat(new String[] {"For compression ",
							EnumBase.getName(Compression.class, compression),
							" the photometric should be MinIsWhite or MinIsBlack only. TiffOptionsError.PhotometricCompressionMismatch"}));
					}

					if (TypeUtil.toInt(Integer.valueOf(bitsPerSamplePerComponent[0]), 8) != 1) {
						if (skipExceptions) {
							overallResult = false;
							break;
						}
						throw new EnumValueException(StringHelper.concat(new String[] {"For compression ",
							EnumBase.getName(Compression.class, compression),
							" expected 1 bit per sample. TiffOptionsError.CompressionSppMismatch"}));
					}

					break;
				case 7:
					// Only photometric 1, 2 or 6 passes, so for example photometric 0 with
					// compression 7 fails.
					if (photometric != 1 && photometric != 2 && photometric != 6) {
						if (skipExceptions) {
							overallResult = false;
							break;
						}
						throw new EnumValueException(StringHelper.concat(new String[] {"For compression ",
							EnumBase.getName(Compression.class, compression),
							" the photometric should be MinIsBlack or RGB or YCbCr only. TiffOptionsError.PhotometricCompressionMismatch"}));
					}

					break;
				default:
					// Any compression not listed above fails validation.
					if (skipExceptions) {
						overallResult = false;
						break;
					}
					throw new EnumValueException(
						StringHelper.format("The compression {0} is not supported at the moment.",
							new Object[] {TypeUtil.boxInt(compression)}));
			}
		}

		return overallResult;
	}
}
