/*
 * Base for bit-source decoders. Subclasses implement decodeInto to fill the output builder, and
 * decode wraps that call, turning any RuntimeException into null. A nested Cache keeps
 * SegmentDecoder instances by integer key.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.datamatrix2.SegmentDecoder;
import com.aspose.omr.bits.BitSource;

public abstract class Converter {
    private int position;
    protected msStringBuilder output;
    protected Cache cache;

    protected int getPosition() {
        return position;
    }

    protected void setPosition(int position) {
        this.position = position;
    }

    protected abstract void decodeInto(BitSource source, int taskId);

    public msStringBuilder decode(BitSource source) {
        try {
            // The source's byte length is passed as the taskId argument, and the result is
            // whatever decodeInto left in output.
            decodeInto(source, source.getByteLength());
            return output;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static class Cache {
        private final ByteKeyedMap<Integer, SegmentDecoder> entries = new ByteKeyedMap<Integer, SegmentDecoder>();

        /**
         * The first value stored for a key wins and later puts are ignored; get returns null for
         * an unknown key.
         */
        public void put(Integer key, SegmentDecoder value) {
            if (!entries.containsKey(key)) {
                entries.put(key, value);
            }
        }

        public SegmentDecoder get(Integer key) {
            if (entries.containsKey(key)) {
                return entries.get(key);
            }
            return null;
        }
    }
}
