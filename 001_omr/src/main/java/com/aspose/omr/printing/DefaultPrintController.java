package com.aspose.omr.printing;

/**
 * The controller a PrintDocument uses when none is set: it sends the run to the printer or file
 * named by the printer settings, with the base controller's page handling.
 */
public class DefaultPrintController extends PrintController {

	public DefaultPrintController() {
	}
}
