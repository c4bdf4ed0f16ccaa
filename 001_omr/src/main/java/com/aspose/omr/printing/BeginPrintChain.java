/*
 * Unique list of begin-print handlers; constructing it installs into the document a dispatcher
 * that runs them.
 */
package com.aspose.omr.printing;

import com.aspose.omr.flags.UniqueItemList;

class BeginPrintChain extends UniqueItemList<PrintEventHandler> {
	final PrintDocument document;

	BeginPrintChain(PrintDocument document) {
		this.document = document;
		this.document.beginPrintHandler = new BeginPrintDispatcher(
				this);
	}

};
