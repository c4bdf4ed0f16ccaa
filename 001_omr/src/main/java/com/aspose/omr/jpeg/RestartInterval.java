package com.aspose.omr.jpeg;

/**
 Represents restart interval marker.
*/
public class RestartInterval
{
	private int interval;

	/**
	 Gets restart interval.
	*/
	public int getInterval()
	{
		return interval;
	}

	/**
	 Sets restart interval.
	*/
	public void setInterval(int interval)
	{
		this.interval = interval;
	}

	/**
	 * Reads a DRI body after the marker by skipping the 2-byte length and reading the 16-bit
	 * interval, masked to 0..65535.
	 */
	public static RestartInterval readRestartInterval(DataReader reader)
	{
		RestartInterval interval = new RestartInterval();

		// skip the segment length
		reader.skipBytes(2);
		int count = 0;
		int[] countArray = new int[] { 0 };
		reader.readUInt16(countArray);
		count = countArray[0];

		interval.setInterval(count & 0xFFFF);

		return interval;
	}
}
