/*
 * Unique list of end-print handlers whose constructor installs the document's dispatcher for them.
 */
package com.aspose.omr.printing;

import com.aspose.omr.flags.UniqueItemList;

class EndPrintChain extends UniqueItemList<PrintEventHandler> {
	final PrintDocument document;

	EndPrintChain(PrintDocument document) {
		this.document = document;
		this.document.endPrintHandler = new EndPrintDispatcher(this);
	}

};
