package com.aspose.omr.exif2;

import com.aspose.omr.System.EnumBase;

/** 
 Specifies the type of the Exif tags.
*/
public final class ExifTag extends EnumBase
{
	/** 
	 Image width
	*/
	public static final int TAG_IMAGE_WIDTH = 0x100;
	/** 
	 Image height
	*/
	public static final int TAG_IMAGE_LENGTH = 0x101;
	/** 
	 Number of bits per component
	*/
	public static final int TAG_BITS_PER_SAMPLE = 0x102;
	/** 
	 Compression scheme
	*/
	public static final int TAG_COMPRESSION = 0x103;
	/** 
	 Pixel composition
	*/
	public static final int TAG_PHOTOMETRIC_INTERPRETATION = 0x106;
	/** 
	 Image title
	*/
	public static final int TAG_IMAGE_DESCRIPTION = 0x10E;
	/** 
	 Manufacturer of image input equipment
	*/
	public static final int TAG_MAKE = 0x10F;
	/** 
	 Model of image input equipment
	*/
	public static final int TAG_MODEL = 0x110;
	/** 
	 Orientation of image
	*/
	public static final int TAG_ORIENTATION = 0x112;
	/** 
	 Number of components
	*/
	public static final int TAG_SAMPLES_PER_PIXEL = 0x115;
	/** 
	 Image resolution in width direction
	*/
	public static final int TAG_X_RESOLUTION = 0x11A;
	/** 
	 Image resolution in height direction
	*/
	public static final int TAG_Y_RESOLUTION = 0x11B;
	/** 
	 Image data arrangement
	*/
	public static final int TAG_PLANAR_CONFIGURATION = 0x11C;
	/** 
	 Unit of X and Y Resolution
	*/
	public static final int TAG_RESOLUTION_UNIT = 0x128;
	/** 
	 Transfer function
	*/
	public static final int TAG_TRANSFER_FUNCTION = 0x12D;
	/** 
	 Software used
	*/
	public static final int TAG_SOFTWARE = 0x131;
	/** 
	 File change date and time
	*/
	public static final int TAG_DATE_TIME = 0x132;
	/** 
	 Person who created the image
	*/
	public static final int TAG_ARTIST = 0x13B;
	/** 
	 White point chromaticity
	*/
	public static final int TAG_WHITE_POINT = 0x13E;
	/** 
	 Chromaticities of primaries
	*/
	public static final int TAG_PRIMARY_CHROMATICITIES = 0x13F;
	/** 
	 Color space transformation matrix coefficients
	*/
	public static final int TAG_YCBCR_COEFFICIENTS = 0x211;
	/** 
	 Subsampling ratio of Y to C
	*/
	public static final int TAG_YCBCR_SUB_SAMPLING = 0x212;
	/** 
	 Y and C positioning
	*/
	public static final int TAG_YCBCR_POSITIONING = 0x213;
	/** 
	 Pair of black and white reference values
	*/
	public static final int TAG_REFERENCE_BLACK_WHITE = 0x214;
	/** 
	 Copyright holder
	*/
	public static final int TAG_COPYRIGHT = 0x8298;
	/** 
	 Exposure time
	*/
	public static final int TAG_EXPOSURE_TIME = 0x829A;
	/** 
	 F number
	*/
	public static final int TAG_F_NUMBER = 0x829D;
	/** 
	 Exposure program
	*/
	public static final int TAG_EXPOSURE_PROGRAM = 0x8822;
	/** 
	 Spectral sensitivity
	*/
	public static final int TAG_SPECTRAL_SENSITIVITY = 0x8824;
	/** 
	 Photographic sensitivity
	*/
	public static final int TAG_PHOTOGRAPHIC_SENSITIVITY = 0x8827;
	/** 
	 Optoelectric conversion factor
	*/
	public static final int TAG_OECF = 0x8828;
	/** 
	 Exif version
	*/
	public static final int TAG_EXIF_VERSION = 0x9000;
	/** 
	 Date and time of original data generation
	*/
	public static final int TAG_DATE_TIME_ORIGINAL = 0x9003;
	/** 
	 Date and time of digital data generation
	*/
	public static final int TAG_DATE_TIME_DIGITIZED = 0x9004;
	/** 
	 Meaning of each component
	*/
	public static final int TAG_COMPONENTS_CONFIGURATION = 0x9101;
	/** 
	 Image compression mode (compressed bits per pixel)
	*/
	public static final int TAG_COMPRESSED_BITS_PER_PIXEL = 0x9102;
	/** 
	 Shutter speed
	*/
	public static final int TAG_SHUTTER_SPEED_VALUE = 0x9201;
	/** 
	 Aperture
	*/
	public static final int TAG_APERTURE_VALUE = 0x9202;
	/** 
	 Brightness
	*/
	public static final int TAG_BRIGHTNESS_VALUE = 0x9203;
	/** 
	 Exposure bias
	*/
	public static final int TAG_EXPOSURE_BIAS_VALUE = 0x9204;
	/** 
	 Maximum lens aperture
	*/
	public static final int TAG_MAX_APERTURE_VALUE = 0x9205;
	/** 
	 Subject distance
	*/
	public static final int TAG_SUBJECT_DISTANCE = 0x9206;
	/** 
	 Metering mode
	*/
	public static final int TAG_METERING_MODE = 0x9207;
	/** 
	 Light source
	*/
	public static final int TAG_LIGHT_SOURCE = 0x9208;
	/** 
	 Flash
	*/
	public static final int TAG_FLASH = 0x9209;
	/** 
	 Lens focal length
	*/
	public static final int TAG_FOCAL_LENGTH = 0x920A;
	/** 
	 Subject area
	*/
	public static final int TAG_SUBJECT_AREA = 0x9214;
	/** 
	 Manufacturer note
	*/
	public static final int TAG_MAKER_NOTE = 0x927C;
	/** 
	 User comments
	*/
	public static final int TAG_USER_COMMENT = 0x9286;
	/** 
	 DateTime subseconds
	*/
	public static final int TAG_SUBSEC_TIME = 0x9290;
	/** 
	 DateTimeOriginal subseconds
	*/
	public static final int TAG_SUBSEC_TIME_ORIGINAL = 0x9291;
	/** 
	 DateTimeDigitized subseconds
	*/
	public static final int TAG_SUBSEC_TIME_DIGITIZED = 0x9292;
	/** 
	 Supported Flashpix version
	*/
	public static final int TAG_FLASHPIX_VERSION = 0xA000;
	/** 
	 Color space information
	*/
	public static final int TAG_COLOR_SPACE = 0xA001;
	/** 
	 Related audio file
	*/
	public static final int TAG_RELATED_SOUND_FILE = 0xA004;
	/** 
	 Flash energy
	*/
	public static final int TAG_FLASH_ENERGY = 0xA20B;
	/** 
	 Spatial frequency response
	*/
	public static final int TAG_SPATIAL_FREQUENCY_RESPONSE = 0xA20C;
	/** 
	 Focal plane X resolution
	*/
	public static final int TAG_FOCAL_PLANE_X_RESOLUTION = 0xA20E;
	/** 
	 Focal plane Y resolution
	*/
	public static final int TAG_FOCAL_PLANE_Y_RESOLUTION = 0xA20F;
	/** 
	 Focal plane resolution unit
	*/
	public static final int TAG_FOCAL_PLANE_RESOLUTION_UNIT = 0xA210;
	/** 
	 Subject location
	*/
	public static final int TAG_SUBJECT_LOCATION = 0xA214;
	/** 
	 Exposure index
	*/
	public static final int TAG_EXPOSURE_INDEX = 0xA215;
	/** 
	 Sensing method
	*/
	public static final int TAG_SENSING_METHOD = 0xA217;
	/** 
	 File source
	*/
	public static final int TAG_FILE_SOURCE = 0xA300;
	/** 
	 Scene type
	*/
	public static final int TAG_SCENE_TYPE = 0xA301;
	/** 
	 CFA pattern
	*/
	public static final int TAG_CFA_PATTERN = 0xA302;
	/** 
	 Custom image processing
	*/
	public static final int TAG_CUSTOM_RENDERED = 0xA401;
	/** 
	 Exposure mode
	*/
	public static final int TAG_EXPOSURE_MODE = 0xA402;
	/** 
	 White balance
	*/
	public static final int TAG_WHITE_BALANCE = 0xA403;
	/** 
	 Digital zoom ratio
	*/
	public static final int TAG_DIGITAL_ZOOM_RATIO = 0xA404;
	/** 
	 Focal length in 35 mm film
	*/
	public static final int TAG_FOCAL_LENGTH_IN_35MM_FILM = 0xA405;
	/** 
	 Scene capture type
	*/
	public static final int TAG_SCENE_CAPTURE_TYPE = 0xA406;
	/** 
	 Gain control
	*/
	public static final int TAG_GAIN_CONTROL = 0xA407;
	/** 
	 Contrast
	*/
	public static final int TAG_CONTRAST = 0xA408;
	/** 
	 Saturation
	*/
	public static final int TAG_SATURATION = 0xA409;
	/** 
	 Sharpness
	*/
	public static final int TAG_SHARPNESS = 0xA40A;
	/** 
	 Device setting description
	*/
	public static final int TAG_DEVICE_SETTING_DESCRIPTION = 0xA40B;
	/** 
	 Subject distance range
	*/
	public static final int TAG_SUBJECT_DISTANCE_RANGE = 0xA40C;
	/** 
	 Unique image ID
	*/
	public static final int TAG_IMAGE_UNIQUE_ID = 0xA420;
	/** 
	 GPS tag version
	*/
	public static final int TAG_GPS_VERSION_ID = 0x0;
	/** 
	 North or South Latitude
	*/
	public static final int TAG_GPS_LATITUDE_REF = 0x1;
	/** 
	 Latitude
	*/
	public static final int TAG_GPS_LATITUDE = 0x2;
	/** 
	 East or West Longitude
	*/
	public static final int TAG_GPS_LONGITUDE_REF = 0x3;
	/** 
	 Longitude
	*/
	public static final int TAG_GPS_LONGITUDE = 0x4;
	/** 
	 Altitude reference
	*/
	public static final int TAG_GPS_ALTITUDE_REF = 0x5;
	/** 
	 Altitude
	*/
	public static final int TAG_GPS_ALTITUDE = 0x6;
	/** 
	 GPS time (atomic clock)
	*/
	public static final int TAG_GPS_TIMESTAMP = 0x7;
	/** 
	 GPS satellites used for measurement
	*/
	public static final int TAG_GPS_SATELLITES = 0x8;
	/** 
	 GPS receiver status
	*/
	public static final int TAG_GPS_STATUS = 0x9;
	/** 
	 GPS measurement mode
	*/
	public static final int TAG_GPS_MEASURE_MODE = 0xA;
	/** 
	 Measurement precision
	*/
	public static final int TAG_GPS_DOP = 0xB;
	/** 
	 Speed unit
	*/
	public static final int TAG_GPS_SPEED_REF = 0xC;
	/** 
	 Speed of GPS receiver
	*/
	public static final int TAG_GPS_SPEED = 0xD;
	/** 
	 Reference for direction of movement
	*/
	public static final int TAG_GPS_TRACK_REF = 0xE;
	/** 
	 Direction of movement
	*/
	public static final int TAG_GPS_TRACK = 0xF;
	/** 
	 Reference for direction of image
	*/
	public static final int TAG_GPS_IMG_DIRECTION_REF = 0x10;
	/** 
	 Direction of image
	*/
	public static final int TAG_GPS_IMG_DIRECTION = 0x11;
	/** 
	 Geodetic survey data used
	*/
	public static final int TAG_GPS_MAP_DATUM = 0x12;
	/** 
	 Reference for latitude of destination
	*/
	public static final int TAG_GPS_DEST_LATITUDE_REF = 0x13;
	/** 
	 Latitude of destination
	*/
	public static final int TAG_GPS_DEST_LATITUDE = 0x14;
	/** 
	 Reference for longitude of destination
	*/
	public static final int TAG_GPS_DEST_LONGITUDE_REF = 0x15;
	/** 
	 Longitude of destination
	*/
	public static final int TAG_GPS_DEST_LONGITUDE = 0x16;
	/** 
	 Reference for bearing of destination
	*/
	public static final int TAG_GPS_DEST_BEARING_REF = 0x17;
	/** 
	 Bearing of destination
	*/
	public static final int TAG_GPS_DEST_BEARING = 0x18;
	/** 
	 Reference for distance to destination
	*/
	public static final int TAG_GPS_DEST_DISTANCE_REF = 0x19;
	/** 
	 Distance to destination
	*/
	public static final int TAG_GPS_DEST_DISTANCE = 0x1A;
	/** 
	 Name of GPS processing method
	*/
	public static final int TAG_GPS_PROCESSING_METHOD = 0x1B;
	/** 
	 Name of GPS area
	*/
	public static final int TAG_GPS_AREA_INFORMATION = 0x1C;
	/** 
	 GPS date
	*/
	public static final int TAG_GPS_DATE_STAMP = 0x1D;
	/** 
	 GPS differential correction
	*/
	public static final int TAG_GPS_DIFFERENTIAL = 0x1E;
	/** 
	 Offset to start of uncompressed image data
	*/
	public static final int TAG_STRIP_OFFSETS = 0x111;
	/** 
	 Offset to start of JPEG data
	*/
	public static final int TAG_JPEG_INTERCHANGE_FORMAT = 0x201;
	/** 
	 Length of JPEG image data
	*/
	public static final int TAG_JPEG_INTERCHANGE_FORMAT_LENGTH = 0x202;
	/** 
	 Offset to Exif catalog
	*/
	public static final int TAG_EXIF_IFD_POINTER = 0x8769;
	/** 
	 Offset to GPS IFD
	*/
	public static final int TAG_GPS_IFD_POINTER = 0x8825;
	/** 
	 Number of rows per strip
	*/
	public static final int TAG_ROWS_PER_STRIP = 0x116;
	/** 
	 Bytes per strip
	*/
	public static final int TAG_STRIP_BYTE_COUNTS = 0x117;
	/** 
	 Image width
	*/
	public static final int TAG_PIXEL_X_DIMENSION = 0xA002;
	/** 
	 Image height
	*/
	public static final int TAG_PIXEL_Y_DIMENSION = 0xA003;
	/** 
	 Gamma value
	*/
	public static final int TAG_GAMMA = 0xA500;
	/** 
	 Sensitivity Type
	*/
	public static final int TAG_SENSITIVITY_TYPE = 0x8830;
	/** 
	 Standard Output Sensitivity
	*/
	public static final int TAG_STANDARD_OUTPUT_SENSITIVITY = 0x8831;
	/** 
	 Recommended Exposure Index
	*/
	public static final int TAG_RECOMMENDED_EXPOSURE_INDEX = 0x8832;
	/** 
	 ISO Speed
	*/
	public static final int TAG_ISO_SPEED = 0x8833;
	/** 
	 ISO Speed Latitude yyy
	*/
	public static final int TAG_ISO_SPEED_LATITUDE_YYY = 0x8834;
	/** 
	 ISO Speed Latitude zzz
	*/
	public static final int TAG_ISO_SPEED_LATITUDE_ZZZ = 0x8835;
	/** 
	 Camera Owner Name
	*/
	public static final int TAG_CAMERA_OWNER_NAME = 0xA430;
	/** 
	 Body Serial Number
	*/
	public static final int TAG_BODY_SERIAL_NUMBER = 0xA431;
	/** 
	 Lens Manufacturer
	*/
	public static final int TAG_LENS_MAKE = 0xA433;
	/** 
	 Lens Model
	*/
	public static final int TAG_LENS_MODEL = 0xA434;
	/** 
	 Lens Serial Number
	*/
	public static final int TAG_LENS_SERIAL_NUMBER = 0xA435;
	/** 
	 Lens Specification
	*/
	public static final int TAG_LENS_SPECIFICATION = 0xA432;
	
