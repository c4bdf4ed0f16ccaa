package com.aspose.omr.printing3;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.LocaleUtils;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.PrinterName;

/**
 * Utility class to enumerate installed printers.
 */
public class PrinterLookup
{

    /**
     * Enumerates names of available printers.
     */
    public static String[] getPrinterNames()
    {
        // Null flavor and attributes match every service the subsystem reports; the array may be
        // empty.
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);

        int count = services.length;
        String[] printerNames = new String[count];
        for (int i = 0; i < count; ++i)
		{
			// Names keep the lookup order, so index i matches the i-th service found.
			printerNames[i] = services[i].getName();
        }
        return printerNames;
    }

    /**
     * Gets name of a default printer, or null if there is none.
     */
    public static String getDefaultPrinterName()
    {
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        return service == null ? null : service.getName();
    }

    /**
     * Locate the service object for a given printer name.
     *
     * @param name Printer name.
     * @return a service object, or null if none is found.
     */
    public static PrintService findPrintService(String name)
    {
		if (name == null)
		{
			return null;
		}

		AttributeSet attributes = new HashAttributeSet();
        // Matching is by exact printer name, tagged with the current locale.
        attributes.add(new PrinterName(name, LocaleUtils.getCurrentLocale()));

        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, attributes);
		
        if (services.length == 0)
		{
			return null;
		}

		// When several services share the name, the first one reported wins.
		return services[0];
	}

	/**
	 * Check specified printer name is offered by print subsystem.
	 *
	 * @param name Printer name.
	 * @return a boolean indicating whether the printer is available.
	 */
	public static boolean isPrinterAvailable(String name)
	{
		// A null name is reported as unavailable rather than rejected.
		return findPrintService(name) != null;
	}

	/**
	 * Returns the upper bound of the first supported copies range.
	 */
	public static int getMaxCopies(CopiesSupported copiesSupported)
	{
		int[][] members = copiesSupported.getMembers();
        if (members.length != 1 && members[0].length != 2)
		{
            throw new ArgumentException("Invalid CopiesSupported value");
		}

		// Members are [lower, upper] pairs; a set built from 1 to 99 gives {{1, 99}} and this
		// returns 99.
		return members[0][1];
	}
}
