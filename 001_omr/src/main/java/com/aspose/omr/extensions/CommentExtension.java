/*
 * Holds the text of a GIF comment extension and writes it as introducer 33, label 0xFE and the
 * text, encoded with the default encoding, as sub-blocks. setComment rejects null and empty
 * strings.
 */
package com.aspose.omr.extensions;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.gif.GifExtension;
import com.aspose.omr.gif.PaletteIo;

/**
 * Comment extension.
 */
public class CommentExtension extends GifExtension {

    public static final byte COMMENT_LABEL = (byte) 0xFE;
    public static final int BLOCK_LENGTH = 2;

    /**
     * A single space by default, so a comment written without setting text is still non-empty.
     */
    private String comment = " ";

    public CommentExtension() {
    }

    /**
     * Assigns directly, skipping the null and empty checks of setComment and leaving the enabled
     * flag as it is.
     */
    public CommentExtension(final String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(final String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length() == 0) {
            throw new ArgumentOutOfRangeException("value", "Comment should contain at least one symbol.");
        }
        // Only a different value is stored and enables the extension; setting an equal string
        // changes nothing.
        if (!StringHelper.equals(value, this.comment)) {
            this.comment = value;
            this.setEnabled(true);
        }
    }

    /**
     * Performs the recording process of the {@link CommentExtension}.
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
        stream.writeByte(COMMENT_LABEL);
        PaletteIo.writeSubBlocks(Encoding.getDefault().getBytes(this.comment), stream);
    }
}
