package com.aspose.omr.records7;

import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.metafile2.MetafileRecord;
import com.aspose.omr.render.BaseRenderer;
import com.aspose.omr.wmf.error.WmfException;
import java.io.IOException;

/**
 * Base for fixed-layout metafile records. Each record is a 6-byte header followed by getFlags()
 * bytes of data, and subclasses read and write that data themselves.
 */
public abstract class MetaRecord implements MetafileRecord {
    /**
     * Type codes that subclasses return from getType. All of them fit in a signed short, so
     * narrowing them to 16 bits never changes their value.
     */
    public static final short RECORD_TYPE_0 = 0;
    public static final short RECORD_TYPE_30 = 30;
    public static final short RECORD_TYPE_53 = 53;
    public static final short RECORD_TYPE_55 = 55;
    public static final short RECORD_TYPE_247 = 247;
    public static final short RECORD_TYPE_258 = 258;
    public static final short RECORD_TYPE_259 = 259;
    public static final short RECORD_TYPE_260 = 260;
    public static final short RECORD_TYPE_261 = 261;
    public static final short RECORD_TYPE_262 = 262;
    public static final short RECORD_TYPE_263 = 263;
    public static final short RECORD_TYPE_264 = 264;
    public static final short RECORD_TYPE_295 = 295;
    public static final short RECORD_TYPE_298 = 298;
    public static final short RECORD_TYPE_299 = 299;
    public static final short RECORD_TYPE_300 = 300;
    public static final short RECORD_TYPE_301 = 301;
    public static final short RECORD_TYPE_302 = 302;
    public static final short RECORD_TYPE_313 = 313;
    public static final short RECORD_TYPE_322 = 322;
    public static final short RECORD_TYPE_329 = 329;
    public static final short RECORD_TYPE_496 = 496;
    public static final short RECORD_TYPE_505 = 505;
    public static final short RECORD_TYPE_513 = 513;
    public static final short RECORD_TYPE_521 = 521;
    public static final short RECORD_TYPE_522 = 522;
    public static final short RECORD_TYPE_523 = 523;
    public static final short RECORD_TYPE_524 = 524;
    public static final short RECORD_TYPE_525 = 525;
    public static final short RECORD_TYPE_526 = 526;
    public static final short RECORD_TYPE_527 = 527;
    public static final short RECORD_TYPE_529 = 529;
    public static final short RECORD_TYPE_531 = 531;
    public static final short RECORD_TYPE_532 = 532;
    public static final short RECORD_TYPE_544 = 544;
    public static final short RECORD_TYPE_552 = 552;
    public static final short RECORD_TYPE_561 = 561;
    public static final short RECORD_TYPE_564 = 564;
    public static final short RECORD_TYPE_762 = 762;
    public static final short RECORD_TYPE_763 = 763;
    public static final short RECORD_TYPE_764 = 764;
    public static final short RECORD_TYPE_804 = 804;
    public static final short RECORD_TYPE_805 = 805;
    public static final short RECORD_TYPE_1040 = 1040;
    public static final short RECORD_TYPE_1042 = 1042;
    public static final short RECORD_TYPE_1045 = 1045;
    public static final short RECORD_TYPE_1046 = 1046;
    public static final short RECORD_TYPE_1048 = 1048;
    public static final short RECORD_TYPE_1049 = 1049;
    public static final short RECORD_TYPE_1051 = 1051;
    public static final short RECORD_TYPE_1055 = 1055;
    public static final short RECORD_TYPE_1065 = 1065;
    public static final short RECORD_TYPE_1078 = 1078;
    public static final short RECORD_TYPE_1313 = 1313;
    public static final short RECORD_TYPE_1336 = 1336;
    public static final short RECORD_TYPE_1352 = 1352;
    public static final short RECORD_TYPE_1564 = 1564;
    public static final short RECORD_TYPE_1565 = 1565;
    public static final short RECORD_TYPE_1574 = 1574;
    public static final short RECORD_TYPE_1791 = 1791;
    public static final short RECORD_TYPE_2071 = 2071;
    public static final short RECORD_TYPE_2074 = 2074;
    public static final short RECORD_TYPE_2096 = 2096;
    public static final short RECORD_TYPE_2338 = 2338;
    public static final short RECORD_TYPE_2368 = 2368;
    public static final short RECORD_TYPE_2610 = 2610;
    public static final short RECORD_TYPE_2851 = 2851;
    public static final short RECORD_TYPE_2881 = 2881;
    public static final short RECORD_TYPE_3379 = 3379;
    public static final short RECORD_TYPE_3907 = 3907;
    /**
     * Bytes in front of the record data. getSize adds this to getFlags, and anything that walks
     * records by size depends on it.
     */
    public static final int RECORD_HEADER_SIZE = 6;

    /**
     * Constructor
     */
    protected MetaRecord() {
    }

    /**
     * Utility method to assigns the information the object
     *
     * @param buffer bytes read
     * @param start  index from which to start reading the buffer
     * @param length length of the buffer
     * @throws com.aspose.omr.wmf.error.WmfException
     * @throws java.io.IOException
     */
    @Override
    public abstract void write(final byte[] buffer, final int start, final int length)
            throws WmfException, IOException;

    /**
     * Utility to get the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public abstract int getType();

    /**
     * Utility to get the size of the record data
     *
     * @return size of the record data in bytes
     */
    @Override
    public abstract int getFlags();

    /**
     * Utility to get the size of the object
     *
     * @return size of the object
     */
    @Override
    public int getSize() {
        // Total record length is the header plus the data. For example, a ShortRecord is 6 + 2 = 8
        // bytes and a BoundsRecord is 6 + 8 = 14 bytes. getFlags must return the exact number of
        // bytes that serialize writes, or the two lengths drift apart.
        return RECORD_HEADER_SIZE + this.getFlags();
    }

    /**
     * Utility method to write the object in the byte array
     *
     * @param buffer    buffer in which the data of the object has to be written
     * @param numOffset index of buffer from where to start writting data of the object
     * @return index of the byte array from where data for the next field of the object can be written
     */
    @Override
    public abstract int serialize(byte[] buffer, final int numOffset);

    /**
     * Utility method to render the object
     *
     * @param objRenderer renderer
     * @param objectMeta  metafile
     * @param index       index of the object
     * @throws com.aspose.omr.wmf.error.WmfException
     */
    @Override
    public void play(final BaseRenderer objRenderer, final Metafile2 objectMeta, final int index) throws WmfException {
    }

    /**
     * Utility method to remap the object to the pre-defined styles
     *
     * @param indexArray array storing the indexes of the pre-defined styles
     */
    public void remap(final int[] indexArray) {
    }

    /**
     * Utility method to map the index
     *
     * @param styleArray array storing the indexes of the pre-defined styles
     * @param index      index to be mapped
     * @return index of the pre-defined style
     */
    protected short mapIndex(final int[] styleArray, final short index) {
        // Entries in styleArray are treated as one-based and the index is rewritten to entry - 1.
        // An index outside 0..length-1, including a negative one, comes back unchanged. For
        // example, with {0, 5, 3}, index 1 maps to 4 and index 0 maps to -1. The short cast
        // truncates entries above 32768.
        return (index >= 0 && index < styleArray.length) ? (short) (styleArray[index] - 1) : index;
    }
}
