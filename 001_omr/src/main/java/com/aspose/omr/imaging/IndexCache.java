package com.aspose.omr.imaging;

import com.aspose.omr.flags.TypeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a ColorTable and memoizes indexOfValue, the only query it answers itself; every other
 * method, including indexOfColor, goes straight to the wrapped table. The constructor picks a
 * lookup strategy from the table's size, and each strategy asks the source once per key and then
 * serves the stored index.
 */
public final class IndexCache implements com.aspose.omr.palette.ColorTable {
    private final com.aspose.omr.palette.ColorTable source;
    private final AbstractLookup lookup;

    public IndexCache(com.aspose.omr.palette.ColorTable source) {
        // Size picks the storage: up to 256 entries use a HashMap, up to 65536 a short array,
        // larger tables an int array.
        if (source.getCount() <= 256) {
            lookup = new HashLookup(source);
        } else if (source.getCount() <= 65536) {
            lookup = new ShortLookup(source);
        } else {
            lookup = new IntLookup(source);
        }
        this.source = source;
    }

    @Override
    public int getCount() {
        return source.getCount();
    }

    @Override
    public int[] getValues() {
        return source.getValues();
    }

    @Override
    public com.aspose.omr.bitmap.BrushColor[] getColors() {
        return source.getColors();
    }

    @Override
    public boolean isIndexed() {
        return source.isIndexed();
    }

    @Override
    public int indexOfValue(int value) {
        return lookup.lookup(value);
    }

    @Override
    public int indexOfColor(com.aspose.omr.bitmap.BrushColor color) {
        return source.indexOfColor(color);
    }

    @Override
    public int getValue(int index) {
        return source.getValue(index);
    }

    @Override
    public com.aspose.omr.bitmap.BrushColor getColor(int index) {
        return source.getColor(index);
    }

    private static class HashLookup extends AbstractLookup {
        private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

        public HashLookup(com.aspose.omr.palette.ColorTable source) {
            super(source);
        }

        @Override
        public int lookup(int value) {
            // Every distinct value queried is stored, including whatever the source returns for
            // values not in the table, so the map grows with the number of different inputs.
            Integer cachedValue = cache.get(value);
            if (cachedValue == null) {
                cachedValue = source.indexOfValue(value);
                cache.put(value, cachedValue);
            }
            return cachedValue;
        }
    }

    private static class ByteLookup extends AbstractLookup {
        private final byte[] values = new byte[1 << (3 * 8)];
        private final byte[] flags = new byte[1 << (3 * 8)];

        public ByteLookup(com.aspose.omr.palette.ColorTable source) {
            super(source);
        }

        @Override
        public int lookup(int value) {
            int index = value & 0xFFFFFF;
            byte result;
            if (TypeUtil.toInt(flags[index], 6) > 0) {
                result = values[index];
            } else {
                result = TypeUtil.toByte(Integer.valueOf(source.indexOfValue(value)), 9);
                flags[index] = 1;
                values[index] = result;
            }
            return TypeUtil.toInt(result, 6);
        }
    }

    private static class ShortLookup extends AbstractLookup {
        /**
         * Each array has 1 << 24 = 16,777,216 slots, about 32 MiB for the shorts and 16 MiB for
         * the flags, allocated up front.
         */
        private final short[] values = new short[1 << (3 * 8)];
        private final byte[] flags = new byte[1 << (3 * 8)];

        public ShortLookup(com.aspose.omr.palette.ColorTable source) {
            super(source);
        }

        @Override
        public int lookup(int value) {
            // Only the low 24 bits select the slot, so values differing only in the top byte share
            // one cached result.
            int index = value & 0xFFFFFF;
            short result;
            // The flag is needed because a cached index of 0 looks the same as an empty slot in
            // values.
            if (TypeUtil.toInt(flags[index], 6) > 0) {
                result = values[index];
            } else {
                result = TypeUtil.toShort(Integer.valueOf(source.indexOfValue(value)), 9);
                flags[index] = 1;
                values[index] = result;
            }
            // A stored -1 is not used and the source is queried again; any other short is widened
            // unsigned, so a stored -25536 returns 40000.
            return result == -1 ? source.indexOfValue(value) : result & 0xFFFF;
        }
    }

    private static class IntLookup extends AbstractLookup {
        /**
         * 16,777,216 ints take about 64 MiB, plus 16 MiB of flags.
         */
        private final int[] values = new int[1 << (3 * 8)];
        private final byte[] flags = new byte[1 << (3 * 8)];

        public IntLookup(com.aspose.omr.palette.ColorTable source) {
            super(source);
        }

        @Override
        public int lookup(int value) {
            int index = value & 0xFFFFFF;
            int result;
            if (TypeUtil.toInt(flags[index], 6) > 0) {
                result = values[index];
            } else {
                result = source.indexOfValue(value);
                flags[index] = 1;
                values[index] = result;
            }
            return result;
        }
    }

    private static abstract class AbstractLookup {
        protected final com.aspose.omr.palette.ColorTable source;

        protected AbstractLookup(com.aspose.omr.palette.ColorTable source) {
            this.source = source;
        }

        public abstract int lookup(int value);
    }
}
