package com.aspose.omr.exif2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.codec.JpegParams;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiff.values.LongArrayTag;
import com.aspose.omr.tiff.values.RationalValue;
import com.aspose.omr.tiff.values.ShortArrayTag;
import com.aspose.omr.tiff.values.UndefinedValue;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff6.TiffIfd;

public final class TiffDirectory
    extends TagSet
{
    /// <summary>
    /// The maximum size of value in bytes for an entry
    /// </summary>
    public static final int MAX_VALUE_BYTES = 65528;

    public TiffDirectory()
    {
    }

    public TiffDirectory(TiffDataType[] entries)
    {
        super(entries);
    }

    public TiffDirectory(TiffDataType[] entries0, TiffDataType[] entries1, TiffDataType[] entries2)
    {
        super(entries0, entries1, entries2);
    }

    /// <summary>
    /// An ArtistTag contains the person who created the image.
    /// </summary>
    public final String getArtist()
    {
        return this.getString(315);
    }

    public final void setArtist(String value)
    {
        this.putString(315, value, -1);
    }

    /// <summary>
    /// The number of bits per component.
    /// </summary>
    public final int[] getBitsPerSample()
    {
        return this.getInts(258);
    }

    public final void setBitsPerSample(int[] value)
    {
        this.putInts(258, value, -1);
    }

    /// <summary>
    /// Compression scheme used on the image data.
    /// </summary>
    public final int getCompression()
    {
        return this.getInt(259, 0);
    }

    public final void setCompression(int value)
    {
        this.putInt(259, value, -1);
    }

    /// <summary>
    /// Copyright holder.
    /// </summary>
    public final String getCopyright()
    {
        return this.getString(33432);
    }

    public final void setCopyright(String value)
    {
        this.putString(33432, value, -1);
    }

    /// <summary>
    /// Date and time of image creation.
    /// </summary>
    public final String getDateTime()
    {
        return this.getString(306);
    }

    public final void setDateTime(String value)
    {
        this.putString(306, value, -1);
    }

    /// <summary>
    /// This tag describes the image.
    /// </summary>
    public final String getImageDescription()
    {
        return this.getString(270);
    }

    public final void setImageDescription(String value)
    {
        this.putString(270, value, -1);
    }

    /// <summary>
    /// Image height.
    /// </summary>
    public final long getImageLength()
    {
        return this.getLongTag(257);
    }

    public final void setImageLength(long value)
    {
        this.putLong(257, value, -1);
    }

    /// <summary>
    /// Image width.
    /// </summary>
    public final long getImageWidth()
    {
        return this.getLongTag(256);
    }

    public final void setImageWidth(long value)
    {
        this.putLong(256, value, -1);
    }

    public final String getMake()
    {
        return this.getString(271);
    }

    public final void setMake(String value)
    {
        this.putString(271, value, -1);
    }

    /// <summary>
    /// Scanner model/name.
    /// </summary>
    public final String getModel()
    {
        return this.getString(272);
    }

    public final void setModel(String value)
    {
        this.putString(272, value, -1);
    }

    /// <summary>
    /// Orientation of image.
    /// </summary>
    public final int getOrientation()
    {
        return (this.getInt(274, 1) & 65535);
    }

    public final void setOrientation(int value)
    {
        this.putInt(274, (value & 65535), -1);
    }

    /// <summary>
    /// Colorspace of the image data.
    /// </summary>
    public final int getPhotometricInterpretation()
    {
        return this.getInt(262, 0);
    }

    public final void setPhotometricInterpretation(int value)
    {
        this.putInt(262, value, -1);
    }

    /// <summary>
    /// The arrangement of samples in bands. Only applies to multi-band imagery.
    /// </summary>
    public final int getPlanarConfiguration()
    {
        return this.getInt(284, 0);
    }

    public final void setPlanarConfiguration(int value)
    {
        this.putInt(284, value, -1);
    }

    /// <summary>
    /// Color values of the primary (RGB) chromaticities of the imagery.
    /// </summary>
    public final Rational[] getPrimaryChromaticities()
    {
        return this.getRationals(319);
    }

    public final void setPrimaryChromaticities(Rational[] value)
    {
        this.putRationals(319, value, -1);
    }

    /// <summary>
    /// The reference black/white values for source imagery data in YCbCr color space.
    /// </summary>
    public final Rational[] getReferenceBlackWhite()
    {
        return this.getRationals(532);
    }

    public final void setReferenceBlackWhite(Rational[] value)
    {
        this.putRationals(532, value, -1);
    }

    /// <summary>
    /// The units used in the XResolution and YResolution tags
    /// </summary>
    public final int getResolutionUnit()
    {
        return (this.getInt(296, 2) & 65535);
    }

    public final void setResolutionUnit(int value)
    {
        this.putInt(296, (value & 65535), -1);
    }

    /// <summary>
    /// Number of samples per pixel element in the imagery.
    /// </summary>
    public final int getSamplesPerPixel()
    {
        return this.getInt(277, 0);
    }

    public final void setSamplesPerPixel(int value)
    {
        this.putInt(277, value, -1);
    }

    /// <summary>
    /// Contains the name and version of the software or firmware of the device or software used to create the imagery.
    /// </summary>
    public final String getSoftware()
    {
        return this.getString(305);
    }

    public final void setSoftware(String value)
    {
        this.putString(305, value, -1);
    }

    private RasterImage2 source;

    public final RasterImage2 getSource()
    {
        return source;
    }

    public final void setSource(RasterImage2 value)
    {
        IDisposable temp = TypeUtil.<IDisposable>as(source, IDisposable.class);
        if (temp != null)
        {
            temp.dispose();
        }
        source = value;
    }

    /// <summary>
    /// Transfer function for the imagery.
    /// </summary>
    public final int[] getTransferFunction()
    {
        return this.getInts(301);
    }

    public final void setTransferFunction(int[] value)
    {
        this.putInts(301, value, -1);
    }

    /// <summary>
    /// Number of pixels per resolution unit in X or East-West direction.
    /// </summary>
    public final Rational getXResolution()
    {
        return this.getRational(282);
    }

    public final void setXResolution(Rational value)
    {
        this.putRational(282, value, -1);
    }

    /// <summary>
    /// Matrix coefficients for the image transformation between RGB and YCbCr.
    /// </summary>
    public final Rational[] getYCbCrCoefficients()
    {
        return this.getRationals(529);
    }

    public final void setYCbCrCoefficients(Rational[] value)
    {
        this.putRationals(529, value, -1);
    }

    /// <summary>
    /// Position of the component relative to each other in the pixel data.
    /// </summary>
    public final int getYCbCrPositioning()
    {
        return (this.getInt(531, 1) & 65535);
    }

    public final void setYCbCrPositioning(int value)
    {
        this.putInt(531, (value & 65535), -1);
    }

    /// <summary>
    /// Sampling ratios of the chrominance components in the image data.
    /// </summary>
    public final int[] getYCbCrSubSampling()
    {
        return this.getInts(530);
    }

    public final void setYCbCrSubSampling(int[] value)
    {
        this.putInts(530, value, -1);
    }

    /// <summary>
    /// Number of pixels per resolution unit in Y or North-South direction.
    /// </summary>
    public final Rational getYResolution()
    {
        return this.getRational(283);
    }

    public final void setYResolution(Rational value)
    {
        this.putRational(283, value, -1);
    }

    /// <summary>
    /// Returns metadata in the byte array.
    /// </summary>
    /// <returns>Metadata in the byte array.</returns>
    public final byte[] toBytes()
    {
        PositionedStream stream = new PositionedStream(new ByteBuffer2(), true);
        try
        {
            TiffIfdWriter writer = new TiffIfdWriter(stream);

            // array of metadata tag entries
            ObjectList<TiffDataType> tags0 = new ObjectList<TiffDataType>(ArrayBase.<TiffDataType>asList(this.getEntryList0()));

            // array of metadata tag entries
            ObjectList<TiffDataType> tags1 = new ObjectList<TiffDataType>(ArrayBase.<TiffDataType>asList(this.getEntryList1()));

            // array of metadata tag entries
            TiffDataType[] exif = this.getEntryList2();

            // add some informative fields
            this.addMissingEntries(tags0, tags1);

            // prepare ifd
            TiffIfd ifd = new TiffIfd(tags0.<TiffDataType>toArray(new TiffDataType[0]), tags1.<TiffDataType>toArray(new TiffDataType[0]), exif, null);

            // write file header
            TiffIfd.writeHeader(writer);

            // write main ifd
            long ifdSize = ifd.getByteSize();
            long dataStart = writer.getPosition() + ifdSize;
            ifd.write(writer, dataStart, source == null);

            // write source image as thumbnail directory
            if (source != null)
            {
                TiffDataType[] thumbTags = new TiffDataType[6];
                // Compression
                ShortArrayTag compression = new ShortArrayTag(259);
                compression.setValues(new int[]{6});
                // XResolution
                RationalValue xResolution = new RationalValue(282);
                xResolution.setRationals(new Rational[]{new Rational(72, 1)});
                // YResolution
                RationalValue yResolution = new RationalValue(283);
                yResolution.setRationals(new Rational[]{new Rational(72, 1)});
                // ResolutionUnit
                ShortArrayTag resolutionUnit = new ShortArrayTag(296);
                resolutionUnit.setValues(new int[]{2});
                // JpegIFOffset
                LongArrayTag jpegOffset = new LongArrayTag(513);
                jpegOffset.setValues(new long[]{0});
                // JpegIFByteCount
                LongArrayTag jpegByteCount = new LongArrayTag(514);
                jpegByteCount.setValues(new long[]{0});
                thumbTags[0] = compression;
                thumbTags[1] = xResolution;
                thumbTags[2] = yResolution;
                thumbTags[3] = resolutionUnit;
                thumbTags[4] = jpegOffset;
                thumbTags[5] = jpegByteCount;
                TiffIfd nextIfd = new TiffIfd(thumbTags, null, null, null);
                long nextIfdSize = nextIfd.getByteSize();
                long nextDirStart = writer.getPosition();
                long thumbStart = nextDirStart + nextIfdSize;

                // align
                long align = 4 - thumbStart % 4;
                thumbStart += align != 4 ? align : 0;
                stream.setPosition(thumbStart);
                // save the image
                JpegParams thumbnailParams = new JpegParams();
                thumbnailParams.setColorType(1);
                JpegImage.saveImage(source, stream.getBaseStream(), null, null, null, thumbnailParams, source.getFrame().copy());
                long thumbSize = stream.getPosition() - thumbStart;
                jpegOffset.setValues(new long[]{thumbStart & 0xFFFFFFFFL});
                jpegByteCount.setValues(new long[]{thumbSize & 0xFFFFFFFFL});

                // write directory data
                long thumbEnd = thumbStart + thumbSize;
                writer.setPosition(nextDirStart);
                nextIfd.write(writer, thumbEnd, true);
            }

            return stream.toByteArray();
        }
        finally
        {
            if (stream != null)
                stream.dispose();
        }
    }

    /// <summary>
    /// Adds missing entries
    /// </summary>
    /// <param name="list0">List of main entries.</param>
    /// <param name="list1">List of exif entries.</param>
    private void addMissingEntries(ObjectList<TiffDataType> list0, ObjectList<TiffDataType> list1)
    {
        if (!this.containsTag(282))
        {
            RationalValue tmp = new RationalValue(282);
            tmp.setRationals(new Rational[]{new Rational(96)});
            list0.add(tmp);
        }
        if (!this.containsTag(283))
        {
            RationalValue tmp = new RationalValue(283);
            tmp.setRationals(new Rational[]{new Rational(96)});
            list0.add(tmp);
        }
        if (!this.containsTag(296))
        {
            ShortArrayTag tmp = new ShortArrayTag(296);
            tmp.setValues(new int[]{2});
            list0.add(tmp);
        }
        if (!this.containsTag(531))
        {
            ShortArrayTag tmp = new ShortArrayTag(531);
            tmp.setValues(new int[]{1});
            list0.add(tmp);
        }

        // add some exif info
        if (!this.containsTag(36864))
        {
            UndefinedValue tmp = new UndefinedValue(36864);
            tmp.setBytes(new byte[]{});
            list1.add(tmp);
        }
        if (!this.containsTag(37121))
        {
            UndefinedValue tmp = new UndefinedValue(37121);
            tmp.setBytes(new byte[]{});
            list1.add(tmp);
        }
        if (!this.containsTag(40961))
        {
            ShortArrayTag tmp = new ShortArrayTag(40961);
            tmp.setValues(new int[]{1});
            list1.add(tmp);
        }
    }
}
