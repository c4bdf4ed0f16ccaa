/*
 * Wraps a raster data source as a JPEG image and writes it back out as a complete JPEG stream.
 * Constructors and renderRegion attach a source, set the size and build a fresh JpegParams,
 * copying settings and metadata when the source is a JPEG writer or another JpegImage. Metadata
 * accessors read and write that params object under syncRoot, and replaced EXIF sources and JFIF
 * thumbnails are queued for disposal with the image. Saving goes through writeImage to saveImage,
 * which emits markers and metadata segments and then hands pixel data to the baseline, progressive
 * or lossless writer chosen by the coding process.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.IntParser;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.binary.SegmentWriter;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.errors2.ImageException;
import com.aspose.omr.exif2.TiffDirectory;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.AbstractPixelProcessor;
import com.aspose.omr.imaging4.BackgroundBlender;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.ImageCore;
import com.aspose.omr.imaging4.InterlacedByteWriter;
import com.aspose.omr.imaging4.InterlacedIntWriter;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PixelValueRemapper;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.imaging4.RasterImageHolder;
import com.aspose.omr.imaging4.RefCountedStream;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.imaging4.SyncStreamFactory;
import com.aspose.omr.jpeg7.JpegEncoder;
import com.aspose.omr.jpeg7.PngDecoder;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.codec.JpegParams;
import com.aspose.omr.quant.ComponentData;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.xmp2.XmpMetadata;

import java.util.Iterator;

/**
 * Represents a JPEG image.
 */
public class JpegImage extends AbstractPixelProcessor {
	/**
	 * Image cores detached from replaced or disposed EXIF and JFIF data; disposeManagedResources
	 * disposes each entry that implements IDisposable.
	 */
	private ObjectList<ImageCore> disposables = new ObjectList<ImageCore>();
	

	/**
	 * Creates a JPEG object from a file
	 * @param path The name of the JPEG file.
	 */
	public JpegImage(String path) {
		// loadSource takes the size from the image the holder loads, so the file is opened here
		// rather than at first use.
		if (!(path != null)) throw new ArgumentNullException("path");
		loadSource(new RasterImageHolder(path));
	}
	
	/**
	 * Creates a JPEG object from a stream
	 * @param stream The stream to load the jpeg from.
	 */
	public JpegImage(ByteStream stream) {
		if (!(stream != null)) throw new ArgumentNullException("stream");
		loadSource(new RasterImageHolder(stream));
	}
	
	/**
	 * Creates a JPEG object from a raster image
	 * @param image The image that this class will be wrapping.
	 */
	public JpegImage(RasterImage2 image) {
		// The image is wrapped in a holder so that renderRegion can recognise a JpegImage source
		// and take over its metadata.
		if (!(image != null))  throw new ArgumentNullException("rasterImage");
		renderRegion(new RasterImageHolder(image), image.getWidth(), image.getHeight());
	}
	
	/**
	 * Creates a JPEG bitmap object with the specified width and height.
	 * @param width The width of the jpeg image in pixels.
	 * @param height The height of the jpeg image in pixels.
	 */
	public JpegImage(int width, int height) {
		// Uses default params; no data source is attached, so only the size is known until one is
		// set.
		this(new JpegParams(), width, height);
	}
	
