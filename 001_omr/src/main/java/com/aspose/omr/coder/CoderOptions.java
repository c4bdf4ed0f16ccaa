/*
 * Builds the tag id list for a frame of the given compression once, in the constructor, by merging
 * at most one extra id into the sorted baseline ids.
 */
package com.aspose.omr.coder;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the baseline tags of a strip image (size, samples, compression, photometric, strips,
 * resolution and color map) plus the tags that its compression adds: T4Options (292) for CCITT
 * T.4, T6Options (293) for CCITT T.6, Predictor (317) for LZW and Deflate, JPEGTables (347) for
 * JPEG. Ids are given in ascending order, as a TIFF directory holds them.
 */
public class CoderOptions implements Coder {
    private static final int[] BASELINE_IDS = {256, 257, 258, 259, 262, 273, 277, 278, 279, 282, 283, 296, 320};

    private final int compression;
    private final List<Integer> tagIds = new ArrayList<Integer>();

    public CoderOptions(int compression) {
        this.compression = compression;
        int extra;
        switch (compression) {
            case 3:
                extra = 292;
                break;
            case 4:
                extra = 293;
                break;
            case 5:
            case 8:
            case 32946:
                extra = 317;
                break;
            case 7:
                extra = 347;
                break;
            // Any other code, such as 1, adds no extra tag, leaving only the baseline ids.
            default:
                extra = 0;
        }
        for (int id : BASELINE_IDS) {
            // Inserts the extra id just before the first larger baseline id: for code 3, 292 goes
            // between 283 and 296, and 317 lands before 320.
            if (extra != 0 && extra < id && !tagIds.contains(extra)) {
                tagIds.add(extra);
            }
            tagIds.add(id);
        }
        // An id larger than every baseline id, as 347 for code 7, is appended here.
        if (extra != 0 && !tagIds.contains(extra)) {
            tagIds.add(extra);
        }
    }

    @Override
    public int getCompression() {
        return compression;
    }

    @Override
    public Iterable<Integer> getTagIds() {
        return tagIds;
    }
}
