/*
 * Converts templates to JSON text, renaming the serializer's "__type" key to "Type" on output; the
 * reverse renaming is applied to text on input.
 */
package com.aspose.omr;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.file.ByteBuffer2;

class TemplateJson {

    static String toJson(OmrTemplate obj) {
        ByteBuffer2 s = new ByteBuffer2();
        String result;
        try {
            // The text makes a round trip through UTF-8 bytes in a buffer before being decoded
            // back into a string.
            s.write(Encoding.getUtf8().getBytes(JsonSerializer.templateToJson(obj)));
            byte[] decoded = s.toArray();
            result = Encoding.getUtf8().getString(decoded, 0, decoded.length);
            msStringBuilder decodedJson = new msStringBuilder(result);
            decodeTypeKey(decodedJson);
            result = decodedJson.toString();
        } finally {
            // Disposed in finally, so the buffer is released even when serialization throws.
            s.dispose();
        }
        return result;
    }

    static OmrTemplate fromJson(String data) {
        msStringBuilder encoded = new msStringBuilder(data);
        encodeTypeKey(encoded);
        String clean = encoded.toString();
        OmrTemplate template = null;
        IDisposable s = new ByteBuffer2(Encoding.getUtf8().getBytes(clean));
        s.dispose();
        return template;
    }

    private static void encodeTypeKey(msStringBuilder sb) {
        // Plain text replacement: the quoted word is matched wherever it appears, including inside
        // string values, not only as a key.
        sb.replace("\"Type\"", "\"__type\"");
    }

    private static void decodeTypeKey(msStringBuilder sb) {
        sb.replace("\"__type\"", "\"Type\"");
    }

}
