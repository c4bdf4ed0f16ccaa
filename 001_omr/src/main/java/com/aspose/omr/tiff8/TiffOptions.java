package com.aspose.omr.tiff8;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.errors2.CodedException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.Argb32Palette;
import com.aspose.omr.imaging4.DoublePoint;
import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.xmp2.XmpMetadata;
import com.aspose.omr.factories.RowFactory;
import com.aspose.omr.valuefactories.AsciiValueFactory;
import com.aspose.omr.valuefactories.ByteValueFactory;
import com.aspose.omr.valuefactories.LongArrayTagFactory;
import com.aspose.omr.valuefactories.RationalValueFactory;
import com.aspose.omr.valuefactories.ShortArrayTagFactory;
import com.aspose.omr.valuefactories.UnsignedLongValueFactory;
import com.aspose.omr.validators.BaseValidator;
import com.aspose.omr.validators.BaselineValidator;
import com.aspose.omr.validators.ColorBitsValidator;
import com.aspose.omr.validators.GrayBitsValidator;
import com.aspose.omr.validators.ImageValidator;
import com.aspose.omr.validators.RgbBitsValidator;
import com.aspose.omr.tiff.values.AsciiValue;
import com.aspose.omr.tiff.values.ByteValue;
import com.aspose.omr.tiff.values.LongArrayTag;
import com.aspose.omr.tiff.values.RationalValue;
import com.aspose.omr.tiff.values.ShortArrayTag;
import com.aspose.omr.tiff.values.UnparsedValue;
import com.aspose.omr.tiff.values.UnsignedLongValue;
import com.aspose.omr.tiff6.ExifIfdPointer;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.tiffenums.ExtraSampleType;
import com.aspose.omr.tiff.tag.FillOrder;
import com.aspose.omr.tiff.tag.Orientation;
import com.aspose.omr.tiff.tag.Photometric;
import com.aspose.omr.tiff.tag.PlanarConfig;
import com.aspose.omr.tiff.tag.Predictor;
import com.aspose.omr.tiff.tag.ResolutionUnit;
import com.aspose.omr.tiff.tag.FileType;
import com.aspose.omr.tiff.tag.Dithering;

/**
 Options for the TIFF (baseline and extended) image format.
 */
public class TiffOptions extends ImageOptionsBase {
    /**
     allows to get TiffDataType tag or just to check it by tag Id.
     */
    private final ByteKeyedMap<Integer, TiffDataType> tagMap = new ByteKeyedMap<Integer, TiffDataType>();
    /**
     contains the list of unique tags in the order they were added.
     */
    private final ObjectList<TiffDataType> tagList = new ObjectList<TiffDataType>();

    /**
     cached long values by tag id.
     */
    private final ByteKeyedMap<Integer, long[]> longCache = new ByteKeyedMap<Integer, long[]>();

    /**
     the tags bytes order.
     */
    private int byteOrder = 18761;
    /**
     Indicates that the palette colors have alpha values.
     */
    private boolean hasAlpha;
    /**
     Indicates whether unknown tags may be skipped.
     */
    private boolean skipUnknown = false;
    /**
     the metadata options.
     */
    private BrushColor metadataOptions = BrushColor.EMPTY.copy();

    /**
     the maximum size of the data. The default value is 104857600 bytes.
     */
    private int maxDataSize = 100 * 1024 * 1024; // 100 mb

    /**
     * Stays at 1 unless set; createReader picks the baseline validator only when this is 0.
     */
    private int pageIndex = 1;

    /**
     the flag indicates that the cached tag values are valid.
     */
    private boolean cacheValid = false;


    /**
     Initializes a new instance of the TiffOptions class.
     */

    public TiffOptions(int type) {
        // Passes on the same byte-order value the field starts with, so both constructors agree
        // when no order is given.
        this(type, 18761);
    }

