/*
 * Keeps one decoded byte array per read and a cursor into it. The first call of any read method
 * gathers and decodes the text; later calls only copy from the cursor. Once bytes exist, any read
 * method copies those same bytes, whichever decoding produced them. create resets an old decoder
 * for reuse, and finish drops whatever is left.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.InvalidOperationException;

import java.util.Base64;

/**
 * Decodes the text content at a reader's position, Base64 or BinHex, and hands the bytes out in
 * chunks over several calls. The content is taken when the first call comes: the text of the
 * current attribute, or the text nodes from the reader's position (content), or the text of the
 * current element, after which the reader stands past its end tag (element content).
 */
final class ContentDecoder {
    private XmlReaderBase reader;
    /**
     * Null until the first read or finish, which means the reader has not been moved yet.
     */
    private byte[] bytes;
    private int position;

    private ContentDecoder(XmlReaderBase reader) {
        this.reader = reader;
    }

    /**
     * A decoder for reader, reusing previous when there is one.
     */
    static ContentDecoder create(ContentDecoder previous, XmlReaderBase reader) {
        if (previous == null)
            return new ContentDecoder(reader);
        // Clearing the bytes and the cursor keeps the previous read from leaking into the next
        // one.
        previous.reader = reader;
        previous.bytes = null;
        previous.position = 0;
        return previous;
    }

    /**
     * Reads the content as Base64.
     */
    int readBinaryContent(byte[] buffer, int index, int count) {
        if (bytes == null)
            bytes = decodeBase64(readContent());
        return copy(buffer, index, count);
    }

    /**
     * Reads the element's content as Base64.
     */
    int readBase64Content(byte[] buffer, int index, int count) {
        if (bytes == null)
            bytes = decodeBase64(readElementContent());
        return copy(buffer, index, count);
    }

    /**
     * Reads the element's content as BinHex.
     */
    int readBinHexContent(byte[] buffer, int index, int count) {
        if (bytes == null)
            bytes = decodeBinHex(readElementContent());
        return copy(buffer, index, count);
    }

    /**
     * Reads the content as BinHex.
     */
    int readTextChunk(byte[] buffer, int index, int count) {
        if (bytes == null)
            bytes = decodeBinHex(readContent());
        return copy(buffer, index, count);
    }

    /**
     * Ends the read: the reader moves past content that was not taken yet.
     */
    void finish() {
        // If nothing was decoded yet, the reader still stands at the content, so the content is
        // read only to move past it. After a read, the reader has already moved.
        if (bytes == null)
            readContent();
        // An empty array rather than null, so later reads return 0 instead of decoding again.
        bytes = new byte[0];
        position = 0;
    }

    private int copy(byte[] buffer, int index, int count) {
        // Returns fewer than count near the end and 0 once everything is handed out; for example,
        // 10 bytes read 4 at a time give 4, 4, 2 and 0.
        int n = Math.min(count, bytes.length - position);
        System.arraycopy(bytes, position, buffer, index, n);
        position += n;
        return n;
    }

    private static boolean isText(int nodeType) {
        return nodeType == XmlNodeType.TEXT || nodeType == XmlNodeType.CDATA || nodeType == XmlNodeType.WHITESPACE
                || nodeType == XmlNodeType.SIGNIFICANT_WHITESPACE;
    }

    private String readContent() {
        // An attribute's value is taken whole, and the reader is not moved.
        if (reader.getNodeType() == XmlNodeType.ATTRIBUTE)
            return reader.getValue();
        StringBuilder sb = new StringBuilder();
        // Joins adjacent text, CDATA and whitespace nodes, stopping at the first other node or
        // when the reader reaches the end.
        while (isText(reader.getNodeType())) {
            sb.append(reader.getValue());
            if (!reader.read())
                break;
        }
        return sb.toString();
    }

    private String readElementContent() {
        if (reader.getNodeType() != XmlNodeType.ELEMENT)
            throw new InvalidOperationException("The ReadElementContentAs method is not supported on node type " + reader.getNodeType() + ".");
        // An empty element has no end tag, so one read moves past it and the content is empty.
        if (reader.isEmptyElement()) {
            reader.read();
            return "";
        }
        reader.read();
        String text = readContent();
        // A comment, processing instruction or child element stops readContent early and lands
        // here as an error.
        if (reader.getNodeType() != XmlNodeType.END_ELEMENT)
            throw new XmlException("Element '" + reader.getName() + "' was found where only text was allowed.");
        reader.read();
        return text;
    }

    private static byte[] decodeBase64(String text) {
        try {
            // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks
            // inside the element.
            return Base64.getMimeDecoder().decode(text.trim());
        } catch (IllegalArgumentException e) {
            throw new XmlException("'" + text + "' is not a valid Base64 text sequence.", e);
        }
    }

    private static byte[] decodeBinHex(String text) {
        // All whitespace is removed first, so "0A ff" becomes "0Aff" and decodes to 0x0A and 0xFF.
        String hex = text.replaceAll("\\s", "");
        if (hex.length() % 2 != 0)
            throw new XmlException("'" + text + "' is not a valid BinHex text sequence. The sequence must contain an even number of characters.");
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0)
                throw new XmlException("'" + text + "' is not a valid BinHex text sequence.");
            // For example, 'f' and 'f' give 15 << 4 | 15 = 255, which is stored as the byte -1.
            result[i] = (byte) (hi << 4 | lo);
        }
        return result;
    }
}
