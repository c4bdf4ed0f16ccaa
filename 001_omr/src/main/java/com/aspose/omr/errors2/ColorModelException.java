/*
 * Exception that carries the JPEG header objects at hand when the color model could not be
 * extracted. Every instance gets the same fixed message, and each object is stored as given, null
 * included, with no checks.
 */
package com.aspose.omr.errors2;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.exif2.TagSet;
import com.aspose.omr.jpeg6.AdobeMarker;
import com.aspose.omr.jpeg6.FrameHeader;
import com.aspose.omr.jpeg6.JfifInfo;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.xmp2.XmpMetadata;

public class ColorModelException extends XmpBaseException {
    /**
     * Shared message text passed to the base constructor by every instance.
     */
    static final String MESSAGE = "Could extract information about color model from JPEG header";
    private final FrameHeader header;
    private final ByteStream reader;
    private final AdobeMarker colorModel;
    private final JfifInfo marker;
    private final TagSet profile;
    private final XmpMetadata stream;

    public ColorModelException(FrameHeader header, ByteStream reader, AdobeMarker colorModel, JfifInfo marker,
                               TagSet profile, XmpMetadata stream) {
        super(MESSAGE);
        this.header = header;
        this.reader = reader;
        this.colorModel = colorModel;
        this.marker = marker;
        this.profile = profile;
        this.stream = stream;
    }

    public final AdobeMarker getColorModel() {
        return colorModel;
    }

    public final JfifInfo getMarker() {
        return marker;
    }

    public final TagSet getProfile() {
        return profile;
    }

    public final XmpMetadata getStream() {
        return stream;
    }
}
