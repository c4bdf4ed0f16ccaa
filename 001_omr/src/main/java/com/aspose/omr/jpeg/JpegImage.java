package com.aspose.omr.jpeg;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.exceptions2.MetadataException;
import com.aspose.omr.exif.TiffDirectory;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.IccProfiles;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.imaging.RasterImage3;
import com.aspose.omr.imaging.RasterImageAdapter;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.imaging.ValueReplacer;
import com.aspose.omr.imaging2.CachedIntRaster;
import com.aspose.omr.jpeg4.JpegEncoder;
import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg6.JpegDataWriter;
import com.aspose.omr.binary.ByteArrayWriter;
import com.aspose.omr.streams.LocaleKey;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ShapeRenderer;
import com.aspose.omr.tiff2.Rational;
import com.aspose.omr.tiff3.JpegOptions;

/**
* Jpeg image container.
*/
public final class JpegImage extends RasterImage3 {
	/**
	 * Height and width are set only by the constructors, setDimensions and initialize; the pixel
	 * source is not consulted.
	 */
	private int height;

	/**
	* Gets jPEG creation options.
	* 
	* @return Jpeg creation options
	*/
	public JpegOptions getPixelData() {
		return pixelData;
	}

	private JpegOptions pixelData;

	/**
	* Gets the bit depth of the image.
	* 
	* @return Bit depth of the image
	*/
	@Override
	public int getBitDepth() {
		// Eight bits per component, so a three-component format reports 24 and a one-component
		// format reports 8.
		return 8 * getPixelFormat().getComponentCount();
	}

	/**
	* Gets a comment of the image.
	*/
	public String getComment() {
		return getPixelData().getComment();
	}

	/**
	* Sets a comment of the image.
	*/
	public void isSameFile(String value) {
		getPixelData().setComment(value);
	}

	/**
	* Gets the jPEG Exif data.
	* 
	* @return Jpeg EXIF data
	*/
	public TiffDirectory getExifData() {
		return getPixelData().getProfile();
	}

	/**
	* Sets the Jpeg EXIF data.
	*/
	public void setColorProfile(TiffDirectory value) {
		getPixelData().setProfile(value);
	}

	/**
	* Gets the height of the image.
	* 
	* @return Height of the image in pixels
	*/
	@Override
	public int getHeight() {
		return height;
	}

	/**
	* Gets image horizontal resolution.
	*/
	@Override
	public double getHorizontalResolution() {
		// Exif resolution wins over JFIF density. With neither present the result is 0.
		if (getExifData() != null && getExifData().getXResolution() != null && getExifData().getYResolutionRef() != null) {
			return getExifData().getXResolution().toDouble();
		}
		return getJfif() != null ? getJfif().getXDensity() : 0;
	}

	/**
	* Sets image horizontal resolution.
	*/
	@Override
	public void setHorizontalResolution(double value) {
		// Always throws. Resolution is stored only through the Jfif or ExifData objects.
		throw new MetadataException("Use Jfif or ExifData for storing resolution.");
	}

	/**
	* Gets or sets the jPEG JFIF data.
	* 
	* @return Jpeg JFIF data
	*/
	public JfifHeader getJfif() {
		return getPixelData().getProgress();
	}

	public void setJfif(JfifHeader value) {
		getPixelData().setProgress(value);
	}

	/**
	* Gets the pixel format of the color type.
	* 
	* @return Color type
	*/
	@Override
	public PixelFormat getPixelFormat() {
		return toColorType(getPixelData().getSamplingFactor());
	}

	/**
	* Gets image vertical resolution.
	*/
	@Override
	public double getVerticalResolution() {
		if (getExifData() != null && getExifData().getXResolution() != null && getExifData().getYResolutionRef() != null) {
			return getExifData().getYResolutionRef().toDouble();
		}
		return getJfif() != null ? getJfif().getYDensity() : 0;
	}

	/**
	* Sets image vertical resolution.
	*/
	@Override
	public void setVerticalResolution(double value) {
		// Always throws, as the horizontal setter does, though with a different exception type.
		throw new OmrException("Use Jfif or ExifData for storing resolution.");
	}

	/**
	* Gets the width of the image.
	* 
	* @return Width of the image in pixels
	*/
	@Override
	public int getWidth() {
		return width;
	}

	private int width;

	/**
	* Gets the jpeg thumbnail.
	* 
	* @return Jpeg thumbnail
	*/
	public LocaleKey getThumbnail() {
		return thumbnail;
	}

	public void replaceBuffer(LocaleKey value) {
		thumbnail = value;
	}

	private LocaleKey thumbnail;

