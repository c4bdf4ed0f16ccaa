package com.aspose.omr.exif;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.exif4.DecoderRegistry;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tagvalue.ByteArrayValue2;
import com.aspose.omr.tagvalue.PrimitiveValue;
import com.aspose.omr.tagvalue.UIntArrayValue;
import com.aspose.omr.tagvalue.UShortArrayValue;
import com.aspose.omr.tiff2.Rational;
import com.aspose.omr.tiff2.Rational2;
import com.aspose.omr.tiff2.TiffDataType;

/**
 * Typed accessors over a MetadataStore, each bound to one fixed tag number. Getters return the
 * store's value for that number, and every setter passes -1 as the last argument. The class also
 * caches the items decoded from the bytes of tag 37500.
 */
public class TiffTagSet extends MetadataStore
{

	/**
	 * Starts true so that the first getEmbeddedItems call decodes. setEmbeddedData sets it back to
	 * true, and only a successful decode clears it.
	 */
	private boolean stale = true;
	/**
	 * Last result decoded from tag 37500. It stays null until tag 37500 has data and
	 * getEmbeddedItems has run.
	 */
	private TiffDataType[] subItems;
	/**
	 * Defaults to false (little endian). It is read only when getEmbeddedItems decodes tag 37500.
	 */
	private boolean bigEndian;

	public TiffTagSet()
	{
	}

	public TiffTagSet(TiffDataType[] value)
	{
		// The single-array form stores the items at index -1, the same slot that getTileItems
		// reads.
		setTileItems(value);
	}

	public TiffTagSet(TiffDataType[] mainOrder, TiffDataType[] exifOrder, TiffDataType[] gpsOrder)
	{
		// Stores the three arrays at indexes 0, 1 and 2, the slots that getTagItems, getExifItems
		// and getGpsItems read back.
		setTagItems(mainOrder);
		setExifItems(exifOrder);
		setGpsItems(gpsOrder);
	}

	public boolean isBigEndian()
	{
		return bigEndian;
	}

	public void setBigEndian(boolean bigEndian)
	{
		this.bigEndian = bigEndian;
	}
	/**
	 *  Gets the value of the tag with number 37378. 
	*/
	public Rational getApertureValue()
	{
		return getFirstRational(37378);
	}

