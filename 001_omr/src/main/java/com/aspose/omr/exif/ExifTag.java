/*
 * Defines the numeric identifiers of TIFF and Exif metadata tags in two forms: as constants
 * registered with EnumBase when the class loads, and as plain int fields for code to use. The
 * static initializer registers them through an anonymous EnumBuilder, whose instance initializer
 * adds every name and value. The registration therefore exists as soon as the class is first
 * touched. The int fields repeat the registered pairs one for one and in the same order, so
 * adding, renaming or renumbering a tag means editing both lists.
 */
package com.aspose.omr.exif;

import com.aspose.omr.System.EnumBase;

/**
 * Extends EnumBase only to take part in its registration. The values code actually compares
 * against are the int fields, which are compile-time constants and so can serve as switch case
 * labels.
 */
public final class ExifTag extends EnumBase
{
	static {
		// The builder receives Integer.class while each addConstant call passes a long literal.
		// Every value here is at most 42240, so each fits in an int and in the 16-bit tag field of
		// a TIFF directory entry.
		EnumBase.register(new EnumBase.EnumBuilder(ExifTag.class, Integer.class) {{
			// Baseline TIFF tags come first, followed from 33432 by tags of the Exif
			// sub-directory. This run ascends through ImageUniqueID, after which later groups
			// restart at lower numbers, so the list as a whole is grouped rather than sorted.
			addConstant("ImageWidth", 256L);
			addConstant("ImageLength", 257L);
			addConstant("BitsPerSample", 258L);
			addConstant("Compression", 259L);
			addConstant("PhotometricInterpretation", 262L);
			addConstant("ImageDescription", 270L);
			addConstant("Make", 271L);
			addConstant("Model", 272L);
			addConstant("Orientation", 274L);
			addConstant("SamplesPerPixel", 277L);
			addConstant("XResolution", 282L);
			addConstant("YResolution", 283L);
			addConstant("PlanarConfiguration", 284L);
			addConstant("ResolutionUnit", 296L);
			addConstant("TransferFunction", 301L);
			addConstant("Software", 305L);
			addConstant("DateTime", 306L);
			addConstant("Artist", 315L);
			addConstant("WhitePoint", 318L);
			addConstant("PrimaryChromaticities", 319L);
			addConstant("YCbCrCoefficients", 529L);
			addConstant("YCbCrSubSampling", 530L);
			addConstant("YCbCrPositioning", 531L);
			addConstant("ReferenceBlackWhite", 532L);
			addConstant("Copyright", 33432L);
			addConstant("ExposureTime", 33434L);
			addConstant("FNumber", 33437L);
			addConstant("ExposureProgram", 34850L);
			addConstant("SpectralSensitivity", 34852L);
			addConstant("PhotographicSensitivity", 34855L);
			addConstant("OECF", 34856L);
			addConstant("ExifVersion", 36864L);
			addConstant("DateTimeOriginal", 36867L);
			addConstant("DateTimeDigitized", 36868L);
			addConstant("ComponentsConfiguration", 37121L);
			addConstant("CompressedBitsPerPixel", 37122L);
			addConstant("ShutterSpeedValue", 37377L);
			addConstant("ApertureValue", 37378L);
			addConstant("BrightnessValue", 37379L);
			addConstant("ExposureBiasValue", 37380L);
			addConstant("MaxApertureValue", 37381L);
			addConstant("SubjectDistance", 37382L);
			addConstant("MeteringMode", 37383L);
			addConstant("LightSource", 37384L);
			addConstant("Flash", 37385L);
			addConstant("FocalLength", 37386L);
			addConstant("SubjectArea", 37396L);
			addConstant("MakerNote", 37500L);
			addConstant("UserComment", 37510L);
			addConstant("SubsecTime", 37520L);
			addConstant("SubsecTimeOriginal", 37521L);
			addConstant("SubsecTimeDigitized", 37522L);
			addConstant("FlashpixVersion", 40960L);
			addConstant("ColorSpace", 40961L);
			addConstant("RelatedSoundFile", 40964L);
			addConstant("FlashEnergy", 41483L);
			addConstant("SpatialFrequencyResponse", 41484L);
			addConstant("FocalPlaneXResolution", 41486L);
			addConstant("FocalPlaneYResolution", 41487L);
			addConstant("FocalPlaneResolutionUnit", 41488L);
			addConstant("SubjectLocation", 41492L);
			addConstant("ExposureIndex", 41493L);
			addConstant("SensingMethod", 41495L);
			addConstant("FileSource", 41728L);
			addConstant("SceneType", 41729L);
			addConstant("CFAPattern", 41730L);
			addConstant("CustomRendered", 41985L);
			addConstant("ExposureMode", 41986L);
			addConstant("WhiteBalance", 41987L);
			addConstant("DigitalZoomRatio", 41988L);
			addConstant("FocalLengthIn35MmFilm", 41989L);
			addConstant("SceneCaptureType", 41990L);
			addConstant("GainControl", 41991L);
			addConstant("Contrast", 41992L);
			addConstant("Saturation", 41993L);
			addConstant("Sharpness", 41994L);
			addConstant("DeviceSettingDescription", 41995L);
			addConstant("SubjectDistanceRange", 41996L);
			addConstant("ImageUniqueID", 42016L);
			// GPS tags reuse the values 0 to 30, which no other constant in this class uses. In
			// Exif they live in their own GPS directory, reached through GPSIfdPointer, so a
			// reader must know which directory an entry came from before mapping its number to a
			// name.
			addConstant("GPSVersionID", 0L);
			addConstant("GPSLatitudeRef", 1L);
			addConstant("GPSLatitude", 2L);
			addConstant("GPSLongitudeRef", 3L);
			addConstant("GPSLongitude", 4L);
			addConstant("GPSAltitudeRef", 5L);
			addConstant("GPSAltitude", 6L);
			addConstant("GPSTimestamp", 7L);
			addConstant("GPSSatellites", 8L);
			addConstant("GPSStatus", 9L);
			addConstant("GPSMeasureMode", 10L);
			addConstant("GPSDOP", 11L);
			addConstant("GPSSpeedRef", 12L);
			addConstant("GPSSpeed", 13L);
			addConstant("GPSTrackRef", 14L);
			addConstant("GPSTrack", 15L);
			addConstant("GPSImgDirectionRef", 16L);
			addConstant("GPSImgDirection", 17L);
			addConstant("GPSMapDatum", 18L);
			addConstant("GPSDestLatitudeRef", 19L);
			addConstant("GPSDestLatitude", 20L);
			addConstant("GPSDestLongitudeRef", 21L);
			addConstant("GPSDestLongitude", 22L);
			addConstant("GPSDestBearingRef", 23L);
			addConstant("GPSDestBearing", 24L);
			addConstant("GPSDestDistanceRef", 25L);
			addConstant("GPSDestDistance", 26L);
			addConstant("GPSProcessingMethod", 27L);
			addConstant("GPSAreaInformation", 28L);
			addConstant("GPSDateStamp", 29L);
			addConstant("GPSDifferential", 30L);
			
			// StripOffsets sits apart from the baseline group. Together with RowsPerStrip and
			// StripByteCounts further down, it locates the strips of image data in the file.
			addConstant("StripOffsets", 273L);
			
			// These two give the offset and the byte length of an embedded JPEG stream, so one is
			// of little use without the other.
			addConstant("JPEGInterchangeFormat", 513L);
			addConstant("JPEGInterchangeFormatLength", 514L);
			// Pointer tags hold the file offset of a sub-directory rather than metadata.
			// ExifIfdPointer leads to the Exif tags and GPSIfdPointer to the GPS tags.
			addConstant("ExifIfdPointer", 34665L);			
			addConstant("GPSIfdPointer", 34853L);
			
			// PixelXDimension and PixelYDimension record the image size in the Exif directory,
			// separately from ImageWidth and ImageLength in the main directory.
			addConstant("RowsPerStrip", 278L);
			addConstant("StripByteCounts", 279L);
			addConstant("PixelXDimension", 40962L);
			addConstant("PixelYDimension", 40963L);
			addConstant("Gamma", 42240L);
			
			// Sensitivity, owner, serial number and lens tags. LensSpecification (42034) is listed
			// after LensSerialNumber (42037), so this group is not in numeric order either.
			addConstant("SensitivityType", 34864L);
			addConstant("StandardOutputSensitivity", 34865L);
			addConstant("RecommendedExposureIndex", 34866L);
			addConstant("ISOSpeed", 34867L);
			addConstant("ISOSpeedLatitudeYYY", 34868L);
			addConstant("ISOSpeedLatitudeZZZ", 34869L);
			addConstant("CameraOwnerName", 42032L);
			addConstant("BodySerialNumber", 42033L);
			addConstant("LensMake", 42035L);
			addConstant("LensModel", 42036L);
			addConstant("LensSerialNumber", 42037L);
			addConstant("LensSpecification", 42034L);
		}});
	}
	
