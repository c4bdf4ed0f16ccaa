package com.aspose.omr.binarize2;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Value holder with a state and a left, bottom and top value.
 *
 */
public class PixelState extends AbstractWrapper {

	public int left;
	public int state;
	public int bottom;
	public int top;

	public PixelState() {
	}

	/**
	 * left takes the node's value; top and bottom both start at the node's index.
	 */
	public PixelState(HistogramNode classificationNode, int state) {
		this();
		this.state = state;
		this.left = classificationNode.value;
		this.top = classificationNode.index;
		this.bottom = classificationNode.index;
	}

	/**
	 * Swaps the state between 1 and 2; other states stay unchanged.
	 */
	public void toggleState() {
		if (this.state == 2) {
			this.state = 1;
		} else
			if (this.state == 1)
				this.state = 2;
	}

	/**
	 * Overwrites all four fields of destination; all are ints, so the two objects share no state.
	 */
	public void copyTo(PixelState destination) {
		destination.left = this.left;
		destination.state = this.state;
		destination.bottom = this.bottom;
		destination.top = this.top;
	}

	public PixelState copy() {
		PixelState destination = new PixelState();
		copyTo(destination);
		return destination;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Compares to other pixel state by data.
	 *
	 * @param other
	 *            the other pixel state to compare by data.
	 *
	 * @return true if the states are equal.
	 */
	private boolean sameAs(PixelState other) {
		return other.left == this.left && other.state == this.state && other.bottom == this.bottom
				&& other.top == this.top;
	}

	/**
	 * Compares this instance with another object by data.
	 *
	 * @param other
	 *            the other object to compare (if any).
	 *
	 * @return true if the objects are equals, otherwise, false.
	 */
	@Override
	public boolean equals(Object other) {
		if (ObjectHelper.referenceEquals(null, other)) {
			return false;
		}

		if (ObjectHelper.referenceEquals(this, other)) {
			return true;
		}

		if (!(other instanceof PixelState)) {
			return false;
		}

		return this.sameAs((PixelState) other);
	}

	/**
	 * Combines only the four fields compared by equals, so equal states give equal hash values.
	 */
	public int hashValue() {
		return this.left ^ this.state ^ this.bottom ^ this.top;
	}

	@Override
	public int hashCode() {
		return this.hashValue();
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object value) {
		// value must be a PixelState, otherwise the cast throws ClassCastException.
		this.copyTo((PixelState) value);
	}
}
