package com.aspose.omr.exif;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.enums.Orientation;
import com.aspose.omr.enums.ResolutionUnit;
import com.aspose.omr.enums.YCbCrPositioning;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tagvalue.ByteArrayValue2;
import com.aspose.omr.tagvalue.RationalArrayValue;
import com.aspose.omr.tagvalue.UIntArrayValue;
import com.aspose.omr.tagvalue.UShortArrayValue;
import com.aspose.omr.tiff2.IfdWriter;
import com.aspose.omr.tiff2.Rational;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Provides access to TIFF image file directory entries.
 */
public final class TiffDirectory extends TiffTagSet {
    public static final int LIMIT = 65528;

    private RasterImage2 sourceType;

    /** Creates an empty directory. */
    public TiffDirectory() {
    }

    /**
     * Creates a directory with container IFD items.
     *
     * @param tags The container items array.
     */
    public TiffDirectory(TiffDataType[] tags) {
        super(tags);
    }

    /**
     * Creates a directory with container IFD items and their sub-IFD items.
     *
     * @param tags The main container items array.
     * @param exifTags The EXIF sub-IFD items.
     * @param gpsTags The GPS sub-IFD items.
     */
    public TiffDirectory(
        TiffDataType[] tags, TiffDataType[] exifTags, TiffDataType[] gpsTags) {
        super(tags, exifTags, gpsTags);
    }

    /**
     * The name of the person who created the image.
     * Type = ASCII. ASCII = with 8-bit byte-code
     */
    public String getArtist2() {
        return getString(315);
    }

    /**
     * The name of the person who created the image.
     * Type = ASCII. ASCII = with 8-bit byte-code
     */
    public void setArtist2(String value) {
        setString(315, value, -1);
    }

    /**
     * The number of bits per component.
     * Type = SHORT. The value is specified per color.
     */
    public int[] getBitsPerSample2() {
        return getInts(258);
    }

    /**
     * The number of bits per component.
     * Type = SHORT. The value is specified per color.
     */
    public void setBitsPerSample(int[] value) {
        setInts(258, value, -1);
    }

    /**
     * The compression scheme. Type = SHORT.
     */
    public int getCompression2() {
        return getInt(259, 0);
    }

    /**
     * The compression scheme. Type = SHORT.
     */
    public void setCompression(int value) {
        setInt(259, value, -1);
    }

    /**
     * Copyright notice of the person or organization that claims the copyright
     * of this image. Type = ASCII, with 8 bits per character (no zero term).
     */
    public String getCopyright2() {
        return getString(33432);
    }

    /**
     * Copyright notice of the person or organization that claims the copyright
     * of this image. Type = ASCII, with 8 bits per character (no zero term).
     */
    public void setCopyright(String value) {
        setString(33432, value, -1);
    }

    /**
     * Date and time of image creation. Type = ASCII.
     */
    public String getDateTime() {
        return getString(306);
    }

    /**
     * Date and time of image creation. Type = ASCII.
     */
    public void setDateTime(String value) {
        setString(306, value, -1);
    }

    /**
     * Image description. Type = ASCII
     */
    public String getImageDescription() {
        return getString(270);
    }

    /**
     * Image description. Type = ASCII
     */
    public void setImageDescription(String value) {
        setString(270, value, -1);
    }

    /**
     * The number of rows of pixels in the image. Type = SHORT or LONG.
     */
    public long getImageLength() {
        return getLong(257, 0L);
    }

    /**
     * The number of rows of pixels in the image. Type = SHORT or LONG.
     */
    public void setImageLength(long value) {
        setLong(257, value, -1);
    }

    /**
     * The number of columns in the image, i.e., the number of pixels per row.
     * Type = SHORT or LONG.
     */
    public long getImageWidth() {
        return getLong(256, 0L);
    }

    /**
     * The number of columns in the image, i.e., the number of pixels per row.
     * Type = SHORT or LONG.
     */
    public void setImageWidth(long value) {
        setLong(256, value, -1);
    }