	/**
	* Gets the jPEG preview.
	* 
	* @return Jpeg preview image
	*/
	public LocaleKey getPreview() {
		return preview;
	}

	public void setPreview(LocaleKey value) {
		preview = value;
	}

	private LocaleKey preview;

	/**
	* Gets or sets the RGB color profile.
	* 
	* @return Jpeg RGB color profile
	*/
	public LocaleKey getXmp() {
		return getPixelData().getLuminanceTable();
	}

	public void setXmp(LocaleKey value) {
		getPixelData().setLuminanceTable(value);
	}

	/**
	* Gets or sets the ICC profile.
	* 
	* @return Jpeg ICC profile
	*/
	public LocaleKey getIccProfile() {
		return getPixelData().getChrominanceTable();
	}

	public void setIccProfile(LocaleKey value) {
		getPixelData().setChrominanceTable(value);
	}

	/**
	* Gets the enabled flag.
	* 
	* @return True, if enabled.
	*/
	public boolean isEnabled2() {
		return enabled2;
	}

	public void setEnabled(boolean value) {
		enabled2 = value;
	}

	private boolean enabled2;

	/**
	* Initializes a new instance of the {@link JpegImage} class.
	* 
	* @param width Jpeg width
	* @param height Jpeg height
	*/
	public JpegImage(int width, int height) {
		this(new JpegOptions(), width, height);
	}

	/**
	* Initializes a new instance of the {@link JpegImage} class.
	* 
	* @param pixelData Jpeg  options
	* @param width Jpeg width
	* @param height Jpeg height
	*/
	public JpegImage(JpegOptions pixelData, int width, int height) {
		// The given options instance is kept, not copied, so the comment, Exif and JFIF setters of
		// this image change the caller's object too.
		this.pixelData = pixelData;
		this.width = width;
		this.height = height;
	}

	/**
	* Initializes a new instance of the {@link JpegImage} class.
	* 
	* @param width Jpeg width
	* @param height Jpeg height
	* @param pixels Array of ARGB pixel data
	*/
	public JpegImage(int width, int height, int[] pixels) {
		this(width, height);
		CachedIntRaster buffer = new CachedIntRaster(getWidth(), getHeight(), pixels);
		setDelegate(buffer);
	}

	/**
	* Initializes a new instance of the {@link JpegImage} class.
	* 
	* @param width     Jpeg width
	* @param height    Jpeg height
	* @param pixelData Pixel format code
	* @param pixels    Pixel source
	*/
	public JpegImage(int width, int height, int pixelData, ShapeRenderer pixels) {
		// initialize replaces the options with a fresh instance, so the color space set below
		// lands on those new options. Only codes 0, 1, 3, 4 and 5 are accepted; these are not the
		// JpegColorSpace values.
		initialize(pixels, width, height);
		// maps the pixel format code to a jpeg color space
		switch (pixelData) {
			case 0:
				getPixelData().setSamplingFactor(JpegColorSpace.GRAYSCALE); break;
			case 1:
				getPixelData().setSamplingFactor(JpegColorSpace.RGB); break;
			case 3: getPixelData().setSamplingFactor(JpegColorSpace.YCBCR); break;
			case 4: getPixelData().setSamplingFactor(JpegColorSpace.CMYK); break;
			case 5: getPixelData().setSamplingFactor(JpegColorSpace.YCCK); break;
			default: throw new ArgumentOutOfRangeException("pixelFormat");
		}
	}

	/**
	* Applies the EXIF orientation to the image and resets it to 1.
	*/
	public void normalizeColorType() {
		// Without Exif data nothing changes. An orientation outside 1..8 throws before the tag is
		// reset. The reset to 1 follows a successful transform, so a second call does nothing.
		if (getExifData() != null) {
			switch (getExifData().getOrientation2()) {
				case 1: break;
				case 2: setBitDepthValue(4); break;
				case 3: setBitDepthValue(12); break;
				case 4: setBitDepthValue(8); break;
				case 5: setBitDepthValue(5); break;
				case 6: setBitDepthValue(1); break;
				case 7: setBitDepthValue(9); break;
				case 8: setBitDepthValue(13); break;
				default: throw new ArgumentOutOfRangeException();
			}
			getExifData().setOrientation2(1);
		}
	}

