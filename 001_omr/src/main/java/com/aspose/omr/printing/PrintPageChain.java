/*
 * Unique list of print-page handlers; construction installs the document's print-page dispatcher
 * that runs them.
 */
package com.aspose.omr.printing;

import com.aspose.omr.flags.UniqueItemList;

class PrintPageChain extends UniqueItemList<PrintPageHandler> {
	final PrintDocument document;

	PrintPageChain(PrintDocument document) {
		this.document = document;
		this.document.printPageHandler = new PrintPageDispatcher(
				this);
	}

};