    public TiffOptions(int type, int byteOrder) {
        // Photometric is written before the switch so every preset has tag 262; cases that need
        // another value overwrite it. A type value with no case keeps photometric 0, has no
        // compression tag, and so reads compression 1 by default.
        setPhotometric(0);

        switch (type) {
            case 1:
                setCompression(5);
                break;
            case 2:
                setCompression(5);
                // Set extended specific fields
                setPhotometric(2);
                // setBitsPerSample also writes samples per pixel (277) from the array length, so
                // three values here give three samples.
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 3:
                setCompression(5);
                // Set extended specific fields
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                // Goes after the four-value bits-per-sample call, so tag 338 describes the fourth
                // sample already counted in samples per pixel.
                setExtraSample(2);
                break;
            case 4:
                setCompression(5);
                setPhotometric(5);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                break;
            case 5:
                setCompression(3);
                break;
            case 6:
                setCompression(4);
                break;
            case 7:
                setCompression(8);
                break;
            case 8:
                setCompression(8);
                // Set extended specific fields
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 9:
                // Set extended specific fields
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSample(2);
                break;
            case 10:
                setCompression(2);
                break;
            case 11:
                setCompression(7);
                // Set extended specific fields
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 12:
                setCompression(7);
                // Set extended specific fields
                setPhotometric(6);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 14:
                // Set extended specific fields
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8});
                break;
            case 15:
                // Set extended specific fields
                setPhotometric(2);
                setBitsPerSample(new int[]{8, 8, 8, 8});
                setExtraSample(2);
                break;


        }

        // Assigned last and not checked; any int is kept as the byte order.
        this.byteOrder = byteOrder;

    }


    /**
     Initializes a new instance of the TiffOptions class.
     @param options The TiffOptions.
     */

    public TiffOptions(TiffOptions options) {
        // Java requires the super call first, so the null check can only run after it.
        super(options);
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        if (options.tagList != null) {
            // Each tag is copied through copy() and added one by one, so the new options keep the
            // source's tag order and do not share tag objects with it.
            copyTags(options.tagList.toArray(new TiffDataType[0]));
        }
        byteOrder = options.byteOrder;
        hasAlpha = options.hasAlpha;
        skipUnknown = options.isSkipUnknown();
        // Copies into this instance's own metadata object instead of sharing the source's
        // reference.
        options.metadataOptions.copyTo(this.metadataOptions);
        maxDataSize = options.maxDataSize;
        pageIndex = options.pageIndex;

        if (options.getStorage() != null) {
            this.setStorage(options.getStorage());
        }

        if (options.getFrameOptions() != null) {
            this.setFrameOptions(options.getFrameOptions());
        }
        if (options.getTags() != null) {
            this.setTags(options.getTags());
        }

        if (options.getCache() != null) {
            this.setCache(options.getCache());
        }
        // The pixel data reference is shared with the source, not copied.
        this.pixelData = options.pixelData;
    }


    /**
     Initializes a new instance of the TiffOptions class.
     @param tags The array of the Tiff tags.
     */

    public TiffOptions(TiffDataType[] tags) {
        if (tags == null) {
            throw new ArgumentNullException("tags");
        }

        copyTags(tags);
    }

    /**
     The page index.
     */
    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int value) {
        this.pageIndex = value;
    }

    /**
     the maximum size of the data. The default value is 104857600 bytes.
     Values that are not positive are ignored.
     */
    public final int getMaxDataSize() {
        return this.maxDataSize;
    }

    public final void setMaxDataSize(int value) {
        // Zero or negative input keeps the previous limit, so the limit is always positive.
        this.maxDataSize = value > 0 ? value : this.maxDataSize;
    }

    /**
     Indicates whether unknown tags may be skipped.
     */
    public final boolean isSkipUnknown() {
        return skipUnknown;
    }

    public final void setSkipUnknown(boolean value) {
        this.skipUnknown = value;
    }

    /**
     the metadata options.
     */
    public final BrushColor getMetadataOptions() {
        return this.metadataOptions;
    }

    public final void applyMetadataOptions(BrushColor metadataOptions) {
        metadataOptions.copyTo(this.metadataOptions);
    }

    @Override
    public XmpMetadata getPixelData() {
        return this.pixelData;
    }

    @Override
    public void setPixelData(XmpMetadata value) {
        this.pixelData = value;
    }

    /**
     Checks whether the options are valid.
     */
    public final boolean isValid() {
        return this.validateStructure(true);
    }


    /**
     (530) YCbCrSubsampling tag.
     */
    public final int[] getYCbCrSubsampling() {

        // Absent tag means {2, 2}. Stored values are read as unsigned 16-bit. Each must be 1, 2 or
        // 4, and the second (vertical) must not exceed the first (horizontal): {4, 2} passes, {2,
        // 4} and {3, 1} throw, and a one-value tag throws.
        int SubSamplingCount = 2;
        int[] result = readIntArray(530);
        if (result == null) {
            result = new int[]{2, 2};
        }
        if (result.length != SubSamplingCount) {
            throw new CodedException("Invalid field length. YCbCrSubsampling field must consist of two values.");
        }
        if ((result[0] & 0xffff) != 1 && (result[0] & 0xffff) != 2 && (result[0] & 0xffff) != 4
                || (result[1] & 0xffff) != 1 && (result[1] & 0xffff) != 2 && (result[1] & 0xffff) != 4) {
            throw new CodedException(StringHelper.format("Invalid YCbCrSubsampling value [{0},{1}]",
                    new Object[]{result[0], result[1]}));

        }
        if ((result[1] & 0xffff) > (result[0] & 0xffff)) {
            throw new CodedException(StringHelper.format(
                    "YCbCrSubsampleVert={0} shall always be less than or equal to YCbCrSubsampleHoriz={1}",
                    new Object[]{result[1],
                    result[0]}));

        }
        return result;
    }

    public final void setYCbCrSubsampling(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // Nothing is checked here; a bad value only fails later, when the getter reads it.
        this.writeIntTag(530, value);
    }

    /**
     (529) RGB to YCbCr conversion matrix coefficients.
     */
    public final Rational[] getLumaCoefficients() {
        Rational[] result = null;
        int coeffCount = 3;
        // Returns null whenever photometric is not 6. With photometric 6 and no tag, it returns
        // 299/1000, 587/1000, 114/1000; a stored tag must hold exactly three values.
        if (this.getPhotometric() == 6) {
            result = this.readRationals(529);
            if (result != null) {
                if (result.length != coeffCount) {
                    throw new CodedException("Invalid count of rational coefficient values. Must be equal to 3.");
                }
            } else {
                result = new Rational[]{
                        new Rational(299L, 1000L),
                        new Rational(587L, 1000L),
                        new Rational(114L, 1000L)
                };
            }
        }
        return result;
    }

    public final void setLumaCoefficients(Rational[] value) {
        int csCount = 3;
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length != csCount) {
            throw new CodedException("Invalid count of rational coefficient values. Must be equal to 3.");
        }

        this.writeRationalTag(529, value);
    }

    /**
     Examine if this TIFF is organized in tiles(in contrast to strips).
     */
    public final boolean isTiled() {
        // All four tags 322..325 must be present, and tags 322 and 323 must also hold non-empty
        // int arrays. Tags 324 and 325 are only checked for presence.
        boolean result = this.hasTag(324) && this.hasTag(325) &&
                this.hasTag(322) && this.hasTag(323);
        if (result) {
            int[] offsets = TypeUtil.castTo(this.getTag(322).getValue(), int[].class);
            result = offsets != null && offsets.length != 0;
            if (!result) {
                return false;
            }
            int[] bytes = TypeUtil.castTo(this.getTag(323).getValue(), int[].class);
            result = bytes != null && bytes.length != 0;
        }
        return result;
    }

    /**
     (315, ASCII) The name of the person who created the image.
     */
    public final String getArtist() {
        return readString(315);
    }

    public final void setArtist(String value) {
        writeString(315, value);
    }

    /**
     Determines whether tag with specified type is present.
     */
    public final boolean hasTag(int tagType) {
        // Every read or change of tagMap holds this lock. Methods that change both collections
        // lock tagList first, then tagMap.
        synchronized (tagMap) {
            return tagMap.containsKey(tagType);
        }
    }

    /**
     Gets or sets the byte order.
     */
    public final int getByteOrder() {
        return byteOrder;
    }

    public final void setByteOrder(int value) {
        byteOrder = value;
    }

    /**
     the ICC profile data - (34675, UNDEFINED) ICC profile.
     */
    public final byte[] getIccProfile() {
        ByteBuffer2 profileData = this.getIccProfileData();
        // Null when tag 34675 is absent or its value is not an array.
        return profileData == null ? null : profileData.toArray();
    }

    /**
     The ICC profile of the image as a stream reference, or null without tag 34675.
     */
    public final com.aspose.omr.operand.ObjectRef getColorProfile() {
        ByteBuffer2 profileData = this.getIccProfileData();
        return profileData == null ? null : new com.aspose.omr.operand.ObjectRef(profileData);
    }

    public ByteBuffer2 getIccProfileData() {
        ByteBuffer2 profileData = null;
        byte[] profile = this.readByteArray(34675);
        if (profile != null) {
            profileData = new ByteBuffer2(profile);
        }
        return profileData;
    }

    public final void setIccProfile(byte[] value) {
        this.setIccProfileData(new ByteBuffer2(value));
    }

    void setIccProfileData(ByteBuffer2 value) {
        // A null buffer leaves any existing profile tag unchanged.
        if (value != null) {
            this.writeByteTag(34675, value.toArray());
        }
    }

    /**
     The bits per sample field - (258, SHORT) Number of bits per component.
     Default value: 1.
     */
    public final int[] getBitsPerSample() {
        // Absent tag means {1}. When there are fewer values than samples per pixel and photometric
        // is 2 or 6, the array is padded to the sample count. The last extra-sample slots get 8
        // bits each and any other new slot stays 0. For example, {8, 8, 8} with 4 samples and one
        // extra sample gives {8, 8, 8, 8}; {8} with 3 samples and no extra samples gives {8, 0,
        // 0}. With other photometric values the short array is returned as stored.
        int[] result = this.readIntArray(258);
        if (result == null) {
            result = new int[]{1};
        } else if (result.length < (this.getSamplesPerPixel() & 0xffff)) {
            if (this.getPhotometric() == 2 || this.getPhotometric() == 6) {
                int[] newValues = new int[this.getSamplesPerPixel() & 0xffff];
                ArrayBase.copyPrefix(result, newValues, result.length);
                int extSamplesCount = 0;
                TiffDataType tagExtSample = this.getTag(338);
                if (TypeUtil.isInstance(tagExtSample, ShortArrayTag.class)) {
                    ShortArrayTag extraSample = TypeUtil.castTo(tagExtSample, ShortArrayTag.class);
                    extSamplesCount = extraSample.getValues() == null ? 0 : extraSample.getValues().length;
                }

                // extra samples take 8 bits each
                for (int i = extSamplesCount; i > 0; --i) {
                    newValues[newValues.length - i] = 8;
                }

                result = newValues;
            }
        }
        return result;
    }

    public final void setBitsPerSample(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length == 0) {
            throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
        }

        // Writes tag 258 and then sets samples per pixel to the array length, so the two tags
        // always agree after this call. An empty array is rejected before either write.
        this.writeIntTag(258, value);
        this.writeEnumTag(277, null, value.length & 0xffff);
    }

    /**
     The extra samples field - (338, SHORT) the extra components of each pixel.
     */

    final int[] getExtraSamples() {
        int[] result = this.readIntArray(338);
        if (result != null) {
            int[] bps = this.readIntArray(258);
            int extSamplesCount = result.length;
            // Throws when there are more extra samples than bits-per-sample entries, or more than
            // samples per pixel.
            if (bps.length < extSamplesCount || extSamplesCount > (this.getSamplesPerPixel() & 0xffff)) {
                throw new CodedException(StringHelper.format("Invalid length of extra components. ExtraSamples.Length = {0}",
                        new Object[]{extSamplesCount}));
            }
        }
        return result;
    }

    final void setExtraSamples(int[] value) {
        if (value == null) {
            // Null removes tag 338; an empty array is rejected instead of being stored.
            this.removeTag(338);
        } else {
            if (value.length == 0) {
                throw new ArgumentOutOfRangeException("value", "At least single array value must be specified.");
            }

            this.writeIntTag(338, value);
        }
    }

    /**
     The compression field - (259, SHORT) Type of image data compression.
     Default value: 1.
     */

    public final int getCompression() {
        // Masked to 16 bits so a value stored as a negative int reads as unsigned.
        return this.readIntOrDefault(259, 1) & 0xffff;
    }

    public final void setCompression(int value) {
        this.writeEnumTag(259, TypeUtil.typeOf(Compression.class), value & 0xffff);
    }

    /**
     (33432, ASCII) Copyright notice.
     */
    public final String getCopyright() {
        return readString(33432);
    }

    public final void setCopyright(String value) {
        writeString(33432, value);
    }

    /**
     (320, SHORT) TIFF palette description.
     */
    public final int[] getColorMap() {
        return readIntArray(320);
    }

    public final void setColorMap(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // calculate possible array values
        if ((this.getSamplesPerPixel() & 0xffff) != 1) {
            throw new CodedException("The color map may be defined for samples per pixel equal to 1 only.");
        }

        int bps = this.getBitsPerPixel();

        if (bps == 0) {
            throw new CodedException("The bits per sample are not defined.");
        }

        int arrayValuesCount = com.aspose.omr.flags.TypeUtil.roundToInt(3.0 * MathHelper.pow(2.0, bps), 14);

        if (value.length != arrayValuesCount) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
        }

        // set it
        writeIntTag(320, value);
    }


    @Override
    public ColorTable getSourceInfo() {
        return this.createPalette();
    }

    /**
     * A null or empty palette removes tag 320 and leaves hasAlpha unchanged.
     */
    @Override
    public void setCache(ColorTable value) {
        if (value == null || value.getCount() == 0) {
            this.removeTag(320);
            return;
        }
        int[] colorValues = value.getValues();
        int valCount = value.getCount();
        // calculate possible array values
        int bps = this.getBitsPerPixel();
        if (bps == 0) {
            throw new CodedException("The bits per sample are not defined. Please specify the BitsPerSample first.");
        }
        // The map has three planes of 2^bits entries each: reds at [0, n), greens at [n, 2n) and
        // blues at [2n, 3n). With 4 bits, n is 16 and there are 48 values. Missing palette entries
        // stay 0, and entries beyond n are dropped.
        int arrayValuesCount = TypeUtil.roundToInt(MathHelper.pow(2.0, bps), 14);
        int[] values = new int[3 * arrayValuesCount];
        // copy data
        int len = MathHelper.min(valCount, arrayValuesCount);
        for (int i = 0; i < len; ++i) {
            int colorValue = colorValues[i];
            // Only the 8-bit red, green and blue of each ARGB value are kept; the alpha byte is
            // not stored in the map.
            int r = (colorValue >> 16) & 0xff;
            int g = (colorValue >> 8) & 0xff;
            int b = colorValue & 0xff;
            values[i] = (byte) r & 0xff;
            values[i + arrayValuesCount] = (byte) g & 0xff;
            values[i + (2 * arrayValuesCount)] = (byte) b & 0xff;
        }
        // set the color map data
        this.setColorMap(values);
        this.hasAlpha = value.isTransparent();
    }

    /**
     The title of the document - (269, ASCII) The name of the document from which this image was scanned.
     */
    public final String getDocumentName() {
        return readString(269);
    }

    public final void setDocumentName(String value) {
        writeString(269, value);
    }

    /**
     The date and time of image creation - (306, ASCII) Date and time of the image creation or modification.
     */
    public final String getDateTime() {
        return readString(306);
    }

    public final void setDateTime(String value) {
        writeString(306, value);
    }

    /**
     The extra sample field - (338, SHORT) the first extra component.
     Default value: 0.
     */

    public final int getExtraSample() {
        // Reads 0 both when the tag holds 0 and when it is absent; hasExtraSamples uses 0xFFFF as
        // its default instead, so it can tell the two apart.
        return this.readIntOrDefault(338, 0) & 0xffff;
    }

    public final void setExtraSample(int value) {
        this.writeEnumTag(338, TypeUtil.typeOf(ExtraSampleType.class), value & 0xffff);
    }

    /**
     Examine if there are extra samples in the TIFF.
     */

    public final boolean hasExtraSamples() {
        // A stored first value of 0xFFFF is treated the same as an absent tag.
        return 0xFFFF != (this.readIntOrDefault(338, 0xFFFF) & 0xffff);
    }

    /**
     The fill order field - (266, SHORT) The logical order of bits within a byte.
     Default value: 1.
     */

    public final int getFillOrder() {
        return this.readIntOrDefault(266, 1) & 0xffff;
    }

    public final void setFillOrder(int value) {
        this.writeEnumTag(266, TypeUtil.typeOf(FillOrder.class), value & 0xffff);
    }

    /**
     The halftone hints field - (321, SHORT) Halftone hints tag.
     */
    public final int[] getHalftoneHints() {
        return this.readIntArray(321);
    }

    public final void setHalftoneHints(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // check array length
        if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Halftone hints array length must be equal to 2.");
        }

        // save the value
        this.writeIntTag(321, value);
    }

    /**
     (270, ASCII) A string that describes the subject of the image.
     */
    public final String getImageDescription() {
        return this.readString(270);
    }

    public final void setImageDescription(String value) {
        this.writeString(270, value);
    }

    /**
     The ink names tag - (333, ASCII) A string containing the names of the inks used in the plate.
     */
    public final String getInkNames() {
        return this.readString(333);
    }

    public final void setInkNames(String value) {
        this.writeString(333, value);
    }

    /**
     (271, ASCII) The manufacturer of the scanner.
     */
    public final String getMake() {
        return this.readString(271);
    }

    public final void setMake(String value) {
        this.writeString(271, value);
    }

    /**
     The maximum sample values field - (281, SHORT) The maximum component value used.
     Default value: 2**BitsPerSample - 1 for each sample.
     */
    public final int[] getMaxSampleValues() {
        int[] result = this.readIntArray(281);
        if (result == null) {
            int[] bps = this.getBitsPerSample();
            result = new int[bps.length];
            for (int i = 0; i < bps.length; ++i) {
                // The default maximum is 2^bits - 1 for each sample, kept to 16 bits: 8 bits gives
                // 255, 1 bit gives 1, and 16 bits gives 65535.
                result[i] = (TypeUtil.roundToInt(MathHelper.pow(2.0, bps[i] & 0xffff), 14) - 1) & 0xffff;
            }
        }
        return result;
    }

    public final void setMaxSampleValues(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // check array length
        if (value.length != (this.getSamplesPerPixel() & 0xffff)) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the samples per pixel count.");
        }

        // save tag value
        this.writeIntTag(281, value);
    }

    /**
     The minimum sample values - (280, SHORT) The minimum component value used.
     Default value: Zero.
     */
    public final int[] getMinSampleValues() {
        int[] result = this.readIntArray(280);
        if (result == null) {
            result = new int[this.getSamplesPerPixel()];
        }
        return result;
    }

    public final void setMinSampleValues(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // check array length
        if (value.length != (this.getSamplesPerPixel() & 0xffff)) {
            throw new ArgumentOutOfRangeException("value", "The array length must correspond to the samples per pixel count.");
        }

        // save tag value
        this.writeIntTag(280, value);
    }

    /**
     The model field - (272, ASCII) The model of the scanner.
     */
    public final String getModel() {
        return this.readString(272);
    }

    public final void setModel(String value) {
        this.writeString(272, value);
    }

    /**
     The orientation field - (274, SHORT) The orientation of the image with respect to the rows and columns.
     Default value: 1.
     */

    public final int getOrientation() {
        return this.readIntOrDefault(274, 1) & 0xffff;
    }

    public final void setOrientation(int value) {
        this.writeEnumTag(274, TypeUtil.typeOf(Orientation.class), value & 0xffff);
    }

    /**
     The page name field - (285, ASCII) The name of the page from which this image was scanned.
     */
    public final String getPageName() {
        return this.readString(285);
    }

    public final void setPageName(String value) {
        this.writeString(285, value);
    }

    /**
     (297, SHORT) the current page number and the total number of pages.
     */
    public final int[] getPageNumber() {
        return this.readIntArray(297);
    }

    public final void setPageNumber(int[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // check array values
        if (value.length != 2) {
            throw new ArgumentOutOfRangeException("value", "Expected 2 values in the array: PageNumber[0] is the page number and PageNumber[1] is the total number of pages in the document.");
        }

        // save to tag
        this.writeIntTag(297, value);
    }

    /**
     The photometric field - (262, SHORT) The color space of the image data.
     Default value: 0.
     */

    public final int getPhotometric() {
        return this.readIntOrDefault(262, 0);
    }

    public final void setPhotometric(int value) {
        this.writeEnumTag(262, TypeUtil.typeOf(Photometric.class), value);
    }

    /**
     The planar configuration field - (284, SHORT) How the components of each pixel are stored.
     Default value: 1.
     */

    public final int getPlanarConfiguration() {
        return this.readIntOrDefault(284, 1) & 0xffff;
    }

    public final void setPlanarConfiguration(int value) {
        this.writeEnumTag(284, TypeUtil.typeOf(PlanarConfig.class), value & 0xffff);
    }

    /**
     The resolution unit field - (296, SHORT) The unit of measurement for XResolution and YResolution.
     Default value: 2.
     */

    public final int getResolutionUnit() {
        return this.readIntOrDefault(296, 2) & 0xffff;
    }

    public final void setResolutionUnit(int value) {
        this.writeEnumTag(296, TypeUtil.typeOf(ResolutionUnit.class), value & 0xffff);
    }

    /**
     The number of rows per strip field - (278, LONG) The number of rows per strip.
     Default value: 0xFFFFFFFF.
     */
    public final long getRowsPerStrip() {
        // 4294967295 (all 32 bits set) is returned when the tag is absent or empty.
        return this.readUnsignedLong(278, 4294967295L);
    }

    public final void setRowsPerStrip(long value) {
        // Non-baseline storage: a value up to 65535 is stored as a SHORT tag and a larger one as a
        // LONG tag, so 16 becomes SHORT and 70000 becomes LONG.
        this.writeLongArray(278, new long[]{value}, false);
    }

    /**
     The number of columns in each tile field - (322, LONG) The tile width in pixels.
     Default value: 0xFFFFFFFF.
     */
    public final long getTileWidth() {
        return this.readUnsignedLong(322, 4294967295L);
    }

    public final void setTileWidth(long value) {
        this.writeLongArray(322, new long[]{value}, false);
    }

    /**
     (323, LONG) The tile length in lines.
     Default value: 0xFFFFFFFF
     */
    public final long getTileLength() {
        return this.readUnsignedLong(323, 4294967295L);
    }

    public final void setTileLength(long value) {
        this.writeLongArray(323, new long[]{value}, false);
    }

    /**
     The sample format field - (339, SHORT) Specifies how to interpret each data sample in a pixel.
     Default value: 1 for each sample.
     */
    public final int[] getSampleFormats() {
        int[] values = this.readIntArray(339);
        int[] result;
        if (values == null) {
            // Without a tag, every sample gets format 1, one entry per sample per pixel.
            result = new int[this.getSamplesPerPixel()];
            for (int i = 0; i < result.length; ++i) {
                result[i] = 1;
            }
        } else {
            result = new int[values.length];
            for (int i = 0; i < values.length; ++i) {
                result[i] = (values[i]) & 0xffff;
            }
        }
        return result;
    }

    public final void setSampleFormats(int[] value) {
        // Throws on null or when the length differs from samples per pixel; the stored values are
        // then reduced to 16 bits.
        this.checkArrayLength(ArrayBase.wrapArray(value), this.getSamplesPerPixel() & 0xffff, "samples per pixel.");
        int[] values = new int[value.length];
        for (int i = 0; i < value.length; ++i) {
            values[i] = (value[i]) & 0xffff;
        }
        this.writeIntTag(339, values);
    }

    /**
     The samples per pixel field - (277, SHORT) The number of components per pixel.
     Default value: 1.
     */

    public final int getSamplesPerPixel() {
        return this.readIntOrDefault(277, 1);
    }


    /**
     The upper limit of the component values of the pixels field - (341) The upper limit of the component values of the pixels.
     Default value: 0xFFFFFFFF
     */
    public final long[] getSMaxSampleValues() {
        return this.readLongArrayOrDefault(341, 4294967295L, this.getSamplesPerPixel() & 0xffff);
    }

    public final void setSMaxSampleValues(long[] value) {
        this.checkArrayLength(ArrayBase.wrapArray(value), this.getSamplesPerPixel() & 0xffff, "samples per pixel.");
        // Baseline storage also allows BYTE type when every value fits in 0..255.
        this.writeLongArray(341, value, true);
    }

    /**
     The lower limit of the component values field - (340) The lower limit of the component values of the pixels.
     Default value: 0
     */
    public final long[] getSMinSampleValues() {
        return this.readLongArrayOrDefault(340, 0L, this.getSamplesPerPixel() & 0xffff);
    }

    public final void setSMinSampleValues(long[] value) {
        this.checkArrayLength(ArrayBase.wrapArray(value), this.getSamplesPerPixel() & 0xffff, "samples per pixel.");
        this.writeLongArray(340, value, true);
    }

    /**
     (305, ASCII) Name and version number of the software package(s) used to create the image.
     */
    public final String getSoftware() {
        return this.readString(305);
    }

    public final void setSoftware(String value) {
        this.writeString(305, value);
    }

    /**
     (279, LONG) For each strip, the number of bytes in the strip.
     */

    public final long[] getStripByteCounts() {
        return this.readLongArray(279);
    }

    public final void setStripByteCounts(long[] value) {
        this.writeLongArray(279, value, false);
    }

    /**
     (273, LONG) The offsets of the strips.
     */

    public final long[] getStripOffsets() {
        return this.readLongArray(273);
    }

    public final void setStripOffsets(long[] value) {
        this.writeLongArray(273, value, false);
    }

    /**
     (325, LONG) For each tile, the number of bytes in the tile.
     */

    public final long[] getTileByteCounts() {
        return this.readLongArray(325);
    }

    public final void setTileByteCounts(long[] value) {
        this.writeLongArray(325, value, false);
    }

    /**
     (324, LONG) The offsets of the tiles.
     */
    public final long[] getTileOffsets() {
        return this.readLongArray(324);
    }

    public final void setTileOffsets(long[] value) {
        this.writeLongArray(324, value, false);
    }

    /**
     The subfile type field - (254, LONG) Subfile data descriptor.
     Default value: 0.
     */

    public final long getSubfileType() {
        // Reads only LONG-type tags; anything else gives 0. The result is masked to its unsigned
        // 32-bit value.
        return this.readLongOrDefault(254, 0L) & 0xFFFFFFFFL;
    }

    public final void setSubfileType(long value) {
        this.writeEnumTag(254, TypeUtil.typeOf(FileType.class), value & 0xFFFFFFFFL);
    }

    /**
     The target printer field - (337, ASCII) The name of the target printer for which the image is intended.
     */
    public final String getTargetPrinter() {
        return this.readString(337);
    }

    public final void setTargetPrinter(String value) {
        this.writeString(337, value);
    }

    /**
     The thresholding field - (263, SHORT) The technique used to convert a gray or color image to black and white.
     Default value: 1.
     */

    public final int getThresholding() {
        return this.readIntOrDefault(263, 1) & 0xffff;
    }

    public final void setThresholding(int value) {
        this.writeEnumTag(263, TypeUtil.typeOf(Dithering.class), value & 0xffff);
    }

    /**
     The total number of pages, taken from the second value of the page number tag (297).
     Default value: 0.
     */
    public final int getTotalPages() {
        int result = 0;
        // Takes the second value of tag 297. The result is 0 when the tag is absent, not a SHORT
        // array, or has fewer than two values.
        ShortArrayTag pageNumberTag = TypeUtil.castTo(this.getTag(297), ShortArrayTag.class);
        if (pageNumberTag != null && pageNumberTag.getValues() != null && pageNumberTag.getValues().length > 1) {
            result = pageNumberTag.getValues()[1];
        }
        return result;
    }

    /**
     The X position field - (286, RATIONAL) The X offset of the left side of the image.
     */
    public final Rational getXPosition() {
        return this.readRational(286);
    }

    public final void setXPosition(Rational value) {
        this.writeEnumTag(286, null, value);
    }

    /**
     Setting the resolution also updates the X and Y resolution tags.
     */

    @Override
    public DoublePoint getFrameOptions() {
        return super.getFrameOptions();
    }

    @Override
    public void setFrameOptions(DoublePoint frame) {
        // Any frame change rewrites both resolution tags, so values set earlier with
        // setXResolution or setYResolution are replaced.
        super.setFrameOptions(frame);

        if (frame != null) {
            // Coordinates are rounded to whole numbers over 1, so 299.6 becomes 300/1.
            this.setXResolution(new Rational(TypeUtil.roundToLong(Double.valueOf(frame.getX()), 14), 1L));
            this.setYResolution(new Rational(TypeUtil.roundToLong(Double.valueOf(frame.getY()), 14), 1L));
        } else {
            // With a null frame the resolution tags stay present but hold a null rational, and the
            // getters then return null.
            this.setXResolution((Rational) null);
            this.setYResolution((Rational) null);
        }

    }

    /**
     The horizontal resolution pixels count per ResolutionUnit - (282, RATIONAL) X resolution.
     */
    public final Rational getXResolution() {
        return this.readRational(282);
    }

    public final void setXResolution(Rational value) {
        this.writeEnumTag(282, null, value);
    }

    /**
     The Y position field - (287, RATIONAL) The Y offset of the top of the image.
     */
    public final Rational getYPosition() {
        return this.readRational(287);
    }

    public final void setYPosition(Rational value) {
        this.writeEnumTag(287, null, value);
    }

    /**
     The vertical resolution pixels count per ResolutionUnit - (283, RATIONAL) Y resolution.
     */
    public final Rational getYResolution() {
        return this.readRational(283);
    }

    public final void setYResolution(Rational value) {
        this.writeEnumTag(283, null, value);
    }

    /**
     The group3 options field - (292, LONG) T4 data compression options bitset.
     Default value is 0.
     */
    public final long getT4Options() {
        return this.readLongOrDefault(292, 0L) & 0xFFFFFFFFL;
    }

    public final void setT4Options(long value) {
        // Masked to 32 bits and always written as a LONG tag, whatever the size of the value.
        this.writeLongTag(292, new long[]{value & 0xFFFFFFFFL});
    }

    /**
     The prediction field - (317, SHORT) LZW compression predictor.
     Default value: 1.
     */

    public final int getPredictor() {
        return this.readIntOrDefault(317, 1) & 0xffff;
    }

    public final void setPredictor(int value) {
        this.writeEnumTag(317, TypeUtil.typeOf(Predictor.class), value & 0xffff);
    }

    /**
     The number of rows in image field - (257) The image height in pixels.
     */
    public final long getImageLength() {
        return this.readUnsignedLong(257, 0L);
    }

    public final void setImageLength(long value) {
        // Stored through writeLongArray, so a height up to 65535 becomes a SHORT tag.
        this.writeLongArray(257, new long[]{value}, false);
    }

    /**
     The number of columns in the image field - (256) The image width in pixels.
     */
    public final long getImageWidth() {
        return this.readUnsignedLong(256, 0L);
    }

    public final void setImageWidth(long value) {
        this.writeLongArray(256, new long[]{value}, false);
    }

    /**
     Gets or sets the Exif metadata offset.
     */
    public final ExifIfdPointer getExifData() {
        int EXIF_DATA = 34665;
        long offset = this.readUnsignedLong(EXIF_DATA, 4294967295L);
        // 0xFFFFFFFF marks an absent pointer and yields an ExifIfdPointer built without an offset.
        return 4294967295L != (offset & 0xFFFFFFFFL) ? new ExifIfdPointer(offset) : new ExifIfdPointer();
    }

    final void setExifData(ExifIfdPointer ifd) {
        // Null or an offset without a pointer leaves the current tag 34665 untouched rather than
        // removing it.
        if (ifd == null || !ifd.hasPointer()) {
            return;
        }

        this.writeIfdOffset(34665, ifd);
    }

    /**
     the array of the tags.
     */

    public final TiffDataType[] getTags2() {
        synchronized (tagList) {
            return tagList.toArray(new TiffDataType[0]);
        }
    }

    public final void setTags(TiffDataType[] value) {
        // Same lock order as addTag and removeTag (tagList, then tagMap); addTag takes these locks
        // again, which Java monitors allow on the same thread. A null array leaves the options
        // with no tags.
        synchronized (tagList) {
            synchronized (tagMap) {
                // clear tags
                tagList.clear();
                tagMap.clear();
                if (value != null) {
                    // add new tags
                    for (int i = 0; i < value.length; ++i) {
                        this.addTag(value[i]);
                    }
                }
            }
        }
    }

    /**
     Returns the number of tags inside a TIFF.
     */
    public final int getTagCount() {
        TiffDataType[] tags;

        synchronized (this.tagList) {
            tags = this.tagList.toArray(new TiffDataType[0]);
        }
        // The count runs on a snapshot taken under the lock. It skips null tags, UnparsedValue
        // tags and tags without values, so it can be lower than the number of stored tags.
        return countTags(tags);
    }

    /**
     * Sum of all bits-per-sample entries: {8, 8, 8} gives 24, and the default {1} gives 1.
     */
    public final int getBitsPerPixel() {
        int[] bits = this.getBitsPerSample();
        int bpp = 0;
        if (bits != null) {
            for (int i = 0; i < bits.length; i++) {
                bpp += (bits[i] & 0xffff);
            }
        }
        return bpp;
    }

    public static int countTags(TiffDataType[] tags) {
        int count = 0;

        if (tags != null) {
            for (final TiffDataType tag : tags) {
                if (tag != null) {
                    if (!TypeUtil.isInstance(tag, UnparsedValue.class) && tag.hasValues()) {
                        count++;
                    }

                }
            }
        }

        return count;
    }

    /**
     Removes the tag with specific tag id.
     */
    public final boolean removeTag(int tagType) {
        boolean result = false;
        synchronized (tagList) {
            synchronized (tagMap) {
                if (tagMap.containsKey(tagType)) {
                    TiffDataType tag = tagMap.get(tagType);
                    // The map entry is removed, and then the same object is removed from the list,
                    // so later adds of this id append at the end.
                    tagMap.remove(tagType);

                    tagList.removeItem(tag);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     Validates this TiffOptions object.
     */
    public final void validate() {
        this.validateStructure(false);
    }

    /**
     Adds the set of tags.
     */

    public final void addTags(TiffDataType[] tagsToAdd) {
        if (tagsToAdd == null) {
            throw new ArgumentNullException("tagsToAdd");
        }

        for (int i = 0; i < tagsToAdd.length; i++) {
            addTag(tagsToAdd[i]);
        }
    }

    /**
     Adds single tag, replacing a tag with the same id.
     */

    public final void addTag(TiffDataType tagToAdd) {
        // The cache is cleared before the null check, so even a rejected call drops every cached
        // value.
        this.clearCache();
        if (tagToAdd == null) {
            throw new ArgumentNullException("tagToAdd");
        }
        synchronized (tagList) {
            synchronized (tagMap) {
                // Each id appears once in the list. Re-adding the stored object keeps its position;
                // a different object with the same id replaces the old one and moves to the end.
                TiffDataType existing = getTag(tagToAdd.getTagId());
                if (existing != tagToAdd) {
                    if (existing != null) {
                        tagList.removeItem(existing);
                    }
                    tagList.addItem(tagToAdd);
                }
                // add or replace
                tagMap.put(tagToAdd.getTagId(), tagToAdd);
            }
        }
    }


    /**
     Gets a tag by id.
     If there is no such tag, <strong>null</strong> is returned.
     */

    public final TiffDataType getTag(int tagType) {
        TiffDataType tag = null;
        synchronized (tagMap) {
            if (tagMap.containsKey(tagType)) {
                tag = tagMap.get(tagType);
            }
        }
        return tag;
    }

    /**
     * A single validity flag covers the whole cache, and any addTag clears all entries. The cached
     * array itself is returned, so callers share it.
     */
    public final long[] getCachedTagValues(int tagType) {
        long[] longTag;

        synchronized (longCache) {
            if (cacheValid && longCache.containsKey(tagType)) {
                longTag = longCache.get(tagType);
            } else {
                longTag = this.readLongArray(tagType);
                cacheValid = true;
                longCache.put(tagType, longTag);
            }
        }

        return longTag;
    }

    private void clearCache() {
        synchronized (longCache) {
            cacheValid = false;
            longCache.clear();
        }
    }

    /**
     Creates the palette.
     @return The palette converted from 16-bit to 8-bit color map if necessary.
     */
    private ColorTable createPalette() {
        Argb32Palette result = null;

        int[] colorMap = this.getColorMap();

        if (colorMap != null) {
            boolean is16BitColors = false;
            for (int i = 0; i < colorMap.length; i++) {
                // If any entry exceeds 255, the whole map is treated as 16-bit.
                if ((colorMap[i] & 0xffff) > 255) {
                    is16BitColors = true;
                    break;
                }
            }

            if (is16BitColors) {
                int[] updatedColorMap = new int[colorMap.length];
                for (int i = 0; i < updatedColorMap.length; i++) {
                    // Keeps the high byte of each 16-bit value: 0xFF00 becomes 0xFF and 0x1234
                    // becomes 0x12.
                    updatedColorMap[i] = (colorMap[i] & 0xffff) >> 8 & 0xff & 0xffff;
                }
                colorMap = updatedColorMap;
            }

            // colors count.
            int colorsCount = colorMap.length / 3;
            if (colorsCount > 0) {
                int[] colorValues = new int[colorsCount];

                for (int i = 0; i < colorValues.length; ++i) {
                    int r = (byte) colorMap[i] & 0xff;
                    int g = (byte) colorMap[i + colorsCount] & 0xff;
                    int b = (byte) colorMap[i + (colorsCount << 1)] & 0xff;

                    // Alpha is always forced to 0xFF; the hasAlpha flag is handed to the palette
                    // separately.
                    colorValues[i] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
                result = new Argb32Palette(colorValues, hasAlpha);
            }
        }


        return result;
    }

    private void checkArrayLength(ArrayBase array, int arrayLength, String valueName) {
        // check the array value
        if (array == null) {
            throw new ArgumentNullException("array");
        } else if (array.getLength() != arrayLength) {
            throw new ArgumentOutOfRangeException("array", StringHelper.concat(new String[]{"The array length is not valid. Expected length equal to ", valueName}));
        }
    }

    private long[] readLongArray(int tagId) {
        long[] result = null;
        TiffDataType tag = this.getTag(tagId);
        if (tag != null && tag.getValue() != null && tag.getValue().getClass().isArray()) {
            ArrayBase longArray = ArrayBase.getUnderlyingValue(tag.getValue());
            // Each element is converted with IntegerHelper.toLong, whatever the tag's storage
            // type. The result is null when the tag is absent or its value is not an array.
            result = new long[longArray.getLength()];
            for (int i = 0; i < longArray.getLength(); ++i) {
                // Tag values are plain Java arrays; a byte[] holds unsigned values unless SBYTE (6).
                result[i] = IntegerHelper.toLong(longArray.getByIndex(i))
                    & (longArray.getByIndex(i) instanceof Byte && tag.getType() != 6 ? 0xFFL : -1L);
            }
        }
        return result;
    }

    private byte[] readByteArray(int tagId) {
        byte[] result = null;
        TiffDataType tag = this.getTag(tagId);
        if (tag != null && tag.getValue() != null && tag.getValue().getClass().isArray()) {
            ArrayBase byteArray = ArrayBase.getUnderlyingValue(tag.getValue());
            result = new byte[byteArray.getLength()];
            for (int i = 0; i < byteArray.getLength(); ++i) {
                result[i] = IntegerHelper.toByte(byteArray.getByIndex(i));
            }
        }
        return result;
    }

    private long[] readLongArrayOrDefault(int tagId, long defaultValue, int defaultCount) {
        long[] result = this.readLongArray(tagId);
        if (result == null) {
            result = new long[defaultCount];
            for (int i = 0; i < result.length; i++) {
                result[i] = defaultValue;
            }
        }
        return result;
    }

    private void writeLongArray(int tagId, long[] value, boolean isBaseline) {
        // find the maximum value
        long maxValue = 0;
        for (int i = 0; i < value.length; i++) {
            if ((value[i] & 0xFFFFFFFFL) > (maxValue & 0xFFFFFFFFL)) {
                maxValue = value[i];
            }
        }
        // populate the appropriate values: bytes (type 1), shorts (type 3) or longs (type 4)
        if (isBaseline && (maxValue & 0xFFFFFFFFL) <= 255L) {
            byte[] bytes = new byte[value.length];
            for (int i = 0; i < value.length; i++) {
                bytes[i] = (byte) (value[i]);
            }
            TiffDataType oldTag = this.getTag(tagId);
            // An existing tag of another storage type is removed first, so the rewritten tag moves
            // to the end of the list.
            if (oldTag != null && (oldTag.getType() != 1)) {
                removeTag(tagId);
            }
            this.writeByteTag(tagId, bytes);
        } else if ((maxValue & 0xFFFFFFFFL) <= 65535L) {
            int[] ints = new int[value.length];
            for (int i = 0; i < value.length; i++) {
                ints[i] = (int) ((value[i]) & 0xFFFF);
            }
            TiffDataType oldTag = this.getTag(tagId);
            if (oldTag != null && (oldTag.getType() != 3)) {
                removeTag(tagId);
            }
            this.writeIntTag(tagId, ints);
        } else {
            TiffDataType oldTag = this.getTag(tagId);
            if (oldTag != null && (oldTag.getType() != 4)) {
                removeTag(tagId);
            }
            this.writeLongTag(tagId, value);
        }
    }

    /**
     Copies the tiff tags.
     */
    private void copyTags(TiffDataType[] tags) {
        // A null entry fails at copy() with a NullPointerException before addTag's own null check.
        for (TiffDataType tag : tags) {
            this.addTag(tag.copy());
        }
    }

    private void writeByteTag(int tagId, byte[] value) {
        ByteValue byteTag = (ByteValue) this.createTag(tagId, new ByteValueFactory());
        byteTag.setBytes(value);
        this.addTag(byteTag);
    }

    private void writeIntTag(int tagId, int[] value) {
        ShortArrayTag tag = (ShortArrayTag) this.createTag(tagId, new ShortArrayTagFactory());
        tag.setValues(value);
        this.addTag(tag);
    }

    private void writeLongTag(int tagId, long[] value) {
        LongArrayTag tag = (LongArrayTag) this.createTag(tagId, new LongArrayTagFactory());
        tag.setValues(value);
        this.addTag(tag);
    }

    private void writeIfdOffsets(int tagId, ExifIfdPointer[] value) {
        // get valid offset values as long array
        ObjectList<Long> offsets = new ObjectList<Long>();
        if (value == null) {
            return;
        }

        for (int i = 0; i < value.length; ++i) {
            ExifIfdPointer ifd = value[i];
            // Offsets without a pointer are skipped; if none remain, no tag is written and any
            // existing one is kept.
            if (ifd.hasPointer()) {
                offsets.addItem(ifd.getPointer());
            }
        }

        if (offsets.size() > 0) {
            UnsignedLongValue offsetTag = (UnsignedLongValue) this.createTag(tagId, new UnsignedLongValueFactory());
            long[] longOffsets = new long[offsets.size()];
            for (int i = 0; i < longOffsets.length; i++) {
                longOffsets[i] = offsets.get(i);
            }
            offsetTag.setLongs(longOffsets);
            this.addTag(offsetTag);
        }
    }

    private void writeRationalTag(int tagId, Rational[] value) {
        RationalValue rationalTag = (RationalValue) this.createTag(tagId, new RationalValueFactory());
        rationalTag.setRationals(value);
        this.addTag(rationalTag);
    }

    private void writeEnumTag(int tagId, NetType enumType, int value) {
        // The value is checked only when an enum type is given; the overloads called with null
        // write the value unchecked.
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }

        this.writeIntTag(tagId, new int[]{value});
    }

    private void writeEnumTag(int tagId, NetType enumType, long value) {
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }

        this.writeLongTag(tagId, new long[]{value});
    }

    private void writeIfdOffset(int tagId, ExifIfdPointer value) {
        this.writeIfdOffsets(tagId, new ExifIfdPointer[]{value});
    }

    private void writeEnumTag(int tagId, NetType enumType, Rational value) {
        if (enumType != null && !EnumBase.isDefined(enumType, value)) {
            throw new ArgumentOutOfRangeException("value", "The value is not defined.");
        }

        this.writeRationalTag(tagId, new Rational[]{value});
    }

    private int[] readIntArray(int tagId) {
        int[] result = null;

        // A tag stored as another type reads as absent and gives null.
        ShortArrayTag bitsPerSampleTag = TypeUtil.castTo(this.getTag(tagId), ShortArrayTag.class);
        if (bitsPerSampleTag != null) {
            result = bitsPerSampleTag.getValues();
        }

        return result;
    }

    private int readIntOrDefault(int tagId, int defaultValue) {
        int result = defaultValue;
        ShortArrayTag tag = TypeUtil.castTo(this.getTag(tagId), ShortArrayTag.class);
        // A missing tag, a tag of another type or an empty value array gives the default.
        if (tag != null && tag.getValues() != null && tag.getValues().length > 0) {
            result = tag.getValues()[0];
        }
        return result;
    }

    private long readLongOrDefault(int tagId, long defaultValue) {
        long result = defaultValue;
        LongArrayTag tag = TypeUtil.castTo(this.getTag(tagId), LongArrayTag.class);
        if (tag != null && tag.getValues() != null && tag.getValues().length > 0) {
            result = tag.getValues()[0];
        }
        return result;
    }

    private long readUnsignedLong(int tagId, long defaultValue) {
        long result = defaultValue;
        TiffDataType dtype = this.getTag(tagId);
        // Accepts any array-valued tag, whatever its storage type, and converts its first element.
        if (dtype != null && dtype.getValue() != null &&
                dtype.getValue().getClass().isArray() &&
                ArrayBase.getUnderlyingValue(dtype.getValue()).getLength() > 0) {
            Object first = ArrayBase.getUnderlyingValue(dtype.getValue()).getByIndex(0);
            result = IntegerHelper.toLong(first) & (first instanceof Byte && dtype.getType() != 6 ? 0xFFL : -1L);
        }

        return result;
    }

    private void writeString(int tagId, String value) {
        AsciiValue tag = (AsciiValue) this.createTag(tagId, new AsciiValueFactory());
        tag.setText(value);
        this.addTag(tag);
    }

    private Rational readRational(int tagId) {
        Rational result = null;
        RationalValue tag = TypeUtil.castTo(this.getTag(tagId), RationalValue.class);
        if (tag != null && tag.getRationals() != null && tag.getRationals().length > 0) {

            result = tag.getRationals()[0];

        }
        return result;
    }

    private Rational[] readRationals(int tagId) {
        Rational[] result = null;
        RationalValue tag = TypeUtil.castTo(this.getTag(tagId), RationalValue.class);
        if (tag != null && tag.getRationals() != null && tag.getRationals().length > 0) {
            result = new Rational[tag.getRationals().length];
            ArrayBase.copyPrefix(tag.getRationals(), result, tag.getRationals().length);
        }
        return result;
    }


    private String readString(int tagId) {
        String result = null;
        AsciiValue tag = TypeUtil.castTo(this.getTag(tagId), AsciiValue.class);
        if (tag != null) {
            result = tag.getText();
        }
        return result;
    }

    /**
     Returns the existing tag with the id when its type matches the created one, otherwise the created tag.
     */
    private TiffDataType createTag(int tagType, RowFactory factory) {
        // The factory receives the id reduced to 16 bits, while the map lookup uses the id as
        // given.
        TiffDataType createdTag = factory.create(tagType & 0xffff);
        TiffDataType oldTag = null;

        synchronized (tagList) {
        synchronized (tagMap) {
            if (tagMap.containsKey(tagType)) {
                oldTag = tagMap.get(tagType);

                // An existing tag of the same type is reused so it keeps its list position; one of
                // a different type is removed and the new tag will be appended.
                if (oldTag.getType() != createdTag.getType()) {
                    removeTag(tagType);
                    oldTag = null;
                }
            }
        }
        }
        return oldTag == null ? createdTag : oldTag;

    }

    static ImageValidator createReader(TiffOptions options) {
        ImageValidator validator;
        // Page index 0 always gets the baseline validator, whatever the compression. Only
        // compression 7 picks a validator by photometric.
        if (options.getPageIndex() == 0) {
            validator = new BaselineValidator(options);
        } else if (options.getCompression() == 7) {
            switch (options.getPhotometric()) {
                case 1:
                    validator = new GrayBitsValidator(options);
                    break;
                case 2:
                    validator = new RgbBitsValidator(options);
                    break;
                case 6:
                    validator = new ColorBitsValidator(options);
                    break;
                default:
                    validator = new BaseValidator(options);
                    break;
            }
        } else {
            validator = new BaseValidator(options);
        }
        return validator;
    }

    private boolean validateStructure(boolean onlyCfg) {
        // A new validator is built for every call. isValid passes true and validate passes false.
        ImageValidator reader = createReader(this);
        return reader.validate(onlyCfg);
    }
}
