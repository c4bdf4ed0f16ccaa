/*
 * Reads a FloatFlag as a single value followed by an int32 switch; the flag is enabled only when
 * that int32 is strictly positive, so 0 and -1 both mean disabled.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.FloatFlag;

/**
 * Boolean flag helper.
 */
public class BooleanFlagReader {
    /**
     * Converts input to <c>FloatFlag</c> value.
     *
     * @param reader The reader.
     * @return The result.
     */
    public static FloatFlag read(BinaryReader reader) {
        FloatFlag flag = new FloatFlag();
        flag.setValue(reader.readSingle());
        flag.setEnabled(reader.readInt32() > 0);

        return flag;
    }
}
