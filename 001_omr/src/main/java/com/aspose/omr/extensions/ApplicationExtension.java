/*
 * Holds a GIF application extension: an eight-byte identifier, a three-byte authentication code
 * and a payload. Setters pad or cut the fixed fields to length and mark the extension enabled;
 * process writes the header bytes, both fields, then the payload as sub-blocks.
 */
package com.aspose.omr.extensions;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.gif.GifExtension;
import com.aspose.omr.gif.PaletteIo;
import lombok.Getter;

/**
 * Application extension.
 */
public class ApplicationExtension extends GifExtension {
    /**
     * 3 header bytes (introducer, label, block size) + 8 identifier + 3 code = 14, the fixed part
     * process writes.
     */
    public static final int DEFAULT_SIZE = 14;

    public static final byte EXTENSION_LABEL = (byte) 0xFF;
    public static final byte BLOCK_SIZE = 0x0B;
    public static final int APP_ID_LENGTH = 8;
    public static final int AUTH_CODE_LENGTH = 3;

    @Getter
    private final byte[] authCode = new byte[AUTH_CODE_LENGTH];
    private final byte[] appId = new byte[APP_ID_LENGTH];
    private byte[] data;

    public ApplicationExtension() {
    }

    public ApplicationExtension(final String appId, final byte[] authCode, final byte[] data) {
        this.setAppId(appId);
        this.setAuthCode(authCode);
        this.setData(data);

        // Each setter above enables the extension, so this final call is what leaves a newly built
        // instance disabled.
        this.setEnabled(false);
    }

    /**
     * Null zeroes all three bytes; longer input is cut to three; shorter input is zero padded,
     * e.g. two bytes fill slots 0-1 and clear slot 2.
     */
    public void setAuthCode(final byte[] value) {
        if (value == null) {
            ArrayBase.clear(ArrayBase.wrap(this.authCode), 0, AUTH_CODE_LENGTH);
        }
        else {
            ArrayBase.copyRange(value, 0, this.authCode, 0, MathHelper.min(value.length, AUTH_CODE_LENGTH));
            if (value.length < AUTH_CODE_LENGTH) {
                ArrayBase.clear(ArrayBase.wrap(this.authCode), value.length, AUTH_CODE_LENGTH - value.length);
            }
        }
        this.setEnabled(true);
    }


    public String getAppId() {
        // Decodes all eight stored bytes with the default encoding, then trims the character
        // TypeUtil.toChar returns from the result.
        return StringHelper.trim(Encoding.getDefault().getString(this.appId, 0, APP_ID_LENGTH),
                new char[]{TypeUtil.toChar(Integer.valueOf(0), 9)});
    }

    public void setAppId(final String value) {
        if (value == null) {
            ArrayBase.clear(ArrayBase.wrap(this.appId), 0, APP_ID_LENGTH);
        }
        else {
            // The default encoding decides the byte count; more than eight bytes are cut, fewer
            // are zero padded.
            final byte[] bytes = Encoding.getDefault().getBytes(value);
            ArrayBase.copyRange(bytes, 0, this.appId, 0, MathHelper.min(bytes.length, APP_ID_LENGTH));
            if (bytes.length < APP_ID_LENGTH) {
                ArrayBase.clear(ArrayBase.wrap(this.appId), bytes.length, APP_ID_LENGTH - bytes.length);
            }
        }
        this.setEnabled(true);
    }


    public byte[] getData() {
        return this.data;
    }

    /**
     * Compares references, so changing bytes inside the array already held does not re-enable the
     * extension.
     */
    public void setData(final byte[] value) {
        if (this.data != value) {
            this.data = value;
            this.setEnabled(true);
        }
    }

    /**
     * Performs the recording process of the {@link ApplicationExtension}.
     *
     * @param stream The stream into which the {@link GifExtension} is recorded.
     */
    @Override
    public void process(final ByteStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // extension introducer
        stream.writeByte((byte) 33);
        stream.writeByte(EXTENSION_LABEL);
        stream.writeByte(BLOCK_SIZE);
        stream.write(this.appId, 0, APP_ID_LENGTH);
        stream.write(this.authCode, 0, AUTH_CODE_LENGTH);
        // Payload goes last as sub-blocks via PaletteIo, after the 14 fixed header bytes.
        PaletteIo.writeSubBlocks(this.data, stream);
    }
}
