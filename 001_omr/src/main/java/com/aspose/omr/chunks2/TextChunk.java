/*
 * Writes a tEXt chunk: the type code, the keyword, one zero byte, then the text.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.System.BufferHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.imaging.NumberBytes;

public class TextChunk extends Chunk {
    private String text;
    private String keyword;

    public TextChunk() {
    }

    @Override
    protected byte[] toBytes() {
        // Both keyword and text must be set first, and their lengths are counted in chars and then
        // used as byte counts.
        int keywordSize = keyword.length();
        int textSize = text.length();

        // Reserves one byte per char, so keyword "ab" and text "xyz" give 4 + 2 + 1 + 3 = 10
        // bytes.
        byte[] chunkData = new byte[0x04 + keywordSize + 0x01 + textSize];
        NumberBytes.writeUnsigned32(PngChunkType.TEXT, chunkData, 0x00);

        int position = 0x04;
        BufferHelper.blockCopy(StringHelper.getBytes(getKeyword()), 0, chunkData, position, keywordSize);
        position += keywordSize;
        // The zero byte separates the keyword from the text, so a reader finds the split by
        // scanning for it.
        chunkData[position++] = 0x00;
        // No zero byte follows the text; the chunk length marks where the text ends.
        BufferHelper.blockCopy(StringHelper.getBytes(getText()), 0, chunkData, position, textSize);

        return chunkData;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