    /**
     * The make of the recording equipment. Type = ASCII
     */
    public String getMake2() {
        return getString(271);
    }

    /**
     * The make of the recording equipment. Type = ASCII
     */
    public void setMake2(String value) {
        setString(271, value, -1);
    }

    /**
     * The model name or model number of the equipment. Type = ASCII.
     */
    public String getModel2() {
        return getString(272);
    }

    /**
     * The model name or model number of the equipment. Type = ASCII.
     */
    public void setModel2(String value) {
        setString(272, value, -1);
    }

    /**
     * The orientation of the image with respect to the rows and columns.
     * Type = SHORT.
     */
    public int getOrientation2() {
        return TypeUtil.maskBits(getInt(274, Orientation.TOP_LEFT), 8);
    }

    /**
     * The orientation of the image with respect to the rows and columns.
     * Type = SHORT.
     */
    public void setOrientation2(int value) {
        setInt(274, value, -1);
    }

    /**
     * The color space of the image data. Type = SHORT.
     */
    public int getPhotometricInterpretation() {
        return getInt(262, 0);
    }

    /**
     * The color space of the image data. Type = SHORT.
     */
    public void setPhotometricInterpretation(int value) {
        setInt(262, value, -1);
    }

    /**
     * How the components of each pixel are stored. Type = SHORT
     */
    public int getPlanarConfiguration() {
        return getInt(284, 0);
    }

    /**
     * How the components of each pixel are stored. Type = SHORT
     */
    public void setPlanarConfiguration(int value) {
        setInt(284, value, -1);
    }

    /**
     * The x and y chromaticities of the primaries, red, green and blue.
     * Type = RATIONAL
     */
    public Rational[]  getPrimaryChromaticities() {
        return getRationals(319);
    }

    /**
     * The x and y chromaticities of the primaries, red, green and blue.
     * Type = RATIONAL
     */
    public void setPrimaryChromaticities(Rational[] value) {
        setRationals(319, value, -1);
    }

    /**
     * The reference black and white point values. Type = RATIONAL
     */
    public Rational[] getReferenceBlackWhite2() {
        return getRationals(532);
    }

    /**
     * The reference black and white point values. Type = RATIONAL
     */
    public void setReferenceBlackWhite(Rational[] value) {
        setRationals(532, value, -1);
    }

    /**
     * The unit of measurement for XResolution and YResolution. Type = SHORT
     */
    public int getResolutionUnit() {
        return TypeUtil.maskBits(getInt(296, ResolutionUnit.INCH), 8);
    }

    /**
     * The unit of measurement for XResolution and YResolution. Type = SHORT
     */
    public void setResolutionUnit(int value) {
        setInt(296, value, -1);
    }

    /**
     * The number of components per pixel. Type = SHORT.
     */
    public int getSamplesPerPixel2() {
        return getInt(277, 0);
    }

    /**
     * The number of components per pixel. Type = SHORT.
     */
    public void setSamplesPerPixel2(int value) {
        setInt(277, value, -1);
    }

    /**
     * Name and version number of the software package(s) used to create the image. Type = Ascii
     */
    public String getSoftware2() {
        return getString(305);
    }

    /**
     * Name and version number of the software package(s) used to create the image. Type = Ascii
     */
    public void setSoftware2(String value) {
        setString(305, value, -1);
    }

    /**
     * Gets the thumbnail image that is written after the thumbnail directory.
     */
    public RasterImage2 getSourceType() {
        return sourceType;
    }

    /**
     * Sets the thumbnail image that is written after the thumbnail directory.
     */
    public void setSourceType(RasterImage2 value) {
        sourceType = value;
    }

    /**
     * Describes a transfer function for the image in tabular style. Type = SHORT
     */
    public int[] getTransferFunction2() {
        return getInts(301);
    }

    /**
     * Describes a transfer function for the image in tabular style. Type = SHORT
     */
    public void setTransferFunction(int[] value) {
        setInts(301, value, -1);
    }

    /**
     * The number of pixels per ResolutionUnit in the ImageWidth direction.
     * Type = RATIONAL
     */
    public Rational getXResolution() {
        return getFirstRational(282);
    }