	/**
	 * Creates a JpegImage with the given params and size
	 * @param bitmapData The params used to initially create the image
	 * @param width The width of the jpeg image in pixels.
	 * @param height The height of the jpeg image in pixels.
	 */
	public JpegImage(JpegParams bitmapData, int width, int height) {
		// The params object is stored as given, and every metadata getter and setter reads from
		// it.
		this.bitmapData = bitmapData;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Maps a pixel format code to a params color type: 0 gives grayscale (0), 1 gives RGB (4), 3
	 * gives YCbCr (1), 4 gives CMYK (2) and 5 gives YCCK (3); any other code, including 2, throws.
	 */
	private JpegImage(int width, int height, int pixelFormat, IntStage source) {
		renderRegion(source, width, height);
		// Must run after renderRegion, because renderRegion replaces the params object and would
		// discard a color type set earlier.
		switch (pixelFormat) {
			case 0: 
				this.getParams().setColorType(0); break; //grayscale
			case 1: 
				this.getParams().setColorType(4); break;
			case 3: 
				this.getParams().setColorType(1); break; //ycbcr
			case 4: 
				this.getParams().setColorType(2); break;
			case 5: 
				this.getParams().setColorType(3); break;
			default:
				throw new ArgumentOutOfRangeException("pixelFormat");
		}
	}

	@Override
	public /* override */ long getDataSize() {
		return 8;
	}

	/**
	 * Encoding settings and metadata holder; renderRegion replaces it whenever a new source is
	 * attached.
	 */
	private JpegParams bitmapData;
	/**
	 * Gets the data in this image
	 * @return bitmapData
	 */
	public final JpegParams getParams() {
		return bitmapData;
	}

	/**
	 * Gets a value indicating the bit depth of this image.
	 */
	@Override
	public /* override */ int getBitDepth() {
		// Counts 8 bits per channel whatever the params bit depth, so a format with 3 channels
		// reports 24.
		return 8 * getPixelFormat().getChannelCount();
	}

	/**
	 * Gets the comment text embedded in the image.
	 */
	public final String getXmpPacket() {
		synchronized (syncRoot) {
			return getParams().getComment();
		}
	}
	
	/**
	 * Stores the text as the params comment, which saveImage writes as a comment segment when it
	 * is not empty.
	 */
	public final void setXmpPacket(String value) {
		synchronized (syncRoot) {
			getParams().setComment(value);
		}
	}

	/**
	 * Gets EXIF data that embedded in the image.
	 */
	public final TiffDirectory getExifData() {
		synchronized (syncRoot) {
			return getParams().getExifData();
		}
	}
	
	/**
	 * Sets exif data that embedded in the image.
	 */
	public final void setExifData(TiffDirectory value) {
		synchronized (syncRoot) {
			// The source of the directory being replaced is queued for disposal, so it lives until
			// this image is disposed rather than being dropped at once.
			if ((getParams() != null) && (getParams().getExifData() != null) && (getParams().getExifData().getSource() != null)) {
				this.disposables.add(getParams().getExifData().getSource());
			}

			if (getParams() != null) {
				getParams().setExifData(value);
			}
		}
	}
	
	/**
	 * Gets Xmp data that embedded in the image.
	 */
	@Override
	public /* override */ XmpMetadata getMetadataContainer() {
		synchronized (syncRoot) {
			return getParams().getXmpData();
		}
	}
	
	/**
	 * Sets Xmp data that embedded in the image.
	 */
	@Override
	public /* override */ void setMetadataContainer(XmpMetadata value) {
		synchronized (syncRoot) {
			getParams().setXmpData(value);
		}
	}

	private int height;
	/**
	 * Gets the height, in pixels, of this image.
	 */
	@Override
	public /* override */ int getHeight() {
		return height;
	}

	/**
	 * Gets the horizontal resolution, in dpi, of this image.
	 */
	@Override
	public /* override */ double getHorizontalResolution() {
		synchronized (syncRoot) {
			// EXIF is used only when both X and Y resolutions are present; otherwise the JFIF
			// density is returned, and 72 when neither exists.
			if ((this.getExifData() != null) && (this.getExifData().getXResolution() != null) && (this.getExifData().getYResolution() != null)) {
				return this.getExifData().getXResolution().toDouble();
			}

			if (this.getJfifData() != null) {
				return this.getJfifData().getXDensity();
			}

			return 72;
		}
	}
	
	/**
	 * Sets the horizontal resolution, in dpi, of this image.
	 */
	@Override
	public /* override */ void setHorizontalResolution(double value) {
		synchronized (syncRoot) {
			// A missing EXIF directory or JFIF block is created first, so after this call both
			// carry the horizontal value.
			if (this.getExifData() == null) {
				this.setExifData(new TiffDirectory());
			}

			// Unit 2 is written with the EXIF rational and unit 1 with the JFIF density, both
			// converted with precision 14.
			this.getExifData().setResolutionUnit(2);
			this.getExifData().setXResolution(new Rational(TypeUtil.toRational(value, 14)));
			if (this.getJfifData() == null) {
				this.setJfifData(new JfifInfo());
			}

			this.getJfifData().setUnits((byte)1);
			this.getJfifData().setXDensity(TypeUtil.toRationalFraction(value, 14));
		}
	}

	/**
	 * Gets the jfif header data (thumbnail) embedded in the image.
	 */
	public final JfifInfo getJfifData() {
		synchronized (syncRoot) {
			return getParams().getJfifData();
		}
	}
	
	/**
	 * Sets the jfif header data (thumbnail) embedded in the image.
	 */
	public final void setJfifData(JfifInfo value) {
		synchronized (syncRoot) {
			if ((getParams() != null) && (getParams().getJfifData() != null) && (getParams().getJfifData().getThumbnail() != null)) {
				this.disposables.add(getParams().getJfifData().getThumbnail());
			}

			if (getParams() != null) {
				getParams().setJfifData(value);
			}
		}
	}

	/**
	 * Gets a value indicating the pixel format of this image.
	 */
	@Override
	public /* override */ PixelFormat getPixelFormat() {
		synchronized (syncRoot) {
			// The params bit depth is read as unsigned; a value other than 8 or 12 makes
			// createPixelFormat throw here.
			return createPixelFormat(getParams().getColorType(), getParams().getBitDepth() & 0xff);
		}
	}

	/**
	 * Gets the vertical resolution, in dpi, of this image.
	 */
	@Override
	public /* override */ double getVerticalResolution() {
		synchronized (syncRoot) {
			// Same precedence as the horizontal getter: EXIF needs both resolutions present, then
			// JFIF, then 72.
			if ((this.getExifData() != null) && (this.getExifData().getXResolution() != null) && (this.getExifData().getYResolution() != null)) {
				return this.getExifData().getYResolution().toDouble();
			}

			if (this.getJfifData() != null) {
				return this.getJfifData().getYDensity();
			}

			return 72;
		}
	}
	
	/**
	 * Sets the vertical resolution, in dpi, of this image.
	 * @param value the resolution
	 */
	@Override
	public /* override */ void setVerticalResolution(double value) {
		synchronized (syncRoot) {
			// Mirrors setHorizontalResolution, filling the Y fields of EXIF and JFIF and creating
			// either one when missing.
			if (this.getExifData() == null) {
				this.setExifData(new TiffDirectory());
			}

			this.getExifData().setResolutionUnit(2);
			this.getExifData().setYResolution(new Rational(TypeUtil.toRational(value, 14)));
			if (this.getJfifData() == null) {
				this.setJfifData(new JfifInfo());
			}

			this.getJfifData().setUnits((byte)1);
			this.getJfifData().setYDensity(TypeUtil.toRationalFraction(value, 14));
		}
	}

	private int width;
	/**
	 * Gets the width, in pixels, of this image.
	 */
	@Override
	public /* override */ int getWidth() {
		return width;
	}

	private ObjectRef colorspace;
	public final ObjectRef getColorSpace2() {
		synchronized (syncRoot) {
			return colorspace;
		}
	}
	
	public final void setColorSpace2(ObjectRef value) {
		synchronized (syncRoot) {
			colorspace = value;
		}
	}

	/**
	 * In saveImage, the target of this reference is written as the ICC profile for color type 3
	 * when the params carry no tertiary profile.
	 */
	private ObjectRef thumbnail;
	/**
	 * Gets the color profile stream used when saving as YCCK.
	 */
	public final ObjectRef getThumbnail() {
		synchronized (syncRoot) {
			return thumbnail;
		}
	}
	
	public final void setThumbnail(ObjectRef value) {
		synchronized (syncRoot) {
			thumbnail = value;
		}
	}

	/**
	 * saveImage sets this to the sRGB profile when writing color type 3 with it unset.
	 */
	public final ObjectRef getSecondaryProfile() {
		synchronized (syncRoot) {
			return getParams().getSecondaryProfile();
		}
	}

	public final void setSecondaryProfile(ObjectRef value) {
		synchronized (syncRoot) {
			getParams().setSecondaryProfile(value);
		}
	}

	/**
	 * For color type 3, saveImage writes this profile as ICC chunks and afterwards replaces it
	 * with a reference to the stream it wrote.
	 */
	public final ObjectRef getTertiaryProfile() {
		synchronized (syncRoot) {
			return getParams().getTertiaryProfile();
		}
	}

	public final void setTertiaryProfile(ObjectRef value) {
		synchronized (syncRoot) {
			getParams().setTertiaryProfile(value);
		}
	}

	private boolean cached;
	public final boolean isCached3() {
		return cached;
	}
	
	public final void setCached2(boolean value) {
		cached = value;
	}

	/**
	 * Get image date time from meta-data
	 */
	@Override
	public /* override */ DateTimeTicks getModifyDate(boolean loadExif) {
		// The EXIF date is parsed only when loadExif is false and the string is non-empty; every
		// other case defers to the base class.
		if (!loadExif && (this.getExifData() != null) && !StringHelper.isNullOrEmpty(this.getExifData().getDateTime())) {
			// The expected shape is "YYYY:MM:DD HH:MM:SS": exactly two space-separated parts, each
			// with three colon-separated fields, or an XmpBaseException is thrown.
			String[] dateTimeStr = StringHelper.split(this.getExifData().getDateTime(), ' ');
			if (dateTimeStr.length != 2) {
				throw new XmpBaseException(StringHelper.format("Can't parse Exif date {0}", this.getExifData().getDateTime()));
			}

			String[] date = StringHelper.split(dateTimeStr[0], ':');
			if (date.length != 3) {
				throw new XmpBaseException(StringHelper.format("Can't parse Exif date {0}", this.getExifData().getDateTime()));
			}

			String[] time = StringHelper.split(dateTimeStr[1], ':');
			if (time.length != 3) {
				throw new XmpBaseException(StringHelper.format("Can't parse Exif date {0}", this.getExifData().getDateTime()));
			}

			// Each field is parsed as an integer, in the order year, month, day, hour, minute,
			// second.
			return new DateTimeTicks(IntParser.parse(date[0]), IntParser.parse(date[1]), IntParser.parse(date[2]), IntParser.parse(time[0]), IntParser.parse(time[1]), IntParser.parse(time[2]));
		}

		return super.getModifyDate(loadExif);
	}

	@Override
	public /* override */ void setResolution(double horizontal, double vertical) {
		// Each setter updates both EXIF and JFIF, so after this call both blocks carry both axes.
		this.setHorizontalResolution(horizontal);
		this.setVerticalResolution(vertical);
	}

	@Override
	protected /* override */ boolean isSaveSupported(int pixelFormat) {
		// Formats 2 and 1 are accepted here; all others are decided by the base class.
		switch (pixelFormat) {
			case 2:
				return true;
			case 1:
				return true;
			default:
				return super.isSaveSupported(pixelFormat);
		}
	}

	@Override
	protected /* override */ void disposeManagedResources() {
		// The EXIF source and JFIF thumbnail are detached and queued, so the loop below disposes
		// them with the earlier-replaced entries.
		if ((this.getExifData() != null) && (this.getExifData().getSource() != null)) {
			this.disposables.add(this.getExifData().getSource());
			this.getExifData().setSource((RasterImage2) null);
		}

		if ((this.getJfifData() != null) && (this.getJfifData().getThumbnail() != null)) {
			this.disposables.add(this.getJfifData().getThumbnail());
			this.getJfifData().setThumbnail((RasterImage) null);
		}

		// Entries that are not IDisposable are skipped.
		Iterator iterator = this.disposables.getEnumerator();
		try {
			while (iterator.hasNext()) {
				IDisposable d = TypeUtil.as((ImageCore) iterator.next(), IDisposable.class);
				if (d != null) {
					d.dispose();
				}
			}
		} finally {
			// The iterator is disposed as well when it supports it, even if disposing an entry
			// threw.
			if (TypeUtil.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// Base cleanup runs last, after every queued core has been handled.
		super.disposeManagedResources();
	}

	@Override
	protected /* override */ void updateMetadata() {
		// Only when caching is enabled is the EXIF DateTime restamped with the current local time;
		// a missing directory is created and stored through setExifData.
		if (this.getCacheEnabled()) {
			try {
				TiffDirectory exifDatum = this.getExifData();
				if (exifDatum == null) {
					exifDatum = new TiffDirectory();
				}

				TiffDirectory exifData = exifDatum;
				DateTimeTicks now = DateTimeTicks.getNow().toLocalTime();
				exifData.setDateTime(StringHelper.format("", now.getYear(), now.getMonth(), now.getDay(), now.getHour(), now.getMinute(), now.getSecond()));
				this.setExifData(exifData);
			} catch (RuntimeException ex) {
				Debug.log(StringHelper.concat("Exception on WaveletMap.Duplicate: ", ex.toString()));
			}
		}

		// The base update runs whether or not the EXIF stamp succeeded.
		super.updateMetadata();
	}

	/**
	 * Returns the EXIF segment bytes: the serialized directory preceded by a 16-bit length field.
	 */
	static byte[] serializeExifData(TiffDirectory directory) {
		byte[] data = directory.toBytes();
		// Rejects directories over 65528 bytes, so the length field, the data size plus 8, still
		// fits in 16 bits.
		if (data.length > 65528)
			throw new ImageException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");

		PositionedStream stream = new PositionedStream(new ByteBuffer2(), true);
		try {
			SegmentWriter writer = new SegmentWriter(stream);
			writer.write(new byte[]{});
			// For 100 bytes of directory data the field is 108.
			writer.writeShort((data.length + 8) & 0xffff);
			writer.write(new byte[]{});
			writer.write(data);
			// The bytes are taken before the finally block disposes the buffer stream.
			return stream.toByteArray();
		} finally {
			if (stream != null) {
				stream.dispose();
			}
		}
	}

	/**
	 * Returns the XMP segment bytes: a 16-bit length field, a NUL-terminated header string and the
	 * serialized packet in the default encoding.
	 */
	static byte[] serializeXmpData(XmpMetadata metadata) {
		if (!(metadata != null))  throw new ArgumentNullException("");
		String xmpStr = metadata.serialize();
		byte[] xmpBuffer = Encoding.getDefault().getBytes(xmpStr);

		int maxExtendedXmpPacketLength = "".length() + 1;
		int maxStandardXmpPacketLength = 65533 - maxExtendedXmpPacketLength;
		int xmpDataLen = xmpBuffer.length + 2 + maxExtendedXmpPacketLength;
		// The length is checked against a limit derived from 65533, so an oversized packet throws
		// ImageException before anything is written.
		if (xmpDataLen > maxStandardXmpPacketLength)
			throw new ImageException(StringHelper.format("XMP could not be grater than {0} bytes", maxStandardXmpPacketLength));
		xmpDataLen &= 0xffff;

		// The header is a string followed by a NUL character, encoded like the packet.
		String headerStr = StringHelper.concat("", '\0');
		byte[] xmpHeader = Encoding.getDefault().getBytes(headerStr);
		PositionedStream stream = new PositionedStream(new ByteBuffer2(), true);
		try {
			SegmentWriter writer = new SegmentWriter(stream);
			writer.write(new byte[]{});
			writer.writeShort(xmpDataLen & 0xffff);
			writer.write(xmpHeader);
			writer.write(xmpBuffer);
			return stream.toByteArray();
		} finally {
			if (stream != null) {
				stream.dispose();
			}
		}
	}

	/**
	 * This method writes raster image with metadata to the given stream. Typically intended for saving raster image with user-specific settings.
	 */
	public static void saveImage(RasterImage2 image, ByteStream stream, JfifInfo jfif, TiffDirectory exif, XmpMetadata xmp, JpegParams jpegParams, IntRectangle frame) {
		// Writes a whole JPEG: start marker, then JFIF, EXIF, XMP and comment segments where
		// present, color-specific markers, the scan data and the end marker, in that order.
		JpegDataWriter writer = new JpegDataWriter(stream);
		writeStartOfImage(writer);
		// A resolution in the params is written into the EXIF directory when one is given, which
		// changes the caller's object; otherwise it goes into JFIF, created if needed.
		if (jpegParams.getResolution() != null) {
			if (exif != null) {
				exif.setXResolution(new Rational(TypeUtil.toRational(jpegParams.getResolution().getHorizontal(), 14), 1L));
				exif.setYResolution(new Rational(TypeUtil.toRational(jpegParams.getResolution().getVertical(), 14), 1L));
				exif.setResolutionUnit(2);
			}
			else {
				if (jfif == null) {
					jfif = new JfifInfo();
				}

				jfif.setXDensity(TypeUtil.toRationalFraction(jpegParams.getResolution().getHorizontal(), 14));
				jfif.setYDensity(TypeUtil.toRationalFraction(jpegParams.getResolution().getVertical(), 14));
			}
		}

		// JFIF is written only when present, including one created just above from the resolution.
		if (jfif != null) {
			JfifInfo.write(jfif, writer);
		}

		// The EXIF and XMP writers return without output for null, so absent metadata needs no
		// check here.
		writeExifSegment(writer, exif);
		writeXmpSegment(writer, xmp);
		if ((jpegParams != null) && !StringHelper.isNullOrEmpty(jpegParams.getComment())) {
			writeCommentSegment(writer, jpegParams.getComment());
		}

		if (jpegParams.getColorType() == 2) {
		}

		// For color type 3, an ICC profile and an Adobe marker with transform 2 are written before
		// the scan data.
		if (jpegParams.getColorType() == 3) {
			{
				ByteStream profile;
				if (jpegParams.getTertiaryProfile() != null) {
					profile = jpegParams.getTertiaryProfile().getTarget();
				}
				else {
					profile = ColorProfiles.getCmykProfile().getTarget();
				}

				// The resource lock is taken on the tertiary profile or the default CMYK profile,
				// chosen independently of the profile actually written below.
				final RefCountedStream container = SyncStreamFactory.getInstance().createResource(profile);
				try {
					synchronized (container.get()) {
						ByteStream streamProfile;
						// The written profile is the tertiary profile, else the thumbnail target
						// of a JpegImage source, else the default CMYK profile.
						if (jpegParams.getTertiaryProfile() != null) {
							streamProfile = jpegParams.getTertiaryProfile().getTarget();
						}
						else {
							JpegImage raster = TypeUtil.as(image, JpegImage.class);
							if ((raster != null) && (raster.getThumbnail() != null)) {
								streamProfile = raster.getThumbnail().getTarget();
							}
							else {
								streamProfile = ColorProfiles.getCmykProfile().getTarget();
							}
						}

						// The ICC chunks and the Adobe marker go to the raw stream rather than
						// through the JpegDataWriter.
						IccProfile.writeChunks(streamProfile, stream);

						AdobeMarker adobeMarker = new AdobeMarker();
						adobeMarker.setVersion(100);
						adobeMarker.setFlags0(0);
						adobeMarker.setFlags1(0);
						adobeMarker.setTransform((byte)(2));
						AdobeMarker.write(stream, adobeMarker);

						// The params are changed: the written profile becomes the tertiary profile
						// and sRGB fills an unset secondary profile, so a later save with the same
						// params reuses them.
						jpegParams.setTertiaryProfile(new ObjectRef(streamProfile));
						if (jpegParams.getSecondaryProfile() == null) {
							jpegParams.setSecondaryProfile(ColorProfiles.getSrgbProfile());
						}
					}
				} finally {
					SyncStreamFactory.getInstance().release(container);
				}
			}
		}
		else if (jpegParams.getColorType() == 4) {
			// Color type 4 gets an Adobe marker with transform 0 and no ICC profile.
			AdobeMarker adobeMarker = new AdobeMarker();
			adobeMarker.setVersion(100);
			adobeMarker.setFlags0(0);
			adobeMarker.setFlags1(0);
			adobeMarker.setTransform((byte)(0));
			AdobeMarker.write(stream, adobeMarker);
		}

		// Processes 0 and 1 both use the baseline writer, 2 the progressive writer and 3 the
		// lossless writer; any other value throws ArgumentException before the end marker.
		switch (jpegParams.getCodingProcess()) {
			case 0:
			case 1:
				JpegImage.writeBaseline(image, jpegParams, writer, frame.copy());
				break;
			case 2:
				JpegImage.writeProgressive(image, jpegParams, writer, frame.copy());
				break;
			case 3:
				JpegImage.writeLossless(image, jpegParams, writer, frame.copy());
				break;
			default:
				throw new ArgumentException();
		}

		writeEndOfImage(writer);
	}

	/**
	 * This method writes raster image using the baseline coding process. Typically intended for saving raster image with user-specific settings.
	 */
	public static void writeBaseline(RasterImage2 image, JpegParams jpegParams, JpegDataWriter writer, IntRectangle frame) {
		// Encodes the frame in repeated passes over the image; each pass builds a new encoder and
		// block writer, and results of earlier passes feed the next one.
		RenderSettings renderSettings = new RenderSettings();
		PixelFormat pixelFormat = createPixelFormat(jpegParams.getColorType(), jpegParams.getBitDepth() & 0xff);
		IntRectangle frameAligned = new IntRectangle(0, 0, frame.getWidth(), frame.getHeight());
		ObjectList huffmanLinear = null;
		ComponentData component = null;
		// Passes run from 2, then 0 for high-precision params, then 1, which ends the loop.
		int pass = 2;
		boolean running = true;
		while (running) {
			// The tables and component data are null on the first pass and filled in by later
			// steps of this loop.
			JpegEncoder baseEncoder = new JpegEncoder(frameAligned.copy(), jpegParams, writer, pixelFormat, pass, huffmanLinear);
			try {
				JpegBlockWriter blockWriter = new JpegBlockWriter(writer, jpegParams, frameAligned.copy(), pixelFormat, baseEncoder, pass, component);

				renderSettings.setPixelFormat(pixelFormat);
				// Only the part of the requested frame that lies inside the image is read; when it
				// is empty no pixels are rendered, but the blocks are still flushed and the pass
				// still advances.
				IntRectangle available = (IntRectangle.intersect(image.getFrame().copy(), frame.copy())).copy();
				if (available.getWidth() > 0 && available.getHeight() > 0) {
					// The raw byte path is taken only for a ready, auto-updating image whose bits
					// per pixel match the target format and whose color type is not 3; anything
					// else goes through the int pipeline.
					if (image.isReady() && image.getAutoUpdate() && (renderSettings.getPixelFormat().getBitsPerPixel() == image.getPixelFormat().getBitsPerPixel()) && (jpegParams.getColorType() != 3)) {
						renderSettings.setSource((ColorTable)null);
						renderSettings.setOptions(image.getColorMap());
						renderSettings.setStride(image.getBitsPerPixel());
						renderSettings.setMode(image.getPalette());
						// The row offset is the frame width times the channel count, e.g. 300 for
						// a frame 100 pixels wide in a 3-channel format.
						renderSettings.setOffset(frame.getWidth() * renderSettings.getPixelFormat().getChannelCount());
						InterlacedByteWriter interlacedWriter = new InterlacedByteWriter(image, renderSettings, frame.copy(), blockWriter);
						try {
							image.readRawDataClipped(available.copy(), available.copy(), renderSettings, interlacedWriter);
						} finally {
							if (interlacedWriter != null) {
								interlacedWriter.dispose();
							}
						}
					}
					else {
						// Stages wrap the interlaced writer from the inside out, so pixels pass
						// through the blender first, then the remapper, then the writer.
						BaseJpegEncoder encoder = BaseJpegEncoder.create(blockWriter, jpegParams);
						InterlacedIntWriter interlacedWriter = new InterlacedIntWriter(image, frame.copy(), encoder, image.getSourceImage());
						try {
							IntTransform pipeline = interlacedWriter;
							// The remapper is added only for planar images and is given the
							// image's background color and default options.
							if (image.isPlanar()) {
								pipeline = new PixelValueRemapper(image.getBackgroundColor().toArgb(), image.getDefaultOptions().toArgb(), pipeline);
							}

							// Tiled images are blended against transparent only when the params
							// ask for blending.
							if (image.isTiled() && jpegParams.usesBlending()) {
								pipeline = new BackgroundBlender(BrushColor.getTransparent().toArgb(), pipeline);
							}

							image.processInts(available.copy(), pipeline);
						} finally
						{
							if (interlacedWriter != null) {
								interlacedWriter.dispose();
							}
						}
					}
				}

				if (blockWriter != null) {
					// The pass to continue from is read back from the block writer after flushing,
					// not assumed from the loop.
					blockWriter.flushBlocks(true);
					pass = blockWriter.getPass();
				}

				// After pass 2 the block writer's color table is kept for the next block writer,
				// and high-precision params add pass 0 before the final pass 1.
				if (pass == 2) {
					component = blockWriter.getColorTable();
					pass = JpegEncoder.isHighPrecision(jpegParams) ? 0 : 1;
				}
				else if (pass == 0) {
					// Pass 0 copies the encoder's tables so the final pass builds its encoder from
					// them.
					huffmanLinear = baseEncoder.copyTables();
					pass = 1;
				}
				else if (pass == 1) {
					running = false;
				}

			} finally
			{
				// Each pass disposes its encoder, whether or not the pass threw.
				if (baseEncoder != null) {
					baseEncoder.dispose();
				}
			}
		}
	}

	/**
	 * Encodes the frame in one pass through the progressive decoder; pixels reach it through a
	 * PixelUnpacker by the same raw or int routes as writeBaseline.
	 */
	public static void writeProgressive(RasterImage2 image, JpegParams jpegParams, JpegDataWriter writer, IntRectangle frame) {
		RenderSettings renderSettings = new RenderSettings();
		// Uses createLosslessFormat, so only 2 to 8 bits per channel get past this line.
		PixelFormat pixelFormat = createLosslessFormat(jpegParams.getColorType(), jpegParams.getBitDepth());

		IntRectangle frameAligned = new IntRectangle(0, 0, frame.getWidth(), frame.getHeight());
		PngDecoder progressiveDecoder = new PngDecoder(frameAligned.copy(), jpegParams, writer);
		try {
			PixelUnpacker unpacker = new PixelUnpacker(writer, pixelFormat, progressiveDecoder);

			renderSettings.setPixelFormat(pixelFormat);
			IntRectangle available = (IntRectangle.intersect(image.getFrame().copy(), frame.copy())).copy();
			// With an empty overlap no pixels are sent, and the decoder is still disposed in the
			// finally block.
			if (available.getWidth() > 0 && available.getHeight() > 0) {
				if (image.isReady() && image.getAutoUpdate() && (renderSettings.getPixelFormat().getBitsPerPixel() == image.getPixelFormat().getBitsPerPixel()) && (jpegParams.getColorType() != 3)) {
					renderSettings.setSource((ColorTable)null);
					renderSettings.setOptions(image.getColorMap());
					renderSettings.setStride(image.getBitsPerPixel());
					renderSettings.setMode(image.getPalette());
					renderSettings.setOffset(frame.getWidth() * renderSettings.getPixelFormat().getChannelCount());
					InterlacedByteWriter interlacedWriter = new InterlacedByteWriter(image, renderSettings, frame.copy(), unpacker);
					try {
						image.readRawDataClipped(available.copy(), available.copy(), renderSettings, interlacedWriter);
					} finally {
						if (interlacedWriter != null) {
							interlacedWriter.dispose();
						}
					}
				}
				else {
					BaseJpegEncoder baseEncoder = BaseJpegEncoder.create(unpacker, jpegParams);
					InterlacedIntWriter interlacedWriter = new InterlacedIntWriter(image, frame.copy(), baseEncoder, image.getSourceImage());
					try {
						IntTransform pipeline = interlacedWriter;
						if (image.isPlanar()) {
							pipeline = new PixelValueRemapper(image.getBackgroundColor().toArgb(), image.getDefaultOptions().toArgb(), pipeline);
						}

						if (image.isTiled() && jpegParams.usesBlending()) {
							pipeline = new BackgroundBlender(BrushColor.getTransparent().toArgb(), pipeline);
						}

						image.processInts(available.copy(), pipeline);
					} finally {
						if (interlacedWriter != null) {
							interlacedWriter.dispose();
						}
					}
				}
			}
		} finally {
			if (progressiveDecoder != null) {
				progressiveDecoder.dispose();
			}
		}
	}

	/**
	 * This method writes raster image in the lossless mode. Typically intended for saving raster image with user-specific settings.
	 */
	public static void writeLossless(RasterImage2 image, JpegParams jpegParams, JpegDataWriter writer, IntRectangle frame) {
		// Encodes the overlap of image and frame with JpegLsImageDecoder, whose scan parameters
		// come from the params and from the format chosen by createCodingFormat.
		PixelFormat pixelFormat = createCodingFormat(jpegParams.getColorType(), jpegParams.getBitDepth());

		// Scan width and height use the overlap rather than the requested frame.
		IntRectangle available = (IntRectangle.intersect(image.getFrame().copy(), frame.copy())).copy();
		ScanParameters scanParameters = new ScanParameters();
		scanParameters.setWidth(available.getWidth());
		scanParameters.setHeight(available.getHeight());
		scanParameters.setNearLimit(jpegParams.getNearLimit());
		scanParameters.setInterleaveMode(jpegParams.getInterleaveMode());
		scanParameters.setMaxLevelA(jpegParams.getMaxLevelA());
		scanParameters.setBitDepth(jpegParams.getBitDepth() & 0xff);
		scanParameters.setComponentCount(pixelFormat.getChannelCount());

		// These per-component arrays are the ones renderRegion copies from a JPEG writer source.
		byte[] firstRow = jpegParams.getHighSamplings();
		byte[] previousRow = jpegParams.getLowNibbles();
		byte[] byte1 = new byte[scanParameters.getComponentCount()];
		byte[] byte2 = new byte[scanParameters.getComponentCount()];
		// missing per-component values default to 1
		for (int row = 0; row < scanParameters.getComponentCount(); row++) {
			byte1[row] = firstRow == null ? 1 : firstRow[row];
			byte2[row] = previousRow == null ? 1 : previousRow[row];
		}

		scanParameters.setScanData(byte1);
		scanParameters.setPreviousLine(byte2);
		// Scaled limits are computed after every other field is set, so they depend on the bit
		// depth, near limit and component values above.
		scanParameters.computeScaledLimits();
		JpegLsImageDecoder lossless = new JpegLsImageDecoder(writer, scanParameters);

		RenderSettings renderSettings = new RenderSettings();
		renderSettings.setPixelFormat(pixelFormat);
		// Uses the same raw or int route as writeBaseline; with an empty overlap nothing is
		// encoded.
		if (available.getWidth() > 0 && available.getHeight() > 0) {
			if (image.isReady() && image.getAutoUpdate() && (renderSettings.getPixelFormat().getBitsPerPixel() == image.getPixelFormat().getBitsPerPixel()) && (jpegParams.getColorType() != 3)) {
				renderSettings.setSource((ColorTable)null);
				renderSettings.setOptions(image.getColorMap());
				renderSettings.setStride(image.getBitsPerPixel());
				renderSettings.setMode(image.getPalette());
				renderSettings.setOffset(frame.getWidth() * renderSettings.getPixelFormat().getChannelCount());
				InterlacedByteWriter interlacedStage = new InterlacedByteWriter(image, renderSettings, frame.copy(), lossless);
				try {
					image.readRawDataClipped(available.copy(), available.copy(), renderSettings, interlacedStage);
				} finally {
					if (interlacedStage != null) {
						interlacedStage.dispose();
					}
				}
			}
			else {
				BaseJpegEncoder baseEncoder = BaseJpegEncoder.create(lossless, jpegParams);
				InterlacedIntWriter interlacedWriter = new InterlacedIntWriter(image, frame.copy(), baseEncoder, image.getSourceImage());
				try {
					IntTransform pipeline = interlacedWriter;
					if (image.isPlanar()) {
						pipeline = new PixelValueRemapper(image.getBackgroundColor().toArgb(), image.getDefaultOptions().toArgb(), pipeline);
					}

					if (image.isTiled() && jpegParams.usesBlending()) {
						pipeline = new BackgroundBlender(BrushColor.getTransparent().toArgb(), pipeline);
					}

					image.processInts(available.copy(), pipeline);
				} finally {
					if (interlacedWriter != null) {
						interlacedWriter.dispose();
					}
				}
			}
		}
	}

	public static PixelFormat createPixelFormat(int colorType, int bitsPerChannel) {
		// Only 8 or 12 bits per channel are accepted; the color type then selects grayscale (0),
		// YCbCr (1), CMYK (2), YCCK (3) or RGB (4), and any other type throws.
		if ((bitsPerChannel != 8) && (bitsPerChannel != 12)) {
			throw new FixedSizeException("Jpeg DCT supports only 8 or 12 bits per channel.");
		}

		PixelFormat result;
		switch (colorType) {
			case 0:
				result = PixelFormat.forGrayscale(bitsPerChannel);
				break;
			case 1:
				result = PixelFormat.forYCbCr(bitsPerChannel);
				break;
			case 2:
				result = PixelFormat.forCmyk(bitsPerChannel);
				break;
			case 3:
				result = PixelFormat.forYcck(bitsPerChannel);
				break;
			case 4:
				result = PixelFormat.forRgb(bitsPerChannel);
				break;
			default:
				throw new ArgumentOutOfRangeException("colorType");
		}
		return result;
	}

	public static PixelFormat createLosslessFormat(int colorType, byte bitsPerChannel) {
		// The byte is read as unsigned, so a stored value of -1 counts as 255 and fails the range
		// check.
		if ((bitsPerChannel & 0xff) < 2 || (bitsPerChannel & 0xff) > 16) {
			throw new FixedSizeException("Lossless JPEG supports only 2 - 16 bits per channel");
		}

		// Although 2 to 16 pass the first check, values above 8 are rejected here, so only 2 to 8
		// get through.
		if ((bitsPerChannel & 0xff) > 8) {
			throw new FixedSizeException("More than 8 bits per channel is not supported yet.");
		}

		PixelFormat result;
		switch (colorType) {
			case 0:
				result = PixelFormat.forGrayscale(bitsPerChannel & 0xff);
				break;
			case 1:
				result = PixelFormat.forYCbCr(bitsPerChannel & 0xff);
				break;
			case 2:
				result = PixelFormat.forCmyk(bitsPerChannel & 0xff);
				break;
			case 3:
				result = PixelFormat.forYcck(bitsPerChannel & 0xff);
				break;
			case 4:
				result = PixelFormat.forRgb(bitsPerChannel & 0xff);
				break;
			default:
				throw new ArgumentOutOfRangeException("colorType");
		}
		return result;
	}

	public static PixelFormat createCodingFormat(int colorType, byte bitsPerChannel) {
		// Same rules and color type mapping as createLosslessFormat: the unsigned value must be 2
		// to 8, under different messages.
		if ((bitsPerChannel & 0xff) < 2 || (bitsPerChannel & 0xff) > 16) {
			throw new FixedSizeException("JPEG-LS supports only 2-16 bits per channel");
		}

		if ((bitsPerChannel & 0xff) > 8) {
			throw new FixedSizeException("Only 2-8 bits per channel is supported in JPEG-LS at the moment.");
		}

		PixelFormat result;
		switch (colorType) {
			case 0:
				result = PixelFormat.forGrayscale(bitsPerChannel & 0xff);
				break;
			case 1:
				result = PixelFormat.forYCbCr(bitsPerChannel & 0xff);
				break;
			case 2:
				result = PixelFormat.forCmyk(bitsPerChannel & 0xff);
				break;
			case 3:
				result = PixelFormat.forYcck(bitsPerChannel & 0xff);
				break;
			case 4:
				result = PixelFormat.forRgb(bitsPerChannel & 0xff);
				break;
			default:
				throw new ArgumentOutOfRangeException("colorType");
		}
		return result;
	}

	@Override
	protected /* override */ void writeImage(ByteStream stream) 
	{
		// Metadata is refreshed first, so a new EXIF DateTime is written when caching is enabled.
		this.updateMetadata();
		saveImage(this, stream, getJfifData(), getExifData(), getMetadataContainer(), getParams(), getFrame().copy());
	}

	@Override
	protected /* override */ void applyRegion(int newWidth, int newHeight) 
	{
		// Only the stored size changes; source and params stay as they are.
		this.width = newWidth;
		this.height = newHeight;
	}

	public static void writeExifSegment(PositionedStream stream, TiffDirectory exifData)
	{
		// A null directory writes nothing, which lets saveImage pass EXIF through unchecked.
		if (exifData == null) 
		{
			return;
		}

		byte[] buffer = JpegImage.serializeExifData(exifData);
		stream.writeRange(buffer, 0, buffer.length);
	}

	public static void writeXmpSegment(PositionedStream stream, XmpMetadata xmp)
	{
		if (xmp == null) 
		{
			return;
		}

		byte[] buffer = JpegImage.serializeXmpData(xmp);
		stream.writeRange(buffer, 0, buffer.length);
	}

	/**
	 * Writes the 0xFF 0xD8 start-of-image marker that must open the stream.
	 */
	public static void writeStartOfImage(PositionedStream stream)
	{
		stream.writeByte((byte)0xFF);
		stream.writeByte((byte)0xD8);
	}

	/**
	 * Writes the 0xFF 0xD9 end-of-image marker after the scan data.
	 */
	public static void writeEndOfImage(JpegDataWriter writer)
	{
		writer.writeByte((byte)0xFF);
		writer.writeByte((byte)0xD9);
	}

	/**
	 * Null or empty text writes nothing; otherwise the comment is built in a buffer and then
	 * copied to the stream.
	 */
	public static void writeCommentSegment(PositionedStream stream, String comment)
	{
		if (StringHelper.isNullOrEmpty(comment)) 
		{
			return;
		}

		byte[] commentBuffer = Encoding.getDefault().getBytes(comment);
		byte[] result;

		PositionedStream writer = new PositionedStream(new ByteBuffer2(), true);
		try {
			SegmentWriter segmentWriter = new SegmentWriter(writer);
			segmentWriter.write(new byte[]{});
			// The length counts the text bytes plus the 2 bytes of the field itself, e.g. 12 for a
			// 10-byte comment.
			segmentWriter.writeShort((commentBuffer.length + 2) & 0xffff);
			segmentWriter.write(commentBuffer);
			result = writer.toByteArray();
		} finally {
			if (writer != null) {
				writer.dispose();
			}
		}

		// The copy happens after the buffer stream is disposed, using the bytes taken from it.
		stream.writeRange(result, 0, result.length);
	}

	/**
	 * Loads the image held by the given holder, using its size.
	 */
	private void loadSource(RasterImageHolder holder) {
		// The holder's image size becomes this image's size.
		this.renderRegion(holder, holder.getImage().getWidth(), holder.getImage().getHeight());
	}

	/**
	 * Sets the data source and size, and creates the params from the source.
	 * @param source the data source
	 * @param newWidth new width
	 * @param newHeight new height
	 */
	private void renderRegion(IntStage source, int newWidth, int newHeight) {
		// The source, size and params are replaced together, so any color type set before this
		// call is lost.
		this.setDataSource(source);
		this.width = newWidth;
		this.height = newHeight;

		this.bitmapData = new JpegParams();
		JpegImageWriter writer = TypeUtil.as(source, JpegImageWriter.class);
		if (writer != null) {
			// Only source type 3 copies the near limit and interleave mode, taken from the
			// spectral start and end, plus the restart markers.
			if (writer.getSourceType() == 3) {
				this.bitmapData.setNearLimit(writer.getSettings().getDctMethod().spectralStart & 0xff);
				this.bitmapData.setInterleaveMode(writer.getSettings().getDctMethod().spectralEnd & 0xff);
				this.bitmapData.setRestartMarkers(writer.getSettings().getMarkerWriter());
			}

			// Each component's high sampling and low nibble are copied in component order;
			// writeLossless reads them back per component.
			JpegComponent[] components = writer.getSettings().getFrameInfo().getComponents();
			byte[] high = new byte[components.length];
			byte[] low = new byte[components.length];
			for (int i = 0; i < components.length; i++) {
				high[i] = components[i].getHighSampling();
				low[i] = components[i].getLowNibble();
			}

			this.bitmapData.setHighSamplings(high);
			this.bitmapData.setLowNibbles(low);
			this.bitmapData.setSourceType(writer.getSourceType());
		}

		// When the source holds another JpegImage, its EXIF, comment, JFIF and XMP are taken over
		// by the new params.
		RasterImageHolder holder = TypeUtil.as(source, RasterImageHolder.class);
		if ((holder != null) && (holder.getImage() != null)) {
			JpegImage imageSource = TypeUtil.as(holder.getImage(), JpegImage.class);
			if (imageSource != null) {
				this.bitmapData.setExifData(imageSource.getExifData());
				this.bitmapData.setComment(imageSource.getXmpPacket());
				this.bitmapData.setJfifData(imageSource.getJfifData());
				this.bitmapData.setXmpData(imageSource.getMetadataContainer());
			}
		}
	}

	/**
	 * Creates an image.
	 * @param width the width
	 * @param height the height
	 * @param pixelFormat the pixel format code
	 * @param source the data source
	 * @return image
	 */
	public static JpegImage create(int width, int height, int pixelFormat, IntStage source) {
		// Delegates to the private constructor, so the same pixel format codes apply and unknown
		// codes throw.
		return new JpegImage(width, height, pixelFormat, source);
	}
}