	/**
	 * Private and empty, so no ExifTag instance can be created; callers only use the static
	 * members.
	 */
	private ExifTag() {
		
	}
        
	/**
	 * Compile-time int constants are inlined into the classes that use them. Changing a value
	 * therefore requires recompiling those users, and the matching addConstant call above must
	 * change with it.
	 */
	public static final int ImageWidth = 256;
	public static final int ImageLength = 257;
	public static final int BitsPerSample = 258;
	public static final int Compression = 259;
	public static final int PhotometricInterpretation = 262;
	public static final int ImageDescription = 270;
	public static final int Make = 271;
	public static final int Model = 272;
	public static final int Orientation = 274;
	public static final int SamplesPerPixel = 277;
	public static final int XResolution = 282;
	public static final int YResolution = 283;
	public static final int PlanarConfiguration = 284;
	public static final int ResolutionUnit = 296;
	public static final int TransferFunction = 301;
	public static final int Software = 305;
	public static final int DateTime = 306;
	public static final int Artist = 315;
	public static final int WhitePoint = 318;
	public static final int PrimaryChromaticities = 319;
	public static final int YCbCrCoefficients = 529;
	public static final int YCbCrSubSampling = 530;
	public static final int YCbCrPositioning = 531;
	public static final int ReferenceBlackWhite = 532;
	public static final int Copyright = 33432;
	public static final int ExposureTime = 33434;
	public static final int FNumber = 33437;
	public static final int ExposureProgram = 34850;
	public static final int SpectralSensitivity = 34852;
	public static final int PhotographicSensitivity = 34855;
	public static final int OECF = 34856;
	public static final int ExifVersion = 36864;
	public static final int DateTimeOriginal = 36867;
	public static final int DateTimeDigitized = 36868;
	public static final int ComponentsConfiguration = 37121;
	public static final int CompressedBitsPerPixel = 37122;
	public static final int ShutterSpeedValue = 37377;
	public static final int ApertureValue = 37378;
	public static final int BrightnessValue = 37379;
	public static final int ExposureBiasValue = 37380;
	public static final int MaxApertureValue = 37381;
	public static final int SubjectDistance = 37382;
	public static final int MeteringMode = 37383;
	public static final int LightSource = 37384;
	public static final int Flash = 37385;
	public static final int FocalLength = 37386;
	public static final int SubjectArea = 37396;
	public static final int MakerNote = 37500;
	public static final int UserComment = 37510;
	public static final int SubsecTime = 37520;
	public static final int SubsecTimeOriginal = 37521;
	public static final int SubsecTimeDigitized = 37522;
	public static final int FlashpixVersion = 40960;
	public static final int ColorSpace = 40961;
	public static final int RelatedSoundFile = 40964;
	public static final int FlashEnergy = 41483;
	public static final int SpatialFrequencyResponse = 41484;
	public static final int FocalPlaneXResolution = 41486;
	public static final int FocalPlaneYResolution = 41487;
	public static final int FocalPlaneResolutionUnit = 41488;
	public static final int SubjectLocation = 41492;
	public static final int ExposureIndex = 41493;
	public static final int SensingMethod = 41495;
	public static final int FileSource = 41728;
	public static final int SceneType = 41729;
	public static final int CFAPattern = 41730;
	public static final int CustomRendered = 41985;
	public static final int ExposureMode = 41986;
	public static final int WhiteBalance = 41987;
	public static final int DigitalZoomRatio = 41988;
	public static final int FocalLengthIn35MmFilm = 41989;
	public static final int SceneCaptureType = 41990;
	public static final int GainControl = 41991;
	public static final int Contrast = 41992;
	public static final int Saturation = 41993;
	public static final int Sharpness = 41994;
	public static final int DeviceSettingDescription = 41995;
	public static final int SubjectDistanceRange = 41996;
	public static final int ImageUniqueID = 42016;
	
