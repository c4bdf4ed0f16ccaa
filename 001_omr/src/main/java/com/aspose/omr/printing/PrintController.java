/*
 * Runs one print job: printDocument fires begin-print, calls beginPrinting and loops over pages in
 * printPages. Once the page loop starts, it fires end-print and calls endPrinting even if a page
 * throws. Handlers cancel by setting the shared PrintEventArgs flag, which is checked after each
 * begin stage. serviceHolder lives from beginPrinting until endPrinting clears it.
 */
package com.aspose.omr.printing;

import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.printing3.PrintServiceHolder;

public abstract class PrintController {
	PrintServiceHolder serviceHolder;

	protected PrintController() {
	}

	private PrintPageContext createPageContext(PageSettings settings) {
		IntRectangle pageRect = settings.getBoundsFor(serviceHolder);
		// Example: an 850x1100 page with all margins 100 gives a printable rectangle at (100, 100)
		// sized 650x900.
		IntRectangle printRect = new IntRectangle(settings.getMargins()
				.getLeft(), settings.getMargins().getBottom(), pageRect
				.getWidth()
				- (settings.getMargins().getLeft() + settings.getMargins()
						.getRight()), pageRect.getHeight()
				- (settings.getMargins().getBottom() + settings.getMargins()
						.getTop()));
		return new PrintPageContext(null, printRect, pageRect, settings);
	}

	public void endPage(PrintDocument document, PrintPageContext e) {
	}

	public void endPrinting(PrintDocument document, PrintEventArgs e) {
		serviceHolder = null;
	}

	public Graphics createPageRenderer(PrintDocument document,
			PrintPageContext e) {
		return null;
	}

	public void beginPrinting(PrintDocument document, PrintEventArgs e) {
		serviceHolder = document.getPrinterSettings().createPrintController(
				document.getPageSettings());
	}

	void printDocument(PrintDocument document) {
		int status = 0;
		if (isPageBased()) {
			status = 1;
		} else {
			status = document.getPrinterSettings().isPrintToFile() ? PrintDestination.TO_FILE : PrintDestination.TO_PRINTER;
		}
		PrintEventArgs e = new PrintEventArgs(status);

		document.fireBeginPrint(e);
		if (e.getFlag()) {
			document.fireEndPrint(e);
			return;
		}
		beginPrinting(document, e);
		if (e.getFlag()) {
			document.fireEndPrint(e);
			endPrinting(document, e);
			return;
		}

		boolean finished = true;
		try {
			finished = printPages(document);
		} finally {
			try {

				document.fireEndPrint(e);
				// End-print handlers run before this update; after it the flag is true if
				// printPages stopped early or threw, since finished starts true.
				e.setFlag(finished | e.getFlag());

			} finally {
				endPrinting(document, e);
			}
		}

	}

	/**
	 * Returns true when a query handler cancels or a page handler sets finished, and false once a
	 * page leaves morePages false.
	 */
	boolean printPages(PrintDocument document) {
		// One settings object serves every page, so a query handler's change carries over to later
		// pages.
		PageSettingsHolder queryEvent = new PageSettingsHolder(
				(PageSettings) document.getPageSettings().deepClone());
		PrintPageContext pageEvent;
		do {
			document.fireQueryPageSettings(queryEvent);
			if (queryEvent.getFlag()) {
				return true;
			}
			pageEvent = createPageContext(queryEvent.getPageSettings());
			Graphics renderer = createPageRenderer(document, pageEvent);
			pageEvent.setRenderer(renderer);
			try {

				document.firePrintPage(pageEvent);
				endPage(document, pageEvent);

			} finally {

				pageEvent.disposeRenderer();

			}
			if (pageEvent.isFinished()) {
				return true;
			}

		} while (pageEvent.isMorePages());
		return false;
	}

	public boolean isPageBased() {
		return false;
	}
}
