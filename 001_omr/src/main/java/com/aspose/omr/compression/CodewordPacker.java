/*
 * Turns the encoded bit stream into whole codewords and pads them with zero bytes up to the data
 * capacity of the chosen version and error level. It also reorders finished codewords in stride-13
 * order.
 */
package com.aspose.omr.compression;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.tables.VersionTable;
import com.aspose.omr.textcodec.BitUtils;

class CodewordPacker {
    static ObjectList<Byte> padToCapacity(final ObjectList<Byte> segments, final int version, final int ecLevel) {
        final int maxEc = VersionTable.getDataCodewordCount(version, ecLevel);
        final ObjectList<Byte> codewords = new ObjectList<Byte>();
        codewords.setCapacity(maxEc);
        // Packs every eight bits of the stream into one codeword. If that already gives maxEc or
        // more, no padding is added.
        final ObjectList<Byte> bytes = BitUtils.groupBits(segments.toArray(new Byte[0]), 8);
        codewords.addRange(bytes);
        for (int i = bytes.size(); i < maxEc; ++i) {
            final byte pad = 0;
            codewords.addItem(pad);
        }
        return codewords;
    }
    
    // Reorders the codewords by taking every 13th one, starting at each offset in turn
    static ObjectList<Byte> interleaveCodewords(final ObjectList<Byte> codewords) {
        final ObjectList<Byte> res = new ObjectList<Byte>();
        final int n = 13;
        // With 26 codewords the output order is 0, 13, 1, 14, and so on up to 12, 25.
        for (int k = 0; k < n; ++k) {
            for (int i = k; i < codewords.size(); i += n) {
                res.addItem(codewords.getItem(i));
            }
        }
        return res;
    }
}
