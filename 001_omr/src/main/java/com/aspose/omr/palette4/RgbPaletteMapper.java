/*
 * Writes the pixels of a locked bitmap region into a byte buffer, one byte per pixel, with
 * lockedRowPadding spare bytes after each row. ARGB input from packFromArgb goes through a palette
 * lookup. mapPixel drops alpha, levelOf turns each of red, green and blue into a level 0..10, and
 * colorCube is indexed by the three levels to give the stored byte. copyDirect instead reads band
 * 0 of the locked rectangle and stores only the low 8 bits of each sample. Both paths share
 * packSamples, which handles row layout and padding.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

/**
 * 将 RGB 像素映射为 8 位调色板索引：每个颜色分量先按阈值归入 11 级之一，
 * 再在 11x11x11 的颜色立方体中查得索引。
 */
@Deprecated
public class RgbPaletteMapper extends BufferConverter {
    /**
     * Lower bounds of the levels, in ascending order; a component falls in the last level whose
     * bound it reaches. The bands are uneven: 0..31 is level 0, 32..79 level 1, 80..111 level 2,
     * and 224..255 level 10. The first bound must stay 0 so every component 0..255 gets a level of
     * at least 0.
     */
    private static final int[] levelThresholds = { 0, 32, 80, 112, 128, 144, 160, 176, 192, 208, 224 };

    /**
     * Each levelMap row holds 11 palette indices selected by the blue level. The rows are grouped
     * 11 at a time into cube planes: levelMap01..11 form the plane for red level 0, levelMap12..22
     * the plane for red level 1, and so on up to levelMap111..121.
     */
    private static final int[] levelMap01 = { 0, 41, 42, 4, 4, 43, 43, 44, 44, 44, 12 };

    private static final int[] levelMap02 = { 46, 47, 48, 48, 49, 49, 49, 50, 50, 50, 51 };

    private static final int[] levelMap03 = { 52, 53, 54, 54, 55, 55, 55, 56, 56, 56, 57 };

    private static final int[] levelMap04 = { 2, 53, 54, 6, 6, 55, 55, 56, 56, 56, 57 };

    private static final int[] levelMap05 = { 2, 59, 60, 6, 6, 61, 61, 62, 62, 62, 63 };

