/*
 * An ArrayList of short arrays, created with an initial capacity for blocks.
 */
package com.aspose.omr.collections2;

import java.util.ArrayList;

/**
 * Growable list of sample blocks.
 */
public class BlockBuffer extends ArrayList<short[]> {
    public BlockBuffer(int capacity) {
        super(capacity);
    }
}
