/*
 * Runs every begin-print handler in the owning chain in list order with the same arguments, so
 * later handlers see flags set earlier.
 */
package com.aspose.omr.printing;

import java.util.Iterator;

class BeginPrintDispatcher extends PrintEventHandler {
	final BeginPrintChain owner;

	BeginPrintDispatcher(
			BeginPrintChain owner) {
		this.owner = owner;
	}

	@Override
	public void handle(Object sender, PrintEventArgs e) {
		for (Iterator iterator = owner.items.iterator(); iterator.hasNext();) {
			PrintEventHandler item = (PrintEventHandler) iterator.next();
			item.handle(sender, e);
		}
	}

}