	static byte[] buildExifSegment(TiffDirectory profile) {
		byte[] exif = profile.toBytes();
		// The segment length field is 16 bits, so larger Exif payloads cannot fit in one APP1
		// segment.
		if (exif.length > 65528) {
			throw new MetadataException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
		}
		ByteArrayWriter blockWriter = new ByteArrayWriter(new ByteBuffer2());
		{
			// exif segment header (APP1 marker)
			blockWriter.writeByte((byte)0xFF);
			blockWriter.writeByte((byte)0xE1);
			// The length counts the two length bytes and the six-byte signature. A 100-byte Exif
			// block gives 108, or 110 bytes with the marker.
			blockWriter.writeSegmentLength(TypeUtil.toLong(exif.length + 8, 9));
			// exif signature
			blockWriter.writeBytes(new byte[]{0x45, 0x78, 0x69, 0x66, 0, 0});
			// exif data
			blockWriter.writeBytes(exif);
		}
		return blockWriter.toArray();
	}

	/**
	 * Segments are written in order: SOI, JFIF, Exif, comment, then the ICC and Adobe segments for
	 * YCCK or RGB, then image data, then EOI. Encoding can modify the passed Exif, JFIF and
	 * options objects.
	 */
	static void encodeImage(RasterImage2 image, ByteStream img_stream, JfifHeader jfif, TiffDirectory exif, JpegOptions pdata) {
		MarkerWriter stream = new MarkerWriter(img_stream);
		writeStartOfImage(stream);
		if (pdata.getResolution() != null) {
			// Resolution from the options goes into Exif when it exists; otherwise it goes into a
			// JFIF header, which is created if absent. Resolution unit 2 means inches in the
			// TIFF/Exif convention.
			if (exif != null) {
				exif.setXResolution(new Rational(TypeUtil.toScaledLong(pdata.getResolution().getHorizontal(), 14), 1L));
				exif.setYResolution(new Rational(TypeUtil.toScaledLong(pdata.getResolution().getVertical(), 14), 1L));
				exif.setResolutionUnit(2);
			}
			else {
				// create if have not created yet
				if (jfif == null) jfif = new JfifHeader();
				jfif.setXDensity(TypeUtil.toScaledShort(pdata.getResolution().getHorizontal(), 14));
				jfif.setYDensity(TypeUtil.toScaledShort(pdata.getResolution().getVertical(), 14));
			}
		}
		if (jfif != null) {
			// JFIF is written straight after SOI because the JFIF layout requires APP0 to come
			// first.
			JfifHeader.writeJfif(jfif, stream);
		}
		// application segments next
		writeExifSegment(stream, exif);
		if (pdata != null && !StringHelper.isNullOrEmpty(pdata.getComment())) {
			writeComment(stream, pdata.getComment());
		}
		// For YCCK, the given ICC profile is embedded, or SWOP when none is set. Adobe transform 2
		// tells decoders the data is YCCK. The options are then updated to reference the written
		// profile, and sRGB fills the other table slot if it is empty.
		if (pdata.getSamplingFactor() == JpegColorSpace.YCCK) {
			ByteStream colorProfile = pdata.getChrominanceTable() != null ? pdata.getChrominanceTable().getSourceStream() : IccProfiles.getSwopProfile().getSourceStream();
			IccProfile.writeIccSegments(colorProfile, img_stream);
			AdobeMarker adobe = new AdobeMarker();
			adobe.setVersion(100);
			adobe.setFlags0(0);
			adobe.setFlags1(0);
			adobe.setTransform((byte)2);
			AdobeMarker.write(img_stream, adobe);
			pdata.setChrominanceTable(new LocaleKey(colorProfile));
			if (pdata.getLuminanceTable() == null) {
				pdata.setLuminanceTable(IccProfiles.getSrgbProfile());
			}
		}
		// Adobe transform 0 tells decoders the components are stored without color conversion, so
		// RGB is not mistaken for YCbCr.
		if (pdata.getSamplingFactor() == JpegColorSpace.RGB) {
			AdobeMarker adobe = new AdobeMarker();
			adobe.setVersion(100);
			adobe.setFlags0(0);
			adobe.setFlags1(0);
			adobe.setTransform((byte)0);
			AdobeMarker.write(img_stream, adobe);
		}
		ResizeSettings ji = new ResizeSettings();
		PixelFormat colorType = toColorType(pdata.getSamplingFactor());
		JpegEncoder tiles = new JpegEncoder(image.getImage().getBounds(), pdata, new BitWriter(new JpegDataWriter(img_stream)), colorType);
		JpegSinkWriter blockWriter = new JpegSinkWriter(stream, pdata, image, colorType, tiles);
		ji.setProcessor(colorType);
		ImageWriter2 scanlineWriter = ImageWriter2.create(blockWriter, pdata);
		// Raw data is used only when it is available and the target is not YCCK. Paletted images
		// pass through a ValueReplacer; all others are read region by region.
		if (image.isReady() && pdata.getSamplingFactor() != JpegColorSpace.YCCK) {
			ji.setOutput((ColorTable)null);
			ji.setFilter(image.getColorProfile());
			ji.setWidth(image.getBitsPerPixel());
			ji.setOptions(image.getPalette());
			// The image width times the component count, e.g. 100 pixels of three components gives
			// 300.
			ji.setHeight(image.getWidth() * (ji.getProcessor().getComponentCount()));
			image.readRawData(image.getImage(), blockWriter, ji);
		}
		else if (image.hasTransparentColor()) {
			ValueReplacer replacer = new ValueReplacer(image.getTransparentColor(), image.getBackgroundColor(), scanlineWriter);
			image.readRegionWith(image.getImage(), replacer);
		}
		else {
			image.readRegionWith(image.getImage(), scanlineWriter);
		}
		writeEndOfImage(stream);
	}