    /**
     * The number of pixels per ResolutionUnit in the ImageWidth direction.
     * Type = RATIONAL
     */
    public void setXResolution(Rational value) {
        setFirstRational(282, value, -1);
    }

    /**
     * The matrix coefficients for transformation from RGB to YCbCr image data.
     * Type = RATIONAL
     */
    public Rational[] getYCbCrCoefficients() {
        return getRationals(529);
    }

    /**
     * The matrix coefficients for transformation from RGB to YCbCr image data.
     * Type = RATIONAL
     */
    public void setYCbCrCoefficients(Rational[] value) {
        setRationals(529, value, -1);
    }

    /**
     * The position of subsampled chrominance components relative to
     * luminance samples. Type = SHORT
     */
    public int getYCbCrPositioning() {
        return TypeUtil.maskBits(getInt(531, YCbCrPositioning.CENTERED), 8);
    }

    /**
     * The position of subsampled chrominance components relative to
     * luminance samples. Type = SHORT
     */
    public void setYCbCrPositioning(int value) {
        setInt(531, value, -1);
    }

    /**
     * The sampling ratio of chrominance components to the luminance
     * component, i.e., ChrominanceSubsampling. Type = SHORT
     */
    public int[] getYCbCrSubSampling() {
        return getInts(530);
    }

    /**
     * The sampling ratio of chrominance components to the luminance
     * component, i.e., ChrominanceSubsampling. Type = SHORT
     */
    public void setYCbCrSubSampling(int[] value) {
        setInts(530, value, -1);
    }

    /**
     * The number of pixels per ResolutionUnit in the ImageLength direction.
     * Type = RATIONAL
     */
    public Rational getYResolutionRef() {
        return getFirstRational(283);
    }

    /**
     * The number of pixels per ResolutionUnit in the ImageLength direction.
     * Type = RATIONAL
     */
    public void setYResolution(Rational value) {
        setFirstRational(283, value, -1);
    }

