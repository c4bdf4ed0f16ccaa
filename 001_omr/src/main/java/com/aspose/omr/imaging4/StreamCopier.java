package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.xmp.XmpPathException;

public class StreamCopier {
    /**
     * The whole source is copied from offset 0 whatever its current position. Afterwards the
     * source is left at its end.
     */
    public static void copyToContainer(ByteStream srcStream, PositionedStream streamContainer){
        if (srcStream == null)
            throw new ArgumentNullException("srcStream");
        if(streamContainer  == null)
            throw new ArgumentNullException("streamContainer");

        // The copy runs in chunks of 1 MiB. For example, 2.5 MiB is copied as 1, 1 and 0.5 MiB.
        final int bufSize = 1*1024*1024;
        long remainingBytes = srcStream.getLength();

        //allocate buffer to read from the file
        byte[] buffer = new byte[bufSize];

        // The current reading index
        int readFrom = 0;

        // rewind the source stream
        srcStream.setPosition(0);

        // copy from beginning stream to the end
        while (remainingBytes > 0)
        {
            // limit reading to 1MB
            int readPortion = (int)MathHelper.min(remainingBytes, bufSize);
            // The position is set again before every chunk, so each read starts exactly where the
            // previous one ended.
            srcStream.setPosition(readFrom);
            int actuallyRead = srcStream.read(buffer, 0, readPortion);
            // A short read aborts the copy with XmpPathException. Any chunks already written
            // remain in the container.
            if (actuallyRead != readPortion)
                throw new XmpPathException(StringHelper.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[]{readPortion, actuallyRead}));

            // write the read buffer to the container
            streamContainer.writeRange(buffer, 0, actuallyRead);

            // update the remaining bytes
            remainingBytes -= actuallyRead;
            readFrom += actuallyRead;
        }
    }
}
