/*
 * Holds the settings and controller for a print job and exposes four handler lists that callers
 * fill. Each list's constructor stores a dispatcher in the matching package-private field. The
 * fire methods call that dispatcher, which runs every registered handler in turn. print hands the
 * whole job to the controller. Page settings follow the printer settings until setPageSettings is
 * called.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.background.Bindable;
import com.aspose.omr.background.Level2;
import com.aspose.omr.background.TypedOption;
import com.aspose.omr.flags.UniqueItemList;

public class PrintDocument implements IDisposable {
	private PageSettings pageSettings;
	private PrinterSettings printerSettings;
	private PrintController controller;
	private String documentName;
	private boolean printable;
	private boolean pageSettingsAssigned;

	PrintEventHandler beginPrintHandler;
	public final UniqueItemList<PrintEventHandler> beginPrint;
	PrintEventHandler endPrintHandler;
	public final UniqueItemList<PrintEventHandler> endPrint;
	PrintPageHandler printPageHandler;
	public final UniqueItemList<PrintPageHandler> printPage;
	QueryPageSettingsHandler queryPageSettingsHandler;
	public final UniqueItemList<QueryPageSettingsHandler> queryPageSettings;

	public PrintDocument() {
		// The chains must be built here: each one writes the dispatcher that the fire methods
		// invoke.
		this.beginPrint = new BeginPrintChain(
				this);
		this.endPrint = new EndPrintChain(this);
		this.printPage = new PrintPageChain(this);
		this.queryPageSettings = new QueryPageSettingsChain(
				this);
		this.documentName = "document";
		this.printerSettings = new PrinterSettings();
		this.pageSettings = new PageSettings(this.printerSettings);
		this.controller = new DefaultPrintController();
		this.printable = false;
	}

	public void print() {
		getController().printDocument(this);
	}

	@Override
	public void dispose() {
	}

	@Override
	public String toString() {
		// Gives [PrintDocument document] for the default name.
		return StringHelper.concat(new String[] { "[PrintDocument ",
				getDocumentName(), "]" });
	}

	@Level2(0)
	@Bindable(false)
	public PageSettings getPageSettings() {
		return pageSettings;
	}

	@Level2(0)
	@Bindable(false)
	public void setPageSettings(PageSettings value) {
		// A null value is replaced by a default PageSettings; either way the settings are marked
		// assigned, so later printer-settings changes no longer replace them.
		if (value == null) {
			value = new PageSettings();
		}
		this.pageSettings = value;
		this.pageSettingsAssigned = true;
	}

	@TypedOption(stringValue = "document", classValue = String.class)
	public String getDocumentName() {
		return documentName;
	}

	@TypedOption(stringValue = "document", classValue = String.class)
	public void setDocumentName(String value) {
		if (value == null) {
			value = "";
		}
		this.documentName = value;
	}

	@Level2(0)
	@Bindable(false)
	public PrintController getController() {
		// A null controller, as left by setController(null), is replaced with a new
		// DefaultPrintController on the next access.
		if (this.controller == null) {
			this.controller = new DefaultPrintController();
		}
		return this.controller;
	}

	@Level2(0)
	@Bindable(false)
	public void setController(PrintController value) {
		this.controller = value;
	}

	@Level2(0)
	@Bindable(false)
	public PrinterSettings getPrinterSettings() {
		return printerSettings;
	}

	@Level2(0)
	@Bindable(false)
	public void setPrinterSettings(PrinterSettings value) {
		if (value == null) {
			value = new PrinterSettings();
		}
		this.printerSettings = value;
		// Adopts the printer's page settings only while setPageSettings has never been called.
		if (!this.pageSettingsAssigned) {
			this.pageSettings = this.printerSettings.getPageSettings();
		}
	}

	@TypedOption(enabled = false, classValue = boolean.class)
	public boolean isPrintable() {

		// Reads the printer settings' own page margins, not this document's page settings; while
		// either margin is positive the field is forced to true, even after setPrintable(false).
		if (printerSettings.getPageSettings().getMargins().getBottom() > 0
				|| printerSettings.getPageSettings().getMargins().getLeft() > 0) {
			printable = true;
		}
		return printable;
	}

	@TypedOption(enabled = false, classValue = boolean.class)
	public void setPrintable(boolean value) {
		this.printable = value;
	}

	protected void fireBeginPrint(PrintEventArgs e) {
		if (beginPrintHandler != null) {
			beginPrintHandler.handle(this, e);
		}
	}

	protected void fireEndPrint(PrintEventArgs e) {
		if (endPrintHandler != null) {
			endPrintHandler.handle(this, e);
		}
	}

	protected void firePrintPage(PrintPageContext e) {
		if (printPageHandler != null) {
			printPageHandler.handle(this, e);
		}
	}

	protected void fireQueryPageSettings(PageSettingsHolder e) {
		if (queryPageSettingsHandler != null) {
			queryPageSettingsHandler.handle(this, e);
		}
	}
}
