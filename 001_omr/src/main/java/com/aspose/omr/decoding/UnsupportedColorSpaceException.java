/*
 * Builds a runtime exception whose message reports that the JPEG color space is not supported.
 */
package com.aspose.omr.decoding;

import com.aspose.omr.exif2.TiffDirectory;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.jpeg6.AdobeMarker;
import com.aspose.omr.jpeg6.FrameHeader;
import com.aspose.omr.jpeg6.JfifInfo;
import com.aspose.omr.xmp2.XmpMetadata;

/**
 * Thrown when neither the frame components nor the JFIF, Adobe or Exif markers of a JPEG image
 * tell a supported color space.
 */
public class UnsupportedColorSpaceException extends RuntimeException {
    public UnsupportedColorSpaceException(FrameHeader frame, ByteStream colorProfile, AdobeMarker adobe,
            JfifInfo jfif, TiffDirectory exif, XmpMetadata xmp) {
        // The Adobe marker takes precedence: with both markers present only Adobe is named, and
        // with neither the message ends right after "supported".
        super("The color space of the JPEG image is not supported"
                + (adobe != null ? " (Adobe marker present)" : jfif != null ? " (JFIF marker present)" : "") + ".");
    }
}
