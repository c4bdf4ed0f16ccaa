/*
 * Supplies a fixed list of TIFF tag ids as the default TiffTagSource, so tags are written in
 * ascending id order.
 */
package com.aspose.omr.tiffmeta;

import java.util.Arrays;
import java.util.List;

/**
 * Gives every TIFF tag id that TiffTagWriter knows, in ascending order.
 */
public class DefaultTiffTagSource implements TiffTagSource {
    /**
     * Arrays.asList gives a fixed-size list, so a caller cannot add or remove ids through
     * getTagIds; new ids must go in ascending position, since list order is writing order.
     */
    private static final List<Integer> TAG_IDS = Arrays.asList(254, 255, 256, 257, 258, 259, 262,
        263, 264, 265, 266, 269, 270, 271, 272, 273, 274, 277, 278, 279, 280, 281, 282, 283, 284,
        285, 286, 287, 288, 289, 290, 291, 292, 293, 296, 297, 300, 301, 305, 306, 315, 316, 317,
        318, 319, 320, 321, 322, 323, 324, 325, 326, 327, 328, 330, 332, 333, 334, 336, 337, 338,
        339, 340, 341, 342, 343, 344, 345, 346, 347, 351, 512, 513, 514, 515, 517, 518, 519, 520,
        521, 529, 530, 531, 532, 700, 32781, 32953, 33432, 34665, 34675);

    @Override
    public Iterable<Integer> getTagIds() {
        return TAG_IDS;
    }
}