	/**
	registers enums
	*/
	static 
	{
		// Each add pairs a name with the same number as the TAG_ constant of that meaning above.
		// Nothing in the code ties the two lists together, so a constant added, removed or
		// renumbered must be changed here too. The values are long literals while the constants
		// are int. Every value fits in the 16-bit TIFF tag field, the largest being 0xA500 =
		// 42240, so both forms hold the same number.
		register(new EnumBuilder(ExifTag.class, Integer.class)
		{
			{
				// 0x100 to 0x214 are TIFF tags of the main image directory (IFD0). For example,
				// 0x100 = 256 is ImageWidth and 0x214 = 532 is ReferenceBlackWhite.
				add("ImageWidth", 0x100L);
				add("ImageLength", 0x101L);
				add("BitsPerSample", 0x102L);
				add("Compression", 0x103L);
				add("PhotometricInterpretation", 0x106L);
				add("ImageDescription", 0x10EL);
				add("Make", 0x10FL);
				add("Model", 0x110L);
				add("Orientation", 0x112L);
				add("SamplesPerPixel", 0x115L);
				add("XResolution", 0x11AL);
				add("YResolution", 0x11BL);
				add("PlanarConfiguration", 0x11CL);
				add("ResolutionUnit", 0x128L);
				add("TransferFunction", 0x12DL);
				add("Software", 0x131L);
				add("DateTime", 0x132L);
				add("Artist", 0x13BL);
				add("WhitePoint", 0x13EL);
				add("PrimaryChromaticities", 0x13FL);
				add("YCbCrCoefficients", 0x211L);
				add("YCbCrSubSampling", 0x212L);
				add("YCbCrPositioning", 0x213L);
				add("ReferenceBlackWhite", 0x214L);
				add("Copyright", 0x8298L);
				add("ExposureTime", 0x829AL);
				add("FNumber", 0x829DL);
				add("ExposureProgram", 0x8822L);
				add("SpectralSensitivity", 0x8824L);
				add("PhotographicSensitivity", 0x8827L);
				add("OECF", 0x8828L);
				add("ExifVersion", 0x9000L);
				add("DateTimeOriginal", 0x9003L);
				add("DateTimeDigitized", 0x9004L);
				add("ComponentsConfiguration", 0x9101L);
				add("CompressedBitsPerPixel", 0x9102L);
				add("ShutterSpeedValue", 0x9201L);
				add("ApertureValue", 0x9202L);
				add("BrightnessValue", 0x9203L);
				add("ExposureBiasValue", 0x9204L);
				add("MaxApertureValue", 0x9205L);
				add("SubjectDistance", 0x9206L);
				add("MeteringMode", 0x9207L);
				add("LightSource", 0x9208L);
				add("Flash", 0x9209L);
				add("FocalLength", 0x920AL);
				add("SubjectArea", 0x9214L);
				add("MakerNote", 0x927CL);
				add("UserComment", 0x9286L);
				add("SubsecTime", 0x9290L);
				add("SubsecTimeOriginal", 0x9291L);
				add("SubsecTimeDigitized", 0x9292L);
				add("FlashpixVersion", 0xA000L);
				add("ColorSpace", 0xA001L);
				add("RelatedSoundFile", 0xA004L);
				add("FlashEnergy", 0xA20BL);
				add("SpatialFrequencyResponse", 0xA20CL);
				add("FocalPlaneXResolution", 0xA20EL);
				add("FocalPlaneYResolution", 0xA20FL);
				add("FocalPlaneResolutionUnit", 0xA210L);
				add("SubjectLocation", 0xA214L);
				add("ExposureIndex", 0xA215L);
				add("SensingMethod", 0xA217L);
				add("FileSource", 0xA300L);
				add("SceneType", 0xA301L);
				add("CFAPattern", 0xA302L);
				add("CustomRendered", 0xA401L);
				add("ExposureMode", 0xA402L);
				add("WhiteBalance", 0xA403L);
				add("DigitalZoomRatio", 0xA404L);
				add("FocalLengthIn35MmFilm", 0xA405L);
				add("SceneCaptureType", 0xA406L);
				add("GainControl", 0xA407L);
				add("Contrast", 0xA408L);
				add("Saturation", 0xA409L);
				add("Sharpness", 0xA40AL);
				add("DeviceSettingDescription", 0xA40BL);
				add("SubjectDistanceRange", 0xA40CL);
				add("ImageUniqueID", 0xA420L);
				// GPS tags are numbered from 0 inside their own directory, which GPSIfdPointer
				// (0x8825) points to. Their values 0x0 to 0x1E collide with nothing else in this
				// table. A tag from another directory that reuses one of these small numbers would
				// clash here, because the table keys on the number alone.
				add("GPSVersionID", 0x0L);
				add("GPSLatitudeRef", 0x1L);
				add("GPSLatitude", 0x2L);
				add("GPSLongitudeRef", 0x3L);
				add("GPSLongitude", 0x4L);
				add("GPSAltitudeRef", 0x5L);
				add("GPSAltitude", 0x6L);
				add("GPSTimestamp", 0x7L);
				add("GPSSatellites", 0x8L);
				add("GPSStatus", 0x9L);
				add("GPSMeasureMode", 0xAL);
				add("GPSDOP", 0xBL);
				add("GPSSpeedRef", 0xCL);
				add("GPSSpeed", 0xDL);
				add("GPSTrackRef", 0xEL);
				add("GPSTrack", 0xFL);
				add("GPSImgDirectionRef", 0x10L);
				add("GPSImgDirection", 0x11L);
				add("GPSMapDatum", 0x12L);
				add("GPSDestLatitudeRef", 0x13L);
				add("GPSDestLatitude", 0x14L);
				add("GPSDestLongitudeRef", 0x15L);
				add("GPSDestLongitude", 0x16L);
				add("GPSDestBearingRef", 0x17L);
				add("GPSDestBearing", 0x18L);
				add("GPSDestDistanceRef", 0x19L);
				add("GPSDestDistance", 0x1AL);
				add("GPSProcessingMethod", 0x1BL);
				add("GPSAreaInformation", 0x1CL);
				add("GPSDateStamp", 0x1DL);
				add("GPSDifferential", 0x1EL);
				// The table is not in numeric order. StripOffsets (0x111) sits by value between
				// Model (0x110) and Orientation (0x112), yet it is listed after the GPS block.
				// Search the whole list for a value before adding one, so a duplicate is not
				// introduced.
				add("StripOffsets", 0x111L);
				add("JPEGInterchangeFormat", 0x201L);
				add("JPEGInterchangeFormatLength", 0x202L);
				// These two hold offsets to sub-directories rather than image metadata. In
				// decimal, 0x8769 = 34665 and 0x8825 = 34853.
				add("ExifIfdPointer", 0x8769L);
				add("GPSIfdPointer", 0x8825L);
				add("RowsPerStrip", 0x116L);
				add("StripByteCounts", 0x117L);
				// The constants document these two with the same meanings as ImageWidth and
				// ImageLength. They still use distinct numbers (0xA002, 0xA003), so both pairs are
				// registered separately.
				add("PixelXDimension", 0xA002L);
				add("PixelYDimension", 0xA003L);
				add("Gamma", 0xA500L);
				// The 0x8830 to 0x8835 block is listed after Gamma even though its values are
				// lower. Its numbers follow on from PhotographicSensitivity (0x8827) and OECF
				// (0x8828).
				add("SensitivityType", 0x8830L);
				add("StandardOutputSensitivity", 0x8831L);
				add("RecommendedExposureIndex", 0x8832L);
				add("ISOSpeed", 0x8833L);
				add("ISOSpeedLatitudeYYY", 0x8834L);
				add("ISOSpeedLatitudeZZZ", 0x8835L);
				add("CameraOwnerName", 0xA430L);
				add("BodySerialNumber", 0xA431L);
				add("LensMake", 0xA433L);
				add("LensModel", 0xA434L);
				add("LensSerialNumber", 0xA435L);
				// LensSpecification (0xA432) is registered last, after 0xA435, instead of between
				// BodySerialNumber (0xA431) and LensMake (0xA433).
				add("LensSpecification", 0xA432L);
			}
		});
	}

	/**
	 * Constants-only holder. The private constructor prevents instances, and callers use the
	 * values as plain ints.
	 */
	private ExifTag()
	{
	}
}
