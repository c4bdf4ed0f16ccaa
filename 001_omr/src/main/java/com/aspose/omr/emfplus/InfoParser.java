/*
 * Parses a font object into a Record whose generic fields hold the font values. It then builds the
 * family name from the UTF-16 units that follow the length.
 */
package com.aspose.omr.emfplus;

import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.records3.Record;

/**
 * Reads an EMF+ font object: the graphics version, the em size, the size unit, the style flags, a
 * reserved value, the name length and the family name in UTF-16 characters.
 */
public class InfoParser {
    /**
     * Reads <c>Record</c> instance.
     *
     * @param reader The reader.
     * @return The font: the em size in weight, the unit in count, the style in end, the reserved
     * value in start, the name length in sequence and the family name in label.
     */
    public static Record read(BinaryReader reader) {
        Record font = new Record();
        font.setPacked(TypeTagParser.read(reader));
        font.setWeight(reader.readSingle());
        font.setCount(reader.readInt32());
        font.setEnd(reader.readInt32());
        font.setStart(reader.readInt32());
        font.setSequence(reader.readInt32());
        // The stored length counts 16-bit units, not bytes, so a length of 5 reads 10 bytes.
        char[] name = new char[font.getSequence()];
        for (int i = 0; i < name.length; i++) {
            // Each unit is cast straight to char, so surrogate pairs stay as two chars and no
            // terminator is stripped.
            name[i] = (char) reader.readInt16();
        }
        font.setLabel(new String(name));

        return font;
    }
}
