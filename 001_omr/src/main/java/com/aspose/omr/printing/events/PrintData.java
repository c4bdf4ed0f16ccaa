/*
 * Event arguments wrapping one arbitrary value, set at construction and read through getValue.
 */
package com.aspose.omr.printing.events;

import com.aspose.omr.System.EventArgsBase;

public class PrintData extends EventArgsBase {
	Object value;

	public PrintData(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

}
