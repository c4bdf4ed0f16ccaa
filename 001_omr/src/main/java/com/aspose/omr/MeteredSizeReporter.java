/*
 * Reports the size of a stream or file to the shared usage meter, in megabytes of 1,048,576 bytes.
 * A RuntimeException is caught and does not reach the caller.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileInfo;

class MeteredSizeReporter {

    static void reportSize(ByteStream stream) {
        try {
            if (stream != null) {
                double bytesInMB = 1024d * 1024d;
                // A 3,145,728-byte stream is reported as 3.0.
                double streamLengthInMB = stream.getLength() / bytesInMB;
                UsageMeter.getInstance().addSize(streamLengthInMB);
            }
        } catch (RuntimeException e) {
            ResourceLoader.logInfo(StringHelper.concat(new String[]{"Unable to count metered size ", e.getMessage()}));
        }
    }

    static void reportSize(String originalProductFilePath) {
        try {
            // A missing file reports nothing, and runtime exceptions here are dropped without a
            // log entry, unlike the stream version.
            if (FileHelper.fileExists(originalProductFilePath)) {
                double bytesInMB = 1024d * 1024d;
                double fileLengthInMB = new FileInfo(originalProductFilePath).getLength() / bytesInMB;
                UsageMeter.getInstance().addSize(fileLengthInMB);
            }
        } catch (RuntimeException e) {

        }
    }
}
