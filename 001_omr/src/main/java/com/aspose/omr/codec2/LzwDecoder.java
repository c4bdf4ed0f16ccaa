/*
 * Decodes LZW codes, which a subclass supplies one at a time through readCode, into a caller's
 * byte buffer, and rebuilds the string table as it goes. The first decode call needs a clear code
 * or an end code before any data. Later calls first finish the string that overflowed the previous
 * buffer, which is tracked by pendingCode and pendingLength. Each table entry stores its last
 * byte, the first byte of its string, a length and the distance back to its prefix entry, so a
 * string is written back to front by following those distances until the index drops below zero.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.ValueProvider;
import com.aspose.omr.imaging4.SettingsBundle;

abstract class LzwDecoder extends LzwCodec {
    private int pendingLength;
    private int pendingCode;
    private int tableCount;
    private ImageState[] stringTable;
    /**
     * Values at or above initialCodes name table entry previousCode - initialCodes, lower values
     * are single literal bytes, and -1 means no string has been read since the last clear.
     */
    private int previousCode;
    private int initialCodes;
    private boolean firstCall = true;

    protected LzwDecoder(int initialCodes, int maxCodes) {
        super(initialCodes, maxCodes);
    }

    public void onClear() {
    }

    protected abstract SettingsBundle readCode();

    /**
     * Writes at most tempLimit bytes from index 0. The returned bundle's enabled flag tells
     * success, level holds the bytes written and label holds any error message. It stops early at
     * an end code or a failed read.
     */
    public final SettingsBundle decode(byte[] destinationBuffer, int tempLimit) {
        String errorMessage = null;
        boolean result = true;
        int readTotal = 0;
        if (firstCall) {
            SettingsBundle firstResult = readCode().copy();
            if (!firstResult.enabled) {
                result = false;
                errorMessage = firstResult.label;
            } else {
                int firstCode = firstResult.level;
                // A leading clear code creates the table with one slot for each code from
                // getFirstCode() up to 4095.
                if (firstCode == getClearCode()) {
                    resetDictionary();
                    stringTable = newEntryArray(4096 - getFirstCode());
                    tableCount = 0;
                    previousCode = -1;
                    initialCodes = 1 << getCodeBits();
                } else if (firstCode == getEndCode()) {
                    // An end code before any data makes the loop below skip, so the call succeeds
                    // with zero bytes.
                    tempLimit = 0;
                } else {
                    result = false;
                    errorMessage = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
                }
            }
            firstCall = false;
        } else {
            int[] temp0 = {0};
            emitPending(destinationBuffer, temp0, tempLimit);
            readTotal = temp0[0];
        }
        if (result) {
            while (readTotal < tempLimit) {
                // Once the table holds as many entries as getNextCode() reports, the code width
                // grows before the next read.
                if (tableCount >= getNextCode()) {
                    increaseCodeSize();
                }
                SettingsBundle nextResult = readCode().copy();
                if (!nextResult.enabled) {
                    result = false;
                    errorMessage = nextResult.label;
                    break;
                }
                int readCode = nextResult.level;
                // Clears the table but keeps its storage. With previousCode at -1, the next
                // literal adds no entry.
                if (readCode == getClearCode()) {
                    resetDictionary();
                    tableCount = 0;
                    previousCode = -1;
                } else if (readCode == getEndCode()) {
                    break;
                } else if (readCode < getClearCode()) {
                    // Codes below the clear code are literal bytes, and each one also forms a new
                    // entry from the previous string plus this byte.
                    byte symbol = (byte) readCode;
                    destinationBuffer[readTotal++] = symbol;
                    int[] temp1 = {tableCount};
                    addEntry(symbol, stringTable, temp1, previousCode, initialCodes);
                    tableCount = temp1[0];
                    previousCode = readCode;
                } else {
                    int currentItem = readCode - getFirstCode();
                    // For a known code, its string is written, and a new entry is made from the
                    // previous string plus this string's first byte.
                    if (currentItem < tableCount) {
                        int[] temp1 = {readTotal};
                        byte firstChar = emitString(currentItem, destinationBuffer, temp1, tempLimit);
                        readTotal = temp1[0];
                        int[] temp2 = {tableCount};
                        addEntry(firstChar, stringTable, temp2, previousCode, initialCodes);
                        tableCount = temp2[0];
                    } else {
                        // For a code not yet in the table, it must be the entry about to be added:
                        // the previous string plus that string's own first byte. That entry is
                        // added first and then written out.
                        ImageState currentEntry = null;
                        currentItem = tableCount;
                        if (previousCode >= initialCodes) {
                            currentEntry = stringTable[previousCode - initialCodes].copy();
                            int[] temp1 = {tableCount};
                            addEntry(currentEntry.alpha, stringTable, temp1, previousCode, initialCodes);
                            tableCount = temp1[0];
                        } else if (previousCode < 0) {
                            result = false;
                            errorMessage = "The first compressed code is incorrect. String table is not created yet.";
                            break;
                        } else {
                            int[] temp1 = {tableCount};
                            // A previous string of one literal byte has that byte as its first
                            // byte too.
                            addEntry((byte) previousCode, stringTable, temp1, previousCode, initialCodes);
                            tableCount = temp1[0];
                        }
                        int[] temp2 = {readTotal};
                        emitString(tableCount - 1, destinationBuffer, temp2, tempLimit);
                        readTotal = temp2[0];
                    }
                    // For example, index 3 with initialCodes 256 gives 259, which addEntry maps
                    // back to index 3.
                    previousCode = currentItem + initialCodes;
                }
            }
        }
        SettingsBundle result2 = new SettingsBundle();
        result2.enabled = result;
        result2.level = readTotal;
        result2.label = errorMessage;
        return result2;
    }

    private static ImageState[] newEntryArray(int size) {
        ImageState[] value = new ImageState[size];
        for (int i = 0; i < size; i++) {
            value[i] = new ImageState();
        }
        return value;
    }

    /**
     * Appends entryChar to the string named by previousCode at tablePos and advances tablePos.
     * Nothing is added when the table is full or previousCode is negative. An entry prefix gets
     * offset tablePos - previousIndex, so stepping back by it reaches the prefix. A literal prefix
     * gets an offset that lands below zero: at tablePos 5 with previousCode 65 the offset is 71,
     * and 5 - 71 = -66 ends any walk, leaving the first byte in alpha.
     */
    private static void addEntry(byte entryChar, ImageState[] stringTable, int[] tablePos, int previousCode,
                                 int initialCodes) {
        if (tablePos[0] < stringTable.length) {
            if (previousCode >= initialCodes) {
                int previousIndex = previousCode - initialCodes;
                ImageState previousEntry = stringTable[previousIndex].copy();
                ImageState currentEntry = new ImageState();
                currentEntry.flag = entryChar;
                currentEntry.length = previousEntry.length + 1;
                currentEntry.offset = tablePos[0] - previousIndex;
                currentEntry.alpha = previousEntry.alpha;
                currentEntry.copyTo(stringTable[tablePos[0]++]);
            } else if (previousCode >= 0) {
                ImageState currentEntry = new ImageState();
                currentEntry.flag = entryChar;
                currentEntry.offset = tablePos[0] + previousCode + 1;
                currentEntry.length = 1;
                currentEntry.alpha = (byte) previousCode;
                currentEntry.copyTo(stringTable[tablePos[0]++]);
            }
        }
    }

    // Writes the part of a string that did not fit into the previous output buffer.
    private void emitPending(byte[] destinationBuffer, int[] readTotalObj, int tempLimit) {
        if (pendingLength > 0) {
            ImageState[] localStringTable = stringTable;
            ImageState currentEntry = stringTable[pendingCode].copy();
            int pendingReadTotal = 0;
            int currentItem = pendingCode;
            // Pending bytes beyond this call's limit are skipped from the end and stay pending,
            // with pendingCode unchanged. With 5 pending and a limit of 3, the first 3 are written
            // and 2 remain.
            while (pendingLength > tempLimit) {
                pendingLength--;
                currentItem -= currentEntry.offset;
                pendingReadTotal++;
                if (currentItem < 0) {
                    break;
                }
                localStringTable[currentItem].copyTo(currentEntry);
            }
            int realTempLimit = pendingLength;
            int readTotal = realTempLimit - 1;
            // Writes the pending bytes back to front, from index pendingLength - 1 down to 0, by
            // following the offsets.
            while (readTotal >= 0) {
                destinationBuffer[readTotal--] = currentEntry.flag;
                currentItem -= currentEntry.offset;
                if (currentItem < 0) {
                    break;
                }
                localStringTable[currentItem].copyTo(currentEntry);
            }
            readTotal = realTempLimit;
            pendingLength = pendingReadTotal;
            readTotalObj[0] = readTotal;
        }
    }

    /**
     * Writes the string of entry currentItem starting at readTotal and returns its first byte.
     * Bytes that would land at or past tempLimit are not written; their count goes to
     * pendingLength, with the entry in pendingCode. For example, with readTotal 8, tempLimit 10
     * and length 3 (4 bytes), the last index would be 11, so 2 bytes pend, indexes 8 and 9 are
     * written, and readTotal becomes 10.
     */
    private byte emitString(int currentItem, byte[] destinationBuffer, int[] readTotalObj, int tempLimit) {
        int readTotal = readTotalObj[0];
        ImageState currentEntry = stringTable[currentItem].copy();
        int realTempLimit = tempLimit;
        int charsEmitted = readTotal + currentEntry.length;
        int totalChars = currentEntry.length + 1;
        if (charsEmitted >= tempLimit) {
            int extraChars = charsEmitted - realTempLimit + 1;
            pendingLength = extraChars;
            totalChars -= extraChars;
            pendingCode = currentItem;
            // Steps back over the entries whose bytes fall at or past tempLimit, so writing starts
            // with the byte that lands at tempLimit - 1.
            while (charsEmitted >= tempLimit) {
                charsEmitted--;
                currentItem -= currentEntry.offset;
                if (currentItem < 0) {
                    break;
                }
                stringTable[currentItem].copyTo(currentEntry);
            }
        } else {
            pendingLength = 0;
            destinationBuffer[charsEmitted--] = currentEntry.flag;
            currentItem -= currentEntry.offset;
        }
        while (currentItem >= 0) {
            stringTable[currentItem].copyTo(currentEntry);
            destinationBuffer[charsEmitted--] = currentEntry.flag;
            currentItem -= currentEntry.offset;
        }
        // The first byte has no entry of its own, so it comes from alpha.
        destinationBuffer[readTotal] = currentEntry.alpha;
        readTotal += totalChars;
        readTotalObj[0] = readTotal;
        return currentEntry.alpha;
    }

    static {
        // Registers with TypeUtil a provider whose create and get both return a new ImageState.
        TypeUtil.register(ImageState.class, new ValueProvider() {
            public ImageState create() {
                return new ImageState();
            }

            @Override
            public Object get() {
                return this.create();
            }
        });
    }
}
