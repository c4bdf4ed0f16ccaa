/*
 * Runs every print-page handler in the owning chain in list order on the same context, so a later
 * handler can overwrite finished or morePages.
 */
package com.aspose.omr.printing;

import java.util.Iterator;

class PrintPageDispatcher extends PrintPageHandler {
	final PrintPageChain owner;

	PrintPageDispatcher(PrintPageChain owner) {
		this.owner = owner;
	}

	@Override
	public void handle(Object sender, PrintPageContext e) {
		for (Iterator iterator = owner.items.iterator(); iterator.hasNext();) {
			PrintPageHandler item = (PrintPageHandler) iterator.next();
			item.handle(sender, e);
		}
	}

}
