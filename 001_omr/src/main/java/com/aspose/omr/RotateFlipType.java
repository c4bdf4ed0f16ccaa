/*
 * Sixteen rotate-and-flip combinations grouped in pairs that share a value from 0 to 7. The two
 * members of a pair give the same transform, since rotating 180 degrees equals flipping both axes.
 */
package com.aspose.omr;

enum RotateFlipType {
    Rotate180FlipXY(0),
    RotateNoneFlipNone(0),
    Rotate270FlipXY(1),
    Rotate90FlipNone(1),
    Rotate180FlipNone(2),
    RotateNoneFlipXY(2),
    Rotate270FlipNone(3),
    Rotate90FlipXY(3),
    Rotate180FlipY(4),
    RotateNoneFlipX(4),
    Rotate270FlipY(5),
    Rotate90FlipX(5),
    Rotate180FlipX(6),
    RotateNoneFlipY(6),
    Rotate270FlipX(7),
    Rotate90FlipY(7);

    public int value;

    public static RotateFlipType[] copyValues() {
        return values().clone();
    }

    public static RotateFlipType fromName(String name) {
        return valueOf(RotateFlipType.class, name);
    }

    RotateFlipType(int value) {
        this.value = value;
    }

    /**
     * Returns the first constant in declaration order with that value, so 0 gives Rotate180FlipXY
     * rather than RotateNoneFlipNone; values outside 0 to 7 give null.
     */
    static RotateFlipType fromValue(int value) {
        RotateFlipType[] types;
        int count = (types = copyValues()).length;

        for (int index = 0; index < count; ++index) {
            RotateFlipType type = types[index];
            if (type.value == value) {
                return type;
            }
        }

        return null;
    }
}
