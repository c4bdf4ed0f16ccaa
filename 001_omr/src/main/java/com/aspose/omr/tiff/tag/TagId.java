/*
 * Maps the numeric TIFF tag identifiers used by this code to named int constants and registers
 * each under a name with EnumBase, backed by Integer. The constants run in ascending order from
 * 254 to 34675, with gaps wherever a number has no tag here, and the static block adds them in the
 * same order. Because every constant is a compile-time int, reading a value such as
 * TagId.IMAGE_WIDTH elsewhere is inlined and does not itself run the static block; registration
 * happens only when the class is initialized another way.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

public final class TagId extends EnumBase {
    /**
     * Numbers 254 through 259 are consecutive; after COMPRESSION at 259 the next tag is 262, so
     * 260 and 261 have no constant here.
     */
    public static final int SUB_FILE_TYPE = 254;
    public static final int OSUBFILE_TYPE = 255;
    /**
     * IMAGE_WIDTH and IMAGE_LENGTH, 256 and 257, hold the image's column count and row count.
     */
    public static final int IMAGE_WIDTH = 256;
    public static final int IMAGE_LENGTH = 257;
    public static final int BITS_PER_SAMPLE = 258;
    public static final int COMPRESSION = 259;
    /**
     * PHOTOMETRIC is the tag number 262 itself; the values stored under this tag are the separate
     * codes in Photometric, such as 2 for RGB, so the two must not be mixed up.
     */
    public static final int PHOTOMETRIC = 262;
    public static final int THRESHOLDING = 263;
    public static final int CELL_WIDTH = 264;
    public static final int CELL_LENGTH = 265;
    /**
     * FILL_ORDER, tag 266, takes its values from FillOrder; 267 and 268 are skipped before
     * DOCUMENT_NAME at 269.
     */
    public static final int FILL_ORDER = 266;
    public static final int DOCUMENT_NAME = 269;
    public static final int IMAGE_DESCRIPTION = 270;
    public static final int MAKE = 271;
    public static final int MODEL = 272;
    /**
     * STRIP_OFFSETS at 273 and STRIP_BYTE_COUNTS at 279 work as a pair: each strip offset has a
     * matching byte count, so both tags carry arrays of the same length.
     */
    public static final int STRIP_OFFSETS = 273;
    /**
     * ORIENTATION, 274, takes its values from Orientation; 275 and 276 have no constant, so
     * SAMPLES_PER_PIXEL follows at 277.
     */
    public static final int ORIENTATION = 274;
    public static final int SAMPLES_PER_PIXEL = 277;
    public static final int ROWS_PER_STRIP = 278;
    public static final int STRIP_BYTE_COUNTS = 279;
    public static final int MIN_SAMPLE_VALUE = 280;
    public static final int MAX_SAMPLE_VALUE = 281;
    /**
     * XRESOLUTION and YRESOLUTION, 282 and 283, are read together with RESOLUTION_UNIT at 296,
     * whose value codes are in ResolutionUnit, to give pixels per inch or per centimeter.
     */
    public static final int XRESOLUTION = 282;
    public static final int YRESOLUTION = 283;
    /**
     * PLANAR_CONFIG, 284, takes its values from PlanarConfig, telling whether components are
     * interleaved or stored in separate planes.
     */
    public static final int PLANAR_CONFIG = 284;
    public static final int PAGE_NAME = 285;
    public static final int XPOSITION = 286;
    public static final int YPOSITION = 287;
    public static final int FREE_OFFSETS = 288;
    public static final int FREE_BYTE_COUNTS = 289;
    public static final int GRAY_RESPONSE_UNIT = 290;
    public static final int GRAY_RESPONSE_CURVE = 291;
    public static final int T4_OPTIONS = 292;
    public static final int T6_OPTIONS = 293;
    public static final int RESOLUTION_UNIT = 296;
    public static final int PAGE_NUMBER = 297;
    public static final int COLOR_RESPONSE_UNIT = 300;
    public static final int TRANSFER_FUNCTION = 301;
    public static final int SOFTWARE = 305;
    public static final int DATE_TIME = 306;
    public static final int ARTIST = 315;
    public static final int HOST_COMPUTER = 316;
    /**
     * PREDICTOR, 317, takes its values from Predictor.
     */
    public static final int PREDICTOR = 317;
    public static final int WHITE_POINT = 318;
    public static final int PRIMARY_CHROMATICITIES = 319;
    public static final int COLOR_MAP = 320;
    public static final int HALFTONE_HINTS = 321;
    public static final int TILE_WIDTH = 322;
    public static final int TILE_LENGTH = 323;
    /**
     * TILE_OFFSETS and TILE_BYTE_COUNTS, 324 and 325, pair the way the strip tags at 273 and 279
     * do, for images stored as tiles of TILE_WIDTH by TILE_LENGTH instead of strips.
     */
    public static final int TILE_OFFSETS = 324;
    public static final int TILE_BYTE_COUNTS = 325;
    public static final int BAD_FAX_LINES = 326;
    public static final int CLEAN_FAX_DATA = 327;
    public static final int CONSECUTIVE_BAD_FAX_LINES = 328;
    public static final int SUB_IFD = 330;
    public static final int INK_SET = 332;
    public static final int INK_NAMES = 333;
    public static final int NUMBER_OF_INKS = 334;
    public static final int DOT_RANGE = 336;
    public static final int TARGET_PRINTER = 337;
    public static final int EXTRA_SAMPLES = 338;
    /**
     * SAMPLE_FORMAT, 339, takes its values from SampleFormat, and SMIN_SAMPLE_VALUE and
     * SMAX_SAMPLE_VALUE follow at 340 and 341.
     */
    public static final int SAMPLE_FORMAT = 339;
    public static final int SMIN_SAMPLE_VALUE = 340;
    public static final int SMAX_SAMPLE_VALUE = 341;
    public static final int TRANSFER_RANGE = 342;
    public static final int CLIP_PATH = 343;
    public static final int XCLIP_PATH_UNITS = 344;
    public static final int YCLIP_PATH_UNITS = 345;
    public static final int INDEXED = 346;
    public static final int JPEG_TABLES = 347;
    public static final int OPI_PROXY = 351;
    /**
     * The numbers jump from 351 to 512 for the JPEG tags, which run 512 to 521 with 516 absent;
     * the YCBCR tags follow at 529 to 532.
     */
    public static final int JPEG_PROC = 512;
    public static final int JPEG_INTERCHANGE_FORMAT = 513;
    public static final int JPEG_INTERCHANGE_FORMAT_LENGTH = 514;
    public static final int JPEG_RESTART_INTERVAL = 515;
    public static final int JPEG_LOSSLESS_PREDICTORS = 517;
    public static final int JPEG_POINT_TRANSFORM = 518;
    public static final int JPEG_QTABLES = 519;
    public static final int JPEG_DCTABLES = 520;
    public static final int JPEG_ACTABLES = 521;
    public static final int YCBCR_COEFFICIENTS = 529;
    public static final int YCBCR_SUB_SAMPLING = 530;
    public static final int YCBCR_POSITIONING = 531;
    public static final int REFERENCE_BLACK_WHITE = 532;
    public static final int XML_PACKET = 700;
    /**
     * From here the numbers leave the low contiguous range; 32781, 32953, 33432 and 34675 all
     * still fit both an int and the unsigned 16-bit tag field of an IFD entry, whose largest value
     * is 65535.
     */
    public static final int OPI_IMAGE_ID = 32781;
    public static final int REFPTS = 32953; // TIFFTAG_REFPTS
    public static final int COPYRIGHT = 33432;
    public static final int ICC_PROFILE = 34675;
    
    static {
        // Each constant above is added in the same order under a mixed-case name and cast to long
        // because addValue takes a long; the cast cannot change any of these positive values.
        register(new EnumBuilder(TagId.class, Integer.class) {
            {
                addValue("SubFileType", (long) (SUB_FILE_TYPE));
                addValue("OsubfileType", (long) (OSUBFILE_TYPE));
                addValue("ImageWidth", (long) (IMAGE_WIDTH));
                addValue("ImageLength", (long) (IMAGE_LENGTH));
                addValue("BitsPerSample", (long) (BITS_PER_SAMPLE));
                addValue("Compression", (long) (COMPRESSION));
                addValue("Photometric", (long) (PHOTOMETRIC));
                addValue("Thresholding", (long) (THRESHOLDING));
                addValue("CellWidth", (long) (CELL_WIDTH));
                addValue("CellLength", (long) (CELL_LENGTH));
                addValue("FillOrder", (long) (FILL_ORDER));
                addValue("DocumentName", (long) (DOCUMENT_NAME));
                addValue("ImageDescription", (long) (IMAGE_DESCRIPTION));
                addValue("Make", (long) (MAKE));
                addValue("Model", (long) (MODEL));
                addValue("StripOffsets", (long) (STRIP_OFFSETS));
                addValue("Orientation", (long) (ORIENTATION));
                addValue("SamplesPerPixel", (long) (SAMPLES_PER_PIXEL));
                addValue("RowsPerStrip", (long) (ROWS_PER_STRIP));
                addValue("StripByteCounts", (long) (STRIP_BYTE_COUNTS));
                addValue("MinSampleValue", (long) (MIN_SAMPLE_VALUE));
                addValue("MaxSampleValue", (long) (MAX_SAMPLE_VALUE));
                addValue("Xresolution", (long) (XRESOLUTION));
                addValue("Yresolution", (long) (YRESOLUTION));
                addValue("PlanarConfig", (long) (PLANAR_CONFIG));
                addValue("PageName", (long) (PAGE_NAME));
                addValue("Xposition", (long) (XPOSITION));
                addValue("Yposition", (long) (YPOSITION));
                addValue("FreeOffsets", (long) (FREE_OFFSETS));
                addValue("FreeByteCounts", (long) (FREE_BYTE_COUNTS));
                addValue("GrayResponseUnit", (long) (GRAY_RESPONSE_UNIT));
                addValue("GrayResponseCurve", (long) (GRAY_RESPONSE_CURVE));
                addValue("T4Options", (long) (T4_OPTIONS));
                addValue("T6Options", (long) (T6_OPTIONS));
                addValue("ResolutionUnit", (long) (RESOLUTION_UNIT));
                addValue("PageNumber", (long) (PAGE_NUMBER));
                addValue("ColorResponseUnit", (long) (COLOR_RESPONSE_UNIT));
                addValue("TransferFunction", (long) (TRANSFER_FUNCTION));
                addValue("Software", (long) (SOFTWARE));
                addValue("DateTime", (long) (DATE_TIME));
                addValue("Artist", (long) (ARTIST));
                addValue("HostComputer", (long) (HOST_COMPUTER));
                addValue("Predictor", (long) (PREDICTOR));
                addValue("WhitePoint", (long) (WHITE_POINT));
                addValue("PrimaryChromaticities", (long) (PRIMARY_CHROMATICITIES));
                addValue("ColorMap", (long) (COLOR_MAP));
                addValue("HalftoneHints", (long) (HALFTONE_HINTS));
                addValue("TileWidth", (long) (TILE_WIDTH));
                addValue("TileLength", (long) (TILE_LENGTH));
                addValue("TileOffsets", (long) (TILE_OFFSETS));
                addValue("TileByteCounts", (long) (TILE_BYTE_COUNTS));
                addValue("BadFaxLines", (long) (BAD_FAX_LINES));
                addValue("CleanFaxData", (long) (CLEAN_FAX_DATA));
                addValue("ConsecutiveBadFaxLines", (long) (CONSECUTIVE_BAD_FAX_LINES));
                addValue("SubIfd", (long) (SUB_IFD));
                addValue("InkSet", (long) (INK_SET));
                addValue("InkNames", (long) (INK_NAMES));
                addValue("NumberOfInks", (long) (NUMBER_OF_INKS));
                addValue("DotRange", (long) (DOT_RANGE));
                addValue("TargetPrinter", (long) (TARGET_PRINTER));
                addValue("ExtraSamples", (long) (EXTRA_SAMPLES));
                addValue("SampleFormat", (long) (SAMPLE_FORMAT));
                addValue("SminSampleValue", (long) (SMIN_SAMPLE_VALUE));
                addValue("SmaxSampleValue", (long) (SMAX_SAMPLE_VALUE));
                addValue("TransferRange", (long) (TRANSFER_RANGE));
                addValue("ClipPath", (long) (CLIP_PATH));
                addValue("Xclippathunits", (long) (XCLIP_PATH_UNITS));
                addValue("Yclippathunits", (long) (YCLIP_PATH_UNITS));
                addValue("Indexed", (long) (INDEXED));
                addValue("JpegTables", (long) (JPEG_TABLES));
                addValue("OpiProxy", (long) (OPI_PROXY));
                addValue("JpegProc", (long) (JPEG_PROC));
                addValue("JpegInerchangeFormat", (long) (JPEG_INTERCHANGE_FORMAT));
                addValue("JpegInterchangeFormatLength", (long) (JPEG_INTERCHANGE_FORMAT_LENGTH));
                addValue("JpegRestartInterval", (long) (JPEG_RESTART_INTERVAL));
                addValue("JpegLosslessPredictors", (long) (JPEG_LOSSLESS_PREDICTORS));
                addValue("JpegPointTransform", (long) (JPEG_POINT_TRANSFORM));
                addValue("JpegQTables", (long) (JPEG_QTABLES));
                addValue("JpegDCtables", (long) (JPEG_DCTABLES));
                addValue("JpegACtables", (long) (JPEG_ACTABLES));
                addValue("YcbcrCoefficients", (long) (YCBCR_COEFFICIENTS));
                addValue("YcbcrSubSampling", (long) (YCBCR_SUB_SAMPLING));
                addValue("YcbcrPositioning", (long) (YCBCR_POSITIONING));
                addValue("ReferenceBlackWhite", (long) (REFERENCE_BLACK_WHITE));
                addValue("XmlPacket", (long) (XML_PACKET));
                addValue("OpiImageid", (long) (OPI_IMAGE_ID));
                addValue("Refpts", (long) (REFPTS));
                addValue("Copyright", (long) (COPYRIGHT));
                addValue("IccProfile", (long) (ICC_PROFILE));
            }
        });
    }
    
    /**
     * The private constructor means TagId is never instantiated; it only holds the constants and
     * their registration.
     */
    private TagId() {
    }
}
