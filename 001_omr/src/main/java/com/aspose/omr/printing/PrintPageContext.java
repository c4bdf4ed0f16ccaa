/*
 * Per-page state passed to print-page handlers: the renderer, the printable and full page
 * rectangles, the page settings, and two flags that steer the controller's page loop.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.EventArgsBase;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;

public class PrintPageContext extends EventArgsBase {
	/**
	 * Set by a handler to end the job after this page, even if morePages is true.
	 */
	private boolean finished;
	private Graphics renderer;
	/**
	 * Defaults to false, so unless a handler sets it, printing stops after this page.
	 */
	private boolean morePages;
	private IntRectangle printableArea;
	private IntRectangle pageArea;
	private PageSettings settings;

	public PrintPageContext(Graphics renderer, IntRectangle printableRect,
			IntRectangle pageRect, PageSettings settings) {
		// Both rectangles are copied into new instances rather than holding the caller's objects.
		this.printableArea = new IntRectangle();
		this.pageArea = new IntRectangle();
		this.renderer = renderer;
		printableRect.copyTo(this.printableArea);
		pageRect.copyTo(this.pageArea);
		this.settings = settings;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	void setRenderer(Graphics renderer) {
		this.renderer = renderer;
	}

	public Graphics getRenderer() {
		return this.renderer;
	}

	public boolean isMorePages() {
		return morePages;
	}

	public void setMorePages(boolean morePages) {
		this.morePages = morePages;
	}

	public IntRectangle getPrintableArea() {
		return printableArea;
	}

	public IntRectangle getPageArea() {
		return pageArea;
	}

	public PageSettings getSettings() {
		return settings;
	}

	void disposeRenderer() {
		renderer.dispose();
	}
}