    private static final int[] levelMap06 = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };

    private static final int[] levelMap07 = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };

    private static final int[] levelMap08 = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };

    private static final int[] levelMap09 = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };

    private static final int[] levelMap10 = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };

    private static final int[] levelMap11 = { 10, 71, 72, 72, 73, 73, 73, 74, 74, 74, 14 };

    private static final int[] levelMap12 = { 76, 77, 78, 78, 79, 79, 79, 80, 80, 80, 81 };

    private static final int[] levelMap13 = { 82, 83, 84, 84, 85, 85, 85, 86, 86, 86, 87 };

    private static final int[] levelMap14 = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };

    private static final int[] levelMap15 = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };

    private static final int[] levelMap16 = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };

    private static final int[] levelMap17 = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };

    private static final int[] levelMap18 = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };

    private static final int[] levelMap19 = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };

    private static final int[] levelMap20 = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };

    private static final int[] levelMap21 = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };

    private static final int[] levelMap22 = { 106, 107, 108, 108, 109, 109, 109, 110, 110, 110, 111 };

    private static final int[] levelMap23 = { 112, 113, 114, 114, 115, 115, 115, 116, 116, 116, 117 };

    private static final int[] levelMap24 = { 118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123 };

    private static final int[] levelMap25 = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };

    private static final int[] levelMap26 = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };

    private static final int[] levelMap27 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };

    private static final int[] levelMap28 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };

    private static final int[] levelMap29 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };

    private static final int[] levelMap30 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };

    private static final int[] levelMap31 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };

    private static final int[] levelMap32 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };

    private static final int[] levelMap33 = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };

    private static final int[] levelMap34 = { 1, 113, 114, 5, 5, 115, 115, 116, 116, 116, 117 };

    private static final int[] levelMap35 = { 118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123 };

    private static final int[] levelMap36 = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };

    private static final int[] levelMap37 = { 3, 125, 126, 7, 7, 127, 127, 128, 128, 128, 129 };

    private static final int[] levelMap38 = { 3, 131, 132, 7, 7, 133, 133, 134, 134, 134, 135 };

    private static final int[] levelMap39 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };

    private static final int[] levelMap40 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };

    private static final int[] levelMap41 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };

    private static final int[] levelMap42 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };

    private static final int[] levelMap43 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };

    private static final int[] levelMap44 = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };

    private static final int[] levelMap45 = { 1, 149, 150, 5, 5, 151, 151, 152, 152, 152, 153 };

    private static final int[] levelMap46 = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };

    private static final int[] levelMap47 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };

    private static final int[] levelMap48 = { 3, 161, 162, 7, 7, 163, 163, 164, 164, 164, 165 };

    private static final int[] levelMap49 = { 3, 167, 168, 7, 7, 169, 169, 170, 170, 170, 171 };

    private static final int[] levelMap50 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };

    private static final int[] levelMap51 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };

    private static final int[] levelMap52 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };

    private static final int[] levelMap53 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };

    private static final int[] levelMap54 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };

    private static final int[] levelMap55 = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };

    private static final int[] levelMap56 = { 148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153 };

    private static final int[] levelMap57 = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };

    private static final int[] levelMap58 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };

    private static final int[] levelMap59 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };

    private static final int[] levelMap60 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };

    private static final int[] levelMap61 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };

    private static final int[] levelMap62 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };

    private static final int[] levelMap63 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };

    private static final int[] levelMap64 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };

    private static final int[] levelMap65 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };

    private static final int[] levelMap66 = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };

    private static final int[] levelMap67 = { 148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153 };

    private static final int[] levelMap68 = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };

    private static final int[] levelMap69 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };

    private static final int[] levelMap70 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };

    private static final int[] levelMap71 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };

    private static final int[] levelMap72 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };

    private static final int[] levelMap73 = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };

    private static final int[] levelMap74 = { 172, 173, 174, 174, 175, 175, 175, 8, 176, 176, 177 };

    private static final int[] levelMap75 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };

    private static final int[] levelMap76 = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };

    private static final int[] levelMap77 = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };

    private static final int[] levelMap78 = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };

    private static final int[] levelMap79 = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };

    private static final int[] levelMap80 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };

    private static final int[] levelMap81 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };

    private static final int[] levelMap82 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };

    private static final int[] levelMap83 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };

    private static final int[] levelMap84 = { 202, 203, 204, 204, 205, 205, 205, 8, 206, 206, 207 };

    private static final int[] levelMap85 = { 208, 209, 210, 210, 211, 211, 8, 8, 8, 212, 213 };

    private static final int[] levelMap86 = { 208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213 };

    private static final int[] levelMap87 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };

    private static final int[] levelMap88 = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };

    private static final int[] levelMap89 = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };

    private static final int[] levelMap90 = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };

    private static final int[] levelMap91 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };

    private static final int[] levelMap92 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };

    private static final int[] levelMap93 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };

    private static final int[] levelMap94 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };

    private static final int[] levelMap95 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };

    private static final int[] levelMap96 = { 208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213 };

    private static final int[] levelMap97 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };

    private static final int[] levelMap98 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };

    private static final int[] levelMap99 = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };

    private static final int[] levelMap100 = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };

    private static final int[] levelMap101 = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };

    private static final int[] levelMap102 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };

    private static final int[] levelMap103 = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };

    private static final int[] levelMap104 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };

    private static final int[] levelMap105 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };

    private static final int[] levelMap106 = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };

    private static final int[] levelMap107 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };

    private static final int[] levelMap108 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };

    private static final int[] levelMap109 = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };

    private static final int[] levelMap110 = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };

    private static final int[] levelMap111 = { 9, 221, 222, 222, 223, 223, 223, 224, 224, 224, 13 };

    private static final int[] levelMap112 = { 226, 227, 228, 228, 229, 229, 229, 230, 230, 230, 231 };

    private static final int[] levelMap113 = { 232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237 };

    private static final int[] levelMap114 = { 232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237 };

    private static final int[] levelMap115 = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };

    private static final int[] levelMap116 = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };

    private static final int[] levelMap117 = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };

    private static final int[] levelMap118 = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };

    private static final int[] levelMap119 = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };

    private static final int[] levelMap120 = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };

    private static final int[] levelMap121 = { 11, 251, 252, 252, 253, 253, 253, 254, 254, 254, 15 };

    /**
     * Plane for red level 0; its rows are chosen by the green level, so cubePlane01[3] is
     * levelMap04.
     */
    private static final int[][] cubePlane01 = { levelMap01, levelMap02, levelMap03, levelMap04, levelMap05,
            levelMap06, levelMap07, levelMap08, levelMap09, levelMap10, levelMap11 };

    private static final int[][] cubePlane02 = { levelMap12, levelMap13, levelMap14, levelMap15, levelMap16,
            levelMap17, levelMap18, levelMap19, levelMap20, levelMap21, levelMap22 };

    private static final int[][] cubePlane03 = { levelMap23, levelMap24, levelMap25, levelMap26, levelMap27,
            levelMap28, levelMap29, levelMap30, levelMap31, levelMap32, levelMap33 };

    private static final int[][] cubePlane04 = { levelMap34, levelMap35, levelMap36, levelMap37, levelMap38,
            levelMap39, levelMap40, levelMap41, levelMap42, levelMap43, levelMap44 };

    private static final int[][] cubePlane05 = { levelMap45, levelMap46, levelMap47, levelMap48, levelMap49,
            levelMap50, levelMap51, levelMap52, levelMap53, levelMap54, levelMap55 };

    private static final int[][] cubePlane06 = { levelMap56, levelMap57, levelMap58, levelMap59, levelMap60,
            levelMap61, levelMap62, levelMap63, levelMap64, levelMap65, levelMap66 };

    private static final int[][] cubePlane07 = { levelMap67, levelMap68, levelMap69, levelMap70, levelMap71,
            levelMap72, levelMap73, levelMap74, levelMap75, levelMap76, levelMap77 };

    private static final int[][] cubePlane08 = { levelMap78, levelMap79, levelMap80, levelMap81, levelMap82,
            levelMap83, levelMap84, levelMap85, levelMap86, levelMap87, levelMap88 };

    private static final int[][] cubePlane09 = { levelMap89, levelMap90, levelMap91, levelMap92, levelMap93,
            levelMap94, levelMap95, levelMap96, levelMap97, levelMap98, levelMap99 };

    private static final int[][] cubePlane10 = { levelMap100, levelMap101, levelMap102, levelMap103, levelMap104,
            levelMap105, levelMap106, levelMap107, levelMap108, levelMap109, levelMap110 };

    /**
     * Plane for red level 10, the level for red components 224..255.
     */
    private static final int[][] cubePlane11 = { levelMap111, levelMap112, levelMap113, levelMap114, levelMap115,
            levelMap116, levelMap117, levelMap118, levelMap119, levelMap120, levelMap121 };

    /**
     * Indexed as colorCube[redLevel][greenLevel][blueLevel]. Every dimension has exactly 11
     * entries, matching levelThresholds.length, so any level from levelOf stays in bounds; adding
     * a threshold would need another plane, row and column.
     */
    private static final int[][][] colorCube = { cubePlane01, cubePlane02, cubePlane03, cubePlane04, cubePlane05,
            cubePlane06, cubePlane07, cubePlane08, cubePlane09, cubePlane10, cubePlane11 };

    /**
     * Only forwards to BufferConverter; the locked rectangle fields read below (offsetX, offsetY,
     * lockedWidth, lockedHeight, lockedRowPadding) are inherited from it.
     */
    public RgbPaletteMapper(final Bitmap raster, final LockInfo lockInfo) {
        super(raster, lockInfo);
    }

    /**
     * Input is ARGB ints for the locked area, row-major with lockedWidth ints per row and no
     * padding, and each one is mapped through the palette.
     */
    @Override
    protected void packFromArgb(final int[] data, final byte[] rowBuffer) {
        packSamples(data, rowBuffer, true);
    }

    @Override
    protected void copyDirect(final byte[] image) {
        // Reads band 0 of the locked rectangle. Passing null as the destination makes the raster
        // allocate a new array of lockedWidth * lockedHeight ints, row by row, which is the layout
        // packSamples indexes.
        final int[] buffer = getRaster2().getSamples(offsetX, offsetY,
                lockedWidth, lockedHeight, 0, (int[]) null);
        // false: the samples are stored as they are (low byte only) with no palette lookup.
        packSamples(buffer, image, false);
    }

    /**
     * The result needs at least (lockedHeight - 1) * (lockedWidth + lockedRowPadding) +
     * lockedWidth bytes. For example, width 3, padding 1 and height 2 write bytes 0..2 and 4..6,
     * so 7 bytes are needed. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    private void packSamples(final int[] data, final byte[] result, final boolean displayable) {
        // Output position. It grows by lockedWidth + lockedRowPadding per row, while the input
        // index grows by lockedWidth only, so the two differ whenever there is padding.
        int baseOffset = 0;

        // Rows are handled top to bottom. With zero height or width nothing is written and data is
        // never read.
        for (int i = 0; i < lockedHeight; i++) {
            int samples = 0;

            while (samples < lockedWidth) {
                // The input has no padding, so the pixel in column samples of row i sits at i *
                // lockedWidth + samples.
                int value = data[i * lockedWidth + samples];

                if (displayable) {
                    // The palette index from mapPixel is always 0..255, so the cast below loses
                    // nothing.
                    value = mapPixel(value);
                } else {
                    // Only the low 8 bits are kept; for example, sample 0x1FF is stored as 0xFF.
                    value &= 255;
                }

                // The cast keeps the bit pattern. Indices 128..254 become negative Java bytes but
                // read back as the same unsigned value when masked with 0xFF.
                result[baseOffset++] = (byte) value;
                ++samples;
            }

            // 每行末尾跳过填充字节
            baseOffset += lockedRowPadding;
        }
    }

    /**
     * Bits 24..31 (alpha) are shifted out of each masked component, so transparency never affects
     * the chosen index.
     */
    private int mapPixel(final int color) {
        final int red = color >> 16 & 255;
        final int green = color >> 8 & 255;
        final int blue = color & 255;

        return findPaletteIndex(red, green, blue);
    }

    /**
     * Example: color 0x00FF6420 gives red 255, green 100 and blue 32. These become levels 10, 2
     * and 1, so the lookup is colorCube[10][2][1], which is levelMap113[1] = 233. Black (0) gives
     * levels 0, 0, 0 and levelMap01[0] = 0.
     */
    private int findPaletteIndex(final int red, final int green, final int blue) {
        final int closestR = levelOf(red);
        final int closestG = levelOf(green);
        final int closestB = levelOf(blue);

        return colorCube[closestR][closestG][closestB];
    }

    /**
     * Scans the bounds in ascending order and returns one less than the index of the first bound
     * the value is below. For example, 100 is first below 112 at index 3, giving level 2; 79 is
     * below 80 at index 2, giving level 1; 80 is not below 80 but is below 112, giving level 2.
     */
    private int levelOf(final int level) {
        for (int i = 0; i < levelThresholds.length; i++) {
            if (level < levelThresholds[i]) {
                // For inputs 0..255 this never fires at i = 0, because nothing is below the first
                // bound 0. A negative argument would return -1 and index outside colorCube.
                return i - 1;
            }
        }

        // Values at or above the last bound (224..255) leave the loop and get the top level, 10.
        return levelThresholds.length - 1;
    }
}
