/*
 * Wraps a dictionary given at construction and hands back that same instance, without reading or
 * changing its entries.
 */
package com.aspose.omr.font2;

import com.aspose.omr.collections2.ObjectDictionary;

/**
 * The operators and operands of a CFF Top DICT.
 */
public class FontMetricsHolder {
	private final ObjectDictionary metrics;

	public FontMetricsHolder(ObjectDictionary metrics) {
		this.metrics = metrics;
	}

	public final ObjectDictionary getMetrics() {
		return metrics;
	}
}
