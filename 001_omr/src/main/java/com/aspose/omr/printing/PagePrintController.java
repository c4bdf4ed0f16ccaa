/*
 * Draws each page into its own white in-memory bitmap and records a PageLayout for it, which
 * getPageLayouts returns later. The base printing loop calls createPageRenderer once per page and
 * gives the Graphics to print-page handlers. It then calls endPage, which disposes that Graphics.
 * Layouts are never cleared, so they build up across print runs.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.collections2.PageLayoutList;

public class PagePrintController extends PrintController {

	/**
	 * When true, each page renderer gets smoothing and interpolation modes of 4.
	 */
	private boolean fitToPage;
	private PageLayoutList pageLayouts;
	private Graphics pageRenderer;

	public PagePrintController() {
		pageLayouts = new PageLayoutList();
	}

	@Override
	public boolean isPageBased() {
		return true;
	}

	@Override
	public void beginPrinting(PrintDocument document, PrintEventArgs e) {
		super.beginPrinting(document, e);
		// Runs after super has created the service holder; the exception leaves printDocument
		// before end-print handlers or endPrinting run.
		if (!document.getPrinterSettings().isPrinterInstalled()) {
			throw new PrinterSettingsException(document.getPrinterSettings());
		}
	}

	@Override
	public Graphics createPageRenderer(PrintDocument document,
			PrintPageContext context) {
		super.createPageRenderer(document, context);
		// Rebuilt per page from that page's settings, which query-page-settings handlers may have
		// changed.
		serviceHolder = document.getPrinterSettings().createPrintController(
				context.getSettings());
		Size printPreviewSize = context.getPageArea().getSize();
		int minimumDpiX = 100;
		int minimumDpiY = 100;
		// area inside the margins, scaled by the printer resolution below
		int width = (printPreviewSize.getWidth() - (context.getSettings()
				.getMargins().getLeft() + context.getSettings().getMargins()
				.getRight()))
				/ minimumDpiX;
		int height = (printPreviewSize.getHeight() - (context.getSettings()
				.getMargins().getTop() + context.getSettings().getMargins()
				.getBottom()))
				/ minimumDpiY;
		// Example: width 850 with margins of 100 and 100 gives (850 - 200) / 100 = 6; at an X
		// resolution of 300 the bitmap is 1800 pixels wide.
		int dpiX = context.getSettings().getPrinterResolution().getX();
		int dpiY = context.getSettings().getPrinterResolution().getY();
		// The page area is already turned for landscape, so the bitmap takes its width and height
		// in both orientations.
		Bitmap view = new Bitmap(width * dpiX, height * dpiY);
		PageLayout pageLayout = new PageLayout(view, printPreviewSize);
		pageLayouts.add(pageLayout);
		pageRenderer = Graphics.fromBitmap(view);
		pageRenderer.fillRectangle(new SolidBrush(BrushColor
				.white()), new IntRectangle(new Point2(0, 0),
				new Size(view.getWidth2(), view.getHeight2())));
		if (document.isPrintable()) {
			// Moves the origin to the left and bottom margins, where createPageContext also starts
			// the printable rectangle.
			pageRenderer.translate(
					document.getPageSettings().getMargins().getLeft(),
					document.getPageSettings().getMargins().getBottom());
		}
		if (isFitToPage()) {
			pageRenderer.setSmoothingMode(4);
			pageRenderer.setInterpolationMode(4);
		}
		return pageRenderer;
	}

	@Override
	public void endPage(PrintDocument document, PrintPageContext context) {
		// The field is cleared so no later page reuses this disposed Graphics.
		pageRenderer.dispose();
		pageRenderer = null;
		super.endPage(document, context);
	}

	@Override
	public void endPrinting(PrintDocument document, PrintEventArgs e) {
		super.endPrinting(document, e);
	}

	public boolean isFitToPage() {
		return fitToPage;
	}

	public void setFitToPage(boolean fitToPage) {
		this.fitToPage = fitToPage;
	}

	public PageLayout[] getPageLayouts() {
		PageLayout[] output = new PageLayout[pageLayouts.size()];
		pageLayouts.copyTo(ArrayBase.getUnderlyingValue((Object) output));
		return output;
	}
}
