/*
 * Signals a read of printer-dependent settings while the printer is not installed, naming the
 * printer when it has a non-empty name.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.SystemException;

@SerializableAnnotation() 
public class PrinterSettingsException extends SystemException
{
    public PrinterSettingsException(PrinterSettings settings)
    {
    	super(buildMessage(settings));
    }

    public PrinterSettingsException(String message) {
    	super(StringHelper.format(message, new Object[0]));
	}

	/**
	 * A null or empty name gives the fixed text "No Printers Installed"; any other name is
	 * inserted at {0}.
	 */
	private static String buildMessage(PrinterSettings settings)
    {
        if (settings.getPrinterName()!= null && !(StringHelper.equals(settings.getPrinterName(), StringHelper.Empty)))
        {
            return StringHelper.format("Tried to access printer '{0}' with invalid settings.",
								 new Object[]{settings.getPrinterName()});
        }
        return "No Printers Installed";
    }
}
