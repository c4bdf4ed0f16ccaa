/*
 * Builds, once at class load, a map from Exif and GPS tag numbers to the directory each goes in by
 * default. The Exif tags are listed one by one and the GPS tags form the range 0 to 30. The two
 * sets do not overlap, so the order of the two loops changes nothing.
 */
package com.aspose.omr.exif;

import java.util.HashMap;
import java.util.Map;

/**
 * The directory each Exif and GPS tag is stored in by default: 1 for the Exif directory, 2 for
 * the GPS directory. A tag not listed goes to the image directory, 0.
 */
public final class TagIndexes {
    /**
     * The tags of the Exif directory, as listed in {@link ExifTag}.
     */
    private static final int[] EXIF_TAGS = { 33434, 33437, 34850, 34852, 34855, 34856, 34864, 34865,
        34866, 34867, 34868, 34869, 36864, 36867, 36868, 37121, 37122, 37377, 37378, 37379, 37380,
        37381, 37382, 37383, 37384, 37385, 37386, 37396, 37500, 37510, 37520, 37521, 37522, 40960,
        40961, 40962, 40963, 40964, 41483, 41484, 41486, 41487, 41488, 41492, 41493, 41495, 41728,
        41729, 41730, 41985, 41986, 41987, 41988, 41989, 41990, 41991, 41992, 41993, 41994, 41995,
        41996, 42016 };

    /**
     * The number of the last GPS tag, GPSDifferential; GPS tags run from 0 to it.
     */
    private static final int LAST_GPS_TAG = 30;

    public static final Map<Integer, Integer> defaults = new HashMap<Integer, Integer>();

    static {
        for (int tag : EXIF_TAGS) {
            defaults.put(tag, 1);
        }
        // Any other tag, such as 256, gets no entry, so defaults.get returns null rather than 0.
        for (int tag = 0; tag <= LAST_GPS_TAG; tag++) {
            defaults.put(tag, 2);
        }
    }

    private TagIndexes() {
    }
}