	/**
	 *  Sets the value of the tag with number 37378.
	*/
	public void setApertureValue(Rational value)
	{
		setFirstRational(37378, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 42033. 
	*/
	public String getImageUniqueId()
	{
		return getString(42033);
	}

	/**
	 *  Sets the value of the tag with number 42033.
	*/
	public void setImageUniqueId(String value)
	{
		setString(42033, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37379. 
	*/
	public Rational2 getBrightnessValue()
	{
		return getRational(37379);
	}

	/**
	 *  Sets the value of the tag with number 37379.
	*/
	public void setBrightnessValue(Rational2 value)
	{
		setRational(37379, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41730. 
	*/
	public byte[] getImageData()
	{
		return getUndefined(41730);
	}

	/**
	 *  Sets the value of the tag with number 41730.
	*/
	public void setImageData(byte[] value)
	{
		setUndefined(41730, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 42032. 
	*/
	public String getBodySerialNumber()
	{
		return getString(42032);
	}

	/**
	 *  Sets the value of the tag with number 42032.
	*/
	public void setBodySerialNumber(String value)
	{
		setString(42032, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 40961. 
	 * If the tag doesn't exist, the default is 1.
	*/
	public int getColorSpace()
	{
		return TypeUtil.toInt(getInt(40961, 1), 8);
	}

	/**
	 *  Sets the value of the tag with number 40961.
	*/
	public void setColorSpace(int value)
	{
		setInt(40961, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37121. 
	*/
	public byte[] getComponentsConfiguration()
	{
		return getUndefined(37121);
	}

	/**
	 *  Sets the value of the tag with number 37121.
	*/
	public void setComponentsConfiguration(byte[] value)
	{
		setUndefined(37121, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37122. 
	*/
	public Rational getCompressedBitsPerPixel()
	{
		return getFirstRational(37122);
	}

	/**
	 *  Sets the value of the tag with number 37122.
	*/
	public void setCompressedBitsPerPixel(Rational value)
	{
		setFirstRational(37122, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41992. 
	*/
	public int getContrast()
	{
		return TypeUtil.toInt(getInt(41992, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41992.
	*/
	public void setContrast(int value)
	{
		setInt(41992, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41985. 
	*/
	public int getCustomRendered()
	{
		return TypeUtil.toInt(getInt(41985, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41985.
	*/
	public void setCustomRendered(int value)
	{
		setInt(41985, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 36868. 
	*/
	public String getDateTimeOriginal()
	{
		return getString(36868);
	}

	/**
	 *  Sets the value of the tag with number 36868.
	*/
	public void setDateTimeOriginal(String value)
	{
		setString(36868, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 36867. 
	*/
	public String getDateTimeDigitized()
	{
		return getString(36867);
	}

	/**
	 *  Sets the value of the tag with number 36867.
	*/
	public void setDateTimeDigitized(String value)
	{
		setString(36867, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41995. 
	*/
	public byte[] getExposureIndex()
	{
		return getUndefined(41995);
	}

	/**
	 *  Sets the value of the tag with number 41995.
	*/
	public void setExposureIndex(byte[] value)
	{
		setUndefined(41995, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41988. 
	*/
	public Rational getExposureMode()
	{
		return getFirstRational(41988);
	}

	/**
	 *  Sets the value of the tag with number 41988.
	*/
	public void setExposureMode(Rational value)
	{
		setFirstRational(41988, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 36864. 
	*/
	public byte[] getExposureProgram()
	{
		return getUndefined(36864);
	}

	/**
	 *  Sets the value of the tag with number 36864.
	*/
	public void setExposureProgram(byte[] value)
	{
		setUndefined(36864, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37380. 
	*/
	public Rational2 getExposureTime()
	{
		return getRational(37380);
	}

	/**
	 *  Sets the value of the tag with number 37380.
	*/
	public void setExposureTime(Rational2 value)
	{
		setRational(37380, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41493. 
	*/
	public Rational getFlashPixVersion()
	{
		return getFirstRational(41493);
	}

	/**
	 *  Sets the value of the tag with number 41493.
	*/
	public void setFlashPixVersion(Rational value)
	{
		setFirstRational(41493, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41986. 
	*/
	public int getFlashMode()
	{
		return TypeUtil.toInt(getInt(41986, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41986.
	*/
	public void setFlashMode(int value)
	{
		setInt(41986, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 34850. 
	*/
	public int getFNumber()
	{
		return TypeUtil.toInt(getInt(34850, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 34850.
	*/
	public void setFNumber(int value)
	{
		setInt(34850, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 33434. 
	*/
	public Rational getFocalLength()
	{
		return getFirstRational(33434);
	}

	/**
	 *  Sets the value of the tag with number 33434.
	*/
	public void setFocalLength(Rational value)
	{
		setFirstRational(33434, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 33437. 
	*/
	public Rational getFocalPlaneResolution()
	{
		return getFirstRational(33437);
	}

	/**
	 *  Sets the value of the tag with number 33437.
	*/
	public void setFocalPlaneResolution(Rational value)
	{
		setFirstRational(33437, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41728. 
	 * If the tag doesn't exist, returns 0.
	*/
	public byte getGainControl()
	{
		byte[] values = getUndefined(41728);
		// A missing tag or an empty array gives 0. Only the first byte is used, and any later
		// bytes are ignored.
		int rawValue = (values != null && values.length > 0) ? TypeUtil.toInt(values[0], 6) : 0;
		return (byte) rawValue;
	}

	/**
	 *  Sets the value of the tag with number 41728.
	*/
	public void setGainControl(byte value)
	{
		// Always writes a one-byte array, which getGainControl reads back from index 0.
		setUndefined(41728, new byte[] { value }, -1);
	}

	/**
	 *  Gets the value of the tag with number 37385. 
	*/
	public int getIsoSpeed()
	{
		return TypeUtil.toInt(getInt(37385, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 37385.
	*/
	public void setIsoSpeed(int value)
	{
		setInt(37385, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41483. 
	*/
	public Rational getLightSource()
	{
		return getFirstRational(41483);
	}

	/**
	 *  Sets the value of the tag with number 41483.
	*/
	public void setLightSource(Rational value)
	{
		setFirstRational(41483, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 40960. 
	*/
	public byte[] getMakerNote()
	{
		return getUndefined(40960);
	}

	/**
	 *  Sets the value of the tag with number 40960.
	*/
	public void setMakerNote(byte[] value)
	{
		setUndefined(40960, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37386. 
	*/
	public Rational getMaxApertureValue()
	{
		return getFirstRational(37386);
	}

	/**
	 *  Sets the value of the tag with number 37386.
	*/
	public void setMaxApertureValue(Rational value)
	{
		setFirstRational(37386, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41989. 
	*/
	public int getMeteringMode()
	{
		// Unlike most int getters here, this one returns getInt directly without a TypeUtil.toInt
		// pass.
		return getInt(41989, 0);
	}

	/**
	 *  Sets the value of the tag with number 41989.
	*/
	public void setMeteringMode(int value)
	{
		setInt(41989, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41488. 
	*/
	public int getOecf()
	{
		return TypeUtil.toInt(getInt(41488, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41488.
	*/
	public void setOecf(int value)
	{
		setInt(41488, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41486. 
	*/
	public Rational getPixelXDimension()
	{
		return getFirstRational(41486);
	}

	/**
	 *  Sets the value of the tag with number 41486.
	*/
	public void setPixelXDimension(Rational value)
	{
		setFirstRational(41486, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41487. 
	*/
	public Rational getPixelYDimension()
	{
		return getFirstRational(41487);
	}

	/**
	 *  Sets the value of the tag with number 41487.
	*/
	public void setPixelYDimension(Rational value)
	{
		setFirstRational(41487, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 6. 
	*/
	public Rational getRelatedSoundFile()
	{
		return getFirstRational(6);
	}

	/**
	 *  Sets the value of the tag with number 6.
	*/
	public void setRelatedSoundFile(Rational value)
	{
		setFirstRational(6, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 5. 
	*/
	public byte getSensingMethod()
	{
		byte[] values = getBytes(5);
		// Tag 5 is read through getBytes, not getUndefined, and setSensingMethod writes it through
		// setBytes to match. A missing tag or an empty array gives 0.
		byte rawValue = (values != null && values.length > 0) ? values[0] : 0;
		return TypeUtil.toByte(Byte.valueOf(rawValue), 6);
	}

	/**
	 *  Sets the value of the tag with number 5.
	*/
	public void setSensingMethod(byte value)
	{
		// Always writes a one-byte array, so only the first byte survives a round trip.
		setBytes(5, new byte[] { value }, -1);
	}

	/**
	 *  Gets the value of the tag with number 28. 
	*/
	public byte[] getSceneType()
	{
		return getUndefined(28);
	}

	/**
	 *  Sets the value of the tag with number 28.
	*/
	public void setSceneType(byte[] value)
	{
		setUndefined(28, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 11. 
	*/
	public Rational getShutterSpeed()
	{
		return getFirstRational(11);
	}

	/**
	 *  Sets the value of the tag with number 11.
	*/
	public void setShutterSpeed(Rational value)
	{
		setFirstRational(11, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 24. 
	*/
	public Rational getSubjectDistance()
	{
		return getFirstRational(24);
	}

	/**
	 *  Sets the value of the tag with number 24.
	*/
	public void setSubjectDistance(Rational value)
	{
		setFirstRational(24, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 23. 
	*/
	public String getSoftware()
	{
		return getString(23);
	}

	/**
	 *  Sets the value of the tag with number 23.
	*/
	public void setSoftware(String value)
	{
		setString(23, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 26. 
	*/
	public Rational getWhiteBalance()
	{
		return getFirstRational(26);
	}

	/**
	 *  Sets the value of the tag with number 26.
	*/
	public void setWhiteBalance(Rational value)
	{
		setFirstRational(26, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 25. 
	*/
	public String getDeviceModel()
	{
		return getString(25);
	}

	/**
	 *  Sets the value of the tag with number 25.
	*/
	public void setDeviceModel(String value)
	{
		setString(25, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 20. 
	*/
	public Rational[] getLinkedItems()
	{
		return getRationals(20);
	}

	/**
	 *  Sets the value of the tag with number 20.
	*/
	public void setLinkedItems(Rational[] value)
	{
		setRationals(20, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 19. 
	*/
	public String getDeviceMaker()
	{
		return getString(19);
	}

	/**
	 *  Sets the value of the tag with number 19.
	*/
	public void setDeviceMaker(String value)
	{
		setString(19, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 22. 
	*/
	public Rational[] getThumbnailItems()
	{
		return getRationals(22);
	}

	/**
	 *  Sets the value of the tag with number 22.
	*/
	public void setThumbnailItems(Rational[] value)
	{
		setRationals(22, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 21. 
	*/
	public String getArtist()
	{
		return getString(21);
	}

	/**
	 *  Sets the value of the tag with number 21.
	*/
	public void setArtist(String value)
	{
		setString(21, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 30. 
	*/
	public int getOrientation()
	{
		return getInt(30, 0);
	}

	/**
	 *  Sets the value of the tag with number 30.
	*/
	public void setOrientation(int value)
	{
		setInt(30, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 17. 
	*/
	public Rational getCopyright()
	{
		return getFirstRational(17);
	}

	/**
	 *  Sets the value of the tag with number 17.
	*/
	public void setCopyright(Rational value)
	{
		setFirstRational(17, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 16. 
	*/
	public String getDescription()
	{
		return getString(16);
	}

	/**
	 *  Sets the value of the tag with number 16.
	*/
	public void setDescription(String value)
	{
		setString(16, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 29. 
	*/
	public String getMake()
	{
		return getString(29);
	}

	/**
	 *  Sets the value of the tag with number 29.
	*/
	public void setMake(String value)
	{
		setString(29, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 2. 
	*/
	public Rational[] getResolutionUnits()
	{
		return getRationals(2);
	}

	/**
	 *  Sets the value of the tag with number 2.
	*/
	public void setResolutionUnits(Rational[] value)
	{
		setRationals(2, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 1. 
	*/
	public String getModel()
	{
		return getString(1);
	}

	/**
	 *  Sets the value of the tag with number 1.
	*/
	public void setModel(String value)
	{
		setString(1, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 4. 
	*/
	public Rational[] getXResolutionItems()
	{
		return getRationals(4);
	}

	/**
	 *  Sets the value of the tag with number 4.
	*/
	public void setXResolutionItems(Rational[] value)
	{
		setRationals(4, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 3. 
	*/
	public String getDocumentName()
	{
		return getString(3);
	}

	/**
	 *  Sets the value of the tag with number 3.
	*/
	public void setDocumentName(String value)
	{
		setString(3, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 18. 
	*/
	public String getPageName()
	{
		return getString(18);
	}

	/**
	 *  Sets the value of the tag with number 18.
	*/
	public void setPageName(String value)
	{
		setString(18, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 10. 
	*/
	public String getHostComputer()
	{
		return getString(10);
	}

	/**
	 *  Sets the value of the tag with number 10.
	*/
	public void setHostComputer(String value)
	{
		setString(10, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 27. 
	*/
	public byte[] getPrintImageMatching()
	{
		return getUndefined(27);
	}

	/**
	 *  Sets the value of the tag with number 27.
	*/
	public void setPrintImageMatching(byte[] value)
	{
		setUndefined(27, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 8. 
	*/
	public String getNote()
	{
		return getString(8);
	}

	/**
	 *  Sets the value of the tag with number 8.
	*/
	public void setNote(String value)
	{
		setString(8, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 13. 
	*/
	public Rational getTransferFunction()
	{
		return getFirstRational(13);
	}

	/**
	 *  Sets the value of the tag with number 13.
	*/
	public void setTransferFunction(Rational value)
	{
		setFirstRational(13, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 12. 
	*/
	public String getUserComment()
	{
		return getString(12);
	}

	/**
	 *  Sets the value of the tag with number 12.
	*/
	public void setUserComment(String value)
	{
		setString(12, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 9. 
	*/
	public String getCaption()
	{
		return getString(9);
	}

	/**
	 *  Sets the value of the tag with number 9.
	*/
	public void setCaption(String value)
	{
		setString(9, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 7. 
	*/
	public Rational[] getStripItems()
	{
		return getRationals(7);
	}

	/**
	 *  Sets the value of the tag with number 7.
	*/
	public void setStripItems(Rational[] value)
	{
		setRationals(7, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 15. 
	*/
	public String getSoftwareLabel()
	{
		return getString(15);
	}

	/**
	 *  Sets the value of the tag with number 15.
	*/
	public void setSoftwareLabel(String value)
	{
		setString(15, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 14. 
	*/
	public String getSubjectLabel()
	{
		return getString(14);
	}

	/**
	 *  Sets the value of the tag with number 14.
	*/
	public void setSubjectLabel(String value)
	{
		setString(14, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 0. 
	*/
	public byte[] getRawData()
	{
		return getBytes(0);
	}

	/**
	 *  Sets the value of the tag with number 0.
	*/
	public void setRawData(byte[] value)
	{
		setBytes(0, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41991. 
	*/
	public int getBitsPerSample()
	{
		return TypeUtil.toInt(getInt(41991, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41991.
	*/
	public void setBitsPerSample(int value)
	{
		setInt(41991, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 42240. 
	*/
	public Rational getReferenceBlackWhite()
	{
		return getFirstRational(42240);
	}

	/**
	 *  Sets the value of the tag with number 42240.
	*/
	public void setReferenceBlackWhite(Rational value)
	{
		setFirstRational(42240, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 34867. 
	*/
	public long getPreviewTime()
	{
		return getLong(34867, 0L);
	}

	/**
	 *  Sets the value of the tag with number 34867.
	*/
	public void setPreviewTime(long value)
	{
		// The value passes through TypeUtil.toUnsignedShort before it is stored. setCreationTime
		// does not do this: its writeLongTag switches to an int array for larger values.
		setLong(34867, TypeUtil.toLong(Integer.valueOf(TypeUtil.toUnsignedShort(Long.valueOf(value), 10)), 8), -1);
	}

	/**
	 *  Gets the value of the tag with number 34868. 
	*/
	public long getPreviewDate()
	{
		return getLong(34868, 0L);
	}

	/**
	 *  Sets the value of the tag with number 34868.
	*/
	public void setPreviewDate(long value)
	{
		setLong(34868, TypeUtil.toLong(Integer.valueOf(TypeUtil.toUnsignedShort(Long.valueOf(value), 10)), 8), -1);
	}

	/**
	 *  Gets the value of the tag with number 34869. 
	*/
	public long getStartTime()
	{
		return getLong(34869, 0L);
	}

	/**
	 *  Sets the value of the tag with number 34869.
	*/
	public void setStartTime(long value)
	{
		setLong(34869, TypeUtil.toLong(Integer.valueOf(TypeUtil.toUnsignedShort(Long.valueOf(value), 10)), 8), -1);
	}

	/**
	 *  Gets the value of the tag with number 34855. 
	*/
	public long getEndTime()
	{
		return getLong(34855, 0L);
	}

	/**
	 *  Sets the value of the tag with number 34855.
	*/
	public void setEndTime(long value)
	{
		setLong(34855, TypeUtil.toLong(Integer.valueOf(TypeUtil.toUnsignedShort(Long.valueOf(value), 10)), 8), -1);
	}

	/**
	 *  Gets the value of the tag with number 42016. 
	*/
	public String getSpectralSensitivity()
	{
		return getString(42016);
	}

	/**
	 *  Sets the value of the tag with number 42016.
	*/
	public void setSpectralSensitivity(String value)
	{
		setString(42016, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 42035. 
	*/
	public String getInteroperabilityIndex()
	{
		return getString(42035);
	}

	/**
	 *  Sets the value of the tag with number 42035.
	*/
	public void setInteroperabilityIndex(String value)
	{
		setString(42035, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 42036. 
	*/
	public String getInteroperabilityVersion()
	{
		return getString(42036);
	}

	/**
	 *  Sets the value of the tag with number 42036.
	*/
	public void setInteroperabilityVersion(String value)
	{
		setString(42036, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 42037. 
	*/
	public String getRelatedImageFileFormat()
	{
		return getString(42037);
	}

	/**
	 *  Sets the value of the tag with number 42037.
	*/
	public void setRelatedImageFileFormat(String value)
	{
		setString(42037, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 42034. 
	*/
	public Rational[] getSubIfdItems()
	{
		return getRationals(42034);
	}

	/**
	 *  Sets the value of the tag with number 42034.
	*/
	public void setSubIfdItems(Rational[] value)
	{
		setRationals(42034, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37384. 
	*/
	public int getSamplesPerPixel()
	{
		return TypeUtil.toInt(getInt(37384, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 37384.
	*/
	public void setSamplesPerPixel(int value)
	{
		setInt(37384, value, -1);
	}

	/**
	 *  Gets the items decoded from the data of the tag with number 37500.
	 * The decoded items are cached until the data is set again.
	*/
	public TiffDataType[] getEmbeddedItems()
	{
		// Decoding happens only when the cache is stale and tag 37500 has data. With no data, the
		// previous subItems is returned unchanged, which is null if nothing was decoded yet. stale
		// stays true, so data set later is still decoded.
		if (stale && getEmbeddedData() != null)
		{
			// The byte order is read only at this point. Calling setBigEndian after a decode does
			// not change the cached items until setEmbeddedData is called again.
			subItems = DecoderRegistry.decode(getEmbeddedData(), isBigEndian());
			// Cleared only after decode returns, so if decode throws, the next call tries again.
			stale = false;
		}
		return subItems;
	}

	/**
	 *  Gets the value of the tag with number 37500. 
	*/
	public byte[] getEmbeddedData()
	{
		return getUndefined(37500);
	}

	/**
	 *  Sets the value of the tag with number 37500.
	*/
	public void setEmbeddedData(byte[] value)
	{
		setUndefined(37500, value, -1);
		// Must follow the write so that the next getEmbeddedItems decodes the new bytes. Any call,
		// even with identical bytes, forces a re-decode.
		stale = true;
	}

	/**
	 *  Gets the value of the tag with number 37381. 
	*/
	public Rational getSensitivityType()
	{
		return getFirstRational(37381);
	}

	/**
	 *  Sets the value of the tag with number 37381.
	*/
	public void setSensitivityType(Rational value)
	{
		setFirstRational(37381, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37383. 
	*/
	public int getLensSpecification()
	{
		return TypeUtil.toInt(getInt(37383, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 37383.
	*/
	public void setLensSpecification(int value)
	{
		setInt(37383, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 34856. 
	*/
	public byte[] getPrintData()
	{
		return getUndefined(34856);
	}

	/**
	 *  Sets the value of the tag with number 34856.
	*/
	public void setPrintData(byte[] value)
	{
		setUndefined(34856, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 40962. 
	*/
	public long getCreationTime()
	{
		// Gives 0 when the tag is missing, has another value type, or holds an empty array (see
		// getLongValue).
		return getLongValue(40962);
	}

	/**
	 *  Sets the value of the tag with number 40962.
	*/
	public void setCreationTime(long value)
	{
		// writeLongTag picks a short or an int array by size, so values above 0xFFFF keep their
		// full value.
		writeLongTag(40962, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 40963. 
	*/
	public long getModificationTime()
	{
		return getLongValue(40963);
	}

	/**
	 *  Sets the value of the tag with number 40963.
	*/
	public void setModificationTime(long value)
	{
		writeLongTag(40963, value, -1);
	}

	/**
	 *  Gets the items at index -1. 
	*/
	public TiffDataType[] getTileItems()
	{
		// Index -1 is the slot the single-array constructor fills.
		return getValues(-1);
	}

	/**
	 *  Sets the items at index -1.
	*/
	public void setTileItems(TiffDataType[] value)
	{
		setValues(-1, value);
	}

	/**
	 *  Gets the value of the tag with number 34866. 
	*/
	public long getLensModelTime()
	{
		return getLong(34866, 0L);
	}

	/**
	 *  Sets the value of the tag with number 34866.
	*/
	public void setLensModelTime(long value)
	{
		// Same toUnsignedShort pass as setPreviewTime, so this tag does not get the short/int
		// split that writeLongTag uses.
		setLong(34866, TypeUtil.toLong(Integer.valueOf(TypeUtil.toUnsignedShort(Long.valueOf(value), 10)), 8), -1);
	}

	/**
	 *  Gets the value of the tag with number 40964. 
	*/
	public String getGpsInfo()
	{
		return getString(40964);
	}

	/**
	 *  Sets the value of the tag with number 40964.
	*/
	public void setGpsInfo(String value)
	{
		setString(40964, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41993. 
	*/
	public int getImageWidthHint()
	{
		return TypeUtil.toInt(getInt(41993, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41993.
	*/
	public void setImageWidthHint(int value)
	{
		setInt(41993, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41990. 
	*/
	public int getImageHeightHint()
	{
		return TypeUtil.toInt(getInt(41990, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41990.
	*/
	public void setImageHeightHint(int value)
	{
		setInt(41990, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41729. 
	 * If the tag doesn't exist, returns 0.
	*/
	public byte getCompression()
	{
		byte[] values = getUndefined(41729);
		// Same missing-or-empty rule as getGainControl, but the raw first byte is returned without
		// a TypeUtil conversion.
		byte value = (values != null && values.length > 0) ? values[0] : 0;
		return value;
	}

	/**
	 *  Sets the value of the tag with number 41729.
	*/
	public void setCompression(byte value)
	{
		// Always writes a one-byte array, which getCompression reads back from index 0.
		setUndefined(41729, new byte[] { value }, -1);
	}

	/**
	 *  Gets the value of the tag with number 41495. 
	*/
	public int getPhotometric()
	{
		return TypeUtil.toInt(getInt(41495, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41495.
	*/
	public void setPhotometric(int value)
	{
		setInt(41495, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 34864. 
	*/
	public int getRowsPerStrip()
	{
		return getInt(34864, 0);
	}

	/**
	 *  Sets the value of the tag with number 34864.
	*/
	public void setRowsPerStrip(int value)
	{
		setInt(34864, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41994. 
	*/
	public int getStripOffsetCount()
	{
		return getInt(41994, 0);
	}

	/**
	 *  Sets the value of the tag with number 41994.
	*/
	public void setStripOffsetCount(int value)
	{
		setInt(41994, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37377. 
	*/
	public Rational2 getPageNumber()
	{
		return getRational(37377);
	}

	/**
	 *  Sets the value of the tag with number 37377.
	*/
	public void setPageNumber(Rational2 value)
	{
		setRational(37377, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41484. 
	*/
	public byte[] getJpegTables()
	{
		return getUndefined(41484);
	}

	/**
	 *  Sets the value of the tag with number 41484.
	*/
	public void setJpegTables(byte[] value)
	{
		setUndefined(41484, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 34852. 
	*/
	public String getTitle()
	{
		return getString(34852);
	}

	/**
	 *  Sets the value of the tag with number 34852.
	*/
	public void setTitle(String value)
	{
		setString(34852, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 34865. 
	*/
	public long getTimestamp()
	{
		return getLong(34865, 0L);
	}

	/**
	 *  Sets the value of the tag with number 34865.
	*/
	public void setTimestamp(long value)
	{
		// Same toUnsignedShort pass as the other time setters in this class.
		setLong(34865, TypeUtil.toLong(Integer.valueOf(TypeUtil.toUnsignedShort(Long.valueOf(value), 10)), 8), -1);
	}

	/**
	 *  Gets the value of the tag with number 37396. 
	*/
	public int[] getStripByteCounts()
	{
		return getInts(37396);
	}

	/**
	 *  Sets the value of the tag with number 37396.
	*/
	public void setStripByteCounts(int[] value)
	{
		setInts(37396, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37382. 
	*/
	public Rational getTileOffsetsItem()
	{
		return getFirstRational(37382);
	}

	/**
	 *  Sets the value of the tag with number 37382.
	*/
	public void setTileOffsetsItem(Rational value)
	{
		setFirstRational(37382, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41996. 
	*/
	public int getTileWidth()
	{
		return TypeUtil.toInt(getInt(41996, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41996.
	*/
	public void setTileWidth(int value)
	{
		setInt(41996, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 41492. 
	*/
	public int[] getTileOffsets()
	{
		return getInts(41492);
	}

	/**
	 *  Sets the value of the tag with number 41492.
	*/
	public void setTileOffsets(int[] value)
	{
		setInts(41492, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37520. 
	*/
	public String getXmlPacket()
	{
		return getString(37520);
	}

	/**
	 *  Sets the value of the tag with number 37520.
	*/
	public void setXmlPacket(String value)
	{
		setString(37520, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37522. 
	*/
	public String getIptcDigest()
	{
		return getString(37522);
	}

	/**
	 *  Sets the value of the tag with number 37522.
	*/
	public void setIptcDigest(String value)
	{
		setString(37522, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37521. 
	*/
	public String getPhotoshopInfo()
	{
		return getString(37521);
	}

	/**
	 *  Sets the value of the tag with number 37521.
	*/
	public void setPhotoshopInfo(String value)
	{
		setString(37521, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 37510. 
	 * If the tag doesn't exist, returns null.
	*/
	public String getUserTextValue()
	{
		TiffDataType item = getValue(37510);
		String text = null;
		// Only a ByteArrayValue2 item is turned into text. A missing tag or any other value type
		// gives null.
		if (TypeUtil.isInstance(item, ByteArrayValue2.class))
		{
			byte[] bytes = ((ByteArrayValue2) item).getBytes();
			// Decodes with the same Encoding.getTextEncoding() that setUserTextValue uses, so text
			// written there reads back here.
			text = Encoding.getTextEncoding().getString(bytes, 0, bytes.length);
		}
		return text;
	}

	/**
	 *  Sets the value of the tag with number 37510.
	*/
	public void setUserTextValue(String value)
	{
		// A null value is rejected with ArgumentNullException before anything is written, so the
		// existing tag is left as it was.
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		// The whole string is encoded, from index 0 to value.length(), and stored as undefined
		// bytes under 37510.
		byte[] bytes = Encoding.getTextEncoding().getBytes(StringHelper.toCharArray(value), 0, value.length());
		setUndefined(37510, bytes, -1);
	}

	/**
	 *  Gets the value of the tag with number 41987. 
	*/
	public int getResolutionHint()
	{
		return TypeUtil.toInt(getInt(41987, 0), 8);
	}

	/**
	 *  Sets the value of the tag with number 41987.
	*/
	public void setResolutionHint(int value)
	{
		setInt(41987, value, -1);
	}

	/**
	 *  Gets the value of the tag with number 318. 
	*/
	public Rational[] getExtraSamples()
	{
		return getRationals(318);
	}

	/**
	 *  Sets the value of the tag with number 318.
	*/
	public void setExtraSamples(Rational[] value)
	{
		setRationals(318, value, -1);
	}

	/**
	 *  Gets main index items. 
	*/
	public TiffDataType[] getTagItems()
	{
		return getValues(0);
	}

	/**
	 *  Sets main index items.
	*/
	public void setTagItems(TiffDataType[] value)
	{
		setValues(0, value);
	}

	/**
	 *  Gets exif index item. 
	*/
	public TiffDataType[] getExifItems()
	{
		return getValues(1);
	}

	/**
	 *  Sets exif index item.
	*/
	public void setExifItems(TiffDataType[] value)
	{
		setValues(1, value);
	}

	/**
	 *  Gets gps index item. 
	*/
	public TiffDataType[] getGpsItems()
	{
		return getValues(2);
	}

	/**
	 *  Sets gps index item.
	*/
	public void setGpsItems(TiffDataType[] value)
	{
		setValues(2, value);
	}

	/**
	 * Does the same as clearItemsAt: both pass the index straight to removeEntry.
	 */
	public void clearItems(int index)
	{
		removeEntry(index);
	}

	public void clearItemsAt(int index)
	{
		removeEntry(index);
	}

	protected long getLongValue(int tag)
	{
		// Reads either width written by writeLongTag, so a caller gets the same long back
		// whichever array type was chosen.
		TiffDataType item = getValue(tag);
		long value = 0;
		// The length check comes before the index-0 read, so an empty array falls through to 0
		// instead of failing.
		if (TypeUtil.isInstance(item, UShortArrayValue.class) && TypeUtil.cast(item, UShortArrayValue.class).getValues().length > 0)
		{
			// Only the first element is used. Later elements of a multi-value tag are ignored.
			value = TypeUtil.toLong(((UShortArrayValue) item).getValues()[0], 8);
		}
		else if (TypeUtil.isInstance(item, UIntArrayValue.class) && TypeUtil.cast(item, UIntArrayValue.class).getValues().length > 0)
		{
			// Int array values are already longs and are returned as is.
			value = ((UIntArrayValue) item).getValues()[0];
		}

		// 0 means the tag is missing, holds some other value type, or holds an empty array. A
		// stored 0 looks the same.
		return value;
	}

	// Values that fit in 16 bits are stored as a short array, larger ones as an int array.
	protected void writeLongTag(int tag, long value, int tagSet)
	{
		PrimitiveValue item;
		// The bound is 0xFFFF. For example, 65535 is stored as a one-element UShortArrayValue, and
		// 65536 goes to a one-element UIntArrayValue.
		if(TypeUtil.toLong(value, 10) <= TypeUtil.toUnsignedShort(Integer.valueOf(0xFFFF), 8))
		{
			// The new item carries the tag number itself, so setValue needs only the item and the
			// tagSet.
			item = new UShortArrayValue(tag);
			((UShortArrayValue)item).setValues(new int[] { TypeUtil.toUnsignedShort(Long.valueOf(value), 10) });
		}
		else
		{
			item = new UIntArrayValue(tag);
			((UIntArrayValue)item).setValues(new long[] { value });		
		}

		// tagSet is passed through unchanged. Every setter in this class passes -1.
		this.setValue(item, tagSet);
	}
}