	/**
	 * Maps JpegColorSpace constants to pixel formats. Any other value throws.
	 */
	public static PixelFormat toColorType(int colorTypePublic) {
		PixelFormat colorType;
		switch(colorTypePublic) {
			case JpegColorSpace.GRAYSCALE: colorType = com.aspose.omr.imaging.PixelFormat.grayscale(); break;
			case JpegColorSpace.YCBCR: colorType = com.aspose.omr.imaging.PixelFormat.yCbCr(); break;
			case JpegColorSpace.CMYK: colorType = com.aspose.omr.imaging.PixelFormat.cmyk(); break;
			case JpegColorSpace.YCCK: colorType = com.aspose.omr.imaging.PixelFormat.ycck(); break;
			case JpegColorSpace.RGB: colorType = com.aspose.omr.imaging.PixelFormat.rgb24Bpp(); break;
			default: throw new ArgumentOutOfRangeException("colorType");
		}
		return colorType;
	}


	/**
	 * Encodes with the image's current options, so YCCK or resolution settings may alter this
	 * image's metadata during the write.
	 */
	@Override
	protected void writeTo(ByteStream stream) { encodeImage(this, stream, getJfif(), getExifData(), getPixelData());}

	@Override
	protected void renderPixels(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static void writeExifSegment(OffsetStream stream, TiffDirectory profile) {
		// A null profile writes nothing, so images without Exif get no APP1 segment.
		if (profile == null) {
			return;
		}
		byte[] tmp = buildExifSegment(profile);
		stream.write(tmp, 0, tmp.length);
	}

	public static void writeStartOfImage(OffsetStream stream) {
		// SOI marker
		stream.writeByte((byte)0xFF);
		stream.writeByte((byte)0xD8);
	}

	public static void writeEndOfImage(MarkerWriter writer) {
		// EOI marker
		writer.writeByte((byte)0xFF);
		writer.writeByte((byte)0xD9);
	}

	private static void writeComment(OffsetStream stream, String comment) {
		if (StringHelper.isNullOrEmpty(comment)) {
			return;
		}
		byte[] textBinary = Encoding.getDefault().getBytes(comment);
		ByteArrayWriter blockWriter = new ByteArrayWriter(new ByteBuffer2());
		{
			// COM marker
			blockWriter.writeByte((byte)0xFF);
			blockWriter.writeByte((byte)0xFE);
			// The length includes its own two bytes: a 10-byte comment gives 12.
			blockWriter.writeSegmentLength(TypeUtil.toLong(textBinary.length + 2, 9));
			blockWriter.writeBytes(textBinary);
		}
		byte[] tmp = blockWriter.toArray();
		stream.write(tmp, 0, tmp.length);
	}

	private void initFromAdapter(RasterImageAdapter adapter) {
		// The size comes from the adapted raster image, not from the adapter.
		initialize(adapter, adapter.getRasterImage().getWidth(), adapter.getRasterImage().getHeight());
	}

	/**
	* Initializes the image from a pixel source.
	* 
	* @param pixels Pixel data
	* @param width  Image width
	* @param height Image Height
	*/
	private void initialize(ShapeRenderer pixels, int width, int height) {
		setDelegate(pixels);
		this.width = width;
		this.height = height;
		// Any options set earlier are discarded here.
		this.pixelData = new JpegOptions();
		RasterImageAdapter adapter = TypeUtil.castTo(pixels, RasterImageAdapter.class);
		if (adapter != null && adapter.getRasterImage() != null) {
			// When the source wraps another JpegImage, its Exif, comment and JFIF objects are
			// shared by reference, not copied.
			JpegImage jpegImage = TypeUtil.castTo(adapter.getRasterImage(), JpegImage.class);
			if (jpegImage != null) {
				getPixelData().setProfile(jpegImage.getExifData());
				getPixelData().setComment(jpegImage.getComment());
				getPixelData().setProgress(jpegImage.getJfif());
			}
		}
	}
}
