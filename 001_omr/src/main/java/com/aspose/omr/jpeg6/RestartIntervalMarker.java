package com.aspose.omr.jpeg6;

/**
 * DRI marker.
 */
public class RestartIntervalMarker {

    /**
     * Gets or sets the restart interval in Minimal Coded Unit blocks.
     */
    private int restartInterval;

    public final int getRestartInterval() {
        return restartInterval;
    }

    public final void setRestartInterval(int value) {
        restartInterval = value;
    }

    /**
     * Reads restart interval marker.
     * @param reader JPEG stream reader.
     * @return The restart interval maker.
     */
    public static RestartIntervalMarker read(BitReader reader) {
        RestartIntervalMarker marker = new RestartIntervalMarker();
        // Skips the segment length, which for DRI is fixed at 4.
        reader.skip(2);

        int[] restartInterval = {0};
        reader.readUInt16(restartInterval);
        // The interval is counted in MCUs; 0 means restarts are disabled.
        marker.setRestartInterval(restartInterval[0] & 65535);
        return marker;
    }

}
