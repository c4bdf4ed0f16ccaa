/*
 * Holds one histogram bin as three mutable ints. copy, clone, Clone and CloneTo all go through
 * copyTo, so a new field must be added there and in isSameAs, which equals uses to compare all
 * three fields.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * Nodo del histograma
 *
 */
public class HistogramNode extends AbstractWrapper {
	public int value;
	public int index;
	/**
	 * HistogramUtils.buildNodes sets this to the count minus the previous bin's count, and leaves
	 * it at zero where the count repeats.
	 */
	public int delta;

	public void copyTo(HistogramNode node) {
		node.value = this.value;
		node.index = this.index;
		node.delta = this.delta;
	}

	/**
	 * Metodo clone
	 *
	 */
	public HistogramNode copy() {
		HistogramNode temp = new HistogramNode();
		this.copyTo(temp);
		return temp;
	}

	/**
	 * Metodo clone
	 *
	 */
	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(HistogramNode operator) {
		return operator.value == this.value && operator.index == this.index && operator.delta == this.delta;
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj))
			return false;
		if (ObjectHelper.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof HistogramNode))
			return false;
		return isSameAs((HistogramNode) obj);
	}

	/**
	 * Metodo tipo clone
	 * 
	 */
	@Override
	public Object Clone() {
		return copy();
	}

	/**
	 * Metodo que copia el objeto al objeto de entrada.
	 * 
	 */
	@Override
	public void CloneTo(Object o) {
		// A non-HistogramNode argument throws ClassCastException.
		copyTo((HistogramNode) o);
	}
}