	/**
	 * Every other constant here is 256 or more, so these values never collide with tags from the
	 * main or Exif directory. They only carry meaning for entries of the GPS directory.
	 */
	public static final int GPSVersionID = 0;
	public static final int GPSLatitudeRef = 1;
	public static final int GPSLatitude = 2;
	public static final int GPSLongitudeRef = 3;
	public static final int GPSLongitude = 4;
	public static final int GPSAltitudeRef = 5;
	public static final int GPSAltitude = 6;
	public static final int GPSTimestamp = 7;
	public static final int GPSSatellites = 8;
	public static final int GPSStatus = 9;
	public static final int GPSMeasureMode = 10;
	public static final int GPSDOP = 11;
	public static final int GPSSpeedRef = 12;
	public static final int GPSSpeed = 13;
	public static final int GPSTrackRef = 14;
	public static final int GPSTrack = 15;
	public static final int GPSImgDirectionRef = 16;
	public static final int GPSImgDirection = 17;
	public static final int GPSMapDatum = 18;
	public static final int GPSDestLatitudeRef = 19;
	public static final int GPSDestLatitude = 20;
	public static final int GPSDestLongitudeRef = 21;
	public static final int GPSDestLongitude = 22;
	public static final int GPSDestBearingRef = 23;
	public static final int GPSDestBearing = 24;
	public static final int GPSDestDistanceRef = 25;
	public static final int GPSDestDistance = 26;
	public static final int GPSProcessingMethod = 27;
	public static final int GPSAreaInformation = 28;
	public static final int GPSDateStamp = 29;
	public static final int GPSDifferential = 30;
	
	public static final int StripOffsets = 273;
	
	public static final int JPEGInterchangeFormat = 513;
	public static final int JPEGInterchangeFormatLength = 514;
	public static final int ExifIfdPointer = 34665;
	public static final int GPSIfdPointer = 34853;
	
	/**
	 * These pair with StripOffsets above: for each strip, the rows it spans and its byte count.
	 */
	public static final int RowsPerStrip = 278;
	public static final int StripByteCounts = 279;
	public static final int PixelXDimension = 40962;
	public static final int PixelYDimension = 40963;
	public static final int Gamma = 42240;
	
	public static final int SensitivityType = 34864;
	public static final int StandardOutputSensitivity = 34865;
	public static final int RecommendedExposureIndex = 34866;
	public static final int ISOSpeed = 34867;
	public static final int ISOSpeedLatitudeYYY = 34868;
	public static final int ISOSpeedLatitudeZZZ = 34869;
	public static final int CameraOwnerName = 42032;
	public static final int BodySerialNumber = 42033;
	public static final int LensMake = 42035;
	public static final int LensModel = 42036;
	public static final int LensSerialNumber = 42037;
	public static final int LensSpecification = 42034;
			
}
