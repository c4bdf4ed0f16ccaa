package com.aspose.omr.printing3;

import javax.print.PrintService;

/**
 * Mutable wrapper for PrintService reference.
 */
public class PrintServiceHolder
{
	/**
	 * Public and reassignable so holders can swap the service in place; it may hold null.
	 */
	public PrintService service;

	public PrintServiceHolder(PrintService service)
	{
		this.service = service;
	}
}
