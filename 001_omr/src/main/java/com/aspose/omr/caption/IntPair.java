package com.aspose.omr.caption;

/**
 * Start and end offsets of one bar span, read by drawBars. Nothing enforces start <= end.
 */
public class IntPair {
	private int start;
	private int end;

	public IntPair(int start, int end)
	{
		super();
		this.start = start;
		this.end = end;
	}
	
	/**
	 * @return the start
	 */
	public int getStart() {
		return start;
	}
	
	/**
	 * @param start the start to set
	 */
	public void setStart(int start) {
		this.start = start;
	}
	
	/**
	 * @return the end
	 */
	public int getEnd() {
		return end;
	}
	
	/**
	 * @param end the end to set
	 */
	public void setEnd(int end) {
		this.end = end;
	}
	
}
