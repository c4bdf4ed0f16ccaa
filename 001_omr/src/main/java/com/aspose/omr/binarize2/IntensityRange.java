package com.aspose.omr.binarize2;

/**
 * Range of values computed by {@link HistogramUtils#computeRange}
 *
 */
public class IntensityRange {
	/**
	 * computeRange starts min at Integer.MAX_VALUE and max at 0 and updates only those two. With
	 * no nodes, min stays at Integer.MAX_VALUE, and the index fields keep their start values.
	 */
	private int min;
	private int max;
	private int maxIndex;
	private int minIndex;

	/**
	 * Min getter
	 * 
	 * @return - Value
	 */
	public int getMin() {
		return min;
	}

	/**
	 * Min setter
	 * 
	 * @param min - Value
	 */
	public void setMin(int min) {
		this.min = min;
	}

	/**
	 * Max getter
	 * 
	 * @return - Value
	 */
	public int getMax() {
		return max;
	}

	/**
	 * Max setter
	 * 
	 * @param max - Value
	 */
	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * MaxIndex getter
	 * 
	 * @return - Value
	 */
	public int getMaxIndex() {
		return maxIndex;
	}

	/**
	 * MaxIndex setter
	 * 
	 * @param maxIndex - Value
	 */
	public void setMaxIndex(int maxIndex) {
		this.maxIndex = maxIndex;
	}

	/**
	 * MinIndex getter
	 * 
	 * @return - Value
	 */
	public int getMinIndex() {
		return minIndex;
	}

	/**
	 * MinIndex setter
	 * 
	 * @param minIndex - Value
	 */
	public void setMinIndex(int minIndex) {
		this.minIndex = minIndex;
	}
}