    /**
     * Serializes the stored entries, and the thumbnail if one is set.
     *
     * @return TIFF metadata bytes.
     */
    public byte[] toBytes() {
        TiffReader writer = com.aspose.omr.tiffio.TiffWriterFactory.create(new ByteBuffer2(), 0x4949);
        ObjectList<TiffDataType> tags = new ObjectList<TiffDataType>(ArrayBase.toList(getTagItems()));
        ObjectList<TiffDataType> exifTags = new ObjectList<TiffDataType>(ArrayBase.toList(getExifItems()));
        TiffDataType[] gpsTags = getGpsItems();

        addDefaultEntries(tags, exifTags);

        TiffDataType[] tagsArray = tags.toArray(new TiffDataType[0]);
        TiffDataType[] exifArray = exifTags.toArray(new TiffDataType[0]);
        IfdWriter directory = new IfdWriter(tagsArray, exifArray, gpsTags);

        IfdWriter.writeHeader(writer);

        long length = directory.getIfdLength();
        long offset = TypeUtil.checkRange(Long.valueOf(TypeUtil.checkRange(Long.valueOf(TypeUtil.checkRange(Long.valueOf(writer.getPosition()), 11)), 10) + TypeUtil.checkRange(Long.valueOf(length), 10)), 10);

        directory.writeIfd(writer, offset, sourceType == null);
        if (sourceType != null)
        {
            // The thumbnail is written after the thumbnail IFD at an offset aligned to a multiple of 4;
            // its offset and length are then stored in the IFD, which is written last.
            TiffDataType[] thumbDirectoryItems = new TiffDataType[] {
                    new UShortArrayValue(259),
                    new RationalArrayValue(282),
                    new RationalArrayValue(283),
                    new UShortArrayValue(296),
                    new UIntArrayValue(513),
                    new UIntArrayValue(514)
            };
            
            ((UShortArrayValue)thumbDirectoryItems[0]).setValues(new int[] {6 });
            ((RationalArrayValue)thumbDirectoryItems[1]).setRationals(new Rational[] {new Rational(72L, 1L) });
            ((RationalArrayValue)thumbDirectoryItems[2]).setRationals(new Rational[] {new Rational(72L, 1L) });
            ((UShortArrayValue)thumbDirectoryItems[3]).setValues(new int[] {ResolutionUnit.INCH });
            ((UIntArrayValue)thumbDirectoryItems[4]).setValues(new long[] {0L });
            ((UIntArrayValue)thumbDirectoryItems[5]).setValues(new long[] {0L });

            IfdWriter thumbWriter = new IfdWriter(thumbDirectoryItems, null, null);
            length = thumbWriter.getIfdLength();
            long ifdPosition = TypeUtil.checkRange(writer.getPosition(), 11);
            long tagPosition  = TypeUtil.checkRange(TypeUtil.checkRange(ifdPosition, 10) + TypeUtil.checkRange(length, 10), 10);
            long padLength  = 4L - TypeUtil.checkRange(TypeUtil.checkRange(tagPosition, 10) % 4L, 10);
            if (TypeUtil.checkRange(Long.valueOf(padLength), 10) != 4L) {
                tagPosition  = TypeUtil.checkRange(TypeUtil.checkRange(tagPosition, 10) + TypeUtil.checkRange(padLength, 10), 10);
            }

            writer.seek(TypeUtil.toInt(Long.valueOf(tagPosition), 10), 0);
            sourceType.process(writer.getBaseStream());
            length  = TypeUtil.checkRange(TypeUtil.checkRange(TypeUtil.checkRange(writer.getPosition(), 11), 10) - TypeUtil.checkRange(tagPosition, 10), 10);

            ((UIntArrayValue)thumbDirectoryItems[4]).setValues(new long[] {tagPosition });
            ((UIntArrayValue)thumbDirectoryItems[5]).setValues(new long[] {length });
            
            offset = TypeUtil.checkRange(TypeUtil.checkRange(tagPosition, 10) + TypeUtil.checkRange(length, 10), 10);
            writer.seek(TypeUtil.toInt(Long.valueOf(ifdPosition), 10), 0);
            thumbWriter.writeIfd(writer, offset, true);
        }

        return writer.toArray();
    }

    private void addDefaultEntries(
            ObjectList<TiffDataType> tags, ObjectList<TiffDataType> exifTags) {
        if (!hasEntry(282)) {
            RationalArrayValue xResolutionRef = new RationalArrayValue(282);
            xResolutionRef.setRationals(new Rational[] { new Rational(96L )});
            tags.add(xResolutionRef);
        }

        if (!hasEntry(283)) {
            RationalArrayValue yResolutionRef = new RationalArrayValue(283);
            yResolutionRef.setRationals(new Rational[] { new Rational(96L) });
            tags.add(yResolutionRef);
        }

        if (!hasEntry(296)) {
            UShortArrayValue resolutionUnit = new UShortArrayValue(296);
            resolutionUnit.setValues(new int[] { ResolutionUnit.INCH });
            tags.add(resolutionUnit);
        }   
        if (!hasEntry(531)) {
            UShortArrayValue yCbCrPositioning = new UShortArrayValue(531);
            yCbCrPositioning.setValues(new int[] { YCbCrPositioning.CENTERED });
            tags.add(yCbCrPositioning);
        }   

        if (!hasEntry(36864)) {
            ByteArrayValue2 exifVersion = new ByteArrayValue2(36864);
            exifVersion.setBytes(new byte[] { });
            exifTags.add(exifVersion);
        }

        if (!hasEntry(37121)) {
            ByteArrayValue2 componentsConfiguration = new ByteArrayValue2(37121);
            componentsConfiguration.setBytes(new byte[] { });
            exifTags.add(componentsConfiguration);
        }

        if (!hasEntry(40961)) {
            UShortArrayValue colorSpace = new UShortArrayValue(40961);
            colorSpace.setValues(new int[] { 1 });
            exifTags.add(colorSpace);
        }
    }
}
