/*
 * Adds nothing to PrintController beyond a public no-argument constructor; all behaviour is
 * inherited.
 */
package com.aspose.omr.printing;

/**
 * The controller a PrintDocument uses when none is set: the base controller's event order and
 * page handling, not page based.
 */
public class DefaultPrintController extends PrintController {

	public DefaultPrintController() {
	}
}
