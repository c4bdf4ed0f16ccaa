/*
 * Adds Reed-Solomon error correction to codewords. generateEccBlocks splits the padded data into
 * the blocks that VersionTable lists for a version and level, and returns each block's data
 * followed by its check codewords, block after block. generateMicroEcc protects the short format
 * message and returns it as a list of single bits.
 */
package com.aspose.omr.compression;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonEncoder;
import com.aspose.omr.tables.VersionTable;
import com.aspose.omr.textcodec.BitUtils;

class EccEncoder {
    static ObjectList<Byte> generateEccBlocks(final ObjectList<Byte> dataCodewords, final int version, final int ecLevel) {
        final ObjectList<Byte> finalCodewords = new ObjectList<Byte>();
        final ReedSolomonEncoder rs = new ReedSolomonEncoder(GaloisField.getDataField());
        final ObjectList<Integer> blockLengths = new ObjectList<Integer>();
        final ObjectList<Integer> ecLengths = new ObjectList<Integer>();
        // Each version/level entry holds three groups of (block count, data length, ec length)
        final int index = 9 * ((version - 1) * 4 + ecLevel);
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < VersionTable.blockInfo[index + 3 * i]; ++j) {
                blockLengths.addItem(VersionTable.blockInfo[index + 3 * i + 1]);
                ecLengths.addItem(VersionTable.blockInfo[index + 3 * i + 2]);
            }
        }
        int currentIndex = 0;
        for (int k = 0; k < blockLengths.size(); ++k) {
            final int blockLen = blockLengths.getItem(k);
            final int ecLen = ecLengths.getItem(k);
            // Sized for the block's data plus its ecLen check symbols. The data fills the front,
            // and the trailing slots stay zero until they go to rs.encode together with the data.
            final int[] iData = new int[blockLen + ecLen];
            for (int j2 = 0; j2 < blockLen; ++j2) {
                // The mask turns the signed byte into 0..255 before it reaches the field
                // arithmetic.
                iData[j2] = (dataCodewords.getItem(currentIndex + j2) & 0xFF);
            }
            rs.encode(iData, ecLen);
            final ObjectList<Byte> ecCodewords = new ObjectList<Byte>(iData.length);
            for (int i2 = 0; i2 < iData.length; ++i2) {
                ecCodewords.addItem((byte)iData[i2]);
            }
            // Blocks consume the data in table order, so the table's data lengths must not add up
            // to more than the number of data codewords supplied.
            currentIndex += blockLen;
            finalCodewords.addRange(ecCodewords);
        }
        return finalCodewords;
    }
    
    // Appends four error correction symbols and expands every symbol into four bits
    static ObjectList<Byte> generateMicroEcc(final ObjectList<Byte> dataCodewords) {
        final ReedSolomonEncoder rs = new ReedSolomonEncoder(GaloisField.aztecParam());
        final int ecBytes = 4;
        final int dataSize = dataCodewords.size();
        final int[] iData = new int[dataSize + ecBytes];
        for (int i = 0; i < dataSize; ++i) {
            iData[i] = (dataCodewords.getItem(i) & 0xFF);
        }
        rs.encode(iData, ecBytes);
        final ObjectList<Byte> res = new ObjectList<Byte>(iData.length);
        for (int j = 0; j < iData.length; ++j) {
            res.addItem((byte)iData[j]);
        }
        final ObjectList<Byte> result = new ObjectList<Byte>();
        for (int k = 0; k < res.size(); ++k) {
            // Each symbol becomes four bits, so three data symbols plus four check symbols give (3
            // + 4) * 4 = 28 entries.
            final byte[] b = BitUtils.toBytes(res.getItem(k) & 0xFF, 4);
            for (final byte item : b) {
                result.add(item);
            }
        }
        return result;
    }
}
